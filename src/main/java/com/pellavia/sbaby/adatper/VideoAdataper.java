/*
 * Backs an ExpandableListView in which each group is a VodlistInfoBean showing its camera name.
 * Each child is a VodBean from that group's vod list, showing its video name. getChildrenCount and
 * getChild both read the group's list afresh on every call, so each group's list must be non-null
 * when the view asks for it. Group and child ids are plain positions, and hasStableIds reports
 * false, which fits ids that shift when the list changes. Group rows swap an arrow drawable and
 * show or hide a divider view by expansion state; child rows are built in getView.
 */
package com.pellavia.sbaby.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.VodBean;
import com.pellavia.sbaby.bean.VodlistInfoBean;
import com.pellavia.sbaby.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VideoAdataper extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	/**
	 * Replaced by the constructor's argument, so the adapter reads the caller's list rather than a
	 * copy.
	 */
	private ArrayList<VodlistInfoBean> list = new ArrayList<VodlistInfoBean>();
	private Context context;
	private int page;

	public VideoAdataper(Context context, ArrayList<VodlistInfoBean> list,
			int page) {
		this.context = context;
		this.list = list;
		this.page = page;
		// Created once and shared by both group and child row inflation.
		mInflater = LayoutInflater.from(context);
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options = Options.getListOptions();

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<VodBean> bjlist = list.get(groupPosition).getVodlist();
		return bjlist.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within a group: child 0 of every group gets id 0.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<VodBean> bjlist = list.get(groupPosition).getVodlist();
		return bjlist.size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// isLastChild is not passed on, so the last child of a group is drawn the same way as the
		// others.
		return getView(groupPosition, childPosition, convertView, parent);
	}

	public View getView(int groupPosition, int childPosition,
			View convertView, ViewGroup parent) {
		final VodBean bean = (VodBean) getChild(groupPosition, childPosition);
		ChildViewHolder holder;

		// A new row caches its text and image views in a ChildViewHolder tag so that recycled rows
		// skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.video_gridview_item, null);
			holder = new ChildViewHolder();
			holder.video_tv = (TextView) convertView
					.findViewById(R.id.video_tv);
			holder.video_iv = (ImageView) convertView
					.findViewById(R.id.video_iv);
			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Concatenating with "" turns a null video name into the text "null" instead of throwing.
		holder.video_tv.setText("" + bean.getVideoname());
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		VodlistInfoBean bjl = (VodlistInfoBean) getGroup(groupPosition);
		GroupViewHolder groupviewholder;
		if (convertView == null) {
			groupviewholder = new GroupViewHolder();
			convertView = mInflater.inflate(
					R.layout.class_statistic_father_list_item, null);

			groupviewholder.class_name111 = (TextView) convertView
					.findViewById(R.id.class_name111);

			groupviewholder.class_postion = ((TextView) convertView
					.findViewById(R.id.class_postion1111));
			groupviewholder.number_postions = ((TextView) convertView
					.findViewById(R.id.number_postions1212));

			groupviewholder.parentImageViw = ((ImageView) convertView
					.findViewById(R.id.arrow2));

			groupviewholder.view = convertView.findViewById(R.id.view);

			convertView.setTag(groupviewholder);
		} else {
			groupviewholder = (GroupViewHolder) convertView.getTag();
		}

		// Expanded groups get the the_previous1 arrow and a visible divider. Collapsed groups get
		// the_previous2, and the divider is set to GONE, which also removes its space.
		if (isExpanded) {
			groupviewholder.parentImageViw
					.setBackgroundResource(R.drawable.the_previous1);

			groupviewholder.view.setVisibility(View.VISIBLE);
		} else {
			groupviewholder.parentImageViw
					.setBackgroundResource(R.drawable.the_previous2);

			groupviewholder.view.setVisibility(View.GONE);
		}
		// Only the name text is set on each bind; as with child rows, a null camera name shows as
		// "null".
		groupviewholder.class_name111.setText(""
				+ bjl.getCameraname());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child click listeners on the list receive taps on child rows.
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	static class ChildViewHolder {
		TextView video_tv;
		RelativeLayout video_rl1;
		ImageView video_iv;
	}

	/**
	 * Stored in each group row's tag, so rebinding a recycled row avoids repeated findViewById
	 * calls.
	 */
	class GroupViewHolder {
		TextView class_name111, class_postion, number_postions;
		ImageView parentImageViw;
		View view;

	}
}
