/*
 * Shows completed orders on two tabs, monthly and off-peak, as pages of a ViewPager with a sliding
 * underline image under the two tab labels. onCreate reads the starting tab from the launching
 * intent, then measures and places the cursor, wires the views and finally builds the pager. Tab
 * taps and swipes both end in the pager's page-change listener, which recolors the labels and
 * animates the cursor. That listener relies on cursorOffset and halfWidth from initCursor, and on
 * currentIndex, which holds the previously selected page.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.che.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 个人中心 已完成订单
 */
public class UserCenterPayOrder extends FragmentActivity implements OnClickListener {
	// Tag
	private String logTag = "UserCenterOrder";

	// 页面跳转传值Keys
	public static final String INDEX_FLAG = "indexflag";

	// 返回按钮
	private Button backButton;

	// 标题
	private TextView titleTextView;

	// 月付订单标签
	private TextView monthTextView;

	// 错峰订单标签
	private TextView staggerTextView;

	// ViewPager
	private ViewPager viewPager;

	// fragment集合
	private ArrayList<Fragment> fragments;

	// 滑动条
	private ImageView cursorImage;

	// Resources对象
	private Resources resources;

	// 滑动条宽度
	private int cursorWidth;

	// 已选条目索引
	private int currentIndex = 0;

	// 由initCursor赋值 滑动条偏移量
	private int cursorOffset = 0;

	// 半个屏幕的宽度
	private int halfWidth;

	// viewpager需要打开的item的索引
	private int initialIndex;

	/*
	 * onCreate
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题样式
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置布局
		this.setContentView(R.layout.user_center_order);
		// 取出要打开的页面索引
		Intent intent = this.getIntent();
		// A missing extra opens the first (monthly) tab; any other number is passed to
		// setCurrentItem as it stands.
		this.initialIndex = intent.getIntExtra(INDEX_FLAG, 0);
		this.resources = this.getResources();
		// The cursor is measured before the pager is built because the page-change listener
		// animates with cursorOffset and halfWidth, which stay zero until this runs.
		this.initCursor();
		this.initViews();
		// Runs last because setting the starting item can select a page, and the listener then
		// needs the label views and resources already set.
		this.initViewPager();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.backButton = (Button) this.findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
		this.titleTextView = (TextView) this.findViewById(R.id.title);
		this.titleTextView.setText("已完成订单");
		this.monthTextView = (TextView) this.findViewById(R.id.month);
		this.staggerTextView = (TextView) this.findViewById(R.id.stagger);
		// Positions 0 and 1 match the order in which initViewPager adds the fragments.
		this.monthTextView.setOnClickListener(new TabClickListener(0));
		this.staggerTextView.setOnClickListener(new TabClickListener(1));
	}

	/**
	 * 初始化滑动条
	 */
	private void initCursor() {
		// 获取滑动条
		this.cursorImage = (ImageView) this.findViewById(R.id.iv_bottom_line);
		// 获取滑动条宽度
		this.cursorWidth = this.cursorImage.getLayoutParams().width;
		// This is the width declared in the layout, in pixels; a match_parent or wrap_content
		// declaration yields the negative constants -1 or -2 here instead.
		Log.d(this.logTag, "cursor imageview width=" + this.cursorWidth);
		// 获取屏幕
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取屏幕宽度
		int screenWidth = dm.widthPixels;
		// 计算偏移量
		this.cursorOffset = (int) ((screenWidth / 2.0 - this.cursorWidth) / 2);
		Log.i("MainActivity", "offset=" + this.cursorOffset);
		// 重新设置左缩进距离
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.cursorWidth, LayoutParams.WRAP_CONTENT);
		// The left margin centres the cursor in the left half of the screen, e.g. screen width
		// 1080 and cursor width 200 give (540 - 200) / 2 = 170.
		params.leftMargin = this.cursorOffset;
		// The new params carry only the width and this margin, replacing whatever layout params
		// the cursor had before.
		this.cursorImage.setLayoutParams(params);
		// 获取屏幕一半的宽度
		this.halfWidth = (int) (screenWidth / 2.0);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		this.viewPager = (ViewPager) this.findViewById(R.id.vPager);
		this.fragments = new ArrayList<Fragment>();
		Fragment orderMonthFragment = new UserCenterPayOrderMonthFragment();
		Fragment orderStaggerFragment =new UserCenterPayOrderStaggerFragment();
		this.fragments.add(orderMonthFragment);
		this.fragments.add(orderStaggerFragment);
		// Adapter order fixes the page indices: 0 is the monthly fragment and 1 the off-peak one,
		// matching the tab listeners and the cases in onPageSelected.
		this.viewPager.setAdapter(new MyFragmentPagerAdapter(this.getSupportFragmentManager(),
																			this.fragments));
		this.viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		this.viewPager.setCurrentItem(this.initialIndex);
	}

	/*
	 * 点击事件响应
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only the back button is routed here; the tab labels use their own TabClickListener.
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * TabClickListener Tab的点击侦听
	 */
	public class TabClickListener implements OnClickListener {
		// tab的位置
		private int position;

		public TabClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only the page changes here, so highlighting and the cursor animation follow the same
			// path as a swipe.
			UserCenterPayOrder.this.viewPager.setCurrentItem(this.position);
		}
	}

	/**
	 * MyOnPageChangeListener Pager改变侦听
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Translations are relative to the cursor's laid-out position at leftMargin cursorOffset,
		 * e.g. offset 170 and halfWidth 540: moving to page 1 slides x from 170 to 540, ending at
		 * 710 on screen; moving back slides from 540 to 0, ending at 170.
		 */
		@Override
		public void onPageSelected(int index) {
			// 原始Animation对象
			Animation animation = null;
			// Each case highlights the newly selected label; the other label is greyed and an
			// animation built only when currentIndex shows a change from the other tab.
			switch (index) {
			case 0:
				// 如果上一次位置选中位置为staggerTextView（fragment_stagger）
				if (currentIndex == 1) {
					// 生成animation对象 从halfWidth变为0，高度不变
					animation = new TranslateAnimation(halfWidth, 0, 0, 0);
					// 取消错峰标签的高亮
					staggerTextView.setTextColor(resources.getColor(R.color.darkgray4));
				}
				// 高亮月付标签
				monthTextView.setTextColor(resources.getColor(R.color.dark_blue));
				break;
			case 1:
				// 如果上一次位置选中位置为monthTextView（fragment_month）
				if (currentIndex == 0) {
					// 生成animation对象 从cursorOffset变为halfWidth，高度不变
					animation = new TranslateAnimation(cursorOffset, halfWidth,
							0, 0);
					// 取消月付标签的高亮
					monthTextView.setTextColor(resources.getColor(R.color.darkgray4));
				}
				// 高亮错峰标签
				staggerTextView.setTextColor(resources.getColor(R.color.dark_blue));
				break;
			default:
				break;
			}
			// 设置最近为位置为传过来参数的位置，供下次结算时使用
			currentIndex = index;
			// 动画结束后停留在终点
			animation.setFillAfter(true);
			// 设置动画的持续时间
			animation.setDuration(300);
			// 将动画对象添加到滑动条图片并执行
			cursorImage.startAnimation(animation);
		}
	}
}
