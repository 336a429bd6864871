/*
 * Search button handler that always hides pageLayout first. In parkingMode 0 it reads the search
 * field into searchKeyword and runs searchParking, refusing an empty keyword with a toast. In any
 * other mode it only shows a toast.
 */
package com.bralazo.parking;

import android.view.View;
import android.widget.Toast;

class MainSearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSearchClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.pageLayout.setVisibility(View.GONE);
        if (this.activity.parkingMode == 0) {
            this.activity.searchKeyword = this.activity.searchInput.getText().toString();
            // Only the exact empty string is refused, so input made only of spaces still reaches
            // searchParking.
            if ("".equals(this.activity.searchKeyword)) {
                Toast.makeText(this.activity, "请输入关键字", Toast.LENGTH_LONG).show();
                return;
            } else {
                this.activity.searchParking();
                return;
            }
        }
        Toast.makeText(this.activity, "搜索自己的数据", Toast.LENGTH_LONG).show();
    }
}
