/*
 * Click handler for the temporary tab. It records 0 as the activity's selectedIndex, resets all
 * three tabs to black, shows the stored price in priceLabel and then turns the temporary tab dark
 * blue. The views and price are fixed when the listener is built.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.TextView;

class TemporaryPriceSelectListener implements View.OnClickListener {
    final MainActivity activity;
    private final String price;
    private final TextView priceLabel;
    private final TextView temporaryTab;
    private final TextView monthTab;
    private final TextView staggerTab;

    TemporaryPriceSelectListener(MainActivity mainActivity, TextView temporaryTab, TextView staggerTab, TextView monthTab, TextView priceLabel, String price) {
        this.activity = mainActivity;
        this.temporaryTab = temporaryTab;
        this.staggerTab = staggerTab;
        this.monthTab = monthTab;
        this.priceLabel = priceLabel;
        this.price = price;
    }

    @Override
    public void onClick(View view) {
        // selectedIndex 0 makes ParkDetailRouter open the temporary detail screen.
        this.activity.selectedIndex = 0;
        this.temporaryTab.setTextColor(this.activity.resources.getColor(R.color.black));
        // Because every tab is set to black before the final line, a tab highlighted by another
        // listener never stays dark blue.
        this.staggerTab.setTextColor(this.activity.resources.getColor(R.color.black));
        this.monthTab.setTextColor(this.activity.resources.getColor(R.color.black));
        // The price is shown as given, with no trailing character after it, unlike the stagger and
        // monthly labels. A null price prints as "null".
        this.priceLabel.setText("停车价格:" + this.price);
        this.temporaryTab.setTextColor(this.activity.resources.getColor(R.color.dark_blue));
    }
}
