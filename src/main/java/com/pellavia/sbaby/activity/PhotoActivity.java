/*
 * Lets the user pick photos from one album, passed as the "aibum" extra, in a grid and returns the
 * chosen paths. Each tap toggles one item. Selecting writes a JPEG thumbnail into an
 * obbelor/Camera folder on external storage, falls back to the original path on failure, and
 * records the item in paths, ids, gl_arr and thumbKey; deselecting removes those entries. inite
 * lays gl_arr out as a single-row strip in gl_bottom and updates the count on the confirm button.
 * Confirm returns paths as "photoResult" with result code 25, and tapping a strip item opens
 * ShowBigPic.
 */
package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.helper.FileUtils;
import com.pellavia.sbaby.photomutichoose.PhotoAdappter;
import com.pellavia.sbaby.photomutichoose.PhotoAibum;
import com.pellavia.sbaby.photomutichoose.PhotoItem;
import com.pellavia.sbaby.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoActivity extends BaseActivity {


	private GridView gv;
	private PhotoAdappter adapter;
	private LinearLayout  finish_determine_finish_lt;
	private GridView gl_bottom;
	private TextView finish_determine_content,finish_determine_determine;
	private PhotoAibum aibum;
	/**
	 * Selected items in tap order. It backs gl_adapter, so the bottom strip shows exactly this
	 * list.
	 */
	private ArrayList<PhotoItem> gl_arr = new ArrayList<PhotoItem>();
	/**
	 * Path of the thumbnail just written, or null when writing failed.
	 */
	private  String theThumbnail;
	
	//原图路径 -> 缩略图路径
	private Map<String, String> thumbKey = new HashMap<String, String>();
	
	/**
	 * Built during field initialisation, before onCreate assigns aibum, so this adapter receives a
	 * null album and works from gl_arr.
	 */
	PhotoAdappter gl_adapter = new PhotoAdappter(this, aibum, gl_arr);
    // 发送图片的组
	private ArrayList<String> paths =new ArrayList<String>();
	// 发送图片的id组 
	private ArrayList<String> ids =new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoalbum_gridview);
		finish_determine_determine = (TextView)findViewById(R.id.finish_determine_determine);
		finish_determine_finish_lt = (LinearLayout)findViewById(R.id.finish_determine_finish_lt);
		finish_determine_content =(TextView)findViewById(R.id.finish_determine_content);
		finish_determine_content.setText("选择照片");
		aibum = (PhotoAibum) getIntent().getExtras().get("aibum");
		
		for (int i = 0; i < aibum.getBitList().size(); i++) {
			aibum.getBitList().get(i).isSelect();
		}
		
		gv = (GridView) findViewById(R.id.photo_gridview);
		gl_bottom = (GridView)findViewById(R.id.gl_bottom); 
		// The main grid's adapter shows the whole album, with no separate selection list.
		adapter = new PhotoAdappter(PhotoActivity.this, aibum,null);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(gvItemClickListener);
		finish_determine_finish_lt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		finish_determine_determine.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("Baby_info", paths.toString());
				Intent data =new Intent();
				data.putExtra("photoResult",paths);
				// The caller must check result code 25. paths holds one entry per still-selected
				// photo, in selection order.
				setResult(25, data);
				PhotoActivity.this.finish();
			}
		});
		gl_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the big-picture screen with the path of the tapped strip item.
				String path = gl_adapter.getItem(position).getPath();
				 final Intent Intent = new Intent(PhotoActivity.this,ShowBigPic.class);
				 Intent.putExtra("path",path);
				 startActivity(Intent);
			}
		});
	}

	private AdapterView.OnItemClickListener gvItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
		 // The position indexes getBitList directly because the main grid has no header rows.
		 PhotoItem gridItem = aibum.getBitList().get(position);
		 Log.e("gridItem", gridItem.toString());
			
		 //去掉选中的图片
		 if (aibum.getBitList().get(position).isSelect()) {//点击后已经选择的要去掉已经选择的

				aibum.getBitList().get(position).setSelect(false);
			 // paths may hold a thumbnail rather than the original. thumbKey maps, for example,
			 // /a/IMG_1.jpg to <savePath>thumb_IMG_1.jpg so the exact string that was added gets
			 // removed.
			 String key = thumbKey.get(aibum.getBitList().get(position).getPath());
				paths.remove(key);
				// Ids are stored as strings, so removal must use the same string form used when
				// adding.
				ids.remove(aibum.getBitList().get(position).getPhotoID() + "");
				gl_arr.remove(aibum.getBitList().get(position));
				inite(aibum.getBitList().get(position), aibum.getBitList().get(position).isSelect());
			} else {
				
				
				aibum.getBitList().get(position).setSelect(true);
				
				
				ids.add(aibum.getBitList().get(position).getPhotoID() + "");
				gl_arr.add(aibum.getBitList().get(position));
				
				
				//生成压缩图片存储地址
				String savePath =   Environment.getExternalStorageDirectory().getAbsolutePath()+ "/obbelor/Camera/";
				File savedir = new File(savePath);
				
				// Creates the folder tree on first use so the thumbnail stream can be opened.
				if (!savedir.exists()) {
					savedir.mkdirs();
				}

				String largeFileName = FileUtils.getFileName(aibum.getBitList().get(position).getPath());//获取文件名字
				String theLarge = aibum.getBitList().get(position).getPath();
				
				
				//生成缩略图
				try {
					// For example, IMG_1.jpg becomes thumb_IMG_1.jpg inside savePath.
					String thumbFileName =  "thumb_" + largeFileName;
	                 theThumbnail = savePath + thumbFileName;
					Bitmap bitmap = ImageUtils.revitionImage(theLarge);
					FileOutputStream fos = new FileOutputStream(new File(theThumbnail));
					try {
						// JPEG at quality 50. The finally block closes the stream even if compress
						// throws.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
					} finally {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in decoding or writing is turned into null, which selects the
					// original-path fallback below.
					theThumbnail = null;
				}
			
				
				// Either branch adds exactly one entry to paths, so each selected photo always
				// yields one returned path.
				if (theThumbnail != null) {
					gridItem.setThumb_path(theThumbnail);
					paths.add(theThumbnail);//返回缩略图路径
				}else{
					gridItem.setThumb_path(aibum.getBitList().get(position).getPath());
					paths.add(aibum.getBitList().get(position).getPath());
				}
			
				// The last entry of paths is the one just added in either branch, which is the
				// value removal will look up later.
				thumbKey.put(aibum.getBitList().get(position).getPath(), paths.get(paths.size() -1));
				inite(aibum.getBitList().get(position), aibum.getBitList().get(position).isSelect());
			}
			
			// Redraws the main grid so its cells reflect the changed selection flags.
			adapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * Both parameters are unused; the layout depends only on gl_arr. Each column is budgeted 110dp
	 * of strip width but drawn 75dp wide with 10px spacing. At density 2 with 3 items, that gives
	 * a 660px strip, 150px columns and 3 columns; 0 items gives a 0-width strip.
	 */
	private void inite(PhotoItem item, boolean isSeclect) {
		finish_determine_determine.setText("确定("+gl_arr.size()+")");
		// The adapter is set again on each call so the strip rebinds to the changed gl_arr.
		gl_bottom.setAdapter(gl_adapter);
		int size = (int) gl_arr.size();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int allWidth = (int) (110 * size * density);
		int itemWidth = (int) (75 * density);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gl_bottom.setLayoutParams(params);
		gl_bottom.setColumnWidth(itemWidth);
		gl_bottom.setHorizontalSpacing(10);
		gl_bottom.setStretchMode(GridView.NO_STRETCH);
		gl_bottom.setNumColumns(size);
	}

}
