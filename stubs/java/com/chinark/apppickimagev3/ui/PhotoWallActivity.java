/* Stands in for the image-picker library's com.chinark.apppickimagev3.ui.PhotoWallActivity: a grid
 * of the device's pictures from the MediaStore, newest first, each with a tick box. 确定 hands the
 * ticked paths back to the screen that "photoWallClassFlag" names (4096: the post composer) as a
 * new intent with "code" 100 and "paths"; with none ticked, or on 返回, it closes and hands back
 * nothing. */
package com.chinark.apppickimagev3.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.PublishDynamicActivity;

import java.util.ArrayList;

public class PhotoWallActivity extends Activity implements View.OnClickListener {
	public static final int FLAG_PUBLISH_DYNAMIC = 4096;

	private final ArrayList<String> photos = new ArrayList<String>();
	private final ArrayList<String> ticked = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_wall);
		((TextView) findViewById(R.id.finish_determine_content)).setText("选择图片");
		findViewById(R.id.finish_determine_finish_lt).setOnClickListener(this);
		findViewById(R.id.finish_determine_determine).setOnClickListener(this);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				photos.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
			}
			cursor.close();
		}
		((GridView) findViewById(R.id.photo_wall_grid)).setAdapter(new PhotoAdapter());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.finish_determine_determine && !ticked.isEmpty()
				&& getIntent().getIntExtra("photoWallClassFlag", 0) == FLAG_PUBLISH_DYNAMIC) {
			Intent intent = new Intent(this, PublishDynamicActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("code", 100);
			intent.putStringArrayListExtra("paths", ticked);
			startActivity(intent);
		}
		finish();
	}

	private class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.photo_wall_item, parent, false);
			}
			final String path = photos.get(position);
			ImageLoader.getInstance().displayImage("file://" + path,
					(ImageView) convertView.findViewById(R.id.photo_wall_item_photo));
			CheckBox box = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
			box.setOnCheckedChangeListener(null);
			box.setChecked(ticked.contains(path));
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					ticked.remove(path);
					if (checked) {
						ticked.add(path);
					}
				}
			});
			return convertView;
		}
	}
}
