/*
 * Lets the user pick a place to attach to a post, using an AMap 2D map with network location,
 * keyword POI search with input tips, and reverse geocoding after the map is dragged. A location
 * fix, a search result, a result-list click and the end of a drag each update the shared
 * selection: selectedPoi, city and myLocation. The header finish button requires a selection and,
 * while canPost is true, a city equal to one of four constants. It then posts a
 * LocationFinalClickEvent carrying myLocation and city on EventBus and closes. EventBus
 * registration in onCreate is paired with unregistering and stopping location in onDestroy.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.NaviPara;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.LocationResultItem;
import com.mobile.zhichun.free.common.list.LocationAutoAdapter;
import com.mobile.zhichun.free.common.list.LocationResultAdapter;
import com.mobile.zhichun.free.common.list.MyListView;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.LocationAutoClickEvent;
import com.mobile.zhichun.free.event.LocationFinalClickEvent;
import com.mobile.zhichun.free.event.LocationResultClickEvent;
import com.mobile.zhichun.free.model.MyLocation;
import com.mobile.zhichun.free.util.AMapUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the map, location, geocode and POI-search listener interfaces itself, so this one
 * object is registered as the map's location source, touch, marker and info-window handler, and as
 * the callback for both searches.
 */
public class PostLoactionActivity extends BaseFragmentActivity implements
		TextWatcher, View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter,
		AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener,
		LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
	/**
	 * Results requested per search; only page 0 is ever fetched because searchPois resets pageNum
	 * each time.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * These four constants are the only city values that let finish proceed while canPost is true;
	 * they are compared for exact equality with city.
	 */
	public static final String BJS = "北京市";
	public static final String SHS = "上海市";
	public static final String GZS = "广州市";
	public static final String CDS = "成都市";

	private RelativeLayout backLayout;
	private TextView titleView, rightView;
	/**
	 * Filled from the edit text by search or from a clicked tip, and read by searchPois.
	 */
	private String keyword = "";
	private int pageNum = 0;

	private Dialog loadingDialog;

	// 位置信息相关变量
	private AMap map;
	/**
	 * Top row showing the current selection, filled by a location fix, the first search hit or the
	 * first reverse-geocode POI; the remaining hits go to resultAdapter.
	 */
	private LocationResultItem initItem;
	ImageView deleteButton;
	EditText keyWordEdit;
	ListView autoListView;
	LocationAutoAdapter autoAdapter;
	private MyListView resultListView;
	private LocationResultAdapter resultAdapter;
	private PoiSearch.Query poiQuery;
	private PoiSearch poiSearch;
	private PoiResult poiResult; // poi返回的结果
	private PoiItem selectedPoi;
	/**
	 * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
	 */
	private LocationSource.OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;
	/**
	 * Null until the first fix or selection; passed as the city for POI search and input tips, and
	 * checked on finish.
	 */
	private String city;
	private GeocodeSearch geocodeSearch;
	/**
	 * The value posted on finish; null until a fix with an address or a selection, and created
	 * lazily by selectPoi.
	 */
	private MyLocation myLocation;
	/**
	 * Map target captured while the camera moves during a drag; reset to null on touch down, so a
	 * tap without panning triggers no reverse geocode.
	 */
	private LatLonPoint centerPoint;
	/**
	 * Keeps the camera listener from being attached more than once within a single touch gesture.
	 */
	boolean cameraListening = false; // 是否正在监听地图移动事件

	/**
	 * Intent extra key; when the extra is absent, canPost defaults to true.
	 */
	public static final String IS_CD_CAN_POST = "isCdCanPost";
	/**
	 * When true, finish is limited to the four cities above; when false, any city passes.
	 */
	private boolean canPost = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_location_layout);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		canPost = getIntent().getBooleanExtra(IS_CD_CAN_POST, true);
		// initMap also runs initViews and initListeners, so titleView and rightView exist only
		// after this call; moving the next two lines above it would dereference null fields.
		initMap();
		titleView.setText(getResources().getString(R.string.post_location_title));
		rightView.setText(getResources().getString(R.string.finish));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Stops and destroys the location manager so no fixes arrive after the activity is gone.
		deactivate();
		super.onDestroy();
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// Guard so map setup and view initialisation run only once.
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle
					.myLocationIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.icon_location_marker));
			myLocationStyle.radiusFillColor(getResources().getColor(
					R.color.location_color));
			myLocationStyle.strokeColor(getResources().getColor(
					R.color.transparent));
			myLocationStyle.strokeWidth(0);
			map.setMyLocationStyle(myLocationStyle);
			// Registering this activity as the location source makes the map call activate, which
			// starts the location requests.
			map.setLocationSource(this);// 设置定位监听
			map.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
			map.setMyLocationEnabled(true);
			map.setOnMapTouchListener(this);
			// Reverse-geocode results come back to onRegeocodeSearched on this activity.
			geocodeSearch = new GeocodeSearch(this);
			geocodeSearch.setOnGeocodeSearchListener(this);

			initViews();
			initListeners();
		}
	}

	private void initViews() {
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		initItem = (LocationResultItem) findViewById(R.id.initItem);
		deleteButton = (ImageView) findViewById(R.id.search_delete);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		rightView = (TextView) findViewById(R.id.action_bar_right_tv);
		rightView.setVisibility(View.VISIBLE);

		keyWordEdit = (EditText) findViewById(R.id.keyWord);

		autoListView = (ListView) findViewById(R.id.auto_listview);
		autoAdapter = new LocationAutoAdapter(this);
		autoListView.setAdapter(autoAdapter);

		resultListView = (MyListView) findViewById(R.id.result_listview);
		resultAdapter = new LocationResultAdapter(this);
		resultListView.setAdapter(resultAdapter);
	}

	private void initListeners() {
		rightView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		keyWordEdit.addTextChangedListener(this);
		map.setOnMarkerClickListener(this);
		map.setInfoWindowAdapter(this);

		keyWordEdit.setOnFocusChangeListener(new LocationFocusListener(this));
		keyWordEdit.setOnEditorActionListener(new LocationSearchActionListener(
				this));
	}

	@Override
	public void onBackPressed() {
		// While suggestions are shown, back clears the text and hides the list instead of leaving
		// the screen.
		if (autoListView.getVisibility() == View.VISIBLE) {
			keyWordEdit.setText("");
			autoListView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * A clicked tip is searched directly, skipping the empty-keyword check in search.
	 */
	public void onEvent(LocationAutoClickEvent event) {
		keyword = event.msg;
		autoListView.setVisibility(View.GONE);
		searchPois();
	}

	public void onEvent(LocationResultClickEvent event) {
		selectPoi(event.item);// 选中poi
		showPoiOverlay();
	}

	public void search() {
		// Keyword is taken through AMapUtil.checkEditText; if the result is empty, a toast is
		// shown and no search starts.
		keyword = AMapUtil.checkEditText(keyWordEdit);
		if (TextUtils.isEmpty(keyword)) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.post_input_keyword));
			return;
		}
		searchPois();
	}

	private void showLoading() {
		loadingDialog.show();
	}

	private void dismissLoading() {
		loadingDialog.dismiss();
	}

	/**
	 * 开始进行poi搜索
	 */
	protected void searchPois() {
		showLoading();
		// Each search builds a new query object, and onPoiSearched compares results against it, so
		// responses to earlier searches are dropped.
		pageNum = 0;
		poiQuery = new PoiSearch.Query(keyword, "", city);
		poiQuery.setPageSize(PAGE_SIZE);
		poiQuery.setPageNum(pageNum);

		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 点击marker时显示其信息窗口.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		return false;
	}

	/**
	 * 显示marker里面的内容时候的回调.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 生成marker的信息窗口.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// Inflates a new view for each window and fills it with the marker's title and snippet;
		// its button opens navigation through startAMapNavi.
		View view = getLayoutInflater().inflate(
				R.layout.poikeywordsearch_uri, null);
		TextView title = ((TextView) view.findViewById(R.id.title));
		title.setText(marker.getTitle());

		TextView snippet = ((TextView) view.findViewById(R.id.snippet));
		snippet.setText(marker.getSnippet());
		ImageButton button = (ImageButton) view
				.findViewById(R.id.start_amap_app);
		// 调起高德地图app
		button.setOnClickListener(new MarkerNavigateClickListener(this,marker));
		return view;
	}
	/**
	 * 调起高德地图app进行导航, 调起失败时给出提示.
	 */
	public void startAMapNavi(Marker marker) {
		// 构造导航参数
		NaviPara naviPara = new NaviPara(); 
		// 设置终点位置
		naviPara.setTargetPoint(marker.getPosition());
		// 设置导航策略
		naviPara.setNaviStyle(4);
		
		// If AMap navigation cannot be opened, AMapException is caught and a toast is shown
		// instead.
		try {
		// 调起高德地图导航
			AMapUtils.openAMapNavi(naviPara, getApplicationContext());
		} catch (AMapException e) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.post_location_no_gdmap));
		}
	}
	
	/**
	 * Reads the application label from the package manager for this package.
	 */
	public String getApplicationName() {
	    PackageManager packageManager = null;
	    ApplicationInfo applicationInfo = null;
	    try {
	        packageManager = getApplicationContext().getPackageManager();
	        applicationInfo = packageManager.getApplicationInfo(getPackageName(),0);
	    } catch (PackageManager.NameNotFoundException e) {
	        applicationInfo = null;
	    }
	    String applicationName =
	        (String) packageManager.getApplicationLabel(applicationInfo);
	    return applicationName;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimmed text controls visibility: empty text hides the suggestion list and the delete
		// button. Tips are still requested for every change, including empty text.
		String newText = s.toString().trim();
		if (TextUtils.isEmpty(newText)) {
			autoListView.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		// Tips are delivered to LocationInputTipsListener and scoped to the current city.
		Inputtips inputTips = new Inputtips(this,
				new LocationInputTipsListener(this));// 提示
		try {
			inputTips.requestInputtips(newText, city);// 第一个参数表示提示关键字，第二个参数为城市
		} catch (com.amap.api.services.core.AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}

	private void showPoiOverlay() {
		// Builds an overlay holding only the selected POI; map.clear first removes any earlier
		// search markers.
		List<PoiItem> list = new ArrayList<PoiItem>();
		list.add(selectedPoi);
		map.clear();
		PoiOverlay mPoiOverlay = new PoiOverlay(map, list);
		mPoiOverlay.removeFromMap();
		mPoiOverlay.addToMap();
		mPoiOverlay.zoomToSpan();
	}

	/**
	 * poi搜索结果的回调
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		dismissLoading();
		// Code 0 is the success path and 27 shows a network-error toast; any other code only
		// dismisses the loading dialog.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi
																// 的结果
				if (result.getQuery().equals(poiQuery)) { // 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
					if (poiItems != null && poiItems.size() > 0) {
						map.clear();
						PoiOverlay poiOverlay = new PoiOverlay(map, poiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();
						// The first hit becomes the selection and fills initItem, then it is
						// removed from the list so it does not appear twice. For example, 20 hits
						// give 1 in initItem and 19 in resultAdapter.
						selectPoi(poiItems.get(0));
						initItem.setData(selectedPoi);
						initItem.lockChecked();
						poiItems.remove(0);
						resultAdapter.setPoiItems(poiItems);
					} else {
						// 如果进入这里说明没有找到相应的地址
						ToastUtils.showShortToast(this, getResources().getString(R.string.post_location_no_data));
					}
				}
			} else {
				// 如果进入这里说明没有找到相应的地址
				ToastUtils.showShortToast(this, getResources().getString(R.string.post_location_no_data));
			}
		} else if (rCode == 27) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.network_error));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_bar_back: {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(keyWordEdit.getWindowToken(), 0);
			finish();
			break;
		}
		case R.id.action_bar_right_tv:
			// Finish needs a selection from a fix, a search or a drag.
			if (selectedPoi == null) {
				ToastUtils.showShortToast(this, getResources().getString(R.string.post_choose_location));
				return;
			}
			// For example, with canPost true a city of "成都市" passes and any other city outside the
			// four shows an error and stays. With canPost false, the city check is skipped
			// entirely.
			if (!CDS.equals(city) && !BJS.equals(city) && !SHS.equals(city)
					&& !GZS.equals(city) && canPost) {
                ToastUtils.showShortToast(PostLoactionActivity.this.getApplicationContext(),
                        getResources().getString(R.string.post_location_error));
				return;
			}
			LocationFinalClickEvent event = (LocationFinalClickEvent) BaseEvent
					.makeEvent(BaseEvent.EventType.LocationFinalClick);
			event.setParameters(myLocation, city);
			EventBus.getDefault().post(event);
			finish();
			break;
		case R.id.search_delete:
			// 清空输入框
			keyWordEdit.setText("");
			autoListView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLoc) {
		// Fixes arriving after deactivate, or null fixes, are ignored.
		if (locationListener != null && amapLoc != null) {
			// Only fixes with error code 0 are used; others neither move the map nor change the
			// selection.
			if (amapLoc.getAMapException().getErrorCode() == 0) {
				// A fix without an address still updates the location dot and zoom, but leaves the
				// selection unchanged.
				if (!TextUtils.isEmpty(amapLoc.getAddress())) {
					initItem.setVisibility(View.VISIBLE);
					LatLonPoint locPoint = new LatLonPoint(
							amapLoc.getLatitude(), amapLoc.getLongitude());
					// Builds a POI for the current position with a null id, the "current position"
					// string as title and the road as snippet.
					PoiItem poiItem = new PoiItem(
							null,
							locPoint,
							getResources().getString(R.string.cur_postion),
							amapLoc.getRoad());
					poiItem.setProvinceName(amapLoc.getProvince());
					poiItem.setCityName(amapLoc.getCity());
					poiItem.setAdName(amapLoc.getDistrict());
					city = amapLoc.getCity();
					// Each fix with an address replaces the selection directly, without selectPoi,
					// including a place the user picked earlier. Here myLocation takes its address
					// from the fix's POI name rather than the POI title.
					selectedPoi = poiItem;
					initItem.setData(poiItem);
					initItem.lockChecked();
					myLocation = new MyLocation();
					myLocation.setAddress(amapLoc.getPoiName());
					myLocation.setLatitude(amapLoc.getLatitude());
					myLocation.setLongitude(amapLoc.getLongitude());
				}
				locationListener.onLocationChanged(amapLoc);// 显示系统小蓝点
				// Every accepted fix resets the zoom to level 16.
				map.moveCamera(CameraUpdateFactory.zoomTo(16));
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;
		// The manager is created only once; a repeated activate call just swaps in the new
		// listener.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 网络定位，距离间隔10米
			locationManager.requestLocationData(
					LocationProviderProxy.AMapNetwork, -1, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Only called between touch down and touch up, because onTouch attaches this listener for
		// that span only.
		centerPoint = new LatLonPoint(position.target.latitude,
				position.target.longitude);
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
	}

	/**
	 * Keeps city and myLocation in step with the selection. Requires a non-null POI with a
	 * LatLonPoint, and reuses an existing myLocation object.
	 */
	private void selectPoi(PoiItem poiItem) {
		selectedPoi = poiItem;
		city = selectedPoi.getCityName();
		if (myLocation == null) {
			myLocation = new MyLocation();
		}
		myLocation.setAddress(selectedPoi.getTitle());
		myLocation.setLatitude(selectedPoi.getLatLonPoint().getLatitude());
		myLocation.setLongitude(selectedPoi.getLatLonPoint().getLongitude());
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {

				// POIs near the dragged-to point; province, city and district are copied onto each
				// one because selectPoi reads the city from the POI.
				List<PoiItem> items = result.getRegeocodeAddress().getPois();
				String provinceName = result.getRegeocodeAddress()
						.getProvince();
				String cityName = result.getRegeocodeAddress().getCity();
				String districtName = result.getRegeocodeAddress()
						.getDistrict();
				// 附近没有poi时不更新选中位置
				if (items != null && items.size() > 0) {
					for (PoiItem poiItem : items) {
						poiItem.setProvinceName(provinceName);
						poiItem.setCityName(cityName);
						poiItem.setAdName(districtName);
					}
					// As with search results, the first POI becomes the selection and the rest
					// fill the list below it.
					selectPoi(items.get(0));
					initItem.setData(selectedPoi);
					initItem.lockChecked();
					items.remove(0);
					resultAdapter.setPoiItems(items);
				}
			}
		} else if (rCode == 27) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.network_error));
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		// On down, centerPoint is cleared and the camera listener attached. On up, a reverse
		// geocode runs only if the camera moved, then the listener is removed. For example, a
		// plain tap leaves centerPoint null and sends no query.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			centerPoint = null;
			if (cameraListening == false) {
				cameraListening = true;
				map.setOnCameraChangeListener(this);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (centerPoint != null) {
				RegeocodeQuery regeocodeQuery = new RegeocodeQuery(centerPoint,
						200, GeocodeSearch.AMAP);
				geocodeSearch.getFromLocationAsyn(regeocodeQuery);
			}
			cameraListening = false;
			map.setOnCameraChangeListener(null);
			break;
		}
	}
}
