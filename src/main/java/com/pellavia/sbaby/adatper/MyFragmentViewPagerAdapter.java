package com.pellavia.sbaby.adatper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Shows the given fragments as the pages of a ViewPager, in list order. Pages left behind are
 * kept by the fragment manager, not created again.
 */
public class MyFragmentViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public MyFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
