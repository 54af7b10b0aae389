package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ToastUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * SOSO 地图位置: opened from a chat's location plug-in, it locates the user with the Tencent
 * location service and sends the place back through AppContext's LocationCallback; opened with a
 * "location" extra (a LocationMessage tapped in a chat), it only shows that place.
 */
public class SOSOLocationActivity extends BaseActivity implements View.OnClickListener,
		TencentLocationListener {
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView sendView;
	private TextView addressView;
	MapView mapView;
	Handler handler = new Handler();
	// 定位结果; 查看模式下为 null
	private TencentLocation location;
	private LocationMessage shownMessage;
	private boolean sent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_ac_soso_map);
		initViews();
		mapView.onCreate(savedInstanceState);
		titleView.setText(getResources().getString(R.string.map));
		backLayout.setOnClickListener(this);
		sendView.setOnClickListener(this);

		if (getIntent().hasExtra("location")) {
			shownMessage = (LocationMessage) getIntent().getSerializableExtra("location");
			showMessage();
		} else {
			sendView.setVisibility(View.GONE);
			TencentLocationManager.getInstance(this).requestLocationUpdates(
					TencentLocationRequest.create(), this);
		}
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		sendView = (TextView) findViewById(R.id.action_bar_right_tv);
		addressView = (TextView) findViewById(R.id.location);
		mapView = (MapView) findViewById(R.id.map);
		sendView.setText(getResources().getString(R.string.send));
	}

	/**
	 * 查看一条位置消息: 地图移到该点, 不能发送.
	 */
	private void showMessage() {
		sendView.setVisibility(View.GONE);
		if (shownMessage != null) {
			mapView.getController().setCenter(new GeoPoint((int) (shownMessage.getLat() * 1000000.0d),
					(int) (shownMessage.getLng() * 1000000.0d)));
			addressView.setText(shownMessage.getPoi());
		}
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		if (error == TencentLocation.ERROR_OK && location != null) {
			TencentLocationManager.getInstance(this).removeUpdates(this);
			this.location = location;
			handler.post(new SosoLocationRunnable(this, location));
		} else {
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.no_location));
		}
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
	}

	/**
	 * 地图已移到定位点后, 显示地址并允许发送.
	 */
	class LocationUpdateRunnable implements Runnable {
		@Override
		public void run() {
			if (location != null) {
				addressView.setText(location.getAddress());
				sendView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void sendLocation() {
		if (location == null) {
			return;
		}
		LocationMessage message = LocationMessage.obtain(location.getLatitude(), location.getLongitude(),
				location.getAddress(), null);
		RongIM.LocationProvider.LocationCallback callback = AppContext.getInstance() == null ? null
				: AppContext.getInstance().getLocationCallback();
		if (callback != null) {
			callback.onSuccess(message);
			AppContext.getInstance().setLocationCallback(null);
		}
		sent = true;
		finish();
	}

	/**
	 * 未发送就离开时, 告诉会话定位没有结果.
	 */
	private void cancelLocation() {
		if (!sent && shownMessage == null && AppContext.getInstance() != null) {
			RongIM.LocationProvider.LocationCallback callback = AppContext.getInstance().getLocationCallback();
			if (callback != null) {
				callback.onFailure(getResources().getString(R.string.no_location));
				AppContext.getInstance().setLocationCallback(null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.action_bar_right_tv:
			sendLocation();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		TencentLocationManager.getInstance(this).removeUpdates(this);
		handler.removeCallbacksAndMessages(null);
		cancelLocation();
		mapView.onDestroy();
		super.onDestroy();
	}
}
