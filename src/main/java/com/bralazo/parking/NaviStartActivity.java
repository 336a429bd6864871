/*
 * Lets the user request a drive or walk route from a start point taken from the static coordinates
 * in AppConfig to a destination whose address and latitude/longitude strings arrive in the
 * launching Intent. onCreate parses the destination, builds the start and end lists, loads the
 * option labels, wires the views and obtains the shared AMapNavi engine, in an order where later
 * steps read fields set by earlier ones. The route button runs calculateRoute, which dispatches on
 * routeMode (set by the radio group) and shows a progress dialog once a request has been sent.
 * onResume and onPause attach and detach one cached NaviListener on the engine, while onDestroy
 * removes the activity itself.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.bralazo.che.navigation.NaviHelper;
import com.bralazo.che.util.AppConfig;
import com.bralazo.che.app.AppActivityStack;

import java.util.ArrayList;
import java.util.List;

public class NaviStartActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AMapNaviListener, AMapNaviViewListener {
    private String logTag = "NaviStartActivity";
    private MapView mapView;// 地图控件
    /**
     * Package-private; initStartPoint clears it and adds the single start point, and
     * calcDriveRoute passes it to the engine.
     */
    List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();// 起点容器类
    /**
     * Passed as the way-point list for drive routes and cleared when walk mode is chosen.
     */
    private List<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();// 途径点容器类
    private List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();// 终点容器类
    private ProgressDialog progressDialog;
    private ProgressDialog calcDialog;
    private AutoCompleteTextView startEdit;
    private EditText wayEdit;
    private EditText endEdit;
    private AutoCompleteTextView strategyEdit;
    private ImageView strategyImage;
    private Button routeButton, backButton;
    private ArrayAdapter<String> startAdapter;
    private RadioGroup methodGroup;
    /**
     * Labels in loadOptions order; getSelectedStrategy relies on indexes 0 to 5 matching that
     * order, so reordering the resource list changes which AMapNavi strategy each label maps to.
     */
    private String[] strategyNames;
    private String[] startOptions;
    private final static int ROUTE_MODE_DRIVE = 0;// 路线计算模式 - 驾车
    private final static int ROUTE_MODE_WALK = 1;// 路线计算模式 - 步行
    /**
     * calcDriveRoute and calcWalkRoute return ROUTE_RESULT_FAILED or 2, and calculateRoute treats
     * any value other than these two constants as a request that was sent and shows the progress
     * dialog.
     */
    private final static int ROUTE_RESULT_OK = 0;// 路线计算结果 - 正常
    private final static int ROUTE_RESULT_FAILED = 1;// 路线计算结果 - 失败
    private final static int NAVI_TYPE_DRIVE = 0;// 导航方式 - 实时导航
    NaviLatLng startLatLng = new NaviLatLng();// 导航起点
    private NaviLatLng endLatLng = new NaviLatLng();// 导航终点
    private AMapNaviListener naviListener;// 导航回调监听
    /**
     * Starts as drive, so calculateRoute takes the drive path until the radio group reports a walk
     * selection.
     */
    private int routeMode = ROUTE_MODE_DRIVE;// 路线计算模式
    private int lastMode;
    private Marker myMarker;
    Marker mapMarker;// 当前设置的定位点
    private static final int STRATEGY_SPEED = 0;// 最快捷模式
    private static final int STRATEGY_COST = 1;// 最少收费
    private static final int STRATEGY_DISTANCE = 2;// 最短距离模式
    private LocationManagerProxy locationManager;// 初始化map定位
    private AMapLocationListener locationListener = new NaviLocationListener(this);
    private AMapNavi naviEngine;
    private String address;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_navistart);
        address = getIntent().getStringExtra("address");
        String latstr = getIntent().getStringExtra("lat");
        String lngstr = getIntent().getStringExtra("lng");
        // Double.parseDouble throws on a null or non-numeric extra, so the launching Intent must
        // carry "lat" and "lng" as number strings.
        latitude = Double.parseDouble(latstr);
        longitude = Double.parseDouble(lngstr);

        Log.e(logTag, "\u7f01\u5fd5\u542b\u6434\ufffd" + latitude + longitude);
        // Start and end points are built right after parsing because initEndPoint reads latitude
        // and longitude.
        initStartPoint();
        initEndPoint();
        // loadOptions must precede initViews, which builds both drop-down adapters from
        // strategyNames and startOptions; initViews must precede bindClickListeners, which
        // registers on the views it looks up.
        loadOptions();
        initViews(paramBundle);
        registerNaviListener();// 注册监听
        bindClickListeners();
        initNavi();
        AppActivityStack.getInstance().addActivity(this);
    }


    private void initStartPoint() {
        // Reads the static AppConfig coordinates at call time, so the start point is whatever they
        // hold when onCreate runs; clearing first keeps the list at one entry.
        startLatLng = new NaviLatLng(AppConfig.latitude, AppConfig.longitude);
        startPoints.clear();
        startPoints.add(startLatLng);
    }

    private void initEndPoint() {
        // The local variable shadows the field; it is then stored in the field so calcWalkRoute,
        // which takes single points, and the endPoints list used for drive routes refer to the
        // same point.
        NaviLatLng endLatLng = new NaviLatLng(latitude, longitude);
        endPoints.clear();
        this.endLatLng = endLatLng;
        endPoints.add(this.endLatLng);
    }

    /**
     * 计算路线
     */

    final void calculateRoute() {
        // Example: an accepted drive request makes calcDriveRoute return 2, which is neither
        // ROUTE_RESULT_FAILED (1) nor ROUTE_RESULT_OK (0), so the case breaks and showProgress
        // runs; a refused request returns 1 and only shows the toast.
        calculating = false;
        switch (routeMode) {
	        case ROUTE_MODE_DRIVE:
	            int result = calcDriveRoute();
	            if (result == ROUTE_RESULT_FAILED) {
	                showToast("路线计算失败,检查参数情况");
	                return;
	            }
	            if (result == ROUTE_RESULT_OK) {
	                return;
	            }
	            break;
	        case ROUTE_MODE_WALK:
	            // Walk mode uses the same result handling as drive.
	            result = calcWalkRoute();
	            if (result == ROUTE_RESULT_FAILED) {
	                showToast("路线计算失败,检查参数情况");
	                return;
	            }
	            if (result == ROUTE_RESULT_OK) {
	                return;
	            }
	            break;
	    }
        showProgress();
    }

    int routeRequested;

    /**
     * 驾车路线规划
     */
    private int calcDriveRoute() {
        // The strategy comes from the label currently shown in strategyEdit.
        int strategy = getSelectedStrategy();
        boolean res;
        // The boolean reports whether the engine accepted the request.
        res = naviEngine.calculateDriveRoute(startPoints, endPoints, wayPoints, strategy);
        // 2：已发起算路，随后显示进度框
        return res ? 2 : ROUTE_RESULT_FAILED;
    }

    /**
     * 步行路线规划
     */

    private int calcWalkRoute() {
        // Walk routes use only the single start and end points; way points and the strategy are
        // not passed.
        boolean res = naviEngine.calculateWalkRoute(startLatLng, endLatLng);
        return res ? 2 : ROUTE_RESULT_FAILED;
    }

    /**
     * 获取所选择的路线计算模式
     *
     * @return 对应计算模式
     */

    private int getSelectedStrategy() {
        // Compares the displayed text with each label in turn, and text equal to none of them
        // falls through to DrivingDefault, the same value index 0 gives; for example, choosing the
        // fourth label (index 3, from navi_strategy_nohighway) yields DrivingNoExpressways.
        String strategy = strategyEdit.getText().toString();
        if (strategyNames[STRATEGY_SPEED].equals(strategy)) {
            return AMapNavi.DrivingDefault;
        } else if (strategyNames[STRATEGY_COST].equals(strategy)) {
            return AMapNavi.DrivingSaveMoney;
        } else if (strategyNames[STRATEGY_DISTANCE].equals(strategy)) {
            return AMapNavi.DrivingShortDistance;
        } else if (strategyNames[3].equals(strategy)) {
            return AMapNavi.DrivingNoExpressways;
        } else if (strategyNames[4].equals(strategy)) {
            return AMapNavi.DrivingFastestTime;
        } else if (strategyNames[5].equals(strategy)) {
            return AMapNavi.DrivingAvoidCongestion;
        } else {
            return AMapNavi.DrivingDefault;
        }
    }

    boolean calculating = false;// 正在计算

    /**
     * 导航布局的初始化
     */
    private void initViews(Bundle paramBundle) {
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs its own onCreate with the saved state before the map is used; the activity
        // also forwards onResume, onPause, onDestroy and onSaveInstanceState to it.
        mapView.onCreate(paramBundle);
        // The marker is added with default options, and walk mode later clears its position.
        mapMarker = mapView.getMap().addMarker(new MarkerOptions());
        startEdit = (AutoCompleteTextView) this.findViewById(R.id.navi_start_edit);
        wayEdit = (EditText) this.findViewById(R.id.navi_way_edit);
        endEdit = (EditText) this.findViewById(R.id.navi_end_edit);
        endEdit.setText(address);
        strategyEdit = (AutoCompleteTextView) this.findViewById(R.id.navi_strategy_edit);
        strategyEdit.setDropDownBackgroundResource(R.drawable.whitedownborder);
        // TYPE_NULL keeps these fields from bringing up a soft keyboard, so their values come from
        // the drop-down lists instead of typing.
        startEdit.setInputType(InputType.TYPE_NULL);
        wayEdit.setInputType(InputType.TYPE_NULL);
        strategyEdit.setInputType(InputType.TYPE_NULL);
        ArrayAdapter<String> strategyAdapter = new ArrayAdapter<String>(this, R.layout.strategy_inputs, strategyNames);
        strategyEdit.setAdapter(strategyAdapter);
        startAdapter = new ArrayAdapter<String>(this, R.layout.strategy_inputs, startOptions);
        startEdit.setAdapter(startAdapter);
        routeButton = (Button) this.findViewById(R.id.navi_route_button);
        methodGroup = (RadioGroup) this.findViewById(R.id.navi_method_radiogroup);
        backButton = (Button) this.findViewById(R.id.back);
        strategyImage = (ImageView) findViewById(R.id.navi_strategy_image);
    }

    /**
     * 导航设置的加载
     */

    private void loadOptions() {
        Resources resources = this.getResources();
        strategyNames = new String[]{resources.getString(R.string.navi_strategy_speed),
                resources.getString(R.string.navi_strategy_cost),
                resources.getString(R.string.navi_strategy_distance),
                resources.getString(R.string.navi_strategy_nohighway),
                resources.getString(R.string.navi_strategy_timenojam),
                resources.getString(R.string.navi_strategy_costnojam)};
        startOptions = new String[]{resources.getString(R.string.mypoistion),
                resources.getString(R.string.mappoistion)};
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        startEdit.setOnClickListener(this);
        wayEdit.setOnClickListener(this);
        endEdit.setOnClickListener(this);
        strategyEdit.setOnClickListener(this);
        routeButton.setOnClickListener(this);
        strategyImage.setOnClickListener(this);
        methodGroup.setOnCheckedChangeListener(this);
    }

    private void initNavi() {

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The same shared instance registerNaviListener already fetched, kept here for
        // calcDriveRoute, calcWalkRoute and onResume.
        naviEngine = AMapNavi.getInstance(this);// 导航初始化
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.navi_strategy_image:
                // Both the arrow image and the field itself open the strategy list.
                strategyEdit.showDropDown();
                break;
            case R.id.navi_strategy_edit:
                strategyEdit.showDropDown();
                break;
            case R.id.navi_route_button:
                routeRequested = 1;
                calculateRoute();
                break;
        }
    }

    private void calcDriveRouteDirect() {
        NaviLatLng endLatlng = new NaviLatLng(latitude, longitude);

        ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
        endPoints.add(endLatlng);

        NaviLatLng startLatlng = new NaviLatLng(AppConfig.latitude, AppConfig.longitude);
        startPoints.add(startLatlng);
        this.endPoints.add(endLatlng);
        Log.e(logTag, startPoints.toString() + "\n" + endPoints.toString());
        //开始算路
        AMapNavi.getInstance(this).calculateDriveRoute(startPoints, endPoints, null, AMapNavi.DrivingDefault);
    }


    private void registerNaviListener() {
        // Registers the activity itself; onResume later sets the cached NaviListener on the same
        // engine.
        AMapNavi naviEngine = AMapNavi.getInstance(NaviStartActivity.this);
        naviEngine.setAMapNaviListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.navi_driver_button:
                // Drive mode re-enables the way-point and strategy inputs that walk mode disables.
                routeMode = ROUTE_MODE_DRIVE;
                wayEdit.setEnabled(true);
                strategyEdit.setEnabled(true);
                strategyImage.setEnabled(true);
                break;
            case R.id.navi_walk_button:
                routeMode = ROUTE_MODE_WALK;
                wayEdit.setEnabled(false);
                strategyEdit.setEnabled(false);
                strategyImage.setEnabled(false);
                // Walk routes take no way points, so the marker position and any collected way
                // points are dropped.
                mapMarker.setPosition(null);
                wayPoints.clear();
                break;
        }
    }

    private AMapNaviListener getNaviListener() {
        // Created once and cached so the instance removed in onPause is the one set in onResume.
        if (naviListener == null) {
            naviListener = new NaviListener(this);
        }
        return naviListener;
    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    public void onCalculateRouteFailure(int arg0) {


    }

    @Override
    public void onCalculateRouteSuccess() {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {

    }


    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onNaviCancel() {

    }

    @Override
    public void onNaviMapMode(int isLock) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    // 自定义toast
    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // 显示进度框
    private void showProgress() {
        // One dialog is reused across route requests, and setCancelable(true) lets the user close
        // it with the back key.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("\u7efe\u80ef\u77fe\u7459\u52eb\u579d\u6d93\ufffd");
        progressDialog.show();
    }

    // 隐藏进度框
    final void dismissProgress() {
        // The null check covers calls made before any route request created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map restore its state through the bundle that initViews passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // 启动地图导航
        AMapNavi.getInstance(this).setAMapNaviListener(getNaviListener());
        naviEngine.startGPS();
        NaviHelper.getInstance(this).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Detaches the same cached listener that onResume attached.
        AMapNavi.getInstance(this).removeAMapNaviListener(getNaviListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removes the activity registered in registerNaviListener from the shared engine.
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
    }

}
