/*
 * Matches the phone's address book against the server's relations, lists the matches with search,
 * and can upload contacts not yet matched. onCreate shows a loading dialog and starts an
 * asynchronous contacts query. onQueryComplete turns the rows into allRelations, deduplicated by
 * normalized phone number, then either fetches remote relations or, when syncRequested is set,
 * uploads the contacts missing from matchedRelations. Task results are wrapped in runnables run on
 * the UI thread. matchContacts fills matchedRelations, which the search filter and the upload
 * filter both read, so it must run before either has anything to work on.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.RelationAddTask;
import app.task.RelationOnlineTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.ContactListAdapter;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.PinyinConverter;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactListActivity extends BaseActivity implements OnClickListener, RelationOnlineTask.Listener,RelationAddTask.Listener {

	private RelativeLayout backButton;

	private TextView titleView;

	private ImageView syncButton;

	private ListView contactListView;

	private AsyncQueryHandler queryHandler;

	/**
	 * Local contacts from the last query that returned rows; null until such a query completes.
	 */
	ArrayList<Relation> allRelations;

	private ContactListAdapter adapter;

	/**
	 * Remote relations whose phone number appears in allRelations, sorted by pinyin; null until
	 * matchContacts runs.
	 */
	private ArrayList<Relation> matchedRelations;

	private EditText searchView;
	
	private ImageView emptyView;
	
	/**
	 * Read in onQueryComplete to choose upload over fetch; only the sync button sets it, and only
	 * once the user has a bound phone number.
	 */
	private boolean syncRequested = false;
	
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list_layout);
		
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		queryHandler = new ContactQueryHandler(this.getContentResolver());
		queryPhoneContacts();

		initViews();
		bindListeners();
		
		titleView.setText(getResources().getString(R.string.my_attention_contact_friends));
	}

	private void initViews() {
		syncButton = (ImageView) findViewById(R.id.sync_contact);
		syncButton.setVisibility(View.VISIBLE);
		emptyView = (ImageView) findViewById(R.id.no_data_view);
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		contactListView = (ListView) findViewById(R.id.contact_list);
		adapter = new ContactListAdapter(this,0);
		adapter.setActivity(this);
		contactListView.setEmptyView(emptyView);
		contactListView.setAdapter(adapter);
		searchView = (EditText) findViewById(R.id.search_view);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		searchView.addTextChangedListener(searchWatcher);
		syncButton.setOnClickListener(this);
	}

	private void fetchRelations() {
		RelationOnlineTask onlineTask = new RelationOnlineTask(this, this);
		onlineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
	}

	/**
	 * Does nothing for a null or empty list, so no task starts when there are no new contacts.
	 */
	final void uploadRelations(ArrayList<Relation> relations) {
		if (relations != null && relations.size() > 0) {
			RelationAddTask addTask = new RelationAddTask(this, this, relations);
			addTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
		}
	}

	final void queryPhoneContacts() {
		Uri uri = Phone.CONTENT_URI;
		// Column order matters: onQueryComplete reads the name at index 1 and the number at index
		// 2.
		String[] projection = { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID,
				Phone.LOOKUP_KEY };
		// Token 0 and a null cookie; rows come back ordered by sort key in locale order.
		queryHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
	}

	/**
	 * Requires allRelations to be non-null and every remote relation to have a phone number. Local
	 * numbers are deduplicated, so each remote relation can match at most one local contact and is
	 * added at most once; the sorted list replaces the adapter's data.
	 */
	final void matchContacts(ArrayList<Relation> remoteRelations) {
		matchedRelations = new ArrayList<Relation>();
		for (Relation remoteRelation : remoteRelations) {
			for (Relation relation : allRelations) {
				String phoneNumber = relation.getPhoneNo();
				if (!TextUtils.isEmpty(phoneNumber) && remoteRelation.getPhoneNo().equals(phoneNumber)) {
					matchedRelations.add(remoteRelation);
				}
			}
		}
		Collections.sort(matchedRelations, new RelationComparator());
		adapter.setRelations(matchedRelations);
	}

	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// do nothing.
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// do nothing.
		}

		@Override
		public void afterTextChanged(Editable s) {
			filterContacts(s.toString());
		}
	};

	/**
	 * 通过联系人的名称、拼音进行过滤
	 */
	private void filterContacts(String s) {
		// With nothing matched, searching leaves the list unchanged.
		if (matchedRelations == null || matchedRelations.size() == 0)
			return;

		// 复制源数据
		ArrayList<Relation> dataL = new ArrayList<Relation>();
		dataL.addAll(matchedRelations);

		// 搜索到的数据
		ArrayList<Relation> dataL2 = new ArrayList<Relation>();
		// 查找
		for (Relation relation : dataL) {
			// A relation matches when its name contains the text, or its pinyin contains the text
			// in lower or upper case; e.g. "zh" matches a pinyin containing "zh" or "ZH".
			// Relations already added, as judged by Relation.equals, are skipped.
			if (relation.getFriendName().contains(s) || relation.getPinyin().contains(s.toLowerCase())
					|| relation.getPinyin().contains(s.toUpperCase())) {
				if (!dataL2.contains(relation))
					dataL2.add(relation);
			}
		}

		// 如果字符为空串，显示原始列表，否则，显示搜索到的列表
		ArrayList<Relation> dataS = TextUtils.isEmpty(s) ? matchedRelations : dataL2;

		// Empty text restores the full matched list.
		adapter.setRelations(dataS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_back:
				finish();
				break;

			case R.id.sync_contact:
				// Sync needs a bound phone number; without one only a toast is shown.
				if (TextUtils.isEmpty(SysEnv.USER_DATA.getPhoneNumber())) {
					ToastUtils.showLongToast(getApplicationContext(), getResources().getString(R.string.bind_for_sync));
				} else {
					// The flag is set before the user confirms in the dialog.
					syncRequested = true;
					showSyncConfirm();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Returns the phone contacts whose number is not in matchedRelations; e.g. contacts A, B and C
	 * with only B matched give A and C. With no matches at all, the input list itself is returned
	 * rather than a copy.
	 */
	final ArrayList<Relation> filterNewRelations(ArrayList<Relation> phoneRelations) {

		ArrayList<Relation> newRelations = new ArrayList<Relation>();
		
		if (matchedRelations == null || matchedRelations.size() == 0)
			return phoneRelations;

		for (int i = 0; i < phoneRelations.size(); i++) {
			Relation phoneRel = phoneRelations.get(i);
			boolean exist = false;
			for (int j = 0; j < matchedRelations.size(); j++) {
				Relation remoteRel = matchedRelations.get(j);
				if (phoneRel.getPhoneNo().equals(remoteRel.getPhoneNo())) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				newRelations.add(phoneRel);
			}
		}

		return newRelations;
	}

	private class ContactQueryHandler extends AsyncQueryHandler {

		public ContactQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			if (cursor != null && cursor.getCount() > 0) {

				allRelations = new ArrayList<Relation>();

				cursor.moveToFirst();
				ArrayList<String> phoneNoL = new ArrayList<String>();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// A row is kept only when its normalized number passes isPhone, its trimmed
					// name and number are non-empty, and the number was not seen before, so the
					// first row with a given number wins.
					String name = cursor.getString(1).trim();
					String phoneNo = StringUtils.fillterPhoneNumber(cursor.getString(2));

					// 去重
					if (StringUtils.isPhone(phoneNo) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneNo)
							&& !phoneNoL.contains(phoneNo)) {
						phoneNoL.add(phoneNo);
					} else {
						continue;
					}

					Relation relation = new Relation();
					relation.setPhoneNo(phoneNo);
					relation.setFriendName(name);
					relation.setPinyin(PinyinConverter.toPinyin(name));

					allRelations.add(relation);
				}
				
				// 有通信录联系人，判断是进行联系人的获取还是上传 
				if (syncRequested) {
					// 上传的话，只上传尚未匹配到的联系人
					uploadRelations(filterNewRelations(allRelations));
				} else {
					// Without a sync request, remote relations are fetched for matching.
					fetchRelations();
				}
				
			} else {// 没有通信录联系人
				// The dialog is closed here because this branch starts no task.
				loadingDialog.dismiss();
				ToastUtils.showLongToast(getApplicationContext(),getApplicationContext().getResources().getString(R.string.sync_content_no_data));
			}
			super.onQueryComplete(token, cookie, cursor);
		}
	}

	/**
	 * Raw Comparator ordering relations by pinyin, ignoring case; a null pinyin is computed from
	 * the friend name.
	 */
	public static class RelationComparator implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			return compareRelations((Relation) object1, (Relation) object2);
		}

		public int compareRelations(Relation r1, Relation r2) {
			String pinyin1 = (r1.getPinyin() != null) ? r1.getPinyin() : PinyinConverter.toPinyin(r1.getFriendName());
			String pinyin2 = (r2.getPinyin() != null) ? r2.getPinyin() : PinyinConverter.toPinyin(r2.getFriendName());
			return pinyin1.compareToIgnoreCase(pinyin2);
		}
	}

	/**
	 * Both dialog listeners receive this activity.
	 */
	private void showSyncConfirm() {
		CustomAlertDialog.Builder customBuilder = new CustomAlertDialog.Builder(this);

		customBuilder.setMessage(getResources().getString(R.string.sync_content));

		customBuilder.setPositiveButton(getResources().getString(R.string.ok),
				new ContactListConfirmListener(this));

		customBuilder.setNegativeButton(getResources().getString(R.string.cancel),
				new ContactListCancelListener(this));

		customBuilder.create().show();
	}

	@Override
	public void onRelationsLoadCancelled() {
		
	}

	@Override
	public void onRelationsLoaded(ArrayList<Relation> relations) {
		// The runnable runs on the main thread whichever thread the task calls back on.
		runOnUiThread(new ContactListLoadedRunnable(this, relations));
	}

	@Override
	public void onRelationsLoadError(Result result) {
		runOnUiThread(new ContactListErrorRunnable(this, result));
	}

	@Override
	public void onCancelled() {
		
	}

	@Override
	public void onSuccess(ArrayList<Relation> data) {
		runOnUiThread(new ContactListRefreshRunnable(this, data));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new ContactListFailureRunnable(this, result));
	}
}
