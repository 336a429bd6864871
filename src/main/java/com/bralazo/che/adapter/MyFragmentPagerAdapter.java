/*
 * Feeds a fixed list of fragments to a view pager, one page per fragment, in list order.
 */
package com.bralazo.che.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 
 * descrip: Fragment管理
 * 
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments; // 每个Fragment对应一个Page
	/**
	 * This constructor leaves the list null, so getCount and getItem work only with the
	 * two-argument constructor.
	 */
	public MyFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	@Override
	public int getCount() {
		return fragments.size();
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	@Override
	public int getItemPosition(Object object) {
		// Deferring to the base keeps every page marked unchanged on notifyDataSetChanged.
		return super.getItemPosition(object);
	}
}
