/*
 * Watches an editable order field: after each change it prints whether the field has focus and,
 * only when it does, also logs that state at verbose level; the other callbacks do nothing.
 */
package com.bralazo.che.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class ViewFocusWatcher implements TextWatcher {
	 final OrderListAdapter owner;
	ViewFocusWatcher(OrderListAdapter owner, View v) {
		this.owner = owner;
		this.view = v;
	}

	private final View view;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean focused = view.isFocused();
		System.out.println("事件afterTextChanged  foucuse:" + view.isFocused());
		if (focused) {
			Log.v("checked or not:",
					String.valueOf(view.isFocused()));
		}
	}
}
