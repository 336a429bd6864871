package com.bralazo.parking;

import android.view.View;
import android.widget.TextView;

class StaggerPriceSelectListener implements View.OnClickListener {
    final MainActivity activity;
    private final String price;
    private final TextView priceLabel;
    private final TextView tabTextOne;
    private final TextView tabTextThree;
    private final TextView tabTextTwo;

    StaggerPriceSelectListener(MainActivity mainActivity, TextView textView, TextView textView2, TextView textView3, TextView textView4, String str) {
        this.activity = mainActivity;
        this.tabTextOne = textView;
        this.tabTextTwo = textView2;
        this.tabTextThree = textView3;
        this.priceLabel = textView4;
        this.price = str;
    }

    @Override
    public void onClick(View view) {
        // selectedIndex 1 makes ParkDetailRouter open the stagger detail screen.
        this.activity.selectedIndex = 1;
        // All three tabs are reset to black before the second is highlighted, so only one tab is
        // ever blue.
        this.tabTextOne.setTextColor(this.activity.resources.getColor(R.color.black));
        this.tabTextTwo.setTextColor(this.activity.resources.getColor(R.color.black));
        this.tabTextThree.setTextColor(this.activity.resources.getColor(R.color.black));
        // The price string is shown as passed, with the unit added after it.
        this.priceLabel.setText("停车价格:" + this.price + "元");
        this.tabTextTwo.setTextColor(this.activity.resources.getColor(R.color.dark_blue));
    }
}
