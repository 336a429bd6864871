/*
 * Switches the main screen's detail tabs to the temporary type: selectedIndex becomes 0, which
 * ParkDetailClickListener maps to the temporary detail screen, and the price line shows an hourly
 * rate. The three tabs are reset to black before the temporary one is coloured dark blue, leaving
 * one highlighted tab.
 */
package com.bralazo.parking;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * 临时类型按钮的响应
 *
 */
class TemporaryTabClickListener implements OnClickListener {

	final MainActivityCopy activity;
	private final TextView temporaryTab;
	private final TextView staggerTab;
	private final TextView monthTab;
	private final TextView priceView;
	private final double price;
	private final TextView extraView;
	private final String extraText;
	
	TemporaryTabClickListener(MainActivityCopy activity, TextView temporaryTab,
			TextView staggerTab, TextView monthTab, TextView priceView,
			double price, TextView extraView, String extraText) {
		this.activity = activity;
		this.temporaryTab = temporaryTab;
		this.staggerTab = staggerTab;
		this.monthTab = monthTab;
		this.priceView = priceView;
		this.price = price;
		this.extraView = extraView;
		this.extraText = extraText;
	}
	
	@Override
	public void onClick(View v) {
		activity.selectedIndex = 0;
		temporaryTab.setTextColor(activity.resources.getColor(R.color.black));
		staggerTab.setTextColor(activity.resources.getColor(R.color.black));
		monthTab.setTextColor(activity.resources.getColor(R.color.black));

		// The price carries the per-hour unit and a price of 5 displays as 5.0, while the extra
		// text gets no unit, unlike the stagger tab.
		priceView.setText("原价:" + price + "元/小时");
		extraView.setText("泊安:" + extraText);

		temporaryTab.setTextColor(activity.resources.getColor(R.color.dark_blue));
	}

}
