/*
 * Defines the string keys under which settings are stored, such as day/night mode, recalculation
 * options, broadcast options, screen-on, theme, emulator detection and activity index. It also
 * holds int mode constants 0 to 3 and six boolean default values. These are compile-time
 * constants, so changing a key string leaves previously saved values under the old key.
 */
package com.bralazo.che.util;

public class PrefKeys {
    public static final String DAY_NIGHT_MODE = "daynightmode";
    public static final String DEVIATION_RECALCULATION = "deviationrecalculation";
    public static final String JAM_RECALCULATION = "jamrecalculation";
    public static final String TRAFFIC_BROADCAST = "trafficbroadcast";
    public static final String CAMERA_BROADCAST = "camerabroadcast";

    public static final String SCREEN_ON = "screenon";

    public static final String THEME = "theme";
    public static final String IS_EMULATOR = "isemulator";

    public static final String ACTIVITY_INDEX = "activityindex";
    
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    
    public static final boolean DEFAULT_FLAG_1 = false;
    public static final boolean DEFAULT_FLAG_2 = true;
    public static final boolean DEFAULT_FLAG_3 = true;
    public static final boolean DEFAULT_FLAG_4 = false;
    public static final boolean DEFAULT_FLAG_5 = true;
    public static final boolean DEFAULT_FLAG_6 = false;
}
