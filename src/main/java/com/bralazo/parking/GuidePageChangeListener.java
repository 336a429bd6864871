/*
 * Keeps a GuideActivity's page indicators and experience button in step with its ViewPager. Only
 * page selection is handled: every indicator is reset, the selected one is marked, and the button
 * is shown on the last page alone.
 */
package com.bralazo.parking;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final GuideActivity activity;
	
	GuidePageChangeListener(GuideActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// 更改引导图片下面的指示符
		activity.resetIndicators();
		// indicatorViews must have an entry for every page position, or this lookup fails.
		activity.indicatorViews.get(position).setImageResource(R.drawable.tuitional_carousel_btn);
		// 注意page起始位置为0，这里针对最后一屏
		if (position == activity.guideViews.size() - 1) {
			activity.experienceButton.setVisibility(View.VISIBLE);
		} else {
			activity.experienceButton.setVisibility(View.GONE);
		}
	}
}
