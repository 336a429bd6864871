/*
 * Handles the cancel button of an order row: it stores that row's order id and the page's delete
 * endpoint on the adapter, then opens the confirmation dialog.
 */
package com.bralazo.che.adapter;

import android.view.View;

import com.bralazo.che.util.AppConfig;

class DeleteClickListener implements View.OnClickListener {

	final OrderListAdapter owner;

	DeleteClickListener(OrderListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(View v) {
		if (owner.pageName.equals("UserCenterUnpayOrderMonthFragment")) {
			owner.orderId = owner.data.get(position).get("id").toString();
			owner.deleteUrl = AppConfig.baseUrl + "api/monthOrder/delete";
		} else if (owner.pageName.equals("UserCenterUnpayOrderStaggerFragment")) {
			owner.orderId = owner.data.get(position).get("id").toString();
			owner.deleteUrl = AppConfig.baseUrl + "api/staggerOrder/delete";
		}
		// The dialog's confirm listener reads orderId and deleteUrl later, so both must be set
		// before this call.
		owner.showDeleteDialog(position);
	}
}
