/*
 * Hosts an inbox page and an outbox page in a ViewPager, and keeps the two tab headers and the
 * title text in step with the visible page. Tab clicks and page changes both go through setTvColor
 * for index 0 or 1. Those indexes match the order in which setAddFragment fills the pager's list.
 * The compose icon opens SendMailActivity, and a successful return switches to the outbox page.
 */
package com.pellavia.sbaby.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.activity.SendMailActivity;
import com.pellavia.sbaby.adatper.MyFragmentViewPagerAdapter;

import java.util.ArrayList;

/***
 * 信箱管理
 */
public class WriteLettersFragment extends Fragment implements View.OnClickListener {

	private TextView inbox_tv, outbox_tv, finish_lcon_content;
	private LinearLayout finish_lcon_lt;
	private ImageView finish_lcon_iv;
	private RelativeLayout inbox_rl, outbox_rl;
	private ViewPager viewPager;
	private ArrayList<Fragment> fragmenList = new ArrayList<Fragment>();
	private View inbox_line, outbox_line;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View writeLettersFragment = inflater.inflate(
				R.layout.activity_write_letters, container, false);
		// The fragment and this list can outlive its view, so onCreateView may run again with the
		// list already filled; the check keeps the pages from being added twice.
		if (fragmenList.isEmpty()) {
			setAddFragment();
		}
		initViews(writeLettersFragment);
		return writeLettersFragment;
	}

	private void setAddFragment()// 给fragmenList添加Fragment对象
	{
		fragmenList.add(new InboxFragment());
		fragmenList.add(new OutboxFragment());
	}

	private void initViews(View fragment) {
		finish_lcon_content = (TextView) fragment
				.findViewById(R.id.finish_lcon_content);
		finish_lcon_lt = (LinearLayout) fragment
				.findViewById(R.id.finish_lcon_lt);
		finish_lcon_lt.setOnClickListener(this);
		finish_lcon_iv = (ImageView) fragment.findViewById(R.id.finish_lcon_iv);
		finish_lcon_iv.setOnClickListener(this);
		inbox_tv = (TextView) fragment.findViewById(R.id.inbox_tv);
		inbox_rl = (RelativeLayout) fragment.findViewById(R.id.inbox_rl);
		// Recolors before switching, so the header still updates when this page is already current
		// and setCurrentItem fires no onPageSelected.
		inbox_rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setTvColor(0);
				viewPager.setCurrentItem(0);
			}
		});
		outbox_tv = (TextView) fragment.findViewById(R.id.outbox_tv);
		outbox_rl = (RelativeLayout) fragment.findViewById(R.id.outbox_rl);
		outbox_rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setTvColor(1);
				viewPager.setCurrentItem(1);
			}
		});
		// viewPager is assigned after the tab listeners above are created. This works because
		// those listeners only read it when clicked, which happens after this method returns.
		viewPager = (ViewPager) fragment.findViewById(R.id.viewpager);
		// Uses the child fragment manager because the pages are nested inside this fragment.
		viewPager.setAdapter(new MyFragmentViewPagerAdapter(
				getChildFragmentManager(), fragmenList));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				setTvColor(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Any index other than 0 or 1 changes nothing. initViews never calls this, so until the first
	 * tab click or page change the colors and title are whatever the layout defines.
	 */
	private void setTvColor(int cuurIndex) {
		switch (cuurIndex) {
		case 0:
			inbox_tv.setTextColor(getResources().getColor(R.color.home_blue));
			outbox_tv.setTextColor(getResources().getColor(R.color.black_color));
			finish_lcon_content.setText("收件箱");
			break;
		case 1:
			inbox_tv.setTextColor(getResources().getColor(R.color.black_color));
			outbox_tv.setTextColor(getResources().getColor(R.color.home_blue));
			finish_lcon_content.setText("发件箱");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_lcon_lt:
			getActivity().finish();
			break;
		case R.id.finish_lcon_iv:
			Intent intent = new Intent(getActivity(), SendMailActivity.class);
			startActivityForResult(intent, 111);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts to RESULT_OK without looking at requestCode, so an OK return from the screen
		// opened with 111 shows the outbox page.
		if (resultCode == Activity.RESULT_OK) {
			setTvColor(1);
			viewPager.setCurrentItem(1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
