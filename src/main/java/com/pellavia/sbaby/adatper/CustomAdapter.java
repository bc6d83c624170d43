/*
 * Binds a list of Contact objects to contact rows and drives the pinned section header of a
 * PinnedHeaderListView. getView fills each row and shows an inline group header when a contact's
 * name differs from the previous contact's name. As the list's scroll listener, onScroll passes
 * the first visible position to controlPinnedHeader. The list then calls getPinnedHeaderState and
 * configurePinnedHeader for that position. Tapping a row's phone icon hands that contact's
 * telephone number to the UserCallInterface callback.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.Contact;
import com.pellavia.sbaby.R;
import com.pellavia.sbaby.utils.Options;
import com.pellavia.sbaby.utils.RoundImageView;
import com.pellavia.sbaby.widget.PinnedHeaderListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
	private List<Contact> mData = new ArrayList<Contact>();

	private Context mContext;

	private LayoutInflater mLayoutInflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * May be null, and the click handler checks it before each call, so rows still render without
	 * a callback.
	 */
	public UserCallInterface callback;

	public CustomAdapter(Context pContext, List<Contact> pData, UserCallInterface callback) {
		mContext = pContext;
		mData = pData;
		options = Options.getListOptions();
		mLayoutInflater = LayoutInflater.from(mContext);
		this.callback = callback;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A fresh row is inflated and its child views cached in a ViewHolder tag, and a recycled
		// row reuses them, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.address_book_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.head_rl = (RelativeLayout) convertView.findViewById(R.id.head_rl);
			viewHolder.state_item = (TextView) convertView.findViewById(R.id.state_item);
			viewHolder.item_image = (RoundImageView) convertView.findViewById(R.id.item_image);
			viewHolder.item_phone_iv = (ImageView) convertView.findViewById(R.id.item_phone_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Contact contact = mData.get(position);
		// Concatenating with "" turns a null person into the text "null" instead of throwing in
		// setText.
		viewHolder.content.setText(contact.getPerson() + "");
		// The state label is shown only when the card number is exactly the empty string, and it
		// is hidden otherwise so a recycled row does not keep it.
		if (mData.get(position).getCardno().equals("")) {
			viewHolder.state_item.setVisibility(View.VISIBLE);
		} else {
			viewHolder.state_item.setVisibility(View.GONE);
		}
		if (!mData.get(position).getFace().equals("")) {
			imageLoader.displayImage(contact.getFace(), viewHolder.item_image, options);
		} else {
			// An empty face still goes through displayImage with an empty URI, so the loader
			// handles this view on every bind and the options decide what is shown.
			imageLoader.displayImage("", viewHolder.item_image, options);
		}

		// 判断是否需要titile
		boolean needTitle = needTitle(position);

		// Example: names A, A, B show the inline header at positions 0 and 2 only, and position 1
		// hides it.
		if (needTitle) {
			viewHolder.title.setText(contact.getName() + "");
			viewHolder.head_rl.setVisibility(View.VISIBLE);
		} else {
			viewHolder.head_rl.setVisibility(View.GONE);
		}
		// The listener is rebuilt on every bind and captures this row's final contact, so a
		// recycled view dials the current contact rather than an earlier one.
		viewHolder.item_phone_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					String telno = contact.getTelNo();
					callback.callTel(telno);
				}
			}
		});
		return convertView;
	}

	public interface UserCallInterface {
		public void callTel(String telNo);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of an index exception.
		return mData != null && position < getCount() ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView title; // 标题栏
		TextView content;
		RelativeLayout head_rl;
		TextView state_item;
		RoundImageView item_image;
		ImageView item_phone_iv;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Only a PinnedHeaderListView gets the first visible position, and any other list view is
		// ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * 
	 * 设置pinedChild状态的方法
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// 0: hidden, 1: visible, 2: pushed up
		if (getCount() == 0 || position < 0) {
			// State 0 hides the pinned header when there is no data or no valid first position.
			return 0;
		}

		// Example: with names A, A, B, position 0 gives 1 because the next name is A, and position
		// 1 gives 2 because the next name is B, so the next section's header pushes this one up.
		return isMove(position) ? 2 : 1;

	}

	/**
	 * 设置pinedChild样式
	 */
	@Override
	public void configurePinnedHeader(View headerView, int position, int alpaha) {
		// Concatenating with "" makes a null name the non-empty text "null", so the header still
		// gets set.
		String headerValue = mData.get(position).getName() + "";
		if (!TextUtils.isEmpty(headerValue)) {
			// 给headerView赋值
			TextView headerTextView = (TextView) headerView.findViewById(R.id.id_text_itemHead);
			headerTextView.setText(headerValue);

		}
	}

	private boolean needTitle(int position) {
		// 判断是否需要titile
		if (position == 0)
			return true;
		if (position < 0)
			return false;
		// Position is at least 1 here, so position - 1 is a valid index.
		String nCurrentEntity = mData.get(position).getName();
		String nPreviousEntity = mData.get((position - 1)).getName();// 上一个item
		// An empty name on either side never starts a new group.
		if (TextUtils.isEmpty(nCurrentEntity) || TextUtils.isEmpty(nPreviousEntity))
			return false;
		if (!nCurrentEntity.equals(nPreviousEntity)) {
			return true;
		}
		return false;
	}

	private boolean isMove(int position) {
		String nCurrentEntity = mData.get(position).getName();
		String nNextOnFirstVisiableEntity = "";
		// On the last row the next name stays empty, so isMove returns false and the header state
		// is 1.
		if (position + 1 < mData.size()) {
			nNextOnFirstVisiableEntity = mData.get(position + 1).getName();
		}
		if (TextUtils.isEmpty(nCurrentEntity) || TextUtils.isEmpty(nNextOnFirstVisiableEntity))
			return false;
		if (!nCurrentEntity.equals(nNextOnFirstVisiableEntity)) {
			return true;
		}
		return false;
	}

}
