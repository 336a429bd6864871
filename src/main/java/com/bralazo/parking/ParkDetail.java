/*
 * Shows one parking place whose id, name, address, space counts, price, contact details and
 * coordinates arrive as Intent string extras, and lets the user open its three fee screens, save
 * or remove it as a favorite, or start navigation there. onCreate fills the text views, builds the
 * record used for favorites and reads the saved state from FavoriteStore to set the favorite
 * label. The navigation icon asks the shared AMapNavi engine for a default drive route from the
 * AppConfig coordinates to the park. The activity listens for the result, opening
 * SimpleNaviActivity and finishing on success, or just closing the progress dialog on failure.
 */
package com.bralazo.parking;

import favorite.FavoriteStore;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.bralazo.che.navigation.NaviHelper;
import com.bralazo.che.navigation.SimpleNaviActivity;
import com.bralazo.che.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 停车位置的详细信息 1. 包含三套收费标准 2. 可以选择收费标准查看详细收费
 */
public class ParkDetail extends FragmentActivity implements View.OnClickListener, AMapNaviListener, AMapNaviViewListener {
    private Button backButton;
    private String logTag = "UserCenterOrder";
    private ImageView naviButton;
    private RelativeLayout monthLayout;
    private RelativeLayout staggerLayout;
    private RelativeLayout temporaryLayout;
    private TextView collectText;
    private ProgressDialog progressDialog;
    private TextView nameText, addressText, sumText, freeText, priceText, managerText,
            phoneText;
    private String parkId;
    private ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
    /**
     * 0 means not saved and 1 means saved; it is set from FavoriteStore in onCreate and flipped by
     * toggleCollect, and it decides whether a tap adds or removes.
     */
    private int collectState = 0;
    private double longitude;
    private double latitude;

    /**
     * Record handed to FavoriteStore.addCollect; its "sum" entry holds the prefixed display text
     * rather than the raw count, and the free count is not stored.
     */
    HashMap<String, Object> map = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle paramBundle) {

        super.onCreate(paramBundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.park_list_item_detail);

        parkId = getIntent().getStringExtra("id");
        // Copies the id into the shared static field in AppConfig so it can be read outside this
        // activity.
        AppConfig.parkId = parkId;
        String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        String sum = getIntent().getStringExtra("sum");
        String free = getIntent().getStringExtra("free");
        String price = getIntent().getStringExtra("price");
        String manager = getIntent().getStringExtra("manager");
        String phone = getIntent().getStringExtra("phone");
        String longitudestr = getIntent().getStringExtra("jingdu");
        // "jingdu" supplies longitude and "weidu" latitude; parseDouble throws on a missing or
        // non-numeric extra, so both must always be passed.
        longitude = Double.parseDouble(longitudestr);
        String latitudestr = getIntent().getStringExtra("weidu");
        latitude = Double.parseDouble(latitudestr);
        nameText = (TextView) findViewById(R.id.name);
        addressText = (TextView) findViewById(R.id.address);
        sumText = (TextView) findViewById(R.id.sum_park);
        freeText = (TextView) findViewById(R.id.free_park);
        priceText = (TextView) findViewById(R.id.price);
        managerText = (TextView) findViewById(R.id.manager);
        phoneText = (TextView) findViewById(R.id.phone);
        nameText.setText(name);
        addressText.setText(address);
        sumText.setText("总车位：" + sum);
        freeText.setText("空闲：" + free);
        priceText.setText(price);
        managerText.setText(manager);
        phoneText.setText(phone);
        // initButtons must run before the favorite check below, because that check writes to
        // collectText, which initButtons looks up.
        initButtons();
        NaviHelper.getInstance(this).start();
        // Each onCreate adds exactly one start and one end point to the fresh lists.
        initNaviRoute();
        map.put("id", parkId);
        map.put("name", name);
        map.put("address", address);
        map.put("sum", "总车位：" + sum);
        map.put("price", price);
        map.put("manager", manager);
        map.put("phone", phone);
        Log.e(logTag, "name=" + name + ",id=" + parkId);
        // The label and collectState start from the stored state, using the same "0" argument that
        // toggleCollect passes to add and remove.
        if (FavoriteStore.getInstance(this).isCollected(parkId, "0")) {
            collectState = 1;
            collectText.setText("已收藏");
        } else {
            collectState = 0;
            collectText.setText("收藏");
        }
    }


    /**
     * 导航
     */
    private void initNaviRoute() {
        // The start point copies the AppConfig coordinates once, so later changes to AppConfig do
        // not move it for this screen's route.
        NaviLatLng startLatLng = new NaviLatLng(AppConfig.latitude, AppConfig.longitude);
        NaviLatLng endLatLng = new NaviLatLng(latitude, longitude);
        startPoints.add(startLatLng);
        endPoints.add(endLatLng);

        naviButton = (ImageView) findViewById(R.id.navi);
        naviButton.setOnClickListener(this);
        // One dialog is shown when a route is requested and dismissed in both
        // onCalculateRouteSuccess and onCalculateRouteFailure.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        // Registering here routes the engine's calculation results to this activity's callbacks;
        // onDestroy removes the registration.
        AMapNavi.getInstance(this).setAMapNaviListener(this);
    }

    /**
     * 收藏车位
     */


    private void toggleCollect() {
        // Adding and removing both go through FavoriteStore, by parkId.
        if (collectState == 0) {
            collectText.setText("已收藏");
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
            // addCollect receives the whole record built in onCreate, whose "id" entry is parkId,
            // while removeCollect takes parkId directly; both pass "0", matching the isCollected
            // check.
            FavoriteStore.getInstance(this).addCollect(map, "0");
            collectState = 1;
        } else {
            collectText.setText("收藏");
            Toast.makeText(this, "删除收藏", Toast.LENGTH_SHORT).show();
            collectState = 0;
            FavoriteStore.getInstance(this).removeCollect(parkId, "0");
        }
    }

    /**
     * 给按钮添加响应事件
     */

    private void initButtons() {
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        collectText = (TextView) findViewById(R.id.collect);
        collectText.setOnClickListener(this);


        monthLayout = (RelativeLayout) findViewById(R.id.month);
        staggerLayout = (RelativeLayout) findViewById(R.id.stagger);
        temporaryLayout = (RelativeLayout) findViewById(R.id.temporary);

        monthLayout.setOnClickListener(this);
        staggerLayout.setOnClickListener(this);
        temporaryLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.temporary:
                // Each fee layout opens its own activity and passes only the park id.
                startActivity(new Intent(this, ParkDetailTemporary.class).putExtra("id", parkId));
                break;
            case R.id.stagger:
                startActivity(new Intent(this, ParkDetailStagger.class).putExtra("id", parkId));
                break;
            case R.id.month:
                startActivity(new Intent(this, ParkDetailMonth.class).putExtra("id", parkId));
                break;
            //导航
            case R.id.navi:
                // Requests a drive route from the single start to the single end point with no way
                // points and the default strategy; the outcome comes back through the listener set
                // in initNaviRoute.
                Log.e(logTag, startPoints.toString() + "\n" + endPoints.toString());
                AMapNavi.getInstance(this).
                        calculateDriveRoute(startPoints, endPoints, null, AMapNavi.DrivingDefault);
                progressDialog.show();
                break;

            case R.id.collect:
                toggleCollect();
                break;
        }
    }


    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
        // On failure the dialog is closed with no message shown.
        progressDialog.dismiss();

    }

    @Override
    public void onCalculateRouteSuccess() {
        Log.e(logTag, "=========onCalculateRouteSuccess");
        progressDialog.dismiss();
        Intent intent = new Intent(this, SimpleNaviActivity.class);
        // REORDER_TO_FRONT brings an existing SimpleNaviActivity in the task forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putInt("activityindex", 2);
        bundle.putBoolean("isemulator", false);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes this detail screen from the back stack once navigation starts.
        finish();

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
    public void onLocationChange(AMapNaviLocation arg0) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onStartNavi(int arg0) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onNaviCancel() {

    }

    @Override
    public void onNaviMapMode(int arg0) {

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
    /**  * 返回键回到主界面  */

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key brings MainActivity forward and finishes this screen before passing the
            // event on to the default handling.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();

        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared engine so route callbacks stop reaching the
        // destroyed screen.
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
    }

}
