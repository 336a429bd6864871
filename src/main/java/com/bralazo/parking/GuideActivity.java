/*
 * Shows three full-image guide pages in a ViewPager, with three indicator images beneath. The
 * pages are prebuilt ImageViews kept in guideViews, and the adapter attaches and detaches those
 * same views as the pager scrolls. Tapping the experience button records under IndexActivity's key
 * that the guide was seen. It then opens MainActivity and finishes, so Back does not return here.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceUtils;

/**
 * Application start guide page
 */
public class GuideActivity extends Activity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    ImageView experienceButton;
    List<ImageView> guideViews = new ArrayList<ImageView>();
    List<ImageView> indicatorViews = new ArrayList<ImageView>();
    private GuidePagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_guide);
        // Guide views must exist before initPager because the adapter's count comes from
        // guideViews, and initViews must run before it so viewPager is assigned.
        initGuideViews();
        initViews();
        initPager();
        super.onCreate(savedInstanceState);
    }

    protected void initViews() {
        experienceButton = (ImageView) findViewById(R.id.bt_experience);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator1 = (ImageView) findViewById(R.id.miv_01);
        indicator2 = (ImageView) findViewById(R.id.miv_02);
        indicator3 = (ImageView) findViewById(R.id.miv_03);
        indicatorViews.add(indicator1);
        indicatorViews.add(indicator2);
        indicatorViews.add(indicator3);

        experienceButton.setOnClickListener(this);
    }

    protected void initPager() {
        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * Puts all three indicators back to one shared drawable.
     */
    protected void resetIndicators() {
        indicator1.setImageResource(R.drawable.tuitional_carousel_active_btn);
        indicator2.setImageResource(R.drawable.tuitional_carousel_active_btn);
        indicator3.setImageResource(R.drawable.tuitional_carousel_active_btn);
    }

    private void initGuideViews() {
        ImageView iv_01 = new ImageView(this);
        iv_01.setImageResource(R.drawable.guide_1);

        ImageView iv_02 = new ImageView(this);
        iv_02.setImageResource(R.drawable.guide_2);

        ImageView iv_03 = new ImageView(this);
        iv_03.setImageResource(R.drawable.guide_3);

        guideViews.add(iv_01);
        guideViews.add(iv_02);
        guideViews.add(iv_03);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_experience:
                // Storing true makes IndexActivity send later launches straight to MainActivity.
                PreferenceUtils.putBoolean(IndexActivity.FIRST_IN_APP_KEY, true);
                Intent intent = new Intent();
                intent.setClass(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }

    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the view for this position; each page is one fixed view, so instantiateItem can
         * add it again later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideViews.get(position));
        }

        /**
         * Adds the prebuilt view and returns that same view as the page key, which is why
         * isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }
    }

}
