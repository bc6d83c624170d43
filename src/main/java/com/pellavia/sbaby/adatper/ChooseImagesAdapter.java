/*
 * Grid adapter for chosen items: CommonAdapter inflates publish_gridview_item for each entry, and
 * convert puts the item's bitmap into that cell's image view.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.widget.ImageView;

import com.pellavia.sbaby.R;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.List;

/**
 * 已选图片的格子：每格显示一张缩略图（添加按钮、视频缩略图也是一格）
 */
public class ChooseImagesAdapter extends CommonAdapter<ImageItem> {

	public ChooseImagesAdapter(Context context, List<ImageItem> images) {
		super(context, images, R.layout.publish_gridview_item);
	}

	@Override
	public void convert(ViewHolder holder, ImageItem item) {
		ImageView image = holder.getView(R.id.publish_camera);
		// The bitmap is set directly without a loader, so each item must already hold a decoded
		// bitmap.
		image.setImageBitmap(item.getBitmap());
	}
}
