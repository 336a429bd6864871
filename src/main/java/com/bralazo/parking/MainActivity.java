/*
 * Runs the main map screen of a parking app: it shows an AMap map, follows the device location,
 * and shows parking lots both as markers and as swipeable detail pages. onCreate wires the views
 * and listeners, and initMap registers the activity as the map's location source, so AMap calls
 * activate to start network location updates. The first fix in the AMapLocation callback stores
 * coordinates and the address in AppConfig and signals the handler. The lot list lives in
 * AppConfig.infoItems, and pageCount bounds it: buildPages makes one page per lot, and
 * showParkingMarkers and showMarkersExcept draw the markers. markerIndexMap maps a marker's
 * position string to the lot's index, which is also its page index, so a marker click and a page
 * swipe each drive the other. parkingMode switches between these lots and AMap POI search results
 * around the user.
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
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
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

import prefs.PreferenceUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.lidroid.xutils.HttpRequestSender;
import com.lidroid.xutils.RequestBody;
import com.lidroid.xutils.HttpConstants;
import android.text.TextUtils;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.springframework.http.HttpStatus;

public class MainActivity extends FragmentActivity implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemSelectedListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
		AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
		AMap.OnMarkerDragListener, LocationSource, PoiSearch.OnPoiSearchListener {

	String TAG = "MainActivity";
	/**
	 * Static handle to the running screen, assigned in onCreate so code outside this class can
	 * reach it.
	 */
	public static MainActivity instance = null;
	private PoiResult searchResult;
	private PoiSearch.Query poiQuery;// Poi查询条件类
	private PoiSearch poiSearch;
	private Marker infoMarker;
	private Marker myLocationMarker;
	private PoiOverlay poiOverlay;// poi图层
	private List<PoiItem> poiItems;// poi数据
	private Marker clickedMarker;

	/**
	 * Keyed by LatLng.toString() of each lot marker, holding the lot's index in
	 * AppConfig.infoItems. Two lots at the exact same position share one key, so the index put
	 * last wins. It is cleared before each redraw.
	 */
	private HashMap<String, Integer> markerIndexMap = new HashMap<String, Integer>();

	int parkingMode = 0;// 0 : 显示本应用停车场数据，1 : 显示高德数据

	int selectedIndex = 0;

	private ImageView centerButton;// 用户当前位置中心按钮
	private ImageView listButton;// 附近停车场列表页面跳转按钮
	private ImageView searchButton;// 停车场搜索按钮
	private Button locationButton;// 定位按钮
	Button parkSwitchButton;// 停车场数据源切换按钮

	// 定位
	private boolean locationReceived;
	private LocationManagerProxy locationManager;

	/**
	 * Set by onMarkerClick so that the camera move it starts does not replay the pointer and
	 * shadow animations; onCameraChangeFinish resets it after one move.
	 */
	private boolean skipNextAnimation;// 地图移动标识
	private ImageView pointerImage;
	private ImageView shadowImage;

	private ViewPager viewPager;// 页卡内容
	private List<View> pageViews;// Tab页面列表
	private PagePagerAdapter pagerAdapter;// 与上面的Tab的 适配器
	LinearLayout pageLayout;
	Resources resources;
	TextView todayLimitText;
	TextView tomorrowLimitText;

	/**
	 * Index of the selected pager page, updated in PageChangeListener.onPageSelected and compared
	 * with pageCount in addLastPage.
	 */
	private int currentPage = 0;
	/**
	 * Upper count used by addLastPage to decide whether to append a page; each append raises it by
	 * one.
	 */
	private int pageLimit = 5;

	// 地图
	private MapView mapView;
	private AMap aMap;

	private AutoCompleteTextView autoCompleteInput;
	EditText searchInput;

	private ProgressDialog progressDialog = null;
	String searchKeyword = "";
	private int pageNumber = 0;
	/**
	 * Kept in step with the live camera by onCameraChange, so a marker click recentres the map
	 * without changing the user's zoom.
	 */
	private float zoomLevel = 11;// 用户自定义级数
	private TextView localAddressText;
	/**
	 * Equatorial Earth radius in metres (the WGS-84 value), which turns the angle from distance
	 * into metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	/**
	 * Set from the first location fix and passed by buildPages to queryCarLimit.
	 */
	private String cityName;// 城市名称
	double lastLatitude;// 上一个纬度
	double lastLongitude;// 上一个经度

	/**
	 * Receives message 0 after showParkingMarkers and message 2 after the first location fix.
	 */
	Handler handler = new MainHandler(this);
	CameraPosition cameraPosition;// 移动后的地图位置
	CameraPosition targetPosition;// 移动后的地图位置
	private TextView islessText;
	/**
	 * Number of lots shown; it bounds every loop over AppConfig.infoItems and the page list, so it
	 * must not exceed that list's size.
	 */
	int pageCount;
	/**
	 * Map region visible after the last user-driven camera move, cached in onCameraChangeFinish.
	 */
	LatLngBounds visibleBounds;

	/**
	 * setContentView must run before any findViewById, and requestWindowFeature must come before
	 * setContentView, or the window feature call fails. checkNetwork runs before initMap, so the
	 * no-network dialog can appear while the map is still being set up. The pager starts with an
	 * empty adapter because pageViews is still null here, and getCount returns 0 for null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		instance = this;
		resources = getResources();

		searchInput = (EditText) findViewById(R.id.search);
		todayLimitText = (TextView) findViewById(R.id.today_carLimit_text);
		tomorrowLimitText = (TextView) findViewById(R.id.tomorrow_carLimit_text);

		searchButton = (ImageView) findViewById(R.id.searchIv);
		localAddressText = (TextView) findViewById(R.id.local_address);
		pointerImage = (ImageView) findViewById(R.id.img_pointer);
		shadowImage = (ImageView) findViewById(R.id.shadow_right_jump);

		centerButton = (ImageView) findViewById(R.id.center);
		centerButton.setOnClickListener(new UserCenterNavigationListener(this));
		searchButton.setOnClickListener(new MainSearchClickListener(this));

		listButton = (ImageView) findViewById(R.id.list);
		listButton.setOnClickListener(new ParkListNavigationListener(this));
		checkNetwork();
		initMap(savedInstanceState);

		pageLayout = (LinearLayout) findViewById(R.id.viewlayout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new PagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		locationButton = (Button) findViewById(R.id.btnLocation);
		locationButton.setOnClickListener(new CurrentLocationClickListener(this));
		parkSwitchButton = (Button) findViewById(R.id.park_select);
		parkSwitchButton.setOnClickListener(new ParkingModeSwitchListener(this));
		UmengUpdateAgent.update(this);
		autoLogin();

	}

	// 查询限号信息
	private void queryCarLimit(String cityName, String date, final int index) {
		// Sends one JSON POST per date, and WeatherLimitResponseCallback receives the reply along
		// with index, which buildPages sets to 0 for today and 1 for tomorrow. The City field
		// drops the name's final character; a three-character name ending in 市 becomes its first
		// two. If cityName is null or empty, the exception is caught and logged, and the request
		// is still sent without a body entity.
		HttpRequestSender sender = new HttpRequestSender();
		RequestBody body = new RequestBody("UTF-8");
		body.setContentType("application/json");
		JSONObject json = new JSONObject();
		try {
			json.put("PGRequestType", "CarLimit");
			json.put("City", cityName.substring(0, cityName.length() - 1));
			json.put("Date", date);
			body.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sender.send(HttpConstants.HttpMethod.POST, "http://www.parking.example:8080/interface/web-inter", body,
				new WeatherLimitResponseCallback(this, index));

	}

	// 切换停车场数据
	final void switchParkingMode() {
		// Each call flips the mode. Both branches clear the map first, then draw only the chosen
		// source, and reset the search text.
		if (parkingMode == 0) {
			parkSwitchButton.setBackgroundResource(R.drawable.btn_map_switch_click);
			Toast.makeText(this, "显示高德自由停车场数据！", Toast.LENGTH_SHORT).show();
			if (aMap != null) {
				aMap.clear();
			}
			pageLayout.setVisibility(View.GONE);
			// Mode 1 hides the lot page strip, because POI results have no pages, and fills the
			// map asynchronously through onPoiSearched.
			searchNearbyParking();
			searchInput.setText("");
			parkingMode = 1;
		} else if (parkingMode == 1) {
			parkSwitchButton.setBackgroundResource(R.drawable.btn_map_switch_normal);
			Toast.makeText(this, "显示悦停停车场数据！", Toast.LENGTH_SHORT).show();
			if (aMap != null) {
				aMap.clear();
			}
			pageLayout.setVisibility(View.VISIBLE);
			// Mode 0 redraws the app's own lots and shows the page strip again.
			showParkingMarkers();
			searchInput.setText("");
			parkingMode = 0;
		}
	}

	// 加载数据，所有标记
	final void showParkingMarkers() {
		// Lots 1 to pageCount−1 get the normal parking icon. Index 0 is drawn afterwards with the
		// highlight icon, so the first lot in the sorted list stands out. With pageCount 3,
		// indices 1 and 2 are drawn in the loop and 0 in the block below. With pageCount 0 nothing
		// is drawn.
		markerIndexMap.clear();
		for (int i = 1; i < pageCount; i++) {
			String name = AppConfig.infoItems.get(i).get("name").toString();
			String pstrLongitude = AppConfig.infoItems.get(i).get("longitude").toString();
			String pstrLatitude = AppConfig.infoItems.get(i).get("latitude").toString();
			// Double.parseDouble throws NumberFormatException if a stored coordinate is not
			// numeric, which stops the redraw part way through.
			double longitude = Double.parseDouble(pstrLongitude);
			double latitude = Double.parseDouble(pstrLatitude);
			System.out.println("经度是 = " + longitude + "纬度是 = " + latitude);
			LatLng parkposition = new LatLng(latitude, longitude);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_parking_normal));
			markerOptions.title(name);
			markerOptions.position(parkposition);
			markerOptions.visible(true);
			markerOptions.draggable(false);
			aMap.setOnMarkerClickListener(this);
			aMap.addMarker(markerOptions);
			// The key is taken from the options' position, which is the same LatLng a click
			// reports back, so onMarkerClick can find the lot index again.
			markerIndexMap.put(markerOptions.getPosition().toString(), i);
		}

		if (pageCount > 0) {
			String name = AppConfig.infoItems.get(0).get("name").toString();
			String pstrLongitude = AppConfig.infoItems.get(0).get("longitude").toString();
			String pstrLatitude = AppConfig.infoItems.get(0).get("latitude").toString();
			double longitude = Double.parseDouble(pstrLongitude);
			double latitude = Double.parseDouble(pstrLatitude);
			System.out.println("经度是 = " + longitude + "纬度是 = " + latitude);
			LatLng parkposition = new LatLng(latitude, longitude);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_target_me_normal));
			markerOptions.title(name);
			markerOptions.position(parkposition);
			markerOptions.visible(true);
			markerOptions.draggable(false);
			aMap.setOnMarkerClickListener(this);
			aMap.addMarker(markerOptions);
			markerIndexMap.put(markerOptions.getPosition().toString(), 0);
		}
		// Tells the handler the markers are drawn.
		handler.sendEmptyMessage(0);
	}

	// 加载数据
	final void buildPages() {

		// Rebuilds every page from scratch. The two car-limit requests go out first and finish
		// asynchronously, while the loop inflates one page per lot in list order, so page i shows
		// AppConfig.infoItems entry i.
		pageViews = new ArrayList<View>();// 装载页面的列表初始化。
		pageViews.clear();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss");
		Date today = new Date(System.currentTimeMillis());
		// Tomorrow is now plus 86,400,000 ms, formatted the same way as today.
		Date tomorrow = new Date(System.currentTimeMillis() + 24 * 60L * 60L * 1000L);
		String todayLimitString = dateFormat.format(today);
		String tomorrowLimitString = dateFormat.format(tomorrow);
		queryCarLimit(cityName, todayLimitString, 0);
		queryCarLimit(cityName, tomorrowLimitString, 1);
		for (int i = 0; i < pageCount; i++) {
			// 把布局添加到列表中。
			View page = LayoutInflater.from(this).inflate(R.layout.activity_main_page, null);
			TextView temparyPark = (TextView) page.findViewById(R.id.temporary);// 临时停车价格
			TextView monthPark = (TextView) page.findViewById(R.id.stagger);// 平呆停车价格
			TextView exceedPrice = (TextView) page.findViewById(R.id.month);// 超时停车价格
			TextView park = (TextView) page.findViewById(R.id.park);// 停车场
			TextView freePark = (TextView) page.findViewById(R.id.free_park);// 空闲车位
			TextView distanceMainPage = (TextView) page.findViewById(R.id.distance_main_page);// 距离
			TextView presentPrice = (TextView) page.findViewById(R.id.present_price);// 停车价格
			islessText = (TextView) page.findViewById(R.id.isless_text);
			TextView address = (TextView) page.findViewById(R.id.address);// xx停车场地址
			TextView lookDetail = (TextView) page.findViewById(R.id.detail);// 查看详情
			TextView carNavi = (TextView) page.findViewById(R.id.navi);// 导航

			// AppConfig.parkId is overwritten on each pass, so after the loop it holds the id of
			// the last lot built.
			String id = AppConfig.parkId = AppConfig.infoItems.get(i).get("id").toString();
			String name = AppConfig.infoItems.get(i).get("name").toString();
			String dist = AppConfig.infoItems.get(i).get("distance").toString();
			String addr = AppConfig.infoItems.get(i).get("address").toString();
			String total = AppConfig.infoItems.get(i).get("sumParking").toString();
			String idle = AppConfig.infoItems.get(i).get("idleParking").toString();
			String price = AppConfig.infoItems.get(i).get("price").toString();
			String manager = AppConfig.infoItems.get(i).get("manager").toString();
			String phone = AppConfig.infoItems.get(i).get("phone").toString();
			String longitude = AppConfig.infoItems.get(i).get("longitude").toString();
			String latitude = AppConfig.infoItems.get(i).get("latitude").toString();
			localAddressText.setText("当前位置：" + AppConfig.cityName);
			park.setText("停车场:" + name);
			distanceMainPage.setText(dist + "km");
			freePark.setText("空闲车位:" + idle);
			presentPrice.setText("停车价格:" + price);
			// Shows the few-spaces notice when fewer than 20 spaces are idle: 19 shows it and 20
			// hides it. A non-numeric idle value throws NumberFormatException. islessText ends up
			// pointing at the last page's view.
			if (Integer.parseInt(idle) < 20) {
				islessText.setVisibility(View.VISIBLE);
			} else {
				islessText.setVisibility(View.GONE);
			}
			address.setText("停车场地址 : " + addr);
			final String sprice = AppConfig.infoItems.get(i).get("sprice").toString(); // 临时
			String pprice = AppConfig.infoItems.get(i).get("mprice").toString();// 平呆
			double sproportion = Double.parseDouble(sprice) * 1.5;
			double pproportion = Double.parseDouble(pprice) * 1.5;
			// The three price tabs each get all four text views plus one price string, so a tab
			// listener can restyle the tabs and rewrite the shown price together.
			temparyPark.setOnClickListener(new TemporaryPriceSelectListener(this, temparyPark, monthPark, exceedPrice,
					presentPrice, price));
			monthPark.setOnClickListener(
					new StaggerPriceSelectListener(this, temparyPark, monthPark, exceedPrice, presentPrice, sprice));
			exceedPrice.setOnClickListener(new MonthPriceSelectListener(this, temparyPark, monthPark,
					exceedPrice, presentPrice, pprice));
			// The detail and navigation listeners capture this lot's own strings, so each page
			// acts on its own lot and not on the loop's final values.
			lookDetail.setOnClickListener(
					new ParkDetailRouter(this, id, name, addr, total, idle, manager, phone, longitude, latitude));

			carNavi.setOnClickListener(new NaviStartListener(this, addr, latitude, longitude));
			pageViews.add(page);// 把页面添加到页面列表
		}
		// A fresh adapter is attached so the ViewPager reads the new page list; attaching it also
		// moves the pager back to page 0.
		pagerAdapter = new PagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	// 增加一个页面
	private void addLastPage() {
		// Appends only when the user reaches index pageCount and pageLimit is at most pageCount+1.
		// Example with pageCount 5 and pageLimit 5: the first qualifying call appends a normal
		// page and makes pageLimit 6; the next appends the lastpage layout, since 6 == 5+1, and
		// makes it 7; after that 7 ≤ 6 fails and nothing more is added.
		if (currentPage == pageCount && pageLimit <= pageCount + 1) {
			View page;
			if (pageLimit == pageCount + 1) {
				page = LayoutInflater.from(this).inflate(R.layout.lastpage, null);
			} else {
				page = LayoutInflater.from(this).inflate(R.layout.activity_main_page, null);
			}
			pageViews.add(page);
			pageLimit++;
		}
	}

	// 页卡改变监听器
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// currentPage must be set before addLastPage, which reads it.
			currentPage = position;
			addLastPage();
			System.out.println("index ---------= " + currentPage);
			// Redraws the markers so the lot on the newly selected page gets the highlight icon
			// and the camera moves to it.
			showMarkersExcept(position);
		}
	}

	// 地图动画
	void animateCamera(CameraUpdate update, AMap.CancelableCallback callback, int duration) {
		// Puts this wrapper's arguments into AMap's order, which takes the duration before the
		// callback; a null callback means nothing is told when the animation ends.
		aMap.animateCamera(update, duration, callback);
	}

	private void showMarkersExcept(int index) {
		// aMap.clear removes every overlay, the location marker included, so setupLocationStyle at
		// the end is needed to add a fresh location marker and restore the location layer.
		markerIndexMap.clear();
		aMap.clear();// 清理之前的图标，下面连同定位图标重新添加

		// Every lot except index gets the normal icon. Each pass also moves the location marker
		// and starts a 2000 ms camera animation to that lot, but the last animation started is the
		// one in the block below, toward the selected lot.
		for (int i = 0; i < pageCount; i++) {
			if (i != index) {
				String name = AppConfig.infoItems.get(i).get("name").toString();
				String pstrLongitude = AppConfig.infoItems.get(i).get("longitude").toString();
				String pstrLatitude = AppConfig.infoItems.get(i).get("latitude").toString();
				double longitude = Double.parseDouble(pstrLongitude);
				double latitude = Double.parseDouble(pstrLatitude);
				System.out.println("经度是 = " + longitude + "纬度是 = " + latitude);
				LatLng parkposition = new LatLng(latitude, longitude);
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_parking_normal));
				markerOptions.title(name);
				markerOptions.position(parkposition);
				markerOptions.visible(true);
				markerOptions.draggable(false);
				aMap.setOnMarkerClickListener(this);
				aMap.addMarker(markerOptions);
				markerIndexMap.put(markerOptions.getPosition().toString(), i);
				myLocationMarker.setPosition(new LatLng(AppConfig.latitude, AppConfig.longitude));
				cameraPosition = new CameraPosition(parkposition, 17, 0, 0);
				animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null, 2000);
			}
		}
		// The selected lot gets the highlight icon and the final camera move, at zoom 17 with no
		// tilt or bearing.
		if (pageCount > 0) {
			String name = AppConfig.infoItems.get(index).get("name").toString();
			String pstrLongitude = AppConfig.infoItems.get(index).get("longitude").toString();
			String pstrLatitude = AppConfig.infoItems.get(index).get("latitude").toString();
			double longitude = Double.parseDouble(pstrLongitude);
			double latitude = Double.parseDouble(pstrLatitude);
			System.out.println("经度是 = " + longitude + "纬度是 = " + latitude);
			LatLng parkposition = new LatLng(latitude, longitude);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_target_me_normal));
			markerOptions.title(name);
			markerOptions.position(parkposition);
			markerOptions.visible(true);
			markerOptions.draggable(false);
			aMap.setOnMarkerClickListener(this);
			aMap.addMarker(markerOptions);
			markerIndexMap.put(markerOptions.getPosition().toString(), index);
			myLocationMarker.setPosition(new LatLng(AppConfig.latitude, AppConfig.longitude));
			cameraPosition = new CameraPosition(parkposition, 17, 0, 0);
			animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null, 2000);
		}
		setupLocationStyle();
	}

	/*
	 * 初始化AMap对象
	 */
	private void initMap(Bundle savedInstanceState) {
		// The null check makes setup run once. mapView.onCreate has to receive the saved state
		// before getMap is used, and setLocationSource(this) is what makes AMap call activate and
		// deactivate.
		if (aMap == null) {
			mapView = (MapView) findViewById(R.id.map);
			mapView.onCreate(savedInstanceState);
			aMap = mapView.getMap();
			aMap.setLocationSource(this);
			aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层，并不可触发定位，默认是false
			setMapListeners();

			// This local button, R.id.locationButton, is a different view from the locationButton
			// field (R.id.btnLocation); clicks on it reach onClick below.
			Button locationButton = (Button) this.findViewById(R.id.locationButton);
			locationButton.setOnClickListener(this);
			// setupLocationStyle runs after the lines above and turns the built-in location button
			// off again, so the net result is that it is hidden.
			setupLocationStyle();
		}
	}

	/**
	 * Each call adds a new location marker and replaces the myLocationMarker reference. It runs
	 * from initMap, onResume and showMarkersExcept, so it is what puts the marker back after
	 * aMap.clear.
	 */
	private void setupLocationStyle() {
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);

		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		BitmapDescriptor redMarker = BitmapDescriptorFactory.fromResource(R.drawable.ico_map_pin);
		giflist.add(redMarker);
		// The marker is anchored at 90% across and 90% down its icon, and period(50) sets its
		// frame interval for the one-frame icon list.
		myLocationMarker = aMap.addMarker(new MarkerOptions().anchor(0.9f, 0.9f).icons(giflist).period(50));

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
		// 设置圆形的边框颜色
		myLocationStyle.strokeColor(Color.BLACK);
		// 设置圆形的填充颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		// 设置圆形的边框粗细
		myLocationStyle.strokeWidth(0.1f);
		aMap.setMyLocationStyle(myLocationStyle);

		aMap.setMyLocationRotateAngle(180);

		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	/**
	 * Registers this activity for the map callbacks it implements; the marker click listener is
	 * set here, and again by each drawing method.
	 */
	private void setMapListeners() {
		aMap.setOnMarkerDragListener(this);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnCameraChangeListener(this);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

	}

	/**
	 * Reuses one dialog across searches; it cannot be cancelled, so it stays up until hideProgress
	 * is called from a search callback.
	 */
	private void showProgress() {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在搜索中");
		progressDialog.show();
	}

	private void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * 开始进行poi搜索
	 */
	protected void searchParking() {

		// Keyword search within Beijing for the typed text followed by 停车场, first page of 10. The
		// result arrives in onPoiSearched, which accepts it only if its query still equals
		// poiQuery.
		showProgress();
		pageNumber = 0;
		poiQuery = new PoiSearch.Query(searchKeyword + "停车场", "", "北京");
		poiQuery.setPageSize(10);
		poiQuery.setPageNum(pageNumber);
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 处理POI信息查询结果
	 */
	public void handlePoiResult(PoiResult result, int rcode) {
		// Shows the same outcomes as onPoiSearched, with literal toast texts: code 0 is success,
		// 27 a network failure, 32 a key failure, and any other code is shown with its number.
		Log.d(TAG, "onPoiSearched, rCode = " + rcode);
		hideProgress();
		if (rcode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// A result whose query no longer equals poiQuery belongs to an older search, and
				// it is dropped without any message.
				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字附近的推荐城市
					if (poiItems != null && poiItems.size() > 0) {
						aMap.clear();// 清理之前的图标
						PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();
					} else if (suggestionCities != null && suggestionCities.size() > 0) {
						showSuggestedCities(suggestionCities);
					} else {
						Toast.makeText(this, "没有搜索到相关数据", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(this, "没有搜索到相关数据", Toast.LENGTH_SHORT).show();
			}
		} else if (rcode == 27) {
			Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
		} else if (rcode == 32) {
			Toast.makeText(this, "key验证无效！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "未知错误，请稍后重试!错误码为" + rcode, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 显示推荐城市
	 */
	private void showSuggestedCities(List<SuggestionCity> cities) {
		// Puts every suggested city on one line of a single short toast.
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}
		Toast.makeText(this, infomation, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 搜索当前位置附近的停车场
	 */
	protected void searchNearbyParking() {
		showProgress();
		// Turns off map clicks for the duration of the POI search.
		aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
		pageNumber = 0;
		poiQuery = new PoiSearch.Query("", "停车场", "全国");
		poiQuery.setPageSize(10);
		poiQuery.setPageNum(pageNumber);
		// Searches the 停车场 category near the last stored coordinates; before the first fix these
		// are whatever AppConfig holds.
		LatLonPoint lp = new LatLonPoint(AppConfig.latitude, AppConfig.longitude);// 默认当前经度纬度

		if (lp != null) {
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			// 设置搜索区域为以lp点为圆心，其周围2000米范围
			poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	/**
	 * Needs an earlier search to have created poiSearch; with no search or a null id the call does
	 * nothing. The result arrives in onPoiItemDetailSearched.
	 */
	public void searchPoiDetail(String poiId) {
		if (poiSearch != null && poiId != null) {
			poiSearch.searchPOIDetailAsyn(poiId);
		}
	}

	/**
	 * 点击marker时将地图移动到该位置并显示对应页卡
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Moves the camera to the marker in 300 ms at the current zoom. Markers not in
		// markerIndexMap, such as POI results or the location marker, return false so AMap applies
		// its default click handling. Lot markers return true after the pager is moved to the
		// lot's page, which fires onPageSelected and redraws the markers.
		skipNextAnimation = true;
		if (targetPosition != null) {
			targetPosition = null;
		}
		targetPosition = new CameraPosition(marker.getPosition(), zoomLevel, 0, 0);
		animateCamera(CameraUpdateFactory.newCameraPosition(targetPosition), null, 300);
		if (poiOverlay != null && poiItems != null && poiItems.size() > 0) {
			clickedMarker = marker;
		}
		System.out.println("marker = " + marker.toString());
		Integer index = markerIndexMap.get(marker.getPosition().toString());
		if (index == null) {
			return false;
		}
		pageLayout.setVisibility(View.VISIBLE);
		Log.e(TAG, index + "");
		viewPager.setCurrentItem(index);
		return true;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returns null because getInfoWindow already supplies the whole window view.
		return null;
	}

	/**
	 * 判断高德地图app是否已经安装
	 */
	public boolean isAmapInstalled() {
		// getPackageInfo throws NameNotFoundException when the package is missing; the exception
		// is logged, packageInfo stays null, and the method returns false.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 获得当前App的应用名称
	 *
	 * @return 应用名称
	 */
	public String getAppName() {
		// Reads this app's own label from the package manager for use in the navigation URI.
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	/**
	 * 自定义marker弹出的info window
	 */
	@Override
	public View getInfoWindow(final Marker marker) {
		// Keeps the marker in infoMarker for onInfoWindowClick, and inflates a new view on each
		// call.
		infoMarker = marker;
		View view = getLayoutInflater().inflate(R.layout.poikeywordsearch_uri, null);

		TextView title = (TextView) view.findViewById(R.id.title);

		title.setText(marker.getTitle());
		TextView snippet = (TextView) view.findViewById(R.id.snippet);
		snippet.setText(marker.getSnippet());
		ImageButton button = (ImageButton) view.findViewById(R.id.start_amap_app);
		// 调起高德地图app
		button.setOnClickListener(new MarkerInfoClickListener(this, marker));
		return view;
	}

	/**
	 * 调起高德地图显示marker位置
	 */
	public void navigateTo(Marker marker) {

		// With the AMap app installed, the intent uses its androidamap URI scheme and is tied to
		// its package; otherwise the same point and title go to a web map URL, opened by whatever
		// app handles ACTION_VIEW.
		if (isAmapInstalled()) {

			Intent intent = new Intent("android.intent.action.VIEW",
					android.net.Uri.parse("androidamap://viewMap?sourceApplication=" + getAppName() + "&poiname="
							+ marker.getTitle() + "&lat=" + marker.getPosition().latitude + "&lon="
							+ marker.getPosition().longitude + "&dev=" + 0));
			intent.setPackage("com.autonavi.minimap");
			startActivity(intent);
		} else {
			String url = "http://mo.amap.com/?dev=0&q=" + marker.getPosition().latitude + ","
					+ marker.getPosition().longitude + "&name=" + marker.getTitle();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail result, int rcode) {
		// On success, and only if a marker was clicked, it builds text from the snippet plus the
		// first group-buy and first discount detail when either list has items; otherwise the text
		// is address, phone and type.
		hideProgress();
		if (rcode == 0) {
			if (result != null && clickedMarker != null) {
				StringBuffer markerTitle = new StringBuffer(result.getSnippet());

				if ((result.getGroupbuys() != null && result.getGroupbuys().size() > 0)
						|| (result.getDiscounts() != null && result.getDiscounts().size() > 0)) {
					if (result.getGroupbuys() != null && result.getGroupbuys().size() > 0) {
						markerTitle.append("\n团购：" + result.getGroupbuys().get(0).getDetail());
					}
					if (result.getDiscounts() != null && result.getDiscounts().size() > 0) {
						markerTitle.append("\n优惠：" + result.getDiscounts().get(0).getDetail());
					}
				} else {
					markerTitle = new StringBuffer(
							"地址：" + result.getSnippet() + "\n电话：" + result.getTel() + "\n类型：" + result.getTypeDes());
				}
			}
		} else if (rcode == 27) {
			Toast.makeText(MainActivity.this, "错误的结果", Toast.LENGTH_LONG).show();
		} else if (rcode == 32) {
			Toast.makeText(MainActivity.this, "错误的key", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(MainActivity.this, "其他错误", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		// Stores the accepted result in searchResult and draws it with a new overlay held in a
		// local variable, so the poiOverlay field is not set here. When there are no POIs it shows
		// suggested cities, or a no-result toast when there are none of those either.
		hideProgress();
		if (rcode == 0) {
			if (result != null && result.getQuery() != null) {
				if (result.getQuery().equals(poiQuery)) {
					searchResult = result;
					List<PoiItem> poiItems = searchResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = searchResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字附近的推荐城市
					if (poiItems != null && poiItems.size() > 0) {
						aMap.clear();// 清理之前的图标
						PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();

					} else if (suggestionCities != null && suggestionCities.size() > 0) {
						showSuggestedCities(suggestionCities);
					} else {
						ToastUtil.showToast(this, R.string.no_result);
					}
				}
			} else {
				ToastUtil.showToast(this, R.string.no_result);
			}
		} else if (rcode == 27) {
			ToastUtil.showToast(this, R.string.error_network);
		} else if (rcode == 32) {
			ToastUtil.showToast(this, R.string.error_key);
		} else {
			ToastUtil.showToast(this, getString(R.string.error_other) + rcode);
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Acts on infoMarker, the marker whose window getInfoWindow built last, not on the
		// parameter; it hides the window and removes that marker from the map.
		LatLonPoint lp = new LatLonPoint(AppConfig.latitude, AppConfig.longitude);
		infoMarker.hideInfoWindow();

		LatLonPoint lp2 = new LatLonPoint(infoMarker.getPosition().latitude, infoMarker.getPosition().longitude);

		infoMarker.destroy();
	}

	@Override
	public void onClick(View v) {
		// A click on R.id.locationButton clears every overlay from the map; other ids are ignored.
		switch (v.getId()) {
		case R.id.locationButton:
			aMap.clear();
			break;
		default:
			break;
		}
	}

	/**
	 * 加载停车场列表
	 */
	protected void loadParkList() {
		// Fetches the lot list asynchronously; ParkListResponseCallback handles the reply.
		new AsyncHttpClient().get(AppConfig.parkListUrl, new ParkListResponseCallback(MainActivity.this));
	}

	/**
	 * 按距离排序
	 * 
	 * @return 整个停车场列表
	 */
	final ArrayList<HashMap<String, Object>> sortParkingList() {
		// Sorts AppConfig.infoItems in place with ParkDistanceComparator and returns that same
		// list, printing it before and after. An empty list is left as it is.
		for (int i = 0; i < AppConfig.infoItems.size(); i++) {
			System.out.println(AppConfig.infoItems.get(i).toString());
		}
		System.out.println("=====================");
		if (!AppConfig.infoItems.isEmpty()) {
			Collections.sort(AppConfig.infoItems, new ParkDistanceComparator(this));
		}
		for (int i = 0; i < AppConfig.infoItems.size(); i++) {
			System.out.println(AppConfig.infoItems.get(i).toString());
		}
		return AppConfig.infoItems;
	}

	/**
	 * 计算两个经纬度之间的距离
	 * 
	 * @return 指定两点的距离，单位为米，取4位小数
	 */
	public static double distance(double longitude1, double latitude1, double longitude2, double latitude2) {
		// Haversine formula on a sphere; note that each point takes longitude first. Example:
		// (0,0) and (1,0) in degrees give a = 0 and b ≈ 0.0174533, so s ≈ 2·asin(0.0087265) ≈
		// 0.0174533, and times 6378137 this is ≈ 111319.4908 m.
		double Lat1 = rad(latitude1); // 纬度
		double Lat2 = rad(latitude2);
		double a = Lat1 - Lat2;// 两点纬度之差
		double b = rad(longitude1) - rad(longitude2); // 经度之差
		// 计算两点距离的公式
		double s = 2 * Math.asin(Math
				.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000.0;// 距离单位为米
		return s;
	}

	private static double rad(double d) {
		// Converts degrees to radians, so 180 becomes π.
		return d * Math.PI / 180.0;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Called throughout a camera move, so zoomLevel follows pinch zooming as it happens.
		zoomLevel = position.zoom;
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// Plays the pointer and shadow animations and caches the visible bounds only for moves not
		// started by onMarkerClick. Camera moves from showMarkersExcept and the location callback
		// do not set the flag, so they play the animations too.
		if (!skipNextAnimation) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.point_anim);
			pointerImage.startAnimation(animation);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.shadow_anim);
			shadowImage.startAnimation(anim);
			this.visibleBounds = aMap.getProjection().getVisibleRegion().latLngBounds;

		}
		skipNextAnimation = false;
	}

	/**
	 * Needed only because AMapLocationListener also requires the plain Android location callbacks;
	 * AMap fixes arrive in the overload below.
	 */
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
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Only the first non-null fix is used; later updates, which keep arriving every 2000 ms or
		// 10 m, are ignored once locationReceived is true. The address check needs at least three
		// characters, or substring throws StringIndexOutOfBoundsException. AppConfig.cityName gets
		// the full address, which buildPages shows as the current position.
		if (amapLocation != null && !locationReceived) {

			cityName = amapLocation.getCity();
			AppConfig.latitude = amapLocation.getLatitude();
			AppConfig.longitude = amapLocation.getLongitude();
			AppConfig.cityName = amapLocation.getAddress();
			if (!amapLocation.getAddress().substring(0, 3).equals("北京市")) {
				Toast.makeText(MainActivity.this, "您当前所在的城市暂时没有服务", Toast.LENGTH_LONG).show();
			}
			LatLng parkposition = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
			myLocationMarker.setPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
			cameraPosition = new CameraPosition(parkposition, 17, 0, 0);
			animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null, 2000);

			locationReceived = true;

			// Signals the handler with message 2 once the position is stored.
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
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		// The null check keeps a second activate from registering a second update stream;
		// deactivate sets the field back to null so a later activate can start again.
		if (locationManager == null) {

			locationManager = LocationManagerProxy.getInstance(this);
			// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
			// 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用removeUpdates()方法来取消定位请求
			// 在定位结束后，在合适的生命周期调用destroy()方法
			// 其中如果间隔时间为-1，则定位只定一次
			locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000, 10, this);
		}

	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Stops updates and releases the proxy. Clearing the field lets activate create a new
		// proxy.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;

	}

	@Override
	public void onResume() {
		// MapView needs its lifecycle calls forwarded. The analytics page name must match the one
		// passed to onPageEnd in onPause. setupLocationStyle runs on each resume and adds one more
		// location marker each time.
		super.onResume();
		setupLocationStyle();
		if (mapView != null) {
			mapView.onResume();
		}
		MobclickAgent.onPageStart("main_activityS");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Lets mapView.onCreate restore the map state when the activity is recreated.
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onPause() {
		// The map and analytics are paused before super.onPause, in reverse order to onResume.
		if (mapView != null) {
			mapView.onPause();
		}
		MobclickAgent.onPageEnd("main_activityS");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * 检测网络
	 */
	private void checkNetwork() {
		// 判断网络可用性
		boolean flag = NetUtil.isNetworkConnected(getApplicationContext());
		// 如果为连接
		if (flag) {
			System.out.println("网络已经连接，数据正在获取");
		} else {
			// 未连接，弹出Dialog对话框，引导设置网络
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("设置网络");
			builder.setMessage("网络错误，请设置网络");
			builder.setPositiveButton("设置网络", new LocationSettingsDialogListener(this));

			builder.setNegativeButton("取消", new LocationCancelDialogListener(this));

			builder.create().show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// repeatCount 0 ignores the repeats a held Back key sends, so one press opens one dialog.
		// super.onKeyDown is not called, and the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
		}
		return false;
	}

	protected void confirmExit() {
		// The confirm button goes to ExitAppDialogListener and cancel to DialogDismissListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new ExitAppDialogListener(this));

		builder.setNegativeButton("取消", new DialogDismissListener(this));

		builder.create().show();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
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

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		// Logs in only when both the stored user name and password are non-empty;
		// AutoLoginResponseHandler handles the reply.
		String userName = PreferenceUtils.getString("user_name");
		String userPass = PreferenceUtils.getString("user_pass");
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPass)) {
			new AsyncHttpClient().post(AppConfig.authUrl, new RequestParams("username", userName, "password", userPass),
					new AutoLoginResponseHandler(MainActivity.this));
		}

	}

	/**
	 * 绑定个推推送
	 */
	final void bindPushClient() {
		// The push client id can be null before the push service has registered; in that case
		// nothing is sent.
		String cid = PushManager.getInstance().getClientid(this);
		System.out.println("cid = " + cid);
		if (cid != null) {
			GeTuiBindCidDTO dto = new GeTuiBindCidDTO();
			dto.setClientId(cid);
			new BindCidTask().execute(dto);
		}

	}

	/**
	 * 将cid保存到服务器
	 */
	private class BindCidTask extends AsyncTask<GeTuiBindCidDTO, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(GeTuiBindCidDTO... params) {
			// Runs on a background thread, so the blocking REST call stays off the UI thread.
			return bindCid(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onBindResult(result);
		}

		protected Integer bindCid(GeTuiBindCidDTO... params) {
			GeTuiBindCidDTO dto = params[0];
			GeTuiBindCidRest request = new GeTuiBindCidRest();
			// Maps the HTTP status to 1 for 200 and 2 for 404; every other status, 503 included,
			// gives 0.
			int resultCode = request
					.save(AppConfig.baseUrl + "api/push/relate", dto, AppConfig.loginToken);
			if (HttpStatus.OK.value() == resultCode) {
				return 1;
			} else if (HttpStatus.NOT_FOUND.value() == resultCode) {
				return 2;
			} else if (HttpStatus.SERVICE_UNAVAILABLE.value() == resultCode) {
			}
			return 0;
		}

		protected void onBindResult(Integer result) {
			// Runs on the UI thread; only a result of 1 sets the activity result to 1.
			Log.i("pushtest", "save result:" + result);
			if (result == 1) {
				MainActivity.this.setResult(1);
			}
		}
	}

	class PagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {// 获得size
			// Returns 0 while pageViews is still null, which is the state before buildPages has
			// run.
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity check, because instantiateItem returns the page view itself as the key
			// object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the stored view instead of inflating one, then sets the location marker's frame
			// period to the pager's current index.
			container.addView(pageViews.get(position));
			int circleDuration = viewPager.getCurrentItem();
			myLocationMarker.setPeriod(circleDuration);
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in pageViews so it can be attached again later.
			container.removeView(pageViews.get(position));
		}
	}
}
