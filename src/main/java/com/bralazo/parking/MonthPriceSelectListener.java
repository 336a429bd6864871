package com.bralazo.parking;

import android.view.View;
import android.widget.TextView;

class MonthPriceSelectListener implements View.OnClickListener {
  final MainActivity owner;
  private final TextView option1View;
  private final TextView option2View;
  private final TextView option3View;
  private final TextView priceTextView;
  private final String price;
  MonthPriceSelectListener(MainActivity owner, TextView option1View, TextView option2View, TextView option3View, TextView priceTextView, String price) {
    this.owner = owner;
    this.option1View = option1View;
    this.option2View = option2View;
    this.option3View = option3View;
    this.priceTextView = priceTextView;
    this.price = price;
  }
  @Override
  public void onClick(View v) {
    owner.selectedIndex = 2;
    option1View.setTextColor(owner.resources.getColor(R.color.black));
    option2View.setTextColor(owner.resources.getColor(R.color.black));
    option3View.setTextColor(owner.resources.getColor(R.color.black));
    priceTextView.setText("停车价格:" + price + "元");
    option3View.setTextColor(owner.resources.getColor(R.color.dark_blue));
  }
}
