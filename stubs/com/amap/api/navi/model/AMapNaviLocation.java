// Stand-in for the navigation SDK's navigation fix (only named by listeners; this stand-in sends none).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
