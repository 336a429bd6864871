package com.bralazo.parking;

import android.view.View;
import android.widget.TextView;

class MonthTabClickListener implements View.OnClickListener {
    final MainActivityCopy activity;
    private final String eightSidePrice;
    private final TextView eightSidePriceLabel;
    private final double originalPrice;
    private final TextView priceLabel;
    private final TextView tabTextOne;
    private final TextView tabTextThree;
    private final TextView tabTextTwo;

    MonthTabClickListener(MainActivityCopy mainActivityCopy, TextView tabTextOne, TextView tabTextTwo, TextView tabTextThree, TextView priceLabel, double originalPrice, TextView eightSidePriceLabel, String eightSidePrice) {
        this.activity = mainActivityCopy;
        this.tabTextOne = tabTextOne;
        this.tabTextTwo = tabTextTwo;
        this.tabTextThree = tabTextThree;
        this.priceLabel = priceLabel;
        this.originalPrice = originalPrice;
        this.eightSidePriceLabel = eightSidePriceLabel;
        this.eightSidePrice = eightSidePrice;
    }

    @Override
    public void onClick(View view) {
        // selectedIndex 2 marks the third tab. All tabs are reset to black before the third is
        // highlighted, so only one stays blue.
        this.activity.selectedIndex = 2;
        this.tabTextOne.setTextColor(this.activity.resources.getColor(R.color.black));
        this.tabTextTwo.setTextColor(this.activity.resources.getColor(R.color.black));
        this.tabTextThree.setTextColor(this.activity.resources.getColor(R.color.black));
        // originalPrice is a double, so it always prints with a decimal part: 10 shows as 10.0.
        this.priceLabel.setText("原价:" + this.originalPrice + "元");
        // This second price is shown as the string passed in and is not derived from
        // originalPrice.
        this.eightSidePriceLabel.setText("八方:" + this.eightSidePrice + "元");
        this.tabTextThree.setTextColor(this.activity.resources.getColor(R.color.dark_blue));
    }
}
