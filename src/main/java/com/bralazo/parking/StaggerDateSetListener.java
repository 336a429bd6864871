package com.bralazo.parking;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 错时停车日期选择的事件监听器
 *
 */
class StaggerDateSetListener implements DatePickerDialog.OnDateSetListener {

	final ParkDetailStagger activity;
	
	StaggerDateSetListener(ParkDetailStagger activity) {
		this.activity = activity;
	}
	
	/**
	 * This uses the same arithmetic as the monthly picker: the zero-based month plus one, plus
	 * buyCount, wrapping one year past 12. May (4) with buyCount 10 gives year+1, month 3. The day
	 * is kept, or moved back to the last day of a shorter month.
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
