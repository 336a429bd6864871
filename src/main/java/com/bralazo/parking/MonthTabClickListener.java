/*
 * Click handler for the monthly tab on a MainActivityCopy. It records 2 as that activity's
 * selectedIndex, writes the stored originalPrice and eightSidePrice into their labels and
 * highlights the monthly tab. All views and prices are fixed when the listener is built.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.TextView;

class MonthTabClickListener implements View.OnClickListener {
    final MainActivityCopy activity;
    private final String eightSidePrice;
    private final TextView eightSidePriceLabel;
    private final double originalPrice;
    private final TextView priceLabel;
    private final TextView temporaryTab;
    private final TextView monthTab;
    private final TextView staggerTab;

    MonthTabClickListener(MainActivityCopy mainActivityCopy, TextView temporaryTab, TextView staggerTab, TextView monthTab, TextView priceLabel, double originalPrice, TextView eightSidePriceLabel, String eightSidePrice) {
        this.activity = mainActivityCopy;
        this.temporaryTab = temporaryTab;
        this.staggerTab = staggerTab;
        this.monthTab = monthTab;
        this.priceLabel = priceLabel;
        this.originalPrice = originalPrice;
        this.eightSidePriceLabel = eightSidePriceLabel;
        this.eightSidePrice = eightSidePrice;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectedIndex = 2;
        this.temporaryTab.setTextColor(this.activity.resources.getColor(R.color.black));
        this.staggerTab.setTextColor(this.activity.resources.getColor(R.color.black));
        // All three tabs go back to black first, so whichever tab was highlighted loses its colour
        // before the monthly tab turns dark blue at the end.
        this.monthTab.setTextColor(this.activity.resources.getColor(R.color.black));
        // originalPrice is a double, so it prints with a decimal point: 300 shows as 300.0.
        this.priceLabel.setText("原价:" + this.originalPrice + "元");
        this.eightSidePriceLabel.setText("八方:" + this.eightSidePrice + "元");
        this.monthTab.setTextColor(this.activity.resources.getColor(R.color.dark_blue));
    }
}
