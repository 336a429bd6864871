/*
 * Opens the delete dialog for a tapped favourite, passing the screen both the row position and
 * that row's id value from collectList.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener responsible for handling item clicking on favorite page.
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {

    private final UserCenterCollect collectPage;

    CollectItemClickListener(UserCenterCollect collectPage) {
        this.collectPage = collectPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes collectList directly, so the list must match the adapter's rows and
        // each row must carry an id.
        String objectId = collectPage.collectList.get(position).get("id").toString();
        collectPage.showDeleteDialog(position, objectId);
    }

}
