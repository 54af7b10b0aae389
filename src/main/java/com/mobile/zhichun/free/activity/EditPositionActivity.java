/*
 * A city picker. onCreate shows a loading dialog, sets up a pinned-section list with a header view
 * and starts a CityLoadTask. It also requests an AMap location fix, whose city is handed to the
 * header view. buildCityList turns CityData.CITIES_SORT into City entries. filterCities switches
 * between the full sectioned list and a flat list of matching cities. Tapping a row posts an
 * EditLocation event carrying the row's city name through EventBus and closes the activity.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CityHeaderView;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.SideBar;
import com.mobile.zhichun.free.common.list.CityListAdapter;
import com.mobile.zhichun.free.common.list.PinnedSectionListView;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.EditLocationEvent;
import com.mobile.zhichun.free.model.City;
import com.mobile.zhichun.free.util.CityData;
import com.mobile.zhichun.free.util.PinyinConverter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EditPositionActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AMapLocationListener {
	private RelativeLayout backLayout;
	private TextView titleText;
	EditText searchEdit;
	PinnedSectionListView cityListView;
	CityListAdapter cityAdapter;
	private SideBar sideBar;
	private CityHeaderView headerView;
	private LayoutInflater inflater;
	private LocationManagerProxy locationManager;
	Dialog loadingDialog;
	ImageView searchDelete;
	ArrayList<City> cities = new ArrayList<City>();
	/**
	 * Tracks which mode filterCities last chose: true for the full list with header and sidebar,
	 * false for search results.
	 */
	private boolean isDefaultList = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_positon_layout);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(
				EditPositionActivity.this, "");
		loadingDialog.show();
		inflater = LayoutInflater.from(getApplicationContext());
		initViews();
		loadCities();
		// Started after initViews, so headerView already exists when
		// onLocationChanged(AMapLocation) uses it.
		startLocation();
		bindListeners();
		titleText
				.setText(getResources().getString(R.string.me_city));
	}

	private void startLocation() {
		locationManager = LocationManagerProxy.getInstance(this);
		// Fixes are delivered to this activity's onLocationChanged(AMapLocation).
		locationManager.requestLocationData("lbs",
				-1, 15, this);
	}

	final void filterCities(String keyword) {
		// An empty keyword restores the full list together with its header and letter sidebar.
		if (TextUtils.isEmpty(keyword)) {
			cityAdapter.setCities(cities);
			cityListView.addHeaderView(headerView);
			isDefaultList = true;
			sideBar.setVisibility(View.VISIBLE);
		} else {
			// Search results are a flat list, so the sidebar and the header are hidden.
			sideBar.setVisibility(View.GONE);
			cityListView.removeHeaderView(headerView);
			isDefaultList = false;
			ArrayList<City> filteredCities = new ArrayList<City>();
			// only city entries (type 0) match; letter headers are skipped
			for (City city : cities) {
				// A city matches if its name contains the keyword, or its pinyin contains the
				// keyword in lower or upper case. Keyword "Bei" is tried as "Bei", "bei" and
				// "BEI". Duplicates are skipped as judged by City.equals.
				if ((city.getCity().contains(keyword)|| (city.getPinyin().contains(keyword.toLowerCase()))
						||(city.getPinyin().contains(keyword.toUpperCase())))
						&& (city.getType()== 0)
						&& !filteredCities.contains(city)) {
					filteredCities.add(city);
				}
			}
			cityAdapter.setCities(filteredCities);
		}
	}
	
	private void loadCities(){
		CityLoadTask cityTask=new CityLoadTask(this);
		cityTask.execute();
	}

	/**
	 * Converts each entry of CityData.CITIES_SORT into a City, keeping the array order. An entry
	 * that is exactly one uppercase letter A–Z becomes a type 1 section marker. Every other entry,
	 * including a lowercase "a", becomes a type 0 city. Each City also gets its pinyin from
	 * PinyinConverter.
	 */
	final ArrayList<City> buildCityList() {
		ArrayList<City> sortCities = new ArrayList<City>();
		City city;
		String item;
		for (int i = 0, len = CityData.CITIES_SORT.length; i < len; i++) {
			item = CityData.CITIES_SORT[i];
			city = new City();
			// Equivalent to testing for a single uppercase ASCII letter.
			if (item.equals("A") || item.equals("B") || item.equals("C")
					|| item.equals("D") || item.equals("E") || item.equals("F")
					|| item.equals("G") || item.equals("H") || item.equals("I")
					|| item.equals("J") || item.equals("K") || item.equals("L")
					|| item.equals("M") || item.equals("N") || item.equals("O")
					|| item.equals("P") || item.equals("Q") || item.equals("R")
					|| item.equals("S") || item.equals("T") || item.equals("U")
					|| item.equals("V") || item.equals("W") || item.equals("X")
					|| item.equals("Y") || item.equals("Z")) {
				city.setType(1);
			} else {
				city.setType(0);
			}
			city.setCity(item);
			city.setPinyin(PinyinConverter.toPinyin(item));
			sortCities.add(city);
		}
		return sortCities;
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		searchEdit = (EditText) findViewById(R.id.search_view);
		cityListView = (PinnedSectionListView) findViewById(R.id.pinnedSectionlist);
		cityAdapter = new CityListAdapter(getApplicationContext());
		// Inflated with the list as parent but not attached, so the list's layout params apply. It
		// is added as a header before setAdapter, which older ListView versions require.
		headerView = (CityHeaderView) inflater.inflate(
				R.layout.city_header_view, cityListView, false);
		cityListView.addHeaderView(headerView);
		cityListView.setAdapter(cityAdapter);
		cityListView.setShadowVisible(false);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		headerView.setActivity(this);
		searchDelete = (ImageView) findViewById(R.id.search_delete);
	}

	private void bindListeners() {
		searchDelete.setOnClickListener(this);
		cityListView.setOnItemClickListener(this);
		backLayout.setOnClickListener(this);
		searchEdit.addTextChangedListener(searchWatcher);
		sideBar.setOnTouchingLetterChangedListener(new PositionSideBarListener(this));
		searchEdit.setOnFocusChangeListener(new PositionFocusListener(this));
	}

	/**
	 * Built during construction, so it already exists when bindListeners attaches it.
	 */
	private TextWatcher searchWatcher = new PositionTextWatcher(this);

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.search_delete:
			searchEdit.setText("");
			// Resets the list explicitly after clearing the text.
			filterCities("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every clickable row, the header included, must contain a TextView with id city_name,
		// whose text becomes the chosen city.
		TextView title = (TextView) view.findViewById(R.id.city_name);
		EditLocationEvent locationEvent = (EditLocationEvent) BaseEvent
				.makeEvent(BaseEvent.EventType.EditLocation);
		locationEvent.setParameters(title.getText().toString());
		// The choice is returned by event, not setResult, so any subscriber to EditLocationEvent
		// receives the name.
		EventBus.getDefault().post(locationEvent);
		finish();
	}

	/**
	 * The plain Android LocationListener callbacks are unused; only the AMap callback below acts
	 * on fixes.
	 */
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
	public void onLocationChanged(AMapLocation location) {
		// Only a non-null fix with error code 0 updates the header's current city; failures are
		// ignored.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			String city = location.getCity();
			headerView.setCurCityByGPS(city);
		}
	}
}
