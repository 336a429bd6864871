/*
 * Confirms a delete: it sends the adapter's stored order id to the server in the background and
 * drops the row from the list.
 */
package com.bralazo.che.adapter;

import android.content.DialogInterface;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;

class DeleteConfirmListener implements
		DialogInterface.OnClickListener {

	 final OrderListAdapter owner;
	DeleteConfirmListener(OrderListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserCenterOrderMonthCancleDTO dto = new UserCenterOrderMonthCancleDTO();
		dto.setId(owner.orderId);
		owner.new DeleteOrderTask().execute(new UserCenterOrderMonthCancleDTO[]{dto});
		// The row is removed without waiting for the task, whose result appears only as a toast.
		owner.data.remove(position);
		owner.notifyDataSetChanged();
	}
}
