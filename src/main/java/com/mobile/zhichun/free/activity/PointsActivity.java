/*
 * Shows the user's current points, highest points and level, plus a grid of items that can be
 * exchanged. `onCreate` registers on the default EventBus, shows a loading dialog, wires the views
 * and starts an `ExchangeItemQueryTask`. That task reports back through the Listener callbacks,
 * and each callback posts a runnable to the UI thread for the item list, an error or the account.
 * A posted `RefreshExchangeEvent` runs the same query again. `refreshPoints` copies the account's
 * figures into the views and into `SysEnv.USER_DATA`, then persists them; `onDestroy` undoes the
 * registration.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.ExchangeItemQueryTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.MyGridView;
import com.mobile.zhichun.free.common.list.ExchangeItemAdapter;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.event.RefreshExchangeEvent;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.ExchangeItem;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 积分
 * 
 */
public class PointsActivity extends BaseActivity implements View.OnClickListener,ExchangeItemQueryTask.Listener {

	/**
	 * Every query, both the first load and each refresh, asks for page 1 of up to 100 items; no
	 * later page is requested here.
	 */
	private static final int START_PAGE = 1;
	private static final int PAGE_SIZE = 100;
	private TextView currentPointView;
	private TextView highPointView;
	private TextView levelView;
	private RelativeLayout exchangeLayout;
	private RelativeLayout introLayout;
	private RelativeLayout backLayout;
	private TextView titleView;
	private MyGridView exchangeGrid;
	private ImageView emptyView;
	ExchangeItemAdapter exchangeAdapter;
	ArrayList<ExchangeItem> exchangeItems;
	Dialog loadingDialog;
	Account account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points_layout);
		// The check keeps the activity from registering with the bus a second time.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		initViews();
		loadExchangeItems(START_PAGE,PAGE_SIZE);
		bindClicks();
		titleView.setText(getResources().getString(R.string.me_points));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initViews() {
		currentPointView = (TextView) findViewById(R.id.cur_point);
		highPointView = (TextView) findViewById(R.id.the_high_point);
		levelView = (TextView) findViewById(R.id.lv);
		backLayout = (RelativeLayout)findViewById(R.id.action_bar_back);
		titleView = (TextView)findViewById(R.id.action_bar_title);
		emptyView = (ImageView)findViewById(R.id.no_data_view);
		exchangeLayout = (RelativeLayout)findViewById(R.id.exchange);
		introLayout = (RelativeLayout)findViewById(R.id.intro);
		exchangeGrid = (MyGridView)findViewById(R.id.exhange_grid);
		exchangeAdapter = new ExchangeItemAdapter(this);
		// The grid swaps in the empty image whenever the adapter reports no items.
		exchangeGrid.setEmptyView(emptyView);
		exchangeGrid.setAdapter(exchangeAdapter);
	}

	private void bindClicks() {
		backLayout.setOnClickListener(this);
		exchangeLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.intro:
			openIntro();
			break;
		case R.id.exchange:
			openExchangeRecord();
			break;
		default:
			break;
		}
	}

	private void openExchangeRecord() {	
		Intent intent = new Intent(this,ExchangeRecordActivity.class);
		startActivity(intent);
	}

	private void openIntro() {
		// With a network connection the rules open in a web view with a name, share content and
		// page address. Offline, the local `RuleActivity` is shown instead.
		if(NetworkUtil.isNetworkAvailable(this)) {
			Intent intent = new Intent(this,CustomWebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("name", getResources().getString(R.string.how_to_get_point_rule));
			intent.putExtra("content", getResources().getString(R.string.share_plan_content));
			intent.putExtra("url", "http://points-rules.example/how-to-get-points");
			startActivity(intent);
		} else {
			Intent intent = new Intent(this,RuleActivity.class);
			startActivity(intent);
		}
	}

	private void loadExchangeItems(int page,int psize) {
		// Running on `THREAD_POOL_EXECUTOR` lets this task run in parallel with other AsyncTasks
		// rather than queueing on the serial default. The single null String is the only execute
		// parameter.
		new ExchangeItemQueryTask(this,this,page, psize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String)null);
	}
	
	/**
	 * Called by EventBus when a `RefreshExchangeEvent` is posted; it reloads the same first page
	 * of 100.
	 */
	public void onEvent(RefreshExchangeEvent event) {
		loadExchangeItems(START_PAGE, PAGE_SIZE);
	}

	/**
	 * Reads the account field with no null check, so an account must already be stored. The
	 * current-points view shows `getEffect()`, and the history-high line formats `getPoint()` into
	 * the resource string. The level falls back to `def_lv` when it is null. The same three values
	 * are written into `SysEnv.USER_DATA` and saved through `UserDataUtil`, so the stored user
	 * data matches what is shown.
	 */
	final void refreshPoints() {
		this.currentPointView.setText(String.valueOf(account.getEffect()));
		this.highPointView.setText(String.format(getResources().getString(R.string.history_high_point), account.getPoint()));
		this.levelView.setText(account.getLevel() != null ? account.getLevel() : getResources().getString(R.string.def_lv));
		SysEnv.USER_DATA.setPoints(account.getPoint());
		SysEnv.USER_DATA.setEffect(account.getEffect());
		SysEnv.USER_DATA.setLv(account.getLevel());
		UserDataUtil.updateUserData(getApplicationContext(), SysEnv.USER_DATA);
	}

	/**
	 * Cancellation of the query task is ignored here.
	 */
	@Override
	public void onCancelled() {

	}

	/**
	 * The task may call these listener methods off the main thread. Each one therefore hands its
	 * data to a runnable run through `runOnUiThread` before any view is touched.
	 */
	@Override
	public void onSuccess(ArrayList<ExchangeItem> exchangeItems) {
		runOnUiThread(new PointsListUpdater(this, exchangeItems));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new PointsErrorRunnable(this, result));
	}

	@Override
	public void onAccount(Account account) {
		runOnUiThread(new PointsAccountUpdater(this, account));
	}
}
