/*
 * Runs a park name search from the main screen's input box.
 */
package com.bralazo.parking;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * 按停车场名字查询的事件的监听器
 *
 */
class SearchClickListener implements OnClickListener {

	final MainActivityCopy activity;
	
	SearchClickListener(MainActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The prompt layout is hidden before any check, so an empty keyword or the other mode
		// still hides it.
		activity.viewLayout.setVisibility(View.GONE);
		// Only mode 0 searches; keyword is overwritten even when empty, and any other mode shows a
		// toast and searches nothing.
		if (activity.mode == 0) {
			activity.keyword = activity.searchInput.getText().toString();
			
			if ("".equals(activity.keyword)) {
				Toast.makeText(activity, "请输入关键字", Toast.LENGTH_LONG).show();
				return;
			}

			activity.searchParking();
		} else {
			Toast.makeText(activity, "搜索自己的数据", Toast.LENGTH_LONG).show();

		}
	}

}
