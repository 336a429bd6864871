/*
 * Starts navigation and voice guidance together in onCreate and stops both together on Back, so
 * the app-wide navigator and speech helper run only while this screen is up. Every map lifecycle
 * call is forwarded to the map view.
 */
package com.bralazo.che.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.bralazo.che.util.PrefKeys;
import com.bralazo.parking.NaviEmulatorActivity;
import com.bralazo.parking.R;
import com.bralazo.parking.SimpleHUDNaviActivity;

/**
 * Navigation along the route just calculated, with voice guidance. "isemulator" picks emulated or
 * GPS navigation; on Back, "activityindex" picks the screen to return to: 0 the HUD start screen,
 * 1 the emulator, anything else ends navigation here.
 */
public class SimpleNaviActivity extends Activity {

    private MapView mapView;
    private int activityIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplenavi);
        mapView = (MapView) findViewById(R.id.simplenavimap);
        mapView.onCreate(savedInstanceState);
        // -1 when the extra is absent, which on Back falls through to the branch that only ends
        // navigation.
        activityIndex = getIntent().getIntExtra(PrefKeys.ACTIVITY_INDEX, -1);
        // Defaults to GPS mode; NaviEmulatorActivity writes this extra as true before this method
        // runs.
        boolean emulator = getIntent().getBooleanExtra(PrefKeys.IS_EMULATOR, false);
        AMapNavi.getInstance(this).startNavi(emulator ? AMapNavi.EmulatorNaviMode : AMapNavi.GPSNaviMode);
        NaviHelper.getInstance(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activityIndex == 0 || activityIndex == 1) {
                Intent intent = new Intent(this, activityIndex == 0 ? SimpleHUDNaviActivity.class
                        : NaviEmulatorActivity.class);
                // REORDER_TO_FRONT brings an existing instance of the target screen forward rather
                // than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
            // Navigation and speech are stopped whatever the index, then the screen finishes;
            // returning true keeps the default Back handling from also running.
            AMapNavi.getInstance(this).stopNavi();
            NaviHelper.getInstance(this).stop();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each lifecycle call passed on; onCreate already passed it the saved
        // state.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
