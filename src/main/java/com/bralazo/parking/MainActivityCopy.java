/*
 * Runs the main parking map screen. It shows a map, takes the user's first location fix, and
 * fetches park and car-limit data over HTTP. The user pages through parks in a ViewPager while the
 * map highlights the selected one. Park data lives in the shared AppConfig.infoItems list and the
 * AppConfig location fields, and pages, markers and the markerIndex lookup are built from its
 * first parkingCount entries. A page swipe redraws the markers, and tapping a park marker moves
 * the pager, so the list and the map stay in step. A mode flag switches between these park markers
 * and a nearby-parking POI search, whose results arrive asynchronously in onPoiSearched.
 */
package com.bralazo.parking;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bralazo.che.dto.GeTuiBindCidDTO;
import com.bralazo.che.rest.GeTuiBindCidRest;
import com.bralazo.che.util.AppConfig;
import com.bralazo.che.util.NetUtil;
import com.bralazo.che.util.ToastUtil;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.springframework.http.HttpStatus;

import com.lidroid.xutils.HttpRequestSender;
import com.lidroid.xutils.HttpConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.lidroid.xutils.RequestBody;
import prefs.PreferenceUtils;
import android.text.TextUtils;

/**
 * The activity registers itself as the listener for text, clicks, map camera and marker events,
 * location, and POI search. Many of these callbacks are left empty, and the ones that do work
 * share state through the fields below.
 */
public class MainActivityCopy extends FragmentActivity implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemSelectedListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMarkerDragListener,
        LocationSource, PoiSearch.OnPoiSearchListener {

    /**
     * Equatorial Earth radius in meters, so distance() returns meters.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    double latitude, longitude;
    /**
     * This tracks the live zoom through onCameraChange, so a marker tap re-centers without
     * changing how far the user has zoomed; 11 is used until the first camera event.
     */
    private float zoomLevel = 11.0f;
    private Button locationButton;
    /**
     * This is the animated pin added by setupMap. Each setupMap call adds a fresh pin and repoints
     * this field to it.
     */
    private Marker centerMarker;
    private Marker clickedMarker;
    /**
     * Set after the first location fix so onLocationChanged acts only once per activity instance.
     */
    private boolean locationReceived;
    private String city;
    /**
     * A marker tap sets this to true so the next onCameraChangeFinish skips the pointer jump
     * animation; onCameraChangeFinish then clears it.
     */
    private boolean skipNextAnimation;

    private PoiSearch poiSearch;
    /**
     * Holds the latest POI result that matched poiQuery.
     */
    private PoiResult lastResult;
    private List<PoiItem> pois;
    private PoiOverlay poiOverlay;
    private ProgressDialog progressDialog = null;

    private MapView mapView;
    private AMap aMap;
    private Marker infoWindowMarker;
    private AutoCompleteTextView searchSuggestInput;
    private LocationManagerProxy locationProxy;
    private ImageView shadowImage;
    private ImageView pointerImage;
    private ImageView centerButton;
    private ImageView listButton;
    private ImageView searchButton;
    Button parkSelectButton;
    EditText searchInput;
    LinearLayout viewLayout;
    private TextView localAddressView;
    TextView todayLimitView;
    TextView tomorrowLimitView;
    CameraPosition cameraPosition;
    CameraPosition markerCameraPosition;
    LatLngBounds visibleBounds;

    Resources resources;
    String logTag = "MainActivity";
    /**
     * Selects the map's data source: 0 shows this app's park markers and the page strip, and 1
     * shows the AMap parking POI search results; switchMode flips between the two.
     */
    int mode = 0;
    int selectedIndex = 0;
    /**
     * Counts how many leading entries of AppConfig.infoItems become pages and markers. It must not
     * exceed that list's size, or the get(i) calls will throw.
     */
    int parkingCount;
    String keyword = "";
    private int pageNum = 0;
    /**
     * Maps a marker's LatLng.toString() to its park index so onMarkerClick can find the page. Two
     * parks at identical coordinates share one key, and the later one wins.
     */
    private HashMap<String, Integer> markerIndex = new HashMap<String, Integer>();

    /**
     * Limits how many pages appendPage may grow the pager to; it starts at 5 and is bumped each
     * time a page is appended.
     */
    private int pageLimit = 5;
    private int currentPage = 0;
    private ViewPager viewPager;
    private List<View> pageViews;
    private PagePagerAdapter pagerAdapter;

    /**
     * Points to the most recently created activity, set in onCreate.
     */
    public static MainActivityCopy instance = null;

    /**
     * 角度转换为弧度
     */
    private static double toRadians(double d) {
        // Example: 180 degrees gives PI, and 90 gives PI / 2.
        return d * Math.PI / 180.0;
    }

    /**
     * Receives message 0 after addParkingMarkers and message 2 after the first location fix.
     */
    Handler handler = new MainActivityCopyHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must come before setContentView, or requesting a window feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        instance = this;
        resources = getResources();

        searchInput = (EditText) findViewById(R.id.search);
        todayLimitView = (TextView) findViewById(R.id.today_carLimit_text);
        tomorrowLimitView = (TextView) findViewById(R.id.tomorrow_carLimit_text);
        searchButton = (ImageView) findViewById(R.id.searchIv);
        localAddressView = (TextView) findViewById(R.id.local_address);
        pointerImage = (ImageView) findViewById(R.id.img_pointer);
        shadowImage = (ImageView) findViewById(R.id.shadow_right_jump);
        centerButton = (ImageView) findViewById(R.id.center);
        // These click listeners get the activity passed in, so they can call back into its
        // methods.
        centerButton.setOnClickListener(new UserCenterClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        listButton = (ImageView) findViewById(R.id.list);
        listButton.setOnClickListener(new ParkListClickListener(this));
        // checkNetwork only shows a settings dialog and does not stop onCreate, so the map and
        // pager are still built when the network is offline.
        checkNetwork();
        initMap(bundle);

        viewLayout = (LinearLayout) findViewById(R.id.viewlayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Until loadPages fills pageViews, this adapter reports zero pages.
        pagerAdapter = new PagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        locationButton = (Button) findViewById(R.id.btnLocation);
        locationButton.setOnClickListener(new LocateClickListener(this));
        parkSelectButton = (Button) findViewById(R.id.park_select);
        parkSelectButton.setOnClickListener(new RefreshClickListener(this));

        UmengUpdateAgent.update(this);
        // Sends stored credentials for login right away if both are saved.
        autoLogin();
    }

    /**
     * Posts a JSON CarLimit query for one city and date. The componentIndex is handed to
     * LimitInfoCallback so the reply can be shown in the today (0) or tomorrow (1) view.
     */
    private void requestCarLimit(String city, String date, final int componentIndex) {
        HttpRequestSender httpRequestSender = new HttpRequestSender();
        RequestBody params = new RequestBody("UTF-8");
        params.setContentType("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PGRequestType", "CarLimit");
            // The last character of the city name is dropped, so "北京市" is sent as "北京". A null
            // city throws inside the try block, and that exception is only printed; the request
            // below is still sent.
            jsonObject.put("City", city.substring(0, city.length() - 1));
            jsonObject.put("Date", date);
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        httpRequestSender.send(HttpConstants.HttpMethod.POST, "http://api.parking.example:8080/interface/web-inter", params, new LimitInfoCallback(this, componentIndex));
    }

    /**
     * Each call clears every overlay and then rebuilds the map for the other mode. Mode 0 hides
     * the page strip and starts the 2000 m nearby search; mode 1 shows the strip again and re-adds
     * the park markers. The search box is emptied in both cases.
     */
    final void switchMode() {
        if (mode == 0) {
            parkSelectButton.setBackgroundResource(R.drawable.btn_map_switch_click);
            Toast.makeText(MainActivityCopy.this, "显示高德自由停车场数据！", Toast.LENGTH_SHORT).show();
            if (aMap != null)
                aMap.clear();
            viewLayout.setVisibility(View.GONE);
            searchNearby();
            searchInput.setText("");
            mode = 1;
        } else if (mode == 1) {
            parkSelectButton.setBackgroundResource(R.drawable.btn_map_switch_normal);
            Toast.makeText(MainActivityCopy.this, "显示云泊停车场数据！", Toast.LENGTH_SHORT).show();
            if (aMap != null)
                aMap.clear();
            viewLayout.setVisibility(View.VISIBLE);
            addParkingMarkers();
            searchInput.setText("");
            mode = 0;
        }
    }

    /**
     * Draws every park marker. Indexes 1 to parkingCount - 1 get the normal icon first, and index
     * 0, the first page, is added last with the highlighted icon. With parkingCount 0, no markers
     * are added but message 0 is still sent.
     */
    final void addParkingMarkers() {
        // Old keys are dropped so stale positions from an earlier list cannot map to wrong
        // indexes.
        markerIndex.clear();
        for (int i = 1; i < parkingCount; i++) {
            String parkName = AppConfig.infoItems.get(i).get("name").toString();
            double longitude = Double.parseDouble(AppConfig.infoItems.get(i).get("longitude").toString());
            double latitude = Double.parseDouble(AppConfig.infoItems.get(i).get("latitude").toString());
            System.out.println("经度是 = " + longitude + "纬度是 = " + latitude);
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_parking_normal));
            markerOption.title(parkName);
            markerOption.position(latLng);
            markerOption.visible(true);
            markerOption.draggable(false);
            aMap.setOnMarkerClickListener(this);
            aMap.addMarker(markerOption);
            // The key is the LatLng string of this marker's position, which is the same text
            // onMarkerClick gets back from the tapped marker.
            markerIndex.put(markerOption.getPosition().toString(), i);
        }
        if (parkingCount > 0) {
            String parkName = AppConfig.infoItems.get(0).get("name").toString();
            double longitude = Double.parseDouble(AppConfig.infoItems.get(0).get("longitude").toString());
            double latitude = Double.parseDouble(AppConfig.infoItems.get(0).get("latitude").toString());
            System.out.println("经度是 = " + longitude + "纬度是 = " + latitude);
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_target_me_normal));
            markerOption.title(parkName);
            markerOption.position(latLng);
            markerOption.visible(true);
            markerOption.draggable(false);
            aMap.setOnMarkerClickListener(this);
            aMap.addMarker(markerOption);
            markerIndex.put(markerOption.getPosition().toString(), 0);
        }

        handler.sendEmptyMessage(0);
    }

    /**
     * Builds one pager page per park from AppConfig.infoItems and wires its tab, detail and
     * navigation buttons. It also starts the today and tomorrow car-limit requests. Every field
     * read here must be present in each item, or toString() throws.
     */
    final void loadPages() {
        pageViews = new ArrayList<View>();
        pageViews.clear();
        // 通过手动循环检测的办法来加载多个数据
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss"); // 设置日期格式
        Date todayDate = new Date(System.currentTimeMillis());
        // 86400000 ms is 24 hours, so this is the same clock time one day ahead.
        Date tomorrowDate = new Date(System.currentTimeMillis() + 86400000);
        String today = simpleDateFormat.format(todayDate);
        String tomorrow = simpleDateFormat.format(tomorrowDate);
        requestCarLimit(city, today, 0);

        requestCarLimit(city, tomorrow, 1);

        for (int i = 0; i < parkingCount; i++) {
            // 通过LayoutInflater 导入对应的XML布局文件
            View view = LayoutInflater.from(MainActivityCopy.this).inflate(R.layout.activity_main_page, null);
            // 获取布局文件中相应组件的id
            TextView temporaryButton = (TextView) view.findViewById(R.id.temporary);
            TextView staggerButton = (TextView) view.findViewById(R.id.stagger);
            TextView monthButton = (TextView) view.findViewById(R.id.month);

            final TextView parkView = (TextView) view.findViewById(R.id.park);
            final TextView freeParkView = (TextView) view.findViewById(R.id.free_park);
            final TextView distanceView = (TextView) view.findViewById(R.id.distance_main_page);
            TextView originalPriceView = (TextView) view.findViewById(R.id.original_price);
            TextView presentPriceView = (TextView) view.findViewById(R.id.present_price);
            TextView addressView = (TextView) view.findViewById(R.id.address);

            TextView detailView = (TextView) view.findViewById(R.id.detail);
            TextView naviView = (TextView) view.findViewById(R.id.navi);

            // This overwrites AppConfig.parkId on every loop pass, so after the loop it holds the
            // id of the last park built.
            final String pid = AppConfig.parkId = AppConfig.infoItems.get(i).get("id").toString();
            final String name = AppConfig.infoItems.get(i).get("name").toString();
            String distance = AppConfig.infoItems.get(i).get("distance").toString();
            String address = AppConfig.infoItems.get(i).get("address").toString();
            final String sumParking = AppConfig.infoItems.get(i).get("sumParking").toString();
            final String idleParking = AppConfig.infoItems.get(i).get("idleParking").toString();
            String price = AppConfig.infoItems.get(i).get("price").toString();

            // 获取数据请求后的结果
            final String manager = AppConfig.infoItems.get(i).get("manager").toString(); // 车场管理者
            final String phone = AppConfig.infoItems.get(i).get("phone").toString(); // 联系电话

            final String longitudeStr = AppConfig.infoItems.get(i).get("longitude").toString();
            final String latitudeStr = AppConfig.infoItems.get(i).get("latitude").toString();
            // 对布局文件进行赋值
            localAddressView.setText("当前位置：" + AppConfig.cityName);
            parkView.setText(new StringBuilder().append("停车场:").append(name).toString());
            distanceView.setText(new StringBuilder().append(distance).append("km").toString());
            freeParkView.setText("空闲车位:" + idleParking);
            addressView.setText("停车场地址 : " + address);

            // 为停车场收费加中划线
            originalPriceView.getPaint().setFlags(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
            presentPriceView.setText(price);

            // The shown price must be a number followed by "元/小时". For example, "10元/小时" becomes
            // 10.0, and the struck-through original shows "原价：15.0元/小时". Any other text throws
            // NumberFormatException.
            String priceStr = presentPriceView.getText().toString().replace("元/小时", "");
            double temporaryPrice = Double.parseDouble(priceStr);
            double temporaryOriginalPrice = 1.5 * temporaryPrice;
            originalPriceView.setText("原价：" + temporaryOriginalPrice + "元/小时");

            String sPriceStr = AppConfig.infoItems.get(i).get("sprice").toString(); // 错峰价
            String mPriceStr = AppConfig.infoItems.get(i).get("mprice").toString(); // 月租价

            final double staggerPrice = Double.parseDouble(sPriceStr);
            // Each tab shows an invented original price of 1.5 times the real price, passed to its
            // listener for display.
            final double staggerOriginalPrice = 1.5 * staggerPrice;
            final double monthPrice = Double.parseDouble(mPriceStr);
            final double monthOriginalPrice = 1.5 * monthPrice;

            // Each tab listener gets all three tabs and both price views, so it can restyle the
            // tab row and swap in its own price pair.
            temporaryButton.setOnClickListener(new TemporaryTabClickListener(this, temporaryButton, staggerButton, monthButton, originalPriceView, temporaryOriginalPrice, presentPriceView, price));
            staggerButton.setOnClickListener(new StaggerTabClickListener(this, temporaryButton, staggerButton, monthButton, originalPriceView, staggerOriginalPrice, presentPriceView, sPriceStr));
            monthButton.setOnClickListener(new MonthTabClickListener(this, temporaryButton, staggerButton, monthButton, originalPriceView, monthOriginalPrice, presentPriceView, mPriceStr));

            detailView.setOnClickListener(new ParkDetailClickListener(this, pid, name, address, sumParking, idleParking, manager, phone, longitudeStr, latitudeStr));

            naviView.setOnClickListener(new NaviClickListener(this, address, latitudeStr, longitudeStr));

            // 把获取到的view添加到view的集合里面
            pageViews.add(view);
        }

        // 初始化适配器并为ViewPager添加适配器
        pagerAdapter = new PagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Runs on a swipe or on setCurrentItem from a marker tap. It may append a page and then
         * redraws the markers with this page's park highlighted.
         */
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            appendPage();// 如果到了最后一页，添加新页
            System.out.println("index ---------= " + currentPage);

            refreshMarkers(position);

        }
    }

    /**
     * Adds a page only when the user is on index parkingCount. For example, with parkingCount 5
     * and pageLimit 5, the first visit adds a normal page and sets pageLimit to 6. The next visit
     * sees pageLimit equal to 6, adds the lastpage layout, and sets it to 7. After that, 7 is
     * greater than 6 and nothing more is added.
     */
    private void appendPage() {
        // 当索引到到了最后一页时，再加一页
        if (currentPage == parkingCount) {
            if (pageLimit <= parkingCount + 1) {

                View view;
                if (pageLimit == parkingCount + 1) {
                    view = LayoutInflater.from(MainActivityCopy.this).inflate(R.layout.lastpage, null);
                } else {
                    view = LayoutInflater.from(MainActivityCopy.this).inflate(R.layout.activity_main_page, null);
                }

                pageViews.add(view);
                pageLimit++;
            }
        }
    }

    /**
     * The argument order is swapped to match AMap's animateCamera(update, duration, callback); a
     * null callback means no completion notice.
     */
    void animateCamera(CameraUpdate cameraUpdate, AMap.CancelableCallback cancelableCallback, int duration) {
        aMap.animateCamera(cameraUpdate, duration, cancelableCallback);
    }

    /**
     * Clears the whole map and re-adds every park. The park at position gets the highlighted icon
     * and the rest get the normal one. Each added marker also starts a 2000 ms camera flight to
     * itself, and the selected park's flight is started last. Because aMap.clear() removes the pin
     * too, setupMap() runs at the end to add a new one.
     */
    private void refreshMarkers(int position) {
        markerIndex.clear();
        aMap.clear();// 清理之前的图标，下面连同定位图标重新添加
        for (int i = 0; i < parkingCount; i++) {
            if (i != position) {
                String parkName = AppConfig.infoItems.get(i).get("name").toString();
                double longitude = Double.parseDouble(AppConfig.infoItems.get(i).get("longitude").toString());
                double latitude = Double.parseDouble(AppConfig.infoItems.get(i).get("latitude").toString());
                System.out.println("经度是 = " + longitude + "纬度是 = " + latitude);
                LatLng latLng = new LatLng(latitude, longitude);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_parking_normal));
                markerOption.title(parkName);
                markerOption.position(latLng);
                markerOption.visible(true);
                markerOption.draggable(false);
                aMap.setOnMarkerClickListener(this);
                aMap.addMarker(markerOption);

                markerIndex.put(markerOption.getPosition().toString(), i);

                // This pin is moved to the user's stored location, not to the park.
                LatLng center = new LatLng(AppConfig.latitude, AppConfig.longitude);

                centerMarker.setPosition(center);

                cameraPosition = new CameraPosition(latLng, 17, 0, 0);
                animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null, 2000);
            }
        }
        if (parkingCount > 0) {
            // The position must be a valid infoItems index; page indexes at or beyond parkingCount
            // would throw here.
            String parkName = AppConfig.infoItems.get(position).get("name").toString();
            double longitude = Double.parseDouble(AppConfig.infoItems.get(position).get("longitude").toString());
            double latitude = Double.parseDouble(AppConfig.infoItems.get(position).get("latitude").toString());
            System.out.println("经度是 = " + longitude + "纬度是 = " + latitude);
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_target_me_normal));
            markerOption.title(parkName);
            markerOption.position(latLng);
            markerOption.visible(true);
            markerOption.draggable(false);
            aMap.setOnMarkerClickListener(this);
            aMap.addMarker(markerOption);

            markerIndex.put(markerOption.getPosition().toString(), position);

            LatLng center = new LatLng(AppConfig.latitude, AppConfig.longitude);

            centerMarker.setPosition(center);

            cameraPosition = new CameraPosition(latLng, 17, 0, 0);
            animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null, 2000);
        }
        setupMap();
    }

    /**
     * This runs only while aMap is null, so the MapView gets onCreate with the saved state just
     * once. MapView requires that call before getMap() and its other lifecycle calls.
     */
    private void initMap(Bundle savedInstanceState) {
        if (aMap == null) {
            mapView = (MapView) findViewById(R.id.map);
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            aMap.setLocationSource(this);// 设置定位监听
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            // 是否可触发定位并显示定位层
            aMap.setMyLocationEnabled(true);
            setMapListeners();
            Button clearMapButton = (Button) findViewById(R.id.locationButton);
            clearMapButton.setOnClickListener(this);
            setupMap();
        }
    }

    /**
     * Re-registers the marker and info window handlers and styles the blue location layer. It also
     * adds a new pin marker with a single icon frame and sets a 50 ms frame period. It is called
     * after every map clear and on each resume.
     */
    private void setupMap() {
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ico_map_pin));
        centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.9f, 0.9f).icons(giflist).period(50));

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(0.1f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationRotateAngle(180);

        // 自定义了图标
        aMap.setLocationSource(this);// 设置定位监听
        // The built-in button is turned off here after initMap had turned it on, because the
        // layout has its own locate button.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮
        // 是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // This sets the location mode to locate only, so fixes do not keep the camera following or
        // rotating with the user.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    private void setMapListeners() {
        aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式

        aMap.setOnCameraChangeListener(this);// 设置地图状态改变监听器

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * The one dialog is reused across searches; being non-cancelable, it stays until
     * dismissProgress runs in a search callback.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在搜索中");
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Holds the latest query. Result callbacks compare against it so that replies to an older
     * query are ignored.
     */
    private PoiSearch.Query poiQuery; // Poi查询条件类

    /**
     * Searches for the typed keyword plus "停车场" within 北京. It asks for the first page of 10
     * results, and the reply comes to onPoiSearched.
     */
    protected void searchParking() {
        showProgress();
        pageNum = 0;
        poiQuery = new PoiSearch.Query(keyword + "停车场", "", "北京");
        // keyWord表示搜索字符串，
        // CityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);// 设置查第一页

        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Handles a POI reply much like onPoiSearched but with fixed Chinese toasts. Result code 0 is
     * success, 27 a network failure, and 32 an invalid key.
     */
    public void handlePoiResult(PoiResult result, int rCode) {
        Log.d(logTag, "onPoiSearched, rCode = " + rCode);
        dismissProgress();// 隐藏对话框
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        aMap.clear();// 清理之前的图标
                        // The overlay draws one marker per POI, and zoomToSpan fits the camera
                        // around all of them.
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        showSuggestedCities(suggestionCities);
                    } else {
                        Toast.makeText(MainActivityCopy.this, "没有搜索到相关数据", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(MainActivityCopy.this, "没有搜索到相关数据", Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(MainActivityCopy.this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(MainActivityCopy.this, "key验证无效！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MainActivityCopy.this, "未知错误，请稍后重试!错误码为" + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All suggested cities are packed into one short toast, one line per city with its name, area
     * code and adcode.
     */
    private void showSuggestedCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode() + "城市编码:" + cities.get(i).getAdCode() + "\n";
        }
        Toast.makeText(MainActivityCopy.this, infomation, Toast.LENGTH_SHORT).show();

    }

    /**
     * Searches for the parking category across the country, but limits it to a 2000 m circle
     * around the stored user location. A map tap handler is cleared first so a tap cannot
     * interfere while results load.
     */
    protected void searchNearby() {
        showProgress();// 显示dialog
        aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
        pageNum = 0;
        poiQuery = new PoiSearch.Query("", "停车场", "全国");
        // keyWord表示搜索字符串，
        // CityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);// 设置查第一页

        LatLonPoint latitudeLongitude = new LatLonPoint(AppConfig.latitude, AppConfig.longitude);
        double distance = 2000;
        if (latitudeLongitude != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(latitudeLongitude, (int) distance, true));// 设置搜索区域为以latitudeLongitude为中心的圆
            poiSearch.searchPOIAsyn();// 异步搜索
        }

    }

    /**
     * Detail results come back in onPoiItemDetailSearched; nothing is sent before any search has
     * created poiSearch.
     */
    public void searchPoiDetail(String marketID) {
        if (poiSearch != null && marketID != null) {
            poiSearch.searchPOIDetailAsyn(marketID);
        }
    }

    /**
     * Re-centers on the tapped marker at the current zoom over 300 ms, with no pointer animation.
     * When the marker is a park, it shows the page strip and moves the pager to that park.
     * Returning false for other markers lets the map do its default handling, such as opening the
     * info window.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        skipNextAnimation = true;

        if (markerCameraPosition != null) {
            markerCameraPosition = null;
        }

        markerCameraPosition = new CameraPosition(marker.getPosition(), zoomLevel, 0, 0);
        animateCamera(CameraUpdateFactory.newCameraPosition(markerCameraPosition), null, 300);
        if (poiOverlay != null && pois != null && pois.size() > 0) {
            clickedMarker = marker;
        }
        System.out.println("marker = " + marker.toString());
        // The lookup works only for markers whose position string was stored by addParkingMarkers
        // or refreshMarkers, so POI overlay markers and the pin give null.
        Integer index = markerIndex.get(marker.getPosition().toString());
        if (index == null) {
            return false;
        }
        viewLayout.setVisibility(View.VISIBLE);
        Log.e(logTag, index + "");
        // If this index differs from the current page, onPageSelected runs and redraws all markers
        // with this one highlighted.
        viewPager.setCurrentItem(index);
        return true;
    }

    /**
     * Checks whether the AMap app package is installed; a missing package is logged and reported
     * as false.
     */
    public boolean isAmapInstalled() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;
    }

    /**
     * Reads the app's own label, which navigateTo passes as sourceApplication.
     */
    public String getAppName() {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }

        return (String) pm.getApplicationLabel(applicationInfo);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Inflates a custom window with the marker's title and snippet. It records the marker so
     * onInfoWindowClick can act on it, and it gives the navigation button a listener bound to this
     * marker.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        infoWindowMarker = marker;
        View infoWindow = getLayoutInflater().inflate(R.layout.poikeywordsearch_uri, null);
        TextView title = (TextView) infoWindow.findViewById(R.id.title);
        title.setText(marker.getTitle());
        TextView snippet = (TextView) infoWindow.findViewById(R.id.snippet);
        snippet.setText(marker.getSnippet());
        ImageButton button = (ImageButton) infoWindow.findViewById(R.id.start_amap_app);
        button.setOnClickListener(new MarkerClickListener(this, marker));
        return infoWindow;
    }

    /**
     * 点击infowindow调用改方法启动第三方app或跳转至网页版高德地图进行导航
     */
    public void navigateTo(Marker marker) {
        if (isAmapInstalled()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?" + "sourceApplication=" + getAppName() + "&poiname="
                    + marker.getTitle() + "&lat=" + marker.getPosition().latitude + "&lon=" + marker.getPosition().longitude + "&dev=" + 0));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {

            // Without the app, the same coordinates go to the AMap mobile website in a browser.
            String uri = "http://mo.amap.com/?dev=0&q=" + marker.getPosition().latitude + "," + marker.getPosition().longitude + "&name="
                    + marker.getTitle();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * On success, when a marker was clicked on the POI overlay, this builds detail text. If the
     * POI has group-buys or discounts, the first of each is added to the snippet. Otherwise the
     * text is address, phone and type.
     */
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
        dismissProgress();
        StringBuffer stringBuffer = null;
        if (rCode == 0) {

            if (poiItemDetail != null && clickedMarker != null) {
                stringBuffer = new StringBuffer(poiItemDetail.getSnippet());
                if (poiItemDetail.getGroupbuys() != null && poiItemDetail.getGroupbuys().size() > 0
                        || poiItemDetail.getDiscounts() != null && poiItemDetail.getDiscounts().size() > 0) {
                    if (poiItemDetail.getGroupbuys() != null && poiItemDetail.getGroupbuys().size() > 0) {
                        stringBuffer.append("\n团购：" + poiItemDetail.getGroupbuys().get(0).getDetail());
                    }
                    if (poiItemDetail.getDiscounts() != null && poiItemDetail.getDiscounts().size() > 0) {
                        stringBuffer.append("\n优惠：" + poiItemDetail.getDiscounts().get(0).getDetail());
                    }

                } else {
                    stringBuffer = new StringBuffer("地址：" + poiItemDetail.getSnippet() + "\n电话：" + poiItemDetail.getTel() + "\n类型："
                            + poiItemDetail.getTypeDes());
                }
            }
        } else if (rCode == 27) {

            Toast.makeText(MainActivityCopy.this, "错误的结果", Toast.LENGTH_LONG).show();
        } else if (rCode == 32) {

            Toast.makeText(MainActivityCopy.this, "错误的key", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MainActivityCopy.this, "其他错误", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Accepts only replies whose query equals the current poiQuery. The result is kept in
     * lastResult, and then all markers are replaced with the POI overlay. If there are no POIs,
     * suggested cities or a no-result toast are shown instead.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        dismissProgress();// 隐藏对话框
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    lastResult = result;
                    List<PoiItem> poiItems = lastResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = lastResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        aMap.clear();// 清理之前的图标
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        showSuggestedCities(suggestionCities);
                    } else {
                        ToastUtil.showToast(MainActivityCopy.this, R.string.no_result);
                    }
                }
            } else {
                ToastUtil.showToast(MainActivityCopy.this, R.string.no_result);
            }

        } else if (rCode == 27) {
            ToastUtil.showToast(MainActivityCopy.this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.showToast(MainActivityCopy.this, R.string.error_key);
        } else {
            ToastUtil.showToast(MainActivityCopy.this, getString(R.string.error_other) + rCode);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        LatLonPoint lp = new LatLonPoint(AppConfig.latitude, AppConfig.longitude);

        infoWindowMarker.hideInfoWindow();

        LatLonPoint llp = new LatLonPoint(infoWindowMarker.getPosition().latitude, infoWindowMarker.getPosition().longitude);
        infoWindowMarker.destroy();
    }

    /**
     * Only the clear-map button is routed here, and it removes every overlay, the pin included.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locationButton:
                aMap.clear();
                break;
        }
    }

    /**
     * Binds this device's push client id to the logged-in account off the UI thread.
     * doInBackground returns 1 for HTTP 200, 2 for 404 and 0 for anything else. onPostExecute runs
     * on the UI thread and sets the activity result to 1 only on success.
     */
    private class PushBindTask extends AsyncTask<GeTuiBindCidDTO, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(GeTuiBindCidDTO... params) {
            return saveBinding(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            handleBindResult(result);
        }

        protected Integer saveBinding(GeTuiBindCidDTO... geTuiBindCidDTOArgs) {

            Integer result = 0;
            GeTuiBindCidDTO geTuiBindCidDTO = geTuiBindCidDTOArgs[0];

            GeTuiBindCidRest geTuiBindCidRest = new GeTuiBindCidRest();
            int httpStatus = geTuiBindCidRest.save(AppConfig.baseUrl + "api/push/relate", geTuiBindCidDTO, AppConfig.loginToken);
            if (HttpStatus.OK.value() == httpStatus) {
                result = 1;
            } else if (HttpStatus.NOT_FOUND.value() == httpStatus) {
                result = 2;
            } else if (HttpStatus.SERVICE_UNAVAILABLE.value() == httpStatus) {
            }
            return result;
        }

        protected void handleBindResult(Integer result) {
            Log.i("testbind", "save result:" + result);
            if (result == 1) {
                MainActivityCopy.this.setResult(1);
            }
        }

    }

    /**
     * 获取停车场列表数据
     */
    protected void fetchData() {
        // 通过网络获取数据
        AsyncHttpClient httpGetclient = new AsyncHttpClient();
        httpGetclient.get(AppConfig.parkListUrl, new ParkListCallback(this));
    }

    /**
     * 得到车场列表并排序
     */
    final ArrayList<HashMap<String, Object>> getParkingList() {
        for (int i = 0; i < AppConfig.infoItems.size(); i++) {
            System.out.println(AppConfig.infoItems.get(i).toString());
        }
        System.out.println("=====================");
        if (!AppConfig.infoItems.isEmpty())
            Collections.sort(AppConfig.infoItems, new DistanceComparator(this));
        for (int i = 0; i < AppConfig.infoItems.size(); i++) {
            System.out.println(AppConfig.infoItems.get(i).toString());
        }

        return AppConfig.infoItems;
    }

    /**
     * 根据两点间的经纬度坐标算出两者间距离
     *
     * @param lon1 第一个点的经度
     * @param lat1 第一个点的纬度
     * @param lon2 第二个点的经度
     * @param lat2 第二个点的纬度
     */
    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        double x1 = toRadians(lat1);
        double x2 = toRadians(lat2);
        double a = x1 - x2;
        double b = toRadians(lon1) - toRadians(lon2);
        // The arc length is scaled by 10000 so rounding keeps four decimal places. Dividing the
        // rounded long by the int 10000 is integer division, so whole meters are returned.
        double r = 2.0 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0), 2.0) + Math.cos(x1) * Math.cos(x2) * Math.pow(Math.sin(b / 2.0), 2.0))) * 10000.0;
        return Math.round(r) / 10000;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Fires during camera movement, so the last value seen is the zoom in effect when a marker
        // is tapped.
        zoomLevel = cameraPosition.zoom;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // After a user pan ends, the center pointer and its shadow play a jump, and the visible
        // bounds are saved. When the move came from a marker tap, this is skipped once.
        if (!skipNextAnimation) {
            Animation jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.point_anim);
            pointerImage.startAnimation(jumpAnimation);
            Animation shadowAnimation = AnimationUtils.loadAnimation(this, R.anim.shadow_anim);
            shadowImage.startAnimation(shadowAnimation);
            visibleBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        }
        skipNextAnimation = false;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Acts on the first non-null fix only. It stores the city, coordinates and address in the
     * shared config, warns when the address does not start with "北京市", moves the pin there, flies
     * the camera to zoom 17 over 2000 ms, and sends message 2.
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (aLocation != null && !locationReceived) {
            city = aLocation.getCity();
            AppConfig.latitude = aLocation.getLatitude();
            AppConfig.longitude = aLocation.getLongitude();
            AppConfig.cityName = aLocation.getAddress();
            // An address shorter than three characters makes substring throw.
            String subCityName = aLocation.getAddress().substring(0, 3);
            if (!subCityName.equals("北京市")) {
                Toast.makeText(this, "您当前所在的城市暂时没有服务", Toast.LENGTH_LONG).show();
            }

            LatLng latLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());

            centerMarker.setPosition(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()));

            cameraPosition = new CameraPosition(latLng, 17, 0, 0);
            animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null, 2000);

            locationReceived = true;

            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    /**
     * The map calls this when the location layer turns on. It asks for updates from the "lbs"
     * provider every 2000 ms or 10 m of movement, and the null check stops a second registration.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        if (locationProxy == null) {
            locationProxy = LocationManagerProxy.getInstance(this);
            locationProxy.requestLocationUpdates("lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        if (locationProxy != null) {
            locationProxy.removeUpdates(this);
            locationProxy.destory();
        }
        locationProxy = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new pin is added here on every resume, before the map view resumes.
        setupMap();
        if (mapView != null)
            mapView.onResume();

        // Pairs with onPageEnd and onPause in onPause so Umeng measures time on this page.
        MobclickAgent.onPageStart("main_activityS");
        MobclickAgent.onResume(this);// 统计时长
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        if (mapView != null)
            mapView.onPause();

        MobclickAgent.onPageEnd("main_activityS");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Only warns when offline. The positive button's listener is handed the activity, and the
     * negative button hides the prompt.
     */
    private void checkNetwork() {
        if (NetUtil.isNetworkConnected(getApplicationContext())) {
            System.out.println("网络已经连接，数据正在获取");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("设置网络");
            builder.setMessage("网络错误，请设置网络");
            builder.setPositiveButton("设置网络", new WirelessSettingsListener(this));
            builder.setNegativeButton("取消", new HidePromptListener(this));

            builder.create().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
        }
        return false;
    }

    protected void confirmExit() {
        // 创建退出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new KillProcessListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.create().show();
    }

    @Override
    public void onConfigurationChanged(Configuration newCfg) {
        super.onConfigurationChanged(newCfg);
    }

    /**
     * Posts saved credentials to the auth URL only when both the user name and password are
     * non-empty. CodeCallback handles the reply.
     */
    private void autoLogin() {
        String user_name = PreferenceUtils.getString("user_name");
        String user_pass = PreferenceUtils.getString("user_pass");
        if (!TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(user_pass)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(AppConfig.authUrl, new RequestParams("username", user_name, "password", user_pass), new CodeCallback(this));
        }
    }

    /**
     * A null client id means the push service has not registered yet, so no bind request is sent.
     */
    final void bindPushClient() {
        String clientId = PushManager.getInstance().getClientid(this);
        System.out.println("cid = " + clientId);
        if (clientId != null) {
            GeTuiBindCidDTO geTuiBindCidDTO = new GeTuiBindCidDTO();
            geTuiBindCidDTO.setClientId(clientId);
            PushBindTask pushBindTask = new PushBindTask();
            pushBindTask.execute(geTuiBindCidDTO);
        }

    }

    /**
     * Serves the page views from pageViews and keeps each page alive by using the View itself as
     * the page key.
     */
    class PagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            int currentIndex = viewPager.getCurrentItem();
            // The pin's frame period is set to the pager's current index each time a page is
            // created.
            centerMarker.setPeriod(currentIndex);// 设置帧动画播放频率
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));// 删除页卡
        }
    }

}
