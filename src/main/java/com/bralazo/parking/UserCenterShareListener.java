/*
 * Shares a fixed promotional text through the system chooser, titled with the user center's title;
 * unlike the other user center actions, it needs no login check.
 */
package com.bralazo.parking;

import android.content.Intent;
import android.view.View;

/**
 * Listener responsible for handling sharing action.
 */
class UserCenterShareListener implements View.OnClickListener {

    private final UserCenter userCenter;

    UserCenterShareListener(UserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        // The shared text, including its download address, is hard-coded here.
        intent.putExtra(Intent.EXTRA_TEXT, "【畅行泊车，做司机的好基友。下载注册每月送50%停车费。下载地址：http://www.parking-app.example:8080/download/app.html】");
        // createChooser makes the system list every app that accepts plain text on each share
        // instead of using a default app.
        userCenter.startActivity(Intent.createChooser(intent, userCenter.getTitle()));
    }

}
