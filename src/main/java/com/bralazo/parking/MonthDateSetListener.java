package com.bralazo.parking;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 按月买的事件监听器
 *
 */
class MonthDateSetListener implements DatePickerDialog.OnDateSetListener {

	final ParkDetailMonth activity;
	
	MonthDateSetListener(ParkDetailMonth activity) {
		this.activity = activity;
	}
	
	/**
	 * monthOfYear is zero-based, hence the +1. The end date adds buyCount months and wraps into
	 * the next year past 12, so month 11 with buyCount 3 gives year+1, month 2. The day is kept, or
	 * moved back to the last day of a shorter month.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.setTitle(String.valueOf(year) + "-"
				+ String.valueOf(monthOfYear + 1) + "-"
				+ String.valueOf(dayOfMonth));
		activity.datesView.setText(String.valueOf(year) + "-"
				+ String.valueOf(monthOfYear + 1) + "-"
				+ String.valueOf(dayOfMonth));

		activity.year = year;
		activity.month = monthOfYear + 1;
		activity.day = dayOfMonth;

		if ((monthOfYear + 1 + activity.buyCount) > 0
				&& (monthOfYear + 1 + activity.buyCount) < 13) {
			activity.endDateView.setText(String.valueOf(year) + "-"
					+ String.valueOf(monthOfYear + 1 + activity.buyCount) + "-"
					+ String.valueOf(ParkDetailMonth.endDay(year, monthOfYear + 1 + activity.buyCount, dayOfMonth)));
		} else if ((monthOfYear + 1 + activity.buyCount) > 12) {
			activity.endDateView.setText(String.valueOf(year + 1)
					+ "-"
					+ String.valueOf(monthOfYear + 1 + activity.buyCount - 12)
					+ "-" + String.valueOf(ParkDetailMonth.endDay(year + 1, monthOfYear + 1 + activity.buyCount - 12, dayOfMonth)));
		}
	}

}
