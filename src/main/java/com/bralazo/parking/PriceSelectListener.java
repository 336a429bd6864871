package com.bralazo.parking;

import android.view.View;
import android.widget.TextView;

class PriceSelectListener implements View.OnClickListener {
    final MainActivityCopy copy;
    private final String eightSidePrice;
    private final TextView eightSidePriceLabel;
    private final double originalPrice;
    private final TextView priceLabel;
    private final TextView tabTextOne;
    private final TextView tabTextThree;
    private final TextView tabTextTwo;

    PriceSelectListener(MainActivityCopy mainActivityCopy, TextView textView, TextView textView2, TextView textView3, TextView textView4, double d, TextView textView5, String str) {
        this.copy = mainActivityCopy;
        this.tabTextOne = textView;
        this.tabTextTwo = textView2;
        this.tabTextThree = textView3;
        this.priceLabel = textView4;
        this.originalPrice = d;
        this.eightSidePriceLabel = textView5;
        this.eightSidePrice = str;
    }

    @Override
    public void onClick(View view) {
        // selectedIndex 2 marks the third tab. All tabs are reset to black before the third is
        // highlighted, so only one stays blue.
        this.copy.selectedIndex = 2;
        this.tabTextOne.setTextColor(this.copy.resources.getColor(R.color.black));
        this.tabTextTwo.setTextColor(this.copy.resources.getColor(R.color.black));
        this.tabTextThree.setTextColor(this.copy.resources.getColor(R.color.black));
        TextView labelView = this.priceLabel;
        // originalPrice is a double, so it always prints with a decimal part: 10 shows as 10.0.
        labelView.setText("原价:" + this.originalPrice + "元");
        labelView = this.eightSidePriceLabel;
        // This second price is shown as the string passed in and is not derived from
        // originalPrice.
        labelView.setText("八方:" + this.eightSidePrice + "元");
        this.tabTextThree.setTextColor(this.copy.resources.getColor(R.color.dark_blue));
    }
}
