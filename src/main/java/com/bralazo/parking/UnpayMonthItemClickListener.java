package com.bralazo.parking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bralazo.che.util.AppConfig;

/**
 * Opens the detail screen for a tapped unpaid monthly order.
 */
class UnpayMonthItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterUnpayOrderMonthFragment fragment;

    UnpayMonthItemClickListener(UserCenterUnpayOrderMonthFragment userCenterUnpayOrderMonthFragment) {
        this.fragment = userCenterUnpayOrderMonthFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The id is stored on the fragment before navigating so the cancel listeners can read it
        // later. Position must be a valid index into AppConfig.unpayOrderMonthItems.
        this.fragment.selectedOrderId = AppConfig.unpayOrderMonthItems.get(position).get("id").toString();
        Intent intent = new Intent(this.fragment.getActivity(), UserCenterOrderDetail.class);
        // The detail screen gets the list position rather than the id, plus the list type and
        // state 0.
        intent.putExtra("item_id", position);
        intent.putExtra("type", "unpayOrderMonth");
        intent.putExtra("state", 0);
        this.fragment.startActivity(intent);
    }
}
