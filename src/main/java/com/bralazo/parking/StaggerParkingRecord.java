/*
 * Two-tab screen of staggered-parking orders, unpaid and paid, paged by a ViewPager. A line image
 * under the tabs slides between the halves of the screen. initCursor measures the screen and
 * places the line, the tab views get their listeners, and then the pager is given the two
 * fragments and opened at the index from the intent extra. Page changes from swipes or tab taps go
 * through MyOnPageChangeListener, which recolours the tabs and animates the line.
 */
package com.bralazo.parking;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bralazo.che.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class StaggerParkingRecord extends FragmentActivity implements OnClickListener{
	
	private String tag = "UserCenterOrder";
	private Button backButton;
	private TextView titleText;
	private ViewPager viewPager;
	private TextView payOrderTab;
	private TextView unpayOrderTab;
	private ArrayList<Fragment> fragments;
	private ImageView cursorImage;
	/**
	 * Left margin that centers the line within the left half of the screen; computed once in
	 * initCursor.
	 */
	private int cursorOffset = 0;
	/**
	 * 初始显示页的Intent参数名
	 */
	public static final String EXTRA_INDEX_FLAG = "indexflag";
	private Resources resources;
	/**
	 * Distance the line travels between tabs; the page listener reads it, so it must be set before
	 * any page change.
	 */
	private int screenHalfWidth;
	private int cursorWidth;
	/**
	 * Defaults to 0, the unpaid page, when the extra is absent.
	 */
	private int initialIndex;

	private int currentIndex = 0;
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_order);
		initialIndex = getIntent().getIntExtra(
				EXTRA_INDEX_FLAG, 0);
		resources = getResources();
		// The cursor is measured before the pager is set up, because the page listener reads
		// screenHalfWidth.
		initCursor();//设置图片的宽度和屏幕宽度的一半。
		initViews();
		initViewPager();
	};
	
	
	private void initViews(){
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title);
		titleText.setText("错时停车订单");
		payOrderTab = (TextView)findViewById(R.id.pay_order);
		unpayOrderTab = (TextView)findViewById(R.id.unpay_order);
		payOrderTab.setOnClickListener(new PageTabClickListener(1));
		unpayOrderTab.setOnClickListener(new PageTabClickListener(0));
		// The layout's 包月/错时 row belongs to the order screens; this screen drives 未付款/已付款 only.
		((View) findViewById(R.id.month).getParent()).setVisibility(View.GONE);
	}
	private void initCursor() {

		cursorImage = (ImageView) findViewById(R.id.iv_bottom_line);
		cursorWidth = cursorImage.getLayoutParams().width;
		Log.d(tag, "cursor imageview width="+cursorWidth);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		//通过计算之后，得到偏移量。
		cursorOffset = (int) ((  (screenW / 2.0)  -  cursorWidth ) / 2.0);
		Log.i("MainActivity", "offset=" + cursorOffset);

		LayoutParams params = new LayoutParams(cursorWidth, LayoutParams.WRAP_CONTENT);
		params.leftMargin = cursorOffset;
		cursorImage.setLayoutParams(params);
		// Truncated to an int; with the same example it is 540.
		screenHalfWidth = (int) (screenW / 2.0);
	}
	
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		
		UserCenterPayOrderStaggerFragment payFragment = new UserCenterPayOrderStaggerFragment();
		UserCenterUnpayOrderStaggerFragment unpayFragment = new UserCenterUnpayOrderStaggerFragment();
		
		// List order defines page indices: 0 is unpaid and 1 is paid, matching the tab listeners
		// and the cases in onPageSelected.
		fragments.add(unpayFragment);
		fragments.add(payFragment);
		
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(initialIndex);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			StaggerParkingRecord.this.finish();
			break;
		}
		
	}
	
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			Animation animation = null;

			switch (index) {
			case 0:
				if (currentIndex == 1) {
					animation = new TranslateAnimation(screenHalfWidth,
							0.0f, 0.0f, 0.0f);
					payOrderTab.setTextColor(resources.getColor(R.color.darkgray4));
				}
				unpayOrderTab.setTextColor(resources.getColor(R.color.dark_blue));
				break;
			case 1:
				if (currentIndex == 0) {
					animation = new TranslateAnimation(0.0f,
							screenHalfWidth, 0.0f, 0.0f);
					unpayOrderTab.setTextColor(resources.getColor(R.color.darkgray4));
				}
				payOrderTab.setTextColor(resources.getColor(R.color.dark_blue));
				break;
			}
			// Recorded before the animation starts, so the next selection compares against this
			// page.
			currentIndex = index;
			// fillAfter keeps the line drawn at its end offset after the 300 ms animation, since
			// the layout position itself stays at the left tab.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);

		}

	}
	
	/**
	 * Each tab jumps to a fixed page; the pager then calls onPageSelected, which handles the
	 * recolouring and the cursor move.
	 */
	public class PageTabClickListener implements OnClickListener{
		private int page;
		
		public PageTabClickListener(int page){
			this.page = page;
		}
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(page);
		}
		
	}
}
