/*
 * Shows two statistics pages, class room and teacher, in a ViewPager below a two-tab header.
 * setFragment fills the fragment list before the adapter is built. Tab clicks and page swipes both
 * go through setTvColor, so the highlighted tab text and the visible underline always follow the
 * current page.
 */
package com.pellavia.sbaby.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellavia.sbaby.R;
import com.pellavia.sbaby.adatper.MyFragmentViewPagerAdapter;
import com.pellavia.sbaby.fragment.ClassRoomFragment;
import com.pellavia.sbaby.fragment.TeacherFragment;

import java.util.ArrayList;

/**
 * 班级统计
 */
public class NewClassStatisticActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private LinearLayout finish_linear, classroom_lr, teacher_lr;

	private TextView title_content, classroom_tv, teacher_tv;

	private View classroom_view, teacher_view;

	private ViewPager classViewpager;

	private MyFragmentViewPagerAdapter adapter;

	/**
	 * Page indices follow this order, 0 for class room and 1 for teacher, which setTvColor and
	 * onClick rely on.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newclass_statist);
		initView();
	}

	private void initView() {
		// Must run before the adapter is created so the pager gets both fragments.
		setFragment();
		finish_linear = (LinearLayout) findViewById(R.id.finish_linear);
		title_content = (TextView) findViewById(R.id.title_content);
		classroom_tv = (TextView) findViewById(R.id.classroom_tv);
		classroom_view = (View) findViewById(R.id.classroom_view);
		teacher_tv = (TextView) findViewById(R.id.teacher_tv);
		teacher_view = (View) findViewById(R.id.teacher_view);
		classroom_lr = (LinearLayout) findViewById(R.id.classroom_lr);
		teacher_lr = (LinearLayout) findViewById(R.id.teacher_lr);
		classViewpager = (ViewPager) findViewById(R.id.classViewpager);

		finish_linear.setOnClickListener(this);
		classroom_lr.setOnClickListener(this);
		teacher_lr.setOnClickListener(this);

		title_content.setText("班级统计");

		adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(),
				fragments);
		classViewpager.setAdapter(adapter);
		classViewpager.addOnPageChangeListener(this);
		// A limit of 3 is more than the two pages, so once both fragments are created neither is
		// dropped when the user swipes.
		classViewpager.setOffscreenPageLimit(3);
	}

	// 添加fragment
	private void setFragment() {
		fragments.add(new ClassRoomFragment());
		fragments.add(new TeacherFragment());
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int cuurIndex) {
		setTvColor(cuurIndex);
	}

	/**
	 * Only indices 0 and 1 change anything; the selected tab gets newblue_color and its underline,
	 * the other gets calanter_color with its underline hidden.
	 */
	private void setTvColor(int cuurIndex) {
		if (cuurIndex == 0) {
			classroom_tv.setTextColor(ContextCompat.getColor(this,
					R.color.newblue_color));
			teacher_tv.setTextColor(ContextCompat.getColor(this,
					R.color.calanter_color));
			classroom_view.setVisibility(View.VISIBLE);
			teacher_view.setVisibility(View.GONE);
		} else if (cuurIndex == 1) {
			classroom_tv.setTextColor(ContextCompat.getColor(this,
					R.color.calanter_color));
			teacher_tv.setTextColor(ContextCompat.getColor(this,
					R.color.newblue_color));
			classroom_view.setVisibility(View.GONE);
			teacher_view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_linear:
			finish();
			break;
		case R.id.classroom_lr:
			// Colors are set directly because selecting the page that is already shown does not
			// call onPageSelected.
			setTvColor(0);
			classViewpager.setCurrentItem(0);
			break;
		case R.id.teacher_lr:
			setTvColor(1);
			classViewpager.setCurrentItem(1);
			break;
		}
	}
}
