/*
 * Handles a choice in the favourites delete dialog: the first option removes the item at the
 * stored position from the favorite store, then from the screen's collectList, and refreshes its
 * adapter.
 */
package com.bralazo.parking;

import android.content.DialogInterface;
import android.util.Log;

import favorite.FavoriteStore;

/**
 * Listener responsible for handling deleting collected location action.
 */
class CollectDeleteListener implements DialogInterface.OnClickListener {
    private final int position;

    private final UserCenterCollect collectPage;

    CollectDeleteListener(UserCenterCollect collectPage, int position) {
        this.collectPage = collectPage;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 deletes; any other index does nothing.
        if (which == 0) {
            try {
                // The store is updated before the list, so if removal throws, the list and adapter
                // stay unchanged and the error is logged.
                FavoriteStore.getInstance(collectPage).removeCollect(collectPage.collectList.get(position).get("id").toString(), "0");
                collectPage.collectList.remove(position);
                collectPage.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("", e.getMessage(), e);
            }
        }
    }

}
