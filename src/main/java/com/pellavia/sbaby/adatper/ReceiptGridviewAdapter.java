/*
 * Draws an image grid from beans that carry an image address, with each cell's ImageView loaded by
 * the shared ImageLoader. The type parameter lets the sender-details grid reuse it with
 * ImagessBean.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.widget.ImageView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.ImagesBean;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.quickdev.adapter.CommonAdapter;
import com.zhy.quickdev.adapter.ViewHolder;

import java.util.List;

/**
 * 收件详情的图片九宫格：每格按 img 地址显示一张图片
 */
public class ReceiptGridviewAdapter<T extends ImagesBean> extends CommonAdapter<T> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Comes from the same list presets the people grids use, fetched once per adapter rather than
	 * once per cell.
	 */
	private DisplayImageOptions options = Options.getListOptions();

	public ReceiptGridviewAdapter(Context context, List<T> list) {
		super(context, list, R.layout.receipt_gridview_item);
	}

	@Override
	public void convert(ViewHolder holder, T bean) {
		imageLoader.displayImage(bean.getImg(), (ImageView) holder.getView(R.id.gridview_item), options);
	}
}
