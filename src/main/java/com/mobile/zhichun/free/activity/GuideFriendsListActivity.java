package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.ContactListAdapter;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.PinyinConverter;
import com.mobile.zhichun.free.util.StringUtils;

import app.task.RelationAddTask;

import java.util.ArrayList;

/**
 * Reads phone contacts, uploads those with usable numbers through RelationAddTask, then shows the
 * result and replaces the local relation table with it. Back and the right action both go to
 * MainActivity.
 */
public class GuideFriendsListActivity extends BaseActivity implements
		View.OnClickListener, RelationAddTask.Listener {
	private RelativeLayout backView;
	private TextView rightView;
	private TextView titleView;
	private ListView listView;
	private RelativeLayout emptyView;
	private ContactListAdapter adapter;
	private AsyncQueryHandler queryHandler;
	private ArrayList<String> phoneNumbers;
	private ArrayList<Relation> relations = new ArrayList<Relation>();
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_contact_list);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		// Uses the application context's resolver, so the query handler does not hold this
		// activity's own resolver.
		queryHandler = new ContactQueryHandler(AppContext.getInstance()
				.getBaseContext().getContentResolver());
		initViews();
		bindListeners();
		titleView.setText(getResources().getString(R.string.attention_contact));
		queryContacts();
	}

	private void initViews() {
		emptyView = (RelativeLayout) this.findViewById(R.id.no_data_view);
		backView = (RelativeLayout) findViewById(R.id.action_bar_back);
		backView.setVisibility(View.GONE);
		rightView = (TextView) findViewById(R.id.action_bar_right_tv);
		rightView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(emptyView);
		adapter = new ContactListAdapter(this, 4);
		adapter.setActivity(this);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		rightView.setOnClickListener(this);
	}

	private class ContactQueryHandler extends AsyncQueryHandler {

		public ContactQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// An empty or null cursor uploads nothing, and the loading dialog is left open.
			if (cursor != null && cursor.getCount() > 0) {
				ArrayList<Relation> relations = new ArrayList<Relation>();
				phoneNumbers = new ArrayList<String>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// Column indexes follow the projection in queryContacts: 1 is display_name and
					// 2 is data1, the number.
					String name = cursor.getString(1);
					String phoneNumber = StringUtils.fillterPhoneNumber(cursor
							.getString(2));
					if (StringUtils.isPhone(phoneNumber) && !TextUtils.isEmpty(name)
							&& !TextUtils.isEmpty(phoneNumber)
							&& !phoneNumbers.contains(phoneNumber)) {
						phoneNumbers.add(phoneNumber);
						Relation r = new Relation();
						r.setPhoneNo(phoneNumber);
						r.setFriendName(name);
						r.setPinyin(PinyinConverter.toPinyin(name));
						relations.add(r);
					}
				}
				addRelations(relations);
			}
			super.onQueryComplete(token, cookie, cursor);
		}
	}

	private void queryContacts() {
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = new String[] { "_id", "display_name",
				"data1", "sort_key", "contact_id",
				"photo_id", "lookup" };
		String selection = null;
		String[] selectionArgs = null;
		// The order is localized on sort_key, so the first entry kept for each duplicate number
		// follows that order.
		String order = "sort_key COLLATE LOCALIZED asc";
		queryHandler.startQuery(0, null, uri, projection, selection,
				selectionArgs, order);
	}

	private void addRelations(ArrayList<Relation> relations) {
		if (relations != null && relations.size() > 0) {
			// Runs on the thread pool, not the serial AsyncTask executor.
			new RelationAddTask(AppContext.getInstance().getBaseContext(),
					GuideFriendsListActivity.this, relations).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[] { null });
		}
	}

	final void showFriends(ArrayList<Relation> relations) {
		this.relations = relations;
		adapter.setRelations(this.relations);
		saveRelations(this.relations);
	}

	/**
	 * 保存通讯录数据至本地数据库
	 * 
	 * @param relations
	 */
	private void saveRelations(ArrayList<Relation> relations) {
		if (relations != null && relations.size() > 0) {
			// The table is cleared only when new data is non-empty, so an empty result keeps the
			// old rows. The inner check and the second clear repeat the first ones.
			DBManager.getInstance(this).clearTable("relation");
			if (relations != null && relations.size() > 0) {
				// 删除本地旧数据
				DBManager.getInstance(this).clearTable("relation");
				// 保存新数据
				DBManager.getInstance(this).insertRelations(relations);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_bar_right_tv:
			returnToMain();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ArrayList<Relation> friends) {
		// Results come back on the task's thread, so the update moves to the UI thread.
		runOnUiThread(new GuideFriendsListLoadedRunnable(this, friends));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new GuideFriendsListErrorRunnable(this, result));
	}

	@Override
	public void onCancelled() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void returnToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		returnToMain();
	}

}
