/*
 * Hosts the navigation head-up display and decides where to go when it closes. activityIndex comes
 * from the launching intent's extras: 0 starts emulated navigation immediately, and 1 or any other
 * value does not. Cancelling the HUD or pressing back uses the same three-way choice. With 0 it
 * returns to SimpleHUDNaviActivity and stops navigation. With 1 it returns to NaviEmulatorActivity
 * and leaves navigation running. Otherwise it just stops navigation. Pause and destroy are
 * forwarded to the HUD view.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.navi.AMapHudView;
import com.amap.api.navi.AMapHudViewListener;
import com.amap.api.navi.AMapNavi;
import com.bralazo.che.navigation.NaviHelper;
import com.bralazo.che.util.PrefKeys;

public class SimpleHudActivity extends Activity implements AMapHudViewListener {

	private AMapHudView hudView;
	/**
	 * Stays -1 when no extras arrive or the key is absent, which selects the stop-and-finish
	 * branch.
	 */
	private int activityIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_hud);
		hudView = (AMapHudView)findViewById(R.id.hudview);
		hudView.setHudViewListener(this);
		NaviHelper.getInstance(this).start();
		// Extras are read once, so with index 0 emulator navigation starts once, not on every
		// resume.
		handleIntentExtras(this.getIntent().getExtras());
	}

	@Override
	public void onHudViewCancel() {
		if(activityIndex == 0){
			Intent simpleIntent = new Intent(this, SimpleHUDNaviActivity.class);
			// REORDER_TO_FRONT brings an existing instance of that activity forward instead of
			// stacking a new one.
			simpleIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(simpleIntent);
			AMapNavi.getInstance(this).stopNavi();
			finish();
			NaviHelper.getInstance(this).stop();
		}else if (activityIndex == 1) {
			Intent emulatorIntent = new Intent(this, NaviEmulatorActivity.class);
			emulatorIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(emulatorIntent);
			finish();
		}else{
			AMapNavi.getInstance(this).stopNavi();
			finish();
			NaviHelper.getInstance(this).stop();
		}
	}

	/**
	 * 处理Intent传递过来的数据
	 * @param extras
	 */
	private void handleIntentExtras(Bundle extras) {
		if (extras != null) {	
			activityIndex = extras.getInt(PrefKeys.ACTIVITY_INDEX, -1);
			if(activityIndex ==0){
				AMapNavi.getInstance(this).startNavi(AMapNavi.EmulatorNaviMode);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors onHudViewCancel, so a change to one branch should be made in both.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(activityIndex == 0){
				Intent simpleIntent = new Intent(this, SimpleHUDNaviActivity.class);
				simpleIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(simpleIntent);
				finish();
				AMapNavi.getInstance(this).stopNavi();
				NaviHelper.getInstance(this).stop();
			} else if (activityIndex == 1) {
				Intent emulatorIntent = new Intent(this, NaviEmulatorActivity.class);
				emulatorIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(emulatorIntent);
				finish();
			}else{
				AMapNavi.getInstance(this).stopNavi();
				finish();
				NaviHelper.getInstance(this).stop();
			}
		}
		// The default key handling still runs after the branch above, for back as well as other
		// keys.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		hudView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hudView.onDestroy();
	}

}
