/*
 * Pages a list of views in a ViewPager: each page's key is the view itself, added to the pager on
 * instantiate and removed on destroy, while the page count is cached from the list size.
 */
package com.bralazo.che.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class PageAdapter extends PagerAdapter {
    private ArrayList<View> views; // view 集合
    private int count; // view 数量

    public PageAdapter(ArrayList<View> views) {
        this.views = views;
        // The count is refreshed only here and in setViews, so changing the list in place leaves
        // the page count stale; a null list gives zero pages.
        this.count = views == null ? 0 : views.size();
    }

    /**
     * 设置views
     */
    public void setViews(ArrayList<View> views) {
        this.views = views;
        this.count = views == null ? 0 : views.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position % count));

    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            ((ViewPager) container).addView(views.get(position % count), 0);
        } catch (Exception e) {
            Log.e("pager", "exception：" + e.getMessage());
        }
        return views.get(position % count);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns the very view it added.
        return view == object;
    }
}
