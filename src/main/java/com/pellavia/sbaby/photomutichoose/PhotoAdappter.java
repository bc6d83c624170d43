/*
 * Grid adapter over PhotoItem entries that loads each image from its file path. With a non-null
 * gl_arr, it shows that list and never shows the check mark. With null, it shows the album's full
 * list and marks items whose select flag is set.
 */
package com.pellavia.sbaby.photomutichoose;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 照片网格：给了 gl_arr 时显示这些已选的照片（底部一行），否则显示相册的全部照片并标出已选中的
 */
public class PhotoAdappter extends CommonAdapter<PhotoItem> {
	private boolean chosen;

	public PhotoAdappter(Context context, PhotoAibum aibum, ArrayList<PhotoItem> gl_arr) {
		// aibum is read only when gl_arr is null, so it may be null whenever gl_arr is given.
		super(context, gl_arr != null ? gl_arr : aibum.getBitList(), R.layout.photoalbum_gridview_item);
		chosen = gl_arr != null;
	}

	@Override
	public void convert(ViewHolder holder, PhotoItem item) {
		ImageView image = holder.getView(R.id.photo_img_view);
		ImageLoader.getInstance().displayImage("file://" + item.getPath(), image, Options.getListOptions());
		// 底部已选的一行不打勾
		holder.getView(R.id.photo_select).setVisibility(!chosen && item.isSelect() ? View.VISIBLE : View.GONE);
	}
}
