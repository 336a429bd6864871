/*
 * Reads the path held by the shared AMapNavi navigator, so it only shows figures after a route has
 * been calculated. A single onClick serves both buttons, and the map view receives the lifecycle
 * calls.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviPath;
import com.bralazo.che.navigation.SimpleNaviActivity;

/**
 * The route just calculated: its length and travel time, and the button that starts navigating it.
 */
public class NaviRouteActivity extends Activity implements View.OnClickListener {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        mapView = (MapView) findViewById(R.id.routemap);
        mapView.onCreate(savedInstanceState);
        NaviPath path = AMapNavi.getInstance(this).getNaviPath();
        // Without a path the two labels keep their layout text. Length is shown in kilometres, so
        // 2350 m gives 2.35公里; time is rounded up to whole minutes, so 61 s gives (61+59)/60 =
        // 2分钟.
        if (path != null) {
            ((TextView) findViewById(R.id.navi_route_distance)).setText(path.getLength() / 1000.0 + "公里");
            ((TextView) findViewById(R.id.navi_route_time)).setText((path.getTime() + 59) / 60 + "分钟");
        }
        findViewById(R.id.routestartnavi).setOnClickListener(this);
        findViewById(R.id.route_back_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the start button and the back view get this listener, so every other click is
        // treated as back.
        if (v.getId() == R.id.routestartnavi) {
            // No extras are passed, so SimpleNaviActivity runs in GPS mode and its Back only ends
            // navigation.
            startActivity(new Intent(this, SimpleNaviActivity.class));
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
