/*
 * Shows two swipeable pages under tab headers: free-time matches grouped by date and period, and
 * the user's activities. onCreate registers on the default EventBus, shows a loading dialog,
 * builds both list pages, then starts NoticeMatchLoadTask and UserActivityQueryTask. currentTab is
 * set by tab clicks and page swipes, and it decides which list's empty state controls the shared
 * placeholder image. A RefreshActEvent reloads the activity page. On destroy, both this activity
 * and matchAdapter are unregistered from the bus.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.CustomListView;
import com.mobile.zhichun.free.common.list.FreeMatchDateListAdapter;
import com.mobile.zhichun.free.common.list.UserActivityAdapter;
import com.mobile.zhichun.free.common.viewpager.MainViewPager;
import com.mobile.zhichun.free.common.viewpager.ViewListPagerAdapter;
import com.mobile.zhichun.free.event.RefreshActEvent;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;

import app.task.UserActivityQueryTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements View.OnClickListener,
		UserActivityQueryTask.Listener {

	/**
	 * These tab indexes double as ViewPager page positions, so they must match the order in which
	 * pages are added.
	 */
	public static final int CASE_MATCH = 0;
	public static final int CASE_ACT = 1;
	
	private RelativeLayout backButton;

	private TextView titleView;

	private TextView matchTab;

	private TextView actTab;

	private MainViewPager viewPager;

	private ViewListPagerAdapter pagerAdapter;

	/**
	 * Index 0 holds the match list and index 1 the activity list.
	 */
	private List<View> pages = new ArrayList<View>();

	private int currentTab = CASE_MATCH;

	private CustomListView matchListView;

	private FreeMatchDateListAdapter matchAdapter;

	private CustomListView actListView;

	private UserActivityAdapter actAdapter;

	private ImageView emptyView;

	Dialog progressDialog;

	/**
	 * Stays null until loaded; the empty-state checks treat null the same as an empty list.
	 */
	ArrayList<UserActivity> activities;

	ArrayList<FreeMatch> matches;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_match_list_layout);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		progressDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		progressDialog.show();
		initViews();
		bindListeners();
		loadMatches();
		loadActivities();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().unregister(matchAdapter);
	}

	/**
	 * Builds one section key for each run of matches that share a date and start time, by joining
	 * the two values. A key is added only when it differs from the previous key, so the input must
	 * already be grouped. For example, keys d6, d6, d12 give the columns d6 and d12, while d6,
	 * d12, d6 give three columns. An empty list gives no columns.
	 */
	void showMatchesByDate(ArrayList<FreeMatch> matches) {
		int count = matches.size();
		String cacheKey = null;
		ArrayList<String> columns = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			FreeMatch free = matches.get(i);
			String key = String.valueOf(free.getFreeDate()) + free.getFreeTimeStart();
			if (i == 0) {
				cacheKey = key;
				columns.add(cacheKey);
			} else if (!cacheKey.equals(key)) {
				cacheKey = key;
				columns.add(cacheKey);
			}
		}
		matchAdapter.setData(columns, matches);
	}

	final void updateActivities(ArrayList<UserActivity> activities) {
		actAdapter.setActivities(activities);
	}

	private void loadActivities() {
		UserActivityQueryTask actTask = new UserActivityQueryTask(this,
				this);
		actTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { null });
	}

	private void loadMatches() {
		new NoticeMatchLoadTask(this).execute(new String[] {});
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);

		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(getResources().getString(R.string.tab_notice));

		matchTab = (TextView) findViewById(R.id.match);
		actTab = (TextView) findViewById(R.id.act);
		viewPager = (MainViewPager) findViewById(R.id.viewpager);
		emptyView = (ImageView) findViewById(R.id.no_data_view);
		// The order of creation fixes the page positions: the match list comes first (CASE_MATCH,
		// 0) and the activity list second (CASE_ACT, 1).
		initMatchList();
		initActList();
		pagerAdapter = new ViewListPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(CASE_MATCH);
		// setCurrentItem runs before the page listener is bound, so the first tab styling comes
		// from calling selectTab directly. Because matches is still null at this point, this shows
		// the no-match placeholder at start.
		selectTab(CASE_MATCH);
	}

	private void initMatchList() {
		matchListView = new CustomListView(this);
		matchListView.setDivider(null);
		// Load-more and pull-to-refresh are turned off, so the lists reload only through
		// loadMatches and loadActivities.
		matchListView.setCanLoadMore(false);
		matchListView.setCanRefresh(false);
		matchAdapter = new FreeMatchDateListAdapter(this);
		matchListView.setAdapter(matchAdapter);
		pages.add(matchListView);
	}

	private void initActList() {
		actListView = new CustomListView(this);
		actListView.setDivider(null);
		actListView.setCanLoadMore(false);
		actListView.setCanRefresh(false);
		actAdapter = new UserActivityAdapter(this);
		actListView.setAdapter(actAdapter);
		pages.add(actListView);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		matchTab.setOnClickListener(new TabClickListener(CASE_MATCH));
		actTab.setOnClickListener(new TabClickListener(CASE_ACT));
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * Acts only while the match tab is current, so a late match result cannot replace the activity
	 * tab's placeholder.
	 */
	final void updateMatchEmptyState() {
		if (currentTab == CASE_MATCH) {
			if (matches != null && matches.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_no_match));
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Follows the same rule for the activity tab, and swaps in the no-activity image before
	 * showing the placeholder.
	 */
	final void updateActEmptyState() {
		if (currentTab == CASE_ACT) {
			if (activities != null && activities.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_no_act));
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// A swipe updates currentTab too, so the empty-state checks use the new tab.
			currentTab = index;
			selectTab(index);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

	/**
	 * Highlights the chosen header with pressed_color and white text, greys the other header, then
	 * refreshes the placeholder for that tab. An index other than 0 or 1 changes nothing.
	 */
	private void selectTab(int index) {
		switch (index) {
		case CASE_MATCH:
			matchTab.setBackgroundColor(getResources().getColor(R.color.pressed_color));
			matchTab.setTextColor(getResources().getColor(R.color.white));
			actTab.setBackgroundColor(getResources().getColor(R.color.tab_free_bg));
			actTab.setTextColor(getResources().getColor(R.color.msg_content_color));
			updateMatchEmptyState();
			break;
		case CASE_ACT:
			matchTab.setBackgroundColor(getResources().getColor(R.color.tab_free_bg));
			matchTab.setTextColor(getResources().getColor(R.color.msg_content_color));
			actTab.setBackgroundColor(getResources().getColor(R.color.pressed_color));
			actTab.setTextColor(getResources().getColor(R.color.white));
			updateActEmptyState();
			break;
		default:
			break;
		}
	}

	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = CASE_MATCH;

		public TabClickListener(int tab) {
			this.tabIndex = tab;
		}

		@Override
		public void onClick(View v) {
			// currentTab is set before the page changes; the styling is applied in onPageSelected
			// when the pager reports the new page.
			currentTab = tabIndex;
			viewPager.setCurrentItem(tabIndex);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onSuccess(ArrayList<UserActivity> acts) {
		// runOnUiThread makes the activity list update run on the UI thread, whichever thread the
		// task calls back on.
		runOnUiThread(new NoticeActivitiesLoadedRunnable(this, acts));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new NoticeActivitiesErrorRunnable(this, result));
	}

	/**
	 * Reloads only the activity page; the match list is left as it is.
	 */
	public void onEvent(RefreshActEvent event) {
		loadActivities();
	}

}
