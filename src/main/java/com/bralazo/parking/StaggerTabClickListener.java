/*
 * Switches the main screen's detail tabs to the stagger type: selectedIndex becomes 1, which
 * ParkDetailClickListener reads, and this tab's price and extra text are shown. All three tab
 * labels are reset to black first, then only the stagger tab is coloured dark blue, so one tab
 * stays highlighted.
 */
package com.bralazo.parking;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * 错时类型按钮的响应
 *
 */
class StaggerTabClickListener implements OnClickListener {

	final MainActivityCopy activity;
	private final TextView temporaryTab;
	private final TextView staggerTab;
	private final TextView monthTab;
	private final TextView priceView;
	private final double price;
	private final TextView extraView;
	private final String extraText;
	
	StaggerTabClickListener(MainActivityCopy activity, TextView temporaryTab,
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
		activity.selectedIndex = 1;
		temporaryTab.setTextColor(activity.resources.getColor(R.color.black));
		staggerTab.setTextColor(activity.resources.getColor(R.color.black));
		monthTab.setTextColor(activity.resources.getColor(R.color.black));

		// The double joins the text in Java's default form, so a price of 8 shows as 8.0; this tab
		// shows a plain yuan amount with no per-hour unit, unlike the temporary tab.
		priceView.setText("原价:" + price + "元");
		extraView.setText("泊安:" + extraText + "元");
		staggerTab.setTextColor(activity.resources.getColor(R.color.dark_blue));
	}

}
