/*
 * Lists the user's new friend relations and clears their "new" markers. onCreate resets the
 * new_friends preference, sets up the list, then loads relations with ContactLoadTask on the
 * thread pool. A non-empty result is shown, and each relation's newFriends flag is set to false
 * and saved through DBManager. An empty or null result shows the placeholder image instead.
 * Closing the screen after a non-empty load posts RefreshContact on the default EventBus.
 */
package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.task.ContactLoadTask;
import com.mobile.zhichun.free.common.list.ContactListAdapter;
import com.mobile.zhichun.free.common.list.PinnedSectionListView;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NewFriendsActivity extends BaseActivity implements
		View.OnClickListener, ContactLoadTask.ContactLoadCallback {

	private RelativeLayout backButton;

	private TextView titleView;

	private ImageView emptyView;

	private PinnedSectionListView relationListView;

	private ContactListAdapter adapter;

	private ArrayList<Relation> relations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_friend_layout);
		
		// Clears the "new_friends" flag in the "zhichun" preferences as soon as the screen opens,
		// before any relations have loaded.
		PreferenceUtils.putBooleanPreference(ActivityStack.getTopActivity().getBaseContext(), "zhichun",
				"new_friends", false);
		
		initViews();
		bindListeners();
		new ContactLoadTask(ActivityStack.getTopActivity().getBaseContext(),
				this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { null });
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(getResources().getString(R.string.new_friends));
		emptyView = (ImageView) findViewById(R.id.null_view);
		relationListView = (PinnedSectionListView) findViewById(R.id.new_pinnedSectionlist);
		adapter = new ContactListAdapter(this);
		adapter.setActivity(this);
		relationListView.setAdapter(adapter);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a load that returned relations changed their flags, so RefreshContact is posted
		// only in that case, letting subscribers reload contacts.
		if (relations != null && relations.size() > 0) {
			EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.RefreshContact));
		}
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
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ArrayList<Relation> relations) {
		if (relations != null && relations.size() > 0) {
			// Kept so that onDestroy can tell whether any relations were marked read.
			this.relations = relations;
			adapter.setRelations(relations);
			markRelationsRead(relations);
			relationListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			relationListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The flags are changed in memory first, then the same list is written back in a single
	 * updateRelations call.
	 */
	private void markRelationsRead(ArrayList<Relation> contacts) {
		for (Relation relation : contacts) {
			relation.setNewFriends(false);
		}
		DBManager.getInstance(this).updateRelations(contacts);
	}

	@Override
	public void onComplete() {

	}

}
