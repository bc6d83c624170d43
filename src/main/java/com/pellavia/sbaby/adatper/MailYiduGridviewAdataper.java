/*
 * Reuses the unread-people grid with YiduData as the element type, so read and unread people look
 * the same.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;

import com.pellavia.sbaby.bean.YiduData;

import java.util.List;

/**
 * 已读此信的人：与未读的九宫格相同
 */
public class MailYiduGridviewAdataper extends MailNotReadaAdatper<YiduData> {

	public MailYiduGridviewAdataper(Context context, List<YiduData> list) {
		super(context, list);
	}
}
