/*
 * Shows one free time slot, passed in as a Free under the intent extra "free". The slot's date and
 * period form the title, and the matched users and the user's activities for that slot are listed
 * below. onCreate registers on the default EventBus, shows a loading dialog, then starts two
 * loads: MatchLoadTask for matches and UserActivityByDateTask for activities of that date and
 * start time. A RefreshActEvent reloads the activity list. The action bar opens CreateActActivity,
 * and the footer either opens a share sheet or posts a cancel request whose response goes to
 * handler. On destroy it unregisters and marks that slot's matches as not new in the local
 * database.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.ActionSheet;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.MatchSucAdapter;
import com.mobile.zhichun.free.common.list.MyListView;
import com.mobile.zhichun.free.common.list.UserActivityAdapter;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.RefreshActEvent;
import com.mobile.zhichun.free.model.Free;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;

import app.task.UserActivityByDateTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MatchSucListActivity extends BaseActivity implements
		View.OnClickListener, UserActivityByDateTask.Listener {

	private static final int CASE_MATCH = 0;
	private static final int CASE_ACT = 1;

	private RelativeLayout backButton;

	private MyListView actListView;

	private MyListView matchListView;

	private TextView titleView;

	private TextView rightTextView;

	private TextView shareView;

	private TextView cancelView;

	private UserActivityAdapter actAdapter;

	MatchSucAdapter matchAdapter;

	ArrayList<FreeMatch> matches = new ArrayList<FreeMatch>();

	Free freeEvent;

	Dialog progressDialog;

	Handler handler = new MatchSucHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_suc_list_layout);
		// The isRegistered guard avoids a second registration, which EventBus rejects with an
		// exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		progressDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		progressDialog.show();
		Intent intent = getIntent();
		// Must be read before initViews, which builds the title from it; if the extra is missing,
		// the title code fails with a NullPointerException.
		freeEvent = (Free) intent.getSerializableExtra("free");
		initViews();
		bindClicks();
		loadMatches();
		loadActivities();
	}

	private void bindClicks() {
		backButton.setOnClickListener(this);
		shareView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(freeEvent.getFreeDate() + "("
				+ getTimeLabel(freeEvent.getFreeTimeStart()) + ")");

		rightTextView = (TextView) findViewById(R.id.action_bar_right_tv);
		rightTextView.setText(getResources().getString(R.string.free_add_act));

		matchListView = (MyListView) findViewById(R.id.match_suc_listview);
		matchAdapter = new MatchSucAdapter(this);
		matchListView.setAdapter(matchAdapter);

		actListView = (MyListView) findViewById(R.id.act_listview);
		actAdapter = new UserActivityAdapter(this);
		actListView.setAdapter(actAdapter);

		shareView = (TextView) findViewById(R.id.share);
		cancelView = (TextView) findViewById(R.id.cancel_free);
	}

	/**
	 * Maps the slot's start hour to a label: 6 gives morning, 12 gives noon, 18 gives night. Any
	 * other value returns null.
	 */
	private String getTimeLabel(int timeCode) {
		String label = null;
		switch (timeCode) {
		case 6:
			label = getResources().getString(R.string.morning);
			break;
		case 12:
			label = getResources().getString(R.string.noon);
			break;
		case 18:
			label = getResources().getString(R.string.night);
			break;
		default:
			break;
		}
		return label;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Runs as the screen closes, so the matches for this date and start time are flagged as
		// not new once this screen has shown them.
		DBManager.getInstance(this).updateFreeMatchNotNew(freeEvent.getFreeDate(), freeEvent.getFreeTimeStart());
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.action_bar_right_tv:
			openCreateAct();
			break;
		case R.id.share:
			showShareDialog();
			break;
		case R.id.cancel_free:
			// The loading dialog is shown again before the cancel request starts.
			progressDialog.show();
			cancelFree();
			break;
		default:
			break;
		}
	}

	private void openCreateAct() {
		Intent intent = new Intent(this, CreateActActivity.class);
		startActivity(intent);
	}

	private void cancelFree() {
		// Posts the whole Free as JSON to /free/cancel on a new thread; the result goes to
		// handler, not back to this method.
		HttpRequestTask freeTask = new HttpRequestTask(
				"/free/cancel",
				JsonSerializeUtil.toJsonExcluding(freeEvent, Free.class, new String[] { "" }),
				handler, "post", 1);
		Thread t = new Thread(freeTask);
		t.start();
	}

	private void loadActivities() {
		UserActivityByDateTask actTask = new UserActivityByDateTask(this,
				this, freeEvent.getFreeDate(), freeEvent.getFreeTimeStart());
		// Runs on the thread pool, so it does not queue behind MatchLoadTask, which uses execute()
		// and therefore the serial executor.
		actTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { null });
	}

	private void loadMatches() {
		new MatchLoadTask(this).execute(new String[] {});
	}

	private void showShareDialog() {
		ActionSheet.ActionSheetBuilder builder = new ActionSheet.ActionSheetBuilder(MatchSucListActivity.this);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new CancelFreeDialogListener(this,builder));
        builder.setPositiveButton(getResources().getString(R.string.share_free_share), new ShareDialogListener(this,builder));
        builder.create().show();
	}

	/**
	 * Passes the slot to ShareFreeActivity as three extras: free_date, free_time (the start hour)
	 * and free_content.
	 */
	final void shareFree(String freeContent, String freeDate, int freeTimeStart){
		Intent intent = new Intent(this, ShareFreeActivity.class);
		intent.putExtra("free_date", freeDate);
		intent.putExtra("free_time", freeTimeStart);
		intent.putExtra("free_content", freeContent);
		startActivity(intent);
	}
	
	final void updateActivities(ArrayList<UserActivity> activities) {
		actAdapter.setActivities(activities);
	}

	/**
	 * EventBus delivers RefreshActEvent here by method name, and every such event queries this
	 * slot's activities again.
	 */
	public void onEvent(RefreshActEvent event) {
		loadActivities();
	}

	@Override
	public void onSuccess(ArrayList<UserActivity> acts) {
		// runOnUiThread makes the adapter update run on the UI thread, whichever thread the task
		// calls back on.
		runOnUiThread(new ActivitiesLoadedRunnable(this, acts));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new ActivitiesErrorRunnable(this, result));
	}

}
