package com.bralazo.che.adapter;

import android.content.Intent;
import android.view.View;

import com.bralazo.parking.UserCenterRechargeSelect;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RechargeClickListener implements View.OnClickListener {

	final OrderListAdapter owner;
	RechargeClickListener(OrderListAdapter owner, Map rowData) {
		this.owner = owner;
		this.rowData = rowData;
	}

	private final Map rowData;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, UserCenterRechargeSelect.class);
		intent.putExtra("flagIndex", owner.flagIndex);
		intent.putExtra("id", (String) rowData.get("id"));
		// Only the first run of digits, optionally followed by any single character and two
		// digits, is taken from sumPrice and passed on as text ("12.50" keeps its fen); with no
		// match no "money" extra is sent.
		Pattern pattern = Pattern.compile("\\d+(.\\d{2})?");
		Matcher matcher = pattern.matcher((String) rowData.get("sumPrice"));
		if (matcher.find()) {
			intent.putExtra("money", matcher.group());
		}
		owner.context.startActivity(intent);
	}
}
