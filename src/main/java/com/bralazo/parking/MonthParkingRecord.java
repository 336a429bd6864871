/*
 * Shows monthly-card parking orders in a two-page ViewPager: page 0 holds the unpaid fragment and
 * page 1 the paid one, each with a text tab and a shared underline cursor. onCreate reads the
 * starting page from the intent, places the cursor, wires the tabs, then builds the pager. The
 * page-change listener slides the cursor between the two halves of the screen and recolors the
 * tabs. currentPage remembers the last selected page, so the listener knows which way to animate.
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

/**
 * 月卡缴费记录
 *
 */
public class MonthParkingRecord extends FragmentActivity implements
        View.OnClickListener {

    private String logTag = "UserCenterOrder";

    public static final String EXTRA_INDEX_FLAG = "indexflag";

    /**
     * Starting page from EXTRA_INDEX_FLAG, default 0; only 0 (unpaid) and 1 (paid) exist.
     */
    private int initialIndex;

    private Button backButton;
    private TextView titleView;
    private TextView payTab;
    private TextView unpayTab;
    private ImageView cursorView;
    private Resources resources;
    /**
     * Left margin that centers the cursor in the left half of the screen.
     */
    private int cursorOffset = 0;
    private int cursorWidth; // current cursor image width
    private int halfScreenWidth;
    /**
     * Last selected page; starts at 0, matching the cursor's first place under the unpaid tab.
     */
    private int currentPage;

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_order);
        initialIndex = getIntent().getIntExtra(EXTRA_INDEX_FLAG, 0);
        resources = getResources();
        // Cursor and tabs are set up before initViewPager, whose setCurrentItem may call
        // onPageSelected, which uses the cursor, halfScreenWidth and both tabs.
        initCursor();// adjust cursor
        initTitleAndTabs();
        initViewPager();
    }

    private void initTitleAndTabs() {
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("业主停车订单");

        payTab = (TextView) findViewById(R.id.pay_order);
        unpayTab = (TextView) findViewById(R.id.unpay_order);

        // Indices match the fragment order in initViewPager: unpaid is page 0, paid is page 1.
        payTab.setOnClickListener(new TabClickListener(1));
        unpayTab.setOnClickListener(new TabClickListener(0));
        // The layout's 包月/错时 row belongs to the order screens; this screen drives 未付款/已付款 only.
        ((View) findViewById(R.id.month).getParent()).setVisibility(View.GONE);
    }

    public class TabClickListener implements View.OnClickListener {

        private int pos;

        public TabClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(pos);
        }

    }

    private void initCursor() {
        cursorView = (ImageView) findViewById(R.id.iv_bottom_line);
        // Uses the width declared in the layout params, since views have not been measured yet in
        // onCreate.
        cursorWidth = cursorView.getLayoutParams().width;
        Log.d(logTag, "cursor imageview width=" + cursorWidth);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Screen width drives both values below: for a 1080 px screen and a 200 px cursor, the
        // offset is (540 - 200) / 2 = 170 and halfScreenWidth is 540.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // get screen width
        int screenWitdh = displayMetrics.widthPixels;
        // adjust the cursor imageview position
        cursorOffset = (int) ((screenWitdh / 2.0 - cursorWidth) / 2.0);
        Log.i("MainActivity", "offset=" + cursorOffset);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = cursorOffset;
        cursorView.setLayoutParams(params);
        // Distance the cursor slides from its unpaid position to its paid position.
        halfScreenWidth = (int) (screenWitdh / 2.0);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        Fragment paidFragment = new UserCenterPayOrderMonthFragment();
        Fragment unpaidFragment = new UserCenterUnpayOrderMonthFragment();
        // Unpaid is added first so list position matches the pager index used by the tabs and by
        // onPageSelected.
        fragments.add(unpaidFragment);
        fragments.add(paidFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(initialIndex);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            switch (position) {
                case 0:
                    if (currentPage == 1) {
                        // Moves from x = halfScreenWidth back to 0, relative to the cursor's
                        // laid-out position, returning it under the unpaid tab.
                        animation = new TranslateAnimation(halfScreenWidth, 0, 0, 0);

                        payTab.setTextColor(resources
                                .getColor(R.color.darkgray4));
                    }
                    unpayTab.setTextColor(resources.getColor(R.color.dark_blue));

                    break;
                case 1:
                    if (currentPage == 0) {
                        // Slides from 0 to halfScreenWidth, e.g. 540 px on a 1080 px screen, to
                        // sit under the paid tab.
                        animation = new TranslateAnimation(0, halfScreenWidth, 0, 0);
                        unpayTab.setTextColor(resources
                                .getColor(R.color.darkgray4));
                    }
                    payTab.setTextColor(resources.getColor(R.color.dark_blue));
                    break;

                default:
                    break;
            }
            currentPage = position;
            // fillAfter keeps the cursor at its end position, because the animation does not move
            // the view's layout.
            animation.setFillAfter(true);
            animation.setDuration(300);

            cursorView.startAnimation(animation);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
