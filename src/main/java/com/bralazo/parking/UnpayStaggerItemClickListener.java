/*
 * Row tap handler for the stagger list of unpaid orders. It saves the tapped row's "id" as the
 * fragment's selectedOrderId, then opens UserCenterOrderDetail with the row position, the type
 * "unpayOrderStagger" and state 0 as extras.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bralazo.che.util.AppConfig;

class UnpayStaggerItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterUnpayOrderStaggerFragment fragment;

    UnpayStaggerItemClickListener(UserCenterUnpayOrderStaggerFragment userCenterUnpayOrderStaggerFragment) {
        this.fragment = userCenterUnpayOrderStaggerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads AppConfig.unpayOrderStaggerItems, not unpayOrderMonthItems as the monthly list does. Position must
        // be a valid index into that list.
        this.fragment.selectedOrderId = AppConfig.unpayOrderStaggerItems.get(position).get("id").toString();
        // item_id carries the row position, such as 2 for the third row, not the order id saved
        // above.
        Intent intent = new Intent(this.fragment.getActivity(), UserCenterOrderDetail.class);
        intent.putExtra("item_id", position);
        intent.putExtra("type", "unpayOrderStagger");
        intent.putExtra("state", 0);
        this.fragment.startActivity(intent);
    }
}
