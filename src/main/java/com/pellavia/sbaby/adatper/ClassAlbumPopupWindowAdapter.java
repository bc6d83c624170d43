/*
 * Supplies class entries of the class album page to the shared PopupListAdapter, which draws each
 * row and colours the selected one; this class only names each entry.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.bean.UserBanJiXiangCeData;

import java.util.ArrayList;

/**
 * 班级相册的班级下拉框：每行一个班级名称，选中的一行另用颜色标出
 */
public class ClassAlbumPopupWindowAdapter extends PopupListAdapter<UserBanJiXiangCeData> {

	public ClassAlbumPopupWindowAdapter(Context context, ArrayList<UserBanJiXiangCeData> data, int poistion) {
		super(context, data, poistion);
	}

	@Override
	protected String nameOf(UserBanJiXiangCeData bean) {
		return bean.getName();
	}
}
