/*
 * loadAlbums queries MediaStore once in onCreate, groups images by bucket name in a LinkedHashMap
 * and hands the albums to the adapter. A tap sends the album at that position to PhotoActivity.
 * onActivityResult forwards that screen's data to this screen's caller and closes.
 */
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
import com.pellavia.sbaby.photomutichoose.PhotoAibum;
import com.pellavia.sbaby.photomutichoose.PhotoItem;
import com.pellavia.sbaby.utils.Options;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 从手机相册选照片：列出 MediaStore 中的相册（照片所在的文件夹），点开一个相册由 PhotoActivity 选照片，
 * 它以结果码 25 返回后，本页把 "photoResult" 以结果码 26 交给调用者（调用者以请求码 100 打开本页）。
 */
public class PhotoAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Created with a null list, so the grid stays empty until loadAlbums supplies the albums.
	 */
	private AlbumAdapter adapter = new AlbumAdapter();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = Options.getListOptions();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoalbum);
		findViewById(R.id.finish_determine_finish_lt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.finish_determine_content)).setText(R.string.select_album);
		findViewById(R.id.finish_determine_determine).setVisibility(View.GONE);
		GridView album_gridview = (GridView) findViewById(R.id.album_gridview);
		album_gridview.setAdapter(adapter);
		album_gridview.setOnItemClickListener(this);
		loadAlbums();
	}

	private void loadAlbums() {
		// Column indexes are 0 id, 1 file path and 2 bucket name. Rows come newest-modified first,
		// so the first photo added to each album is its newest.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor == null) {
			return;
		}
		// Insertion order is kept, so albums appear in the order of their newest photo and the
		// album holding the most recent image comes first.
		LinkedHashMap<String, PhotoAibum> albums = new LinkedHashMap<String, PhotoAibum>();
		while (cursor.moveToNext()) {
			// A null bucket name is a valid key, so images without one form a single album of
			// their own.
			String name = cursor.getString(2);
			if (!albums.containsKey(name)) {
				albums.put(name, new PhotoAibum(name, new ArrayList<PhotoItem>()));
			}
			albums.get(name).getBitList().add(new PhotoItem(cursor.getInt(0), cursor.getString(1)));
		}
		cursor.close();
		adapter.updateList(new ArrayList<PhotoAibum>(albums.values()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PhotoActivity.class);
		// The album travels as an extra, so PhotoAibum must be Serializable or Parcelable.
		intent.putExtra("aibum", adapter.getItem(position));
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other code, including a plain back from PhotoActivity, keeps this screen open so
		// another album can be chosen.
		if (resultCode == 25) {
			setResult(26, data);
			finish();
		}
	}

	/** 一格一个相册：首张照片、名字和张数 */
	private class AlbumAdapter extends CommonAdapter<PhotoAibum> {

		AlbumAdapter() {
			super(PhotoAlbumActivity.this, null, R.layout.photoalbum_item);
		}

		@Override
		public void convert(ViewHolder holder, PhotoAibum item) {
			// Every album is created together with its first photo, so get(0) always exists, and
			// it is the album's newest image.
			imageLoader.displayImage("file://" + item.getBitList().get(0).getPath(),
					(ImageView) holder.getView(R.id.photoalbum_item_image), options);
			// Shows the album name and its photo count, so 12 photos read as name(12).
			holder.setText(R.id.photoalbum_item_name, item.getName() + "(" + item.getBitList().size() + ")");
		}
	}
}
