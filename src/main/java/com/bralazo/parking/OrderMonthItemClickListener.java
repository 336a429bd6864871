/*
 * On a tap in the monthly orders list, stores the row's id as the fragment's listTag and shows the
 * cancel dialog, whose confirm listener reads that tag.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.AdapterView;

import com.bralazo.che.util.AppConfig;

/**
 * Listens for item clicking action on monthly orders fragment.
 */
class OrderMonthItemClickListener implements AdapterView.OnItemClickListener {
    private final UserCenterOrderMonthFragment orderMonthFragment;

    OrderMonthItemClickListener(UserCenterOrderMonthFragment orderMonthFragment) {
        this.orderMonthFragment = orderMonthFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes AppConfig.payItems directly, so that list must hold the same rows,
        // in the same order, as the adapter shows.
        orderMonthFragment.listTag = AppConfig.payItems.get(position).get("id").toString();
        orderMonthFragment.showDeleteDialog();
    }

}
