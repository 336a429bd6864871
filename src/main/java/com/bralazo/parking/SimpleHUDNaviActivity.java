/*
 * Depends on the shared navigator already holding a calculated path. Starting opens
 * SimpleHudActivity with activity index 0, the value that the navigation screen's Back handling
 * maps to this screen.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.bralazo.che.util.PrefKeys;

/**
 * Shows the ends of the route just calculated and starts emulated navigation along it on the HUD
 * screen.
 */
public class SimpleHUDNaviActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplehud_navi);
        NaviPath path = AMapNavi.getInstance(this).getNaviPath();
        // Without a path both labels keep their layout text.
        if (path != null) {
            ((TextView) findViewById(R.id.hud_start_position_textview)).setText("起点：" + text(path.getStartPoint()));
            ((TextView) findViewById(R.id.hud_end_position_textview)).setText("终点：" + text(path.getEndPoint()));
        }
        findViewById(R.id.hud_start_navi_button).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Prints raw degrees, so 39.9 and 116.4 give 纬度 39.9，经度 116.4.
     */
    private static String text(NaviLatLng point) {
        return "纬度 " + point.getLatitude() + "，经度 " + point.getLongitude();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        // Only the start button and back get this listener, so any click that is not back starts
        // navigation.
        Intent intent = new Intent(this, SimpleHudActivity.class);
        intent.putExtra(PrefKeys.ACTIVITY_INDEX, 0);
        startActivity(intent);
    }
}
