/*
 * Shows the users who follow the current user. onCreate shows a loading dialog, sets up the list
 * with its empty view, and starts a FollowerQueryTask with this activity as listener. The task's
 * success and error callbacks are each wrapped in a runnable and run on the UI thread. When the
 * activity is destroyed, the size of relations is written as the user's follower count and a
 * RefreshAttentionMe event is posted.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.FollowerQueryTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.ContactListAdapter;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 关注我
 */
public class AttentionMeActivity extends BaseActivity implements OnClickListener,FollowerQueryTask.Listener{
	
	private RelativeLayout backButton;

	private TextView titleView;
	
	private ListView listView;
	
	private RelativeLayout emptyView;
	
	/**
	 * Starts empty and non-null; its size is what onDestroy reports as the follower count.
	 */
	ArrayList<Relation> relations = new ArrayList<Relation>();
	
	ContactListAdapter adapter;
	
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_me_layout);

		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		
		initViews();
		loadAttentionList();
		bindListeners();
		
		titleView.setText(getResources().getString(R.string.attention_me));
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		listView = (ListView) findViewById(R.id.attention_me_listview);
		emptyView = (RelativeLayout) findViewById(R.id.no_data_view);
		listView.setEmptyView(emptyView);
		adapter = new ContactListAdapter(this,3);
		adapter.setActivity(this);
		listView.setAdapter(adapter);
	}
	
	private void loadAttentionList() {
		FollowerQueryTask getAttentionMeListTask = new FollowerQueryTask(AppContext.getInstance().getBaseContext(),this);
		// The (String) cast makes the varargs array hold one null element instead of passing a
		// null array.
		getAttentionMeListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String)null);
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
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
	protected void onDestroy() {
		// Runs on every destroy, including after a failed load, when the count written is the
		// list's current size.
		reportFollowerCount();
		super.onDestroy();
	}
	
	private void reportFollowerCount() {
		if (relations != null) {
			SysEnv.USER_DATA.setFollowerNum(relations.size());
		}
		EventBus.getDefault().post(BaseEvent.makeEvent(EventType.RefreshAttentionMe));
	}

	@Override
	public void onSuccess(ArrayList<Relation> data) {
		// runOnUiThread runs the runnable at once on the main thread or posts it there, so the
		// list can be updated whichever thread calls back.
		runOnUiThread(new AttentionMeListRunnable(this, data));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new AttentionMeErrorRunnable(this, result));
	}

	@Override
	public void onCancelled() {
	}
}
