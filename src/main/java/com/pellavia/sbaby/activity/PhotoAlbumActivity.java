package com.pellavia.sbaby.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.utils.Options;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 从手机相册选照片：先列出 MediaStore 中的相册（照片所在的文件夹），点开一个相册再点选照片，
 * "确定" 以结果码 26 返回，所选照片的路径在 "photoResult" 中（调用者以请求码 100 打开本页）。
 */
public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView finish_determine_content, finish_determine_determine;
	private GridView album_gridview;
	/** 相册名 -> 其中照片的路径，新的在前 */
	private LinkedHashMap<String, ArrayList<String>> albums = new LinkedHashMap<String, ArrayList<String>>();
	/** 打开的相册中的照片，为 null 时列出相册 */
	private ArrayList<String> photos;
	private ArrayList<String> selected = new ArrayList<String>();
	private AlbumAdapter adapter = new AlbumAdapter();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = Options.getListOptions();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoalbum);
		findViewById(R.id.finish_determine_finish_lt).setOnClickListener(this);
		finish_determine_content = (TextView) findViewById(R.id.finish_determine_content);
		finish_determine_content.setText(R.string.select_album);
		finish_determine_determine = (TextView) findViewById(R.id.finish_determine_determine);
		finish_determine_determine.setOnClickListener(this);
		album_gridview = (GridView) findViewById(R.id.album_gridview);
		album_gridview.setAdapter(adapter);
		album_gridview.setOnItemClickListener(this);
		loadAlbums();
	}

	private void loadAlbums() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String name = cursor.getString(1);
			if (!albums.containsKey(name)) {
				albums.put(name, new ArrayList<String>());
			}
			albums.get(name).add(cursor.getString(0));
		}
		cursor.close();
		adapter.updateList(new ArrayList<String>(albums.keySet()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (photos == null) {
			String name = adapter.getItem(position);
			photos = albums.get(name);
			finish_determine_content.setText(name);
			adapter.updateList(photos);
		} else if (!selected.remove(photos.get(position))) {
			selected.add(photos.get(position));
		}
		finish_determine_determine.setText("确定(" + selected.size() + ")");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine_finish_lt:
			if (photos == null) {
				finish();
			} else {
				photos = null;
				finish_determine_content.setText(R.string.select_album);
				adapter.updateList(new ArrayList<String>(albums.keySet()));
			}
			break;
		case R.id.finish_determine_determine:
			Intent data = new Intent();
			data.putStringArrayListExtra("photoResult", selected);
			setResult(26, data);
			finish();
			break;
		default:
			break;
		}
	}

	/** 一格一个相册（首张照片、名字和张数）或一张照片（选中的标"已选"） */
	private class AlbumAdapter extends CommonAdapter<String> {

		AlbumAdapter() {
			super(PhotoAlbumActivity.this, null, R.layout.photoalbum_item);
		}

		@Override
		public void convert(ViewHolder holder, String item) {
			String path = photos == null ? albums.get(item).get(0) : item;
			imageLoader.displayImage("file://" + path, (ImageView) holder.getView(R.id.photoalbum_item_image), options);
			holder.setText(R.id.photoalbum_item_name, photos == null
					? item + "(" + albums.get(item).size() + ")" : selected.contains(item) ? "已选" : "");
		}
	}
}
