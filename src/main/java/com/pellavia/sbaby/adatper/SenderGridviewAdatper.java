/*
 * Reuses the received-letter image grid with ImagessBean as the element type, so both detail pages
 * show the same images.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.bean.ImagessBean;

import java.util.List;

/**
 * 发件详情的图片九宫格，与收件详情相同
 */
public class SenderGridviewAdatper extends ReceiptGridviewAdapter<ImagessBean> {

	public SenderGridviewAdatper(Context context, List<ImagessBean> list) {
		super(context, list);
	}
}
