package com.mobile.zhichun.free.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.util.AMapUtil;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * Shows an address on a 2D map from two intent extras. POSITION is parsed as "lat-lon" and
 * reverse-geocoded first; the ADDRESS text is geocoded only when that lookup returns no formatted
 * address.
 */
public class GeocoderActivity extends Activity implements View.OnClickListener,
		GeocodeSearch.OnGeocodeSearchListener {
	public static final String ADDRESS = "address";
	public static final String POSITION = "position";
	private RelativeLayout backView;
	private TextView titleView;
	private AMap aMap;
	private MapView mapView;
	private GeocodeSearch geocodeSearch;
	private Marker addressMarker;
	private Marker positionMarker;
	private LatLonPoint latLonPoint;
	private String addressText;
	private String positionText;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.geocoder_activity);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		addressText = this.getIntent().getStringExtra(ADDRESS);
		positionText = this.getIntent().getStringExtra(POSITION);
		// POSITION must be present and hold at least two parts split on "-", for example
		// "30.5-114.3" gives lat 30.5 and lon 114.3. A null extra, or a single part, throws here
		// before any view exists. A negative coordinate also adds a leading "-", which shifts the
		// parts.
		String[] data = positionText.split("-");
		latLonPoint = new LatLonPoint(Float.valueOf(data[0]),
				Float.valueOf(data[1]));
		// initViews must run before initMap, because initMap reads mapView and the geocodeSearch
		// listener it sets is needed by getLatlon below.
		initViews(bundle);
		initMap();
		bindListeners();
		titleView.setText(addressText);
		// latLonPoint was just built from the position, so this branch always runs and getAddress
		// is reached only through onRegeocodeSearched.
		if (latLonPoint != null) {
			getLatlon(latLonPoint);
		} else {
			getAddress(addressText);
		}
	}

	private void initViews(Bundle savedInstanceState) {
		backView = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		mapView = (MapView) this.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
	}

	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			// Both markers are added once, with no position, and are only moved later. Each is
			// centred on its point, so the icon middle sits on the coordinate. Both take
			// addressText as their info-window title.
			addressMarker = aMap.addMarker(new MarkerOptions().anchor(
					0.5F,0.5F)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_location_blue))
					.title(addressText));
			positionMarker = aMap.addMarker(new MarkerOptions()
					.anchor(0.5F,0.5F)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_location_red))
					.title(addressText));
		}
		// This runs on every call, outside the aMap guard, so a second call would replace the
		// search object and its listener.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	public void showDialog() {
		loadingDialog.show();
	}

	public void dismissDialog() {
		loadingDialog.dismiss();
	}

	/**
	 * 响应地理编码
	 */
	public void getAddress(String addressName) {
		showDialog();
		// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		GeocodeQuery query = new GeocodeQuery(addressName, "");
		// The city argument is empty, so the query is not limited to one city.
		geocodeSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}

	/**
	 * 响应逆地理编码
	 */
	public void getLatlon(LatLonPoint point) {
		showDialog();
		// 第一个参数表示LatLonPoint，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		RegeocodeQuery query = new RegeocodeQuery(point, 200F,
				"autonavi");
		geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Every callback closes the dialog that getAddress or getLatlon opened. Result codes other
		// than 0 and 27 give no message to the user.
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
				addressMarker.setPosition(AMapUtil.convertToLatLng(address
						.getLatLonPoint()));
				addressMarker.showInfoWindow();
			} else {
				ToastUtils.showShortToast(this,
						getResources().getString(R.string.post_location_no_data));
			}
		} else if (rCode == 27) {
			// 27：网络错误
			ToastUtils.showShortToast(this,
					getResources().getString(R.string.network_error));
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// The camera centres on the requested point, not on the returned address, and
				// zooms to level 15.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(latLonPoint), 15));
				positionMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
				positionMarker.showInfoWindow();
			} else {
				// If the point has no formatted address, the lookup falls back to geocoding the
				// address text, which shows the dialog again.
				getAddress(addressText);
			}
		} else if (rCode == 27) {
			// 27：网络错误
			ToastUtils.showShortToast(this,
					getResources().getString(R.string.network_error));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		default:
			break;
		}
	}
}
