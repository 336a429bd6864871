/*
 * Handles a tap on the month tab of MainActivity's price panel. It records index 2 on the owner,
 * resets all three tabs to black, shows the stored price, then marks the month tab blue, so only
 * one tab stays highlighted.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.TextView;

class MonthPriceSelectListener implements View.OnClickListener {
  final MainActivity owner;
  private final TextView temporaryTab;
  private final TextView staggerTab;
  private final TextView monthTab;
  private final TextView priceLabel;
  private final String price;
  MonthPriceSelectListener(MainActivity owner, TextView temporaryTab, TextView staggerTab, TextView monthTab, TextView priceLabel, String price) {
    this.owner = owner;
    this.temporaryTab = temporaryTab;
    this.staggerTab = staggerTab;
    this.monthTab = monthTab;
    this.priceLabel = priceLabel;
    this.price = price;
  }
  @Override
  public void onClick(View v) {
    owner.selectedIndex = 2;
    temporaryTab.setTextColor(owner.resources.getColor(R.color.black));
    staggerTab.setTextColor(owner.resources.getColor(R.color.black));
    monthTab.setTextColor(owner.resources.getColor(R.color.black));
    // The price string is shown exactly as passed, so "30" gives 停车价格:30元.
    priceLabel.setText("停车价格:" + price + "元");
    monthTab.setTextColor(owner.resources.getColor(R.color.dark_blue));
  }
}
