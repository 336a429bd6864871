/*
 * Negative button of the delete dialog: it only dismisses the dialog, so the row and the server
 * order stay untouched.
 */
package com.bralazo.che.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements
		DialogInterface.OnClickListener {

	 final OrderListAdapter owner;
	CancelDeleteListener(OrderListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
