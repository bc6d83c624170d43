/*
 * Supplies class entries of the parent contacts page to the shared PopupListAdapter, which draws
 * each row and colours the selected one; this class only names each entry.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.bean.UserJiaZhangTongData;

import java.util.ArrayList;

/**
 * 家长通讯录的班级下拉框：每行一个班级名称，选中的一行另用颜色标出
 */
public class ParentsRecordedPopupWindowAdapter extends PopupListAdapter<UserJiaZhangTongData> {

	public ParentsRecordedPopupWindowAdapter(Context context, ArrayList<UserJiaZhangTongData> data, int poistion) {
		super(context, data, poistion);
	}

	@Override
	protected String nameOf(UserJiaZhangTongData bean) {
		return bean.getName();
	}
}
