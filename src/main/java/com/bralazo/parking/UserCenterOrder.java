/*
 * Hosts two unpaid-order pages, the month and stagger fragments, in a ViewPager with two tab
 * labels and an underline cursor that slides between the screen halves. onCreate reads the
 * starting tab from EXTRA_INDEX_FLAG, then sets up the cursor, the views and the pager in that
 * order. That order means the page-selected listener finds the cursor metrics and tab views ready
 * when the starting page is chosen. Tab taps only change the pager's page, so every colour and
 * cursor update goes through MyOnPageChangeListener.
 */
package com.bralazo.parking;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.che.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class UserCenterOrder extends FragmentActivity implements View.OnClickListener{
	private String tag = "UserCenterOrder";
	private Resources resources;
	private ViewPager viewPager;
	private Button backButton;
	private TextView monthTab;
	private TextView staggerTab;
	private TextView titleView;
	private ImageView cursorView;
	private ArrayList<Fragment> fragments;
	private int cursorWidth;
	/**
	 * Page selected last time, 0 or 1. onPageSelected compares the new page against it to decide
	 * which tab to dim and whether to animate.
	 */
	private int currentIndex = 0;
	/**
	 * Left margin that centres the cursor inside the left half of the screen.
	 */
	private int  cursorOffset = 0;
	private int halfScreenWidth;
	private int initialIndex;
	public static final String EXTRA_INDEX_FLAG="indexflag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏  
        
        setContentView(R.layout.user_center_order);

        //获取初始显示的tab页面索引
        this.initialIndex = getIntent().getIntExtra(EXTRA_INDEX_FLAG, 0);
        
        this.resources = getResources();
        
        initCursor();
        initViews();
        initViewPager();
    }

	private void initViews() {
		this.backButton = (Button) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		this.titleView=(TextView) this.findViewById(R.id.title);
		titleView.setText("未支付订单");
		this.monthTab=(TextView) this.findViewById(R.id.month);
		this.staggerTab=(TextView) this.findViewById(R.id.stagger);
		monthTab.setOnClickListener(new TabClickListener(0));
		staggerTab.setOnClickListener(new TabClickListener(1));
		
	}
	
	/**
	 * 初始化游标
	 */
	private void initCursor() {
        cursorView=(ImageView) findViewById(R.id.iv_bottom_line);
        // Read from the layout params, so the layout must give the cursor a fixed pixel width; the
        // WRAP_CONTENT and MATCH_PARENT constants are negative values.
        cursorWidth = cursorView.getLayoutParams().width;// 获取控件的宽度
        Log.d(tag, "cursor imageview width="+ cursorWidth);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// For a 1080-pixel screen and a 200-pixel cursor: (540 - 200) / 2 = 170, so the cursor
		// sits 170 px in from the left edge of the first half.
		cursorOffset = (int) ((screenW / 2.0 - cursorWidth) / 2);// 计算偏移量
        Log.i("MainActivity", "offset=" + cursorOffset);
        // New LinearLayout params replace the old ones to apply the margin, which requires the
        // cursor's parent to be a LinearLayout.
        LinearLayout.LayoutParams cursor_Params = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        cursor_Params.leftMargin = cursorOffset;
        cursorView.setLayoutParams(cursor_Params);
        halfScreenWidth = (int) (screenW/2.0);
		
	}
    
    /**
     * viewpager配置
     */
    private void initViewPager() {
        viewPager=(ViewPager) findViewById(R.id.vPager);
        fragments=new ArrayList<Fragment>();
        Fragment month=new UserCenterUnpayOrderMonthFragment();
        Fragment stagger=new UserCenterUnpayOrderStaggerFragment();
        fragments.add(month);
        fragments.add(stagger);
        // List order fixes the page indices: 0 is month and 1 is stagger. These match the
        // TabClickListener positions and the cases in onPageSelected.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 显示初始化项
        viewPager.setCurrentItem(initialIndex);
    }
    
	/**
	 * tab页面切换监听器
	 */
	public class TabClickListener implements View.OnClickListener{
		
		private int tabPosition;
		
		public TabClickListener(int position) {
			this.tabPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the text colours and the cursor change when the pager reports
			// the new page.
			UserCenterOrder.this.viewPager.setCurrentItem(tabPosition);
		}
		
	}
	/**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
			Animation animation = null;
			
            // Each case dims the other tab only when coming from it, and always marks the chosen
            // tab dark blue.
            switch (position) {
            case 0:
                if (currentIndex  ==  1) {
					// TranslateAnimation values are offsets from the cursor's laid-out position,
					// so a target of 0 returns it to its margin position.
					animation = new TranslateAnimation(halfScreenWidth, 0, 0, 0);
					staggerTab.setTextColor(resources
							.getColor(R.color.darkgray4));
				}
					monthTab.setTextColor(resources
							.getColor(R.color.dark_blue));//选中字体颜色
                break;
            case 1:
                if (currentIndex == 0) {
					animation = new TranslateAnimation(cursorOffset,
							halfScreenWidth, 0, 0);
					monthTab.setTextColor(resources.getColor(R.color.darkgray4));
				}
					staggerTab.setTextColor(resources
							.getColor(R.color.dark_blue));
					
                break;
            default:
                break;
          }
            // Stored before the animation starts, so the next selection compares against this
            // page.
            currentIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursorView.startAnimation(animation);
        }
    }

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		
		}
		
	}
}
