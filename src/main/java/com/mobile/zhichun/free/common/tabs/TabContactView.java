/*
 * Shows the contacts tab: a pinned-section list of relations with a search header, fed from the
 * local relation table, a remote fetch and the phone's address book. setMainActivity shows a
 * loading dialog and starts RelationQueryTask; its results, and those of RelationAddTask, come
 * back through listener callbacks and are posted to the UI thread through the stored activity.
 * reloadAll reads relations from the database and shows those with non-zero status, sorted by
 * pinyin under a header row. It then queries phone contacts asynchronously and uploads any number
 * not already stored. Search text filters the shown list by name or pinyin, and EventBus events
 * either mark new friends or trigger a database reload.
 */
package com.mobile.zhichun.free.common.tabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ActivityStack;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.SearchViewAndNewFriend;
import com.mobile.zhichun.free.common.list.ContactListAdapter;
import com.mobile.zhichun.free.common.list.PinnedSectionListView;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.NewFriendsEvent;
import com.mobile.zhichun.free.event.RefreshContactEvent;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.PinyinConverter;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.StringUtils;

import app.task.RelationAddTask;
import app.task.RelationQueryTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("NewApi")
public class TabContactView extends RelativeLayout
		implements RelationQueryTask.Listener,
		RelationAddTask.Listener,
		SearchViewAndNewFriend.TextChangeListener {

	private RelativeLayout actionBarBack;
	private TextView actionBarTitle;
	/**
	 * Base context of whichever activity is on top of ActivityStack when inflation finishes; used
	 * for resources, the inflater and the database.
	 */
	private Context context;
	private PinnedSectionListView listView;
	private SearchViewAndNewFriend searchView;
	private ContactListAdapter adapter;

	private LayoutInflater inflater;

	/**
	 * Relations last read from the relation table. excludeKnownRelations compares phone contacts
	 * against this list, so it must be loaded before the contact query completes, as reloadAll
	 * does.
	 */
	private ArrayList<Relation> localRelations;
	/**
	 * Relations with non-zero status, sorted by pinyin, with a header row at index 0 whenever the
	 * list is non-empty; filterRelations relies on that layout.
	 */
	private ArrayList<Relation> newFriendRelations;
	Activity activity;

	@SuppressLint("NewApi")
	public TabContactView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TabContactView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabContactView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		context = ActivityStack.getTopActivity().getBaseContext();
		
		// Registration is guarded because onAttachedToWindow also registers, and EventBus rejects
		// registering the same subscriber twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		// The handler delivers onQueryComplete on the thread that creates it, here the thread
		// running inflation, rather than on the worker that runs the query.
		queryHandler = new ContactQueryHandler(ActivityStack.getTopActivity()
				.getBaseContext().getContentResolver());

		initViews();
		bindSearchListener();
	}

	/**
	 * Order matters: refreshRelations fills localRelations before the contact query starts, so the
	 * query's result can be filtered against the stored numbers. refreshRelations also dismisses
	 * progressDialog, so setMainActivity must have run first.
	 */
	final void reloadAll() {
		refreshRelations();
		queryPhoneContacts();
	}

	private AsyncQueryHandler queryHandler;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering on detach stops events from reaching a view that is off screen;
		// onAttachedToWindow registers it again when the view is reattached.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Needs onFinishInflate to have run, since the adapter is created there. The dialog shown here
	 * is dismissed by refreshRelations, not by the fetch callbacks in this class.
	 */
	public void setMainActivity(Activity activity) {
		this.activity = activity;
		progressDialog = LoadingDialogUtil.createLoadingDialog(activity, "");
		progressDialog.show();
		fetchRemoteRelations();
		adapter.setActivity(activity);
	}

	Dialog progressDialog;

	/**
	 * Reloads from the database and shows the result; an empty table leaves the adapter's current
	 * list in place.
	 */
	private void refreshRelations() {
		loadRelationsFromDb();
		progressDialog.dismiss();
		if (localRelations != null && localRelations.size() > 0) {
			showRelations(localRelations, false);
		}
	}

	private void loadRelationsFromDb() {
		localRelations = new ArrayList<Relation>();
		Cursor cursor = DBManager.getInstance(context).queryRelations();
		try {
			// A null or empty cursor leaves localRelations as an empty list, not null. A database
			// error is logged, and any rows read before it are kept.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Relation relation = new Relation();
					relation.parseFromCursor(cursor);
					localRelations.add(relation);
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void queryPhoneContacts() {
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = {
				ContactsContract.CommonDataKinds.Phone._ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY };

		// Rows come back ordered by the primary sort key with localized collation. The token and
		// cookie are unused, and the result arrives in ContactQueryHandler.onQueryComplete.
		queryHandler.startQuery(0, null, uri, projection, null, null,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
						+ " COLLATE LOCALIZED asc");
	}

	/**
	 * Numbers already taken from the current contact query, used to drop duplicates; rebuilt on
	 * each query result.
	 */
	private ArrayList<String> phoneNumbers;

	private class ContactQueryHandler extends AsyncQueryHandler {

		public ContactQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			if (cursor != null && cursor.getCount() > 0) {
				ArrayList<Relation> relations = new ArrayList<Relation>();
				phoneNumbers = new ArrayList<String>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// Column indices follow the projection order: 1 is the display name and 2 is
					// the phone number.
					String name = cursor.getString(1);
					name = name == null ? null : name.trim();
					String number = StringUtils
							.fillterPhoneNumber(cursor.getString(2));
					// A row is kept only when the cleaned number passes isPhone, both name and
					// number are non-empty, and the number has not been seen before. A contact
					// listed twice with the same number therefore yields one relation.
					if (StringUtils.isPhone(number)
							&& !TextUtils.isEmpty(name)
							&& !TextUtils.isEmpty(number)
							&& !phoneNumbers.contains(number)) {
						phoneNumbers.add(number);
						Relation relation = new Relation();
						relation.setPhoneNo(number);
						relation.setFriendName(name);
						relation.setPinyin(PinyinConverter.toPinyin(name));
						relations.add(relation);
					}
				}
				// Only numbers not already in the relation table are uploaded; if none remain,
				// uploadNewContacts does nothing.
				relations = excludeKnownRelations(relations);
				uploadNewContacts(relations);
			}
			super.onQueryComplete(token, cookie, cursor);
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	private void uploadNewContacts(ArrayList<Relation> relations) {
		if (relations != null && relations.size() > 0) {
			// The task runs on the thread pool so it does not queue behind other AsyncTasks; its
			// results come back through onSuccess or onError.
			new RelationAddTask(activity, this, relations)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] { null });
		}

	}

	private ArrayList<Relation> excludeKnownRelations(
			ArrayList<Relation> relations) {
		ArrayList<Relation> filtedRelations = new ArrayList<Relation>();
		// With no stored relations, every contact counts as new and the input list itself is
		// returned. Otherwise each contact is matched by exact phone number; for example, contacts
		// with numbers A, B and C checked against a stored B give A and C.
		if (localRelations == null || localRelations.size() == 0) {
			return relations;
		} else {
			for (int i = 0; i < relations.size(); i++) {
				Relation relation = relations.get(i);
				boolean exist = false;
				for (int j = 0; j < localRelations.size(); j++) {
					Relation localRelation = localRelations.get(j);
					if (relation.getPhoneNo().equals(
							localRelation.getPhoneNo())) {
						exist = true;
						break;
					}
				}
				if (exist == false) {
					filtedRelations.add(relation);
				}
			}
		}
		return filtedRelations;
	}

	/**
	 * Results arrive through onRelationsFetched or onFetchError.
	 */
	private void fetchRemoteRelations() {
		new RelationQueryTask(ActivityStack.getTopActivity().getBaseContext(),
				this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { null });
	}

	private void initViews() {
		actionBarBack = (RelativeLayout) findViewById(R.id.action_bar_back);
		actionBarBack.setVisibility(View.GONE);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle
				.setText(context.getResources().getString(R.string.tag_contact));
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		searchView = (SearchViewAndNewFriend) inflater.inflate(
				R.layout.search_new_friends_layout, null);
		// The search view is added as a list header, so it scrolls with the list and shifts item
		// positions by one.
		listView = (PinnedSectionListView) findViewById(R.id.pinnedSectionlist);
		listView.addHeaderView(searchView);
		listView.setShadowVisible(false);
		adapter = new ContactListAdapter(context);
		listView.setAdapter(adapter);
	}

	private void bindSearchListener() {
		searchView.setOnTextChangeListener(this);
	}

	@Override
	public void onTextChanged(String text) {
		filterRelations(text);
	}

	/**
	 * 过滤联系人列表
	 * 
	 * @param keyword
	 */
	private void filterRelations(String keyword) {
		// There is nothing to filter until showRelations has produced at least one relation.
		if (newFriendRelations == null || newFriendRelations.size() == 0) {
			return;
		}
		ArrayList<Relation> tempRelations = new ArrayList<Relation>();
		tempRelations.addAll(newFriendRelations);
		// Index 0 is the header row added by showRelations, so it is dropped from the candidates.
		tempRelations.remove(0);
		ArrayList<Relation> filtedRelations = new ArrayList<Relation>();
		for (Relation relation : tempRelations) {
			// Names are matched as typed, while pinyin is tried with the keyword lowercased and
			// then uppercased; for example, "Zh" matches a pinyin containing "zh" or "ZH".
			if (relation.getFriendName().contains(keyword)
					|| relation.getPinyin().contains(keyword.toLowerCase())
					|| relation.getPinyin().contains(keyword.toUpperCase())) {
				if (!filtedRelations.contains(relation)) {
					filtedRelations.add(relation);
				}
			}
		}
		// An empty keyword restores the full list with its header; any other keyword shows only
		// the matches, without the header.
		ArrayList<Relation> relations = TextUtils.isEmpty(keyword) ? newFriendRelations
				: filtedRelations;
		adapter.setRelations(relations);
	}

	/**
	 * 显示状态非0的联系人列表，可选写入数据库
	 * 
	 * @param relations
	 */
	final void showRelations(ArrayList<Relation> relations, boolean save) {
		newFriendRelations = new ArrayList<Relation>();

		ArrayList<Relation> tempRelations = new ArrayList<Relation>();

		int count = relations.size();
		for (int i = 0; i < count; i++) {
			Relation relation = relations.get(i);
			int status = relation.getStatus();
			// Status 0 relations are left out of the display but are still saved when save is
			// true.
			if (status != 0) {
				newFriendRelations.add(relation);
			}
		}
		if (newFriendRelations != null && newFriendRelations.size() > 0) {
			Collections.sort(newFriendRelations,
					new RelationPinyinComparator());
			// The header is inserted after sorting so it stays first. When no relation qualifies,
			// no header is added and the adapter gets an empty list.
			newFriendRelations.add(0, createTagRelation(1));
			tempRelations.addAll(newFriendRelations);
		}

		adapter.setRelations(tempRelations);

		if (save) {
			saveRelations(relations);
		}
	}

	private void saveRelations(ArrayList<Relation> relations) {
		// The table is cleared first, so saving replaces all stored relations; a null or empty
		// list leaves the table empty.
		DBManager.getInstance(context).clearTable("relation");
		if (relations != null && relations.size() > 0) {
			DBManager.getInstance(context).insertRelations(relations);
		}
	}

	/**
	 * 创建分栏标题项
	 * 
	 * @return Relation
	 */
	private Relation createTagRelation(int type) {
		Relation relation = new Relation();
		// The type is 1 whatever the argument; only the tag text depends on it, with 0 giving
		// contact_out and anything else giving contact_in.
		relation.setType(1);
		if (type == 0) {
			relation.setTag(context.getResources().getString(
					R.string.contact_out));
		} else {
			relation.setTag(context.getResources().getString(
					R.string.contact_in));
		}
		return relation;
	}

	/**
	 * Orders relations by pinyin, ignoring case; the cast throws ClassCastException for items that
	 * are not Relations.
	 */
	public static class RelationPinyinComparator implements Comparator<Object> {

		@Override
		public int compare(Object rela1, Object rela2) {
			return comparePinyin((Relation) rela1, (Relation) rela2);
		}

		public int comparePinyin(Relation rela1, Relation rela2) {
			return rela1.getPinyin().compareToIgnoreCase(rela2.getPinyin());
		}
	}

	/**
	 * Called by RelationQueryTask; the list is handed to the UI thread through the activity set in
	 * setMainActivity.
	 */
	@Override
	public void onRelationsFetched(ArrayList<Relation> relations) {
		activity.runOnUiThread(new ShowRelationsRunnable(
				TabContactView.this, relations));
	}

	@Override
	public void onFetchError(Result result) {
		handleResult(result);
	}

	@Override
	public void onFetchFinished() {

	}

	/**
	 * Called by RelationAddTask with its result list, which is also posted to the UI thread.
	 */
	@Override
	public void onSuccess(ArrayList<Relation> relations) {
		activity.runOnUiThread(new ShowNewFriendsRunnable(
				TabContactView.this, relations));
	}

	@Override
	public void onError(Result result) {
		handleResult(result);
	}

	@Override
	public void onCancelled() {

	}

	/**
	 * Errors from both tasks share this path, which posts the result to the UI thread.
	 */
	private void handleResult(Result result) {
		activity.runOnUiThread(new ShowResultRunnable(TabContactView.this,
				result));
	}
	
	public void onEvent(NewFriendsEvent event){
		// Persists the new-friends flag before showing the badge on the search header.
		PreferenceUtils.putBooleanPreference(ActivityStack.getTopActivity().getBaseContext() , "zhichun", "new_friends", true);
		searchView.setBullet(true);
	}
	
	public void onEvent(RefreshContactEvent event){
		refreshRelations();
	}

}
