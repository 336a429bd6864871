/*
 * Subclass that only forces emulated navigation on the shared navigation screen.
 */
package com.bralazo.parking;

import android.os.Bundle;

import com.bralazo.che.navigation.SimpleNaviActivity;
import com.bralazo.che.util.PrefKeys;

/**
 * Emulated navigation along the route just calculated.
 */
public class NaviEmulatorActivity extends SimpleNaviActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate reads it; without this line the screen falls back to GPS mode.
        getIntent().putExtra(PrefKeys.IS_EMULATOR, true);
        super.onCreate(savedInstanceState);
    }
}
