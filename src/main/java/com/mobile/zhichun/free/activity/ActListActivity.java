/*
 * Shows a list of user activities loaded by UserActivityQueryTask, with an empty-state image when
 * the list is empty. The screen registers with the default EventBus and reloads the list each time
 * a RefreshActEvent arrives. Task results come back off the main thread and are posted to the UI
 * thread as runnables, which update or report through the adapter.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.UserActivityQueryTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.UserActivityAdapter;
import com.mobile.zhichun.free.event.RefreshActEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ActListActivity extends BaseActivity implements View.OnClickListener,
		UserActivityQueryTask.Listener {

	// ActionBar单元
	private RelativeLayout actionBarBack;
	private TextView actionBarTitle;

	private ListView listView;
	private UserActivityAdapter adapter;

	private ImageView emptyView;

	ArrayList<UserActivity> activities;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_list_layout);
		// Registration is guarded because registering the same object twice makes EventBus throw.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();

		bindViews();
		setListeners();
		loadList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Replaces the adapter's data with the given list.
	 */
	final void setData(ArrayList<UserActivity> activities) {
		adapter.setActivities(activities);
	}

	private void loadList() {
		// Runs on the thread-pool executor with a single null parameter, as the detail screen
		// does.
		new UserActivityQueryTask(this, this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						(String) null);
	}

	private void bindViews() {
		// actionbar
		actionBarBack = (RelativeLayout) this
				.findViewById(R.id.action_bar_back);
		actionBarTitle = (TextView) this.findViewById(R.id.action_bar_title);
		actionBarTitle.setText(getResources().getString(R.string.act_title));

		listView = (ListView) this.findViewById(R.id.act_listview);
		emptyView = (ImageView) this.findViewById(R.id.no_data_view);
		adapter = new UserActivityAdapter(this);
		listView.setAdapter(adapter);
		// The ListView shows this image whenever the adapter has no items.
		listView.setEmptyView(emptyView);
	}

	private void setListeners() {

		actionBarBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.action_bar_back:
			finish();
			break;
		}
	}

	/**
	 * The default EventBus finds this method by its onEvent name; every refresh event starts a
	 * full reload.
	 */
	public void onEvent(RefreshActEvent event){
		loadList();
	}
	
	@Override
	public void onCancelled() {

	}

	@Override
	public void onSuccess(ArrayList<UserActivity> results) {
		// The callback arrives off the main thread, so the list update is posted to the UI thread.
		ActListActivity.this.runOnUiThread(new UpdateListRunnable(this,
				results));
	}

	@Override
	public void onError(Result result) {
		ActListActivity.this.runOnUiThread(new ShowErrorRunnable(this, result));
	}
}
