/*
 * Click handler for the stagger tab. It records 1 as the activity's selectedIndex, resets all
 * three tabs to black, shows the stored price in priceLabel and then turns the stagger tab dark
 * blue. The views and price are fixed when the listener is built.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.TextView;

class StaggerPriceSelectListener implements View.OnClickListener {
    final MainActivity activity;
    private final String price;
    private final TextView priceLabel;
    private final TextView temporaryTab;
    private final TextView monthTab;
    private final TextView staggerTab;

    StaggerPriceSelectListener(MainActivity mainActivity, TextView temporaryTab, TextView staggerTab, TextView monthTab, TextView priceLabel, String price) {
        this.activity = mainActivity;
        this.temporaryTab = temporaryTab;
        this.staggerTab = staggerTab;
        this.monthTab = monthTab;
        this.priceLabel = priceLabel;
        this.price = price;
    }

    @Override
    public void onClick(View view) {
        // selectedIndex 1 makes ParkDetailRouter open the stagger detail screen.
        this.activity.selectedIndex = 1;
        this.temporaryTab.setTextColor(this.activity.resources.getColor(R.color.black));
        // Resetting all three tabs before highlighting one leaves exactly one tab dark blue after
        // any click.
        this.staggerTab.setTextColor(this.activity.resources.getColor(R.color.black));
        this.monthTab.setTextColor(this.activity.resources.getColor(R.color.black));
        // Unlike the temporary tab's label, this one adds a trailing character after the price. A
        // null price prints as "null".
        this.priceLabel.setText("停车价格:" + this.price + "元");
        this.staggerTab.setTextColor(this.activity.resources.getColor(R.color.dark_blue));
    }
}
