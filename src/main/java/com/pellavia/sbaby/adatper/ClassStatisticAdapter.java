/*
 * Feeds an expandable list with one group row per BanJiList and one child row per BanJiData taken
 * from that group's getBanjidata() list. The list given to the constructor is held, not copied, so
 * changes to it appear once the list view is told its data changed. Group and child rows each
 * inflate their layout once and keep their views in a holder set as the view tag, so recycled rows
 * skip the findViewById lookups. The separate group and child string lists are filled through
 * initialOther followed by addItemByValue.
 */
package com.pellavia.sbaby.adatper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.bean.BanJiData;
import com.pellavia.sbaby.bean.BanJiList;

import java.util.ArrayList;
import java.util.List;

public class ClassStatisticAdapter extends BaseExpandableListAdapter {

	LayoutInflater mInflater;

	Context context;

	public ArrayList<BanJiList> list = new ArrayList<BanJiList>();

	/**
	 * Keeps the activity for inflation. mlist replaces the empty default list outright, so a null
	 * mlist fails on the first getGroupCount call.
	 */
	public ClassStatisticAdapter(Activity context, ArrayList<BanJiList> mlist) {
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
		this.list = mlist;
	}
	
	public List<String> group;
	
	public List<List<String>> child;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<BanJiData> bjlist = list.get(groupPosition).getBanjidata();
		return bjlist.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The position doubles as the ID; with hasStableIds returning false the list does not rely
		// on it across data changes.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<BanJiData> bjlist = list.get(groupPosition).getBanjidata();
		return bjlist.size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// isLastChild is ignored; every child row goes through the same binding in getView.
		return getView(groupPosition, childPosition, convertView, parent);
	}
	
	/**
	 * Binds the BanJiData at (groupPosition, childPosition), reusing convertView and its tagged
	 * holder when one is passed in.
	 */
	public View getView(int groupPosition, int childPosition, View convertView,
			ViewGroup parent) {

		BanJiData bean = (BanJiData) getChild(groupPosition, childPosition);
		final ChildViewHolder holder;
		if (convertView == null) {

			// Runs only for a new row; inflating with no parent drops the layout params of the XML
			// root.
			convertView = mInflater.inflate(R.layout.class_statistic_child_list_item, null);
			holder = new ChildViewHolder();

			holder.className = (TextView) convertView.findViewById(R.id.class_name1111);
			holder.classStudentNumber = (TextView) convertView.findViewById(R.id.class_student_number1111);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		// Appending "" turns whatever the getter returns into a String, so the CharSequence
		// overload of setText is always chosen; a null value shows as "null".
		holder.className.setText(new StringBuilder(bean.getName()+"").toString());
		holder.classStudentNumber.setText(new StringBuilder(bean.getTotal()+"").toString());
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

		// Binds the BanJiList at groupPosition: its name and its getBanjitotal and getNianjitotal
		// values.
		BanJiList bjl = (BanJiList)getGroup(groupPosition);
		final GroupViewHolder groupviewholder;
		if (convertView == null) {
			groupviewholder = new GroupViewHolder();

			convertView = mInflater.inflate(
					R.layout.class_statistic_father_list_item, null);
			groupviewholder.class_name111 = (TextView)convertView.findViewById(R.id.class_name111);
			groupviewholder.class_postion = (TextView)convertView.findViewById(R.id.class_postion1111);
			groupviewholder.number_postions = (TextView)convertView.findViewById(R.id.number_postions1212);
			
			groupviewholder.parentImageViw = (ImageView) convertView.findViewById(R.id.arrow2);
			groupviewholder.startistic_linear = (LinearLayout) convertView.findViewById(R.id.startistic_linear);
			// Both sections are made visible once at inflation and never changed afterward, so
			// recycled rows keep them shown.
			groupviewholder.startistic_linear.setVisibility(View.VISIBLE);
			groupviewholder.number_ll = (LinearLayout) convertView.findViewById(R.id.number_ll);
			groupviewholder.number_ll.setVisibility(View.VISIBLE);
			groupviewholder.view = (View)convertView.findViewById(R.id.view);
			
			convertView.setTag(groupviewholder);
		}else {
			groupviewholder = (GroupViewHolder) convertView.getTag();
		}

		// Arrow background and the extra view are set in both branches on every bind, because a
		// recycled row may come from a group in the other state.
		if (isExpanded) {
			groupviewholder.parentImageViw.setBackgroundResource(R.drawable.the_previous1);
			groupviewholder.view.setVisibility(View.VISIBLE);
		} else {
			groupviewholder.parentImageViw.setBackgroundResource(R.drawable.the_previous2);
			groupviewholder.view.setVisibility(View.GONE);
		}
		groupviewholder.class_name111.setText(new StringBuilder(bjl.getName()+"").toString());
		groupviewholder.class_postion.setText(new StringBuilder(bjl.getBanjitotal()+"").toString());
		groupviewholder.number_postions.setText(new StringBuilder(bjl.getNianjitotal()+"").toString());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are plain positions, which shift when the data changes.
		return false;
	}

	Bitmap mIcon1;

	/**
	 * Caches the child row's views so a recycled row needs no lookups.
	 */
	static class ChildViewHolder {
		TextView className;
		TextView classStudentNumber;
		ImageView videPicture;
	}
	
	/**
	 * Caches the group row's views; it is built once per inflated row and read back from the tag.
	 */
	class GroupViewHolder {
		TextView class_name111;
		TextView class_postion;
		TextView number_postions;
		ImageView parentImageViw;
		LinearLayout startistic_linear;
		LinearLayout number_ll;
		View view;
	}
	
	/**
	 * Creates fresh empty lists, dropping earlier contents; it must run before addItemByValue,
	 * which otherwise appends to null lists.
	 */
	public void initialOther() {
		group = new ArrayList<String>();
		child = new ArrayList<List<String>>();
	}

	/**
	 * Appends name to group and a three-entry list of the values to child at the same index, so
	 * group.get(i) and child.get(i) stay paired.
	 */
	public void addItemByValue(String name, String value1, String value2,
			String value3) {
		group.add(name);
		List<String> item = new ArrayList<String>();
		item.add(value1);
		item.add(value2);
		item.add(value3);
		child.add(item);
	}
	
}
