/*
 * Shows the accounts the user follows in a pinned-section list with a search header, and opens
 * AddFriendsActivity. Server data arrives from LoadFollowedRelationsTask through onSuccess and
 * RelationsLoadedRunnable. A RefreshContactEvent rebuilds the list from the local "relation" table
 * instead. setRelations copies the list, puts a section-header row (type 1) first and can save the
 * raw list to the database. Typing in the header filters relations. ChangeAttentionStatusEvent
 * patches statuses in place, and onDestroy writes the followed count to USER_DATA and posts
 * RefreshMyAttention.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.LoadFollowedRelationsTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.MyAttentionHeaderView;
import com.mobile.zhichun.free.common.list.ContactListAdapter;
import com.mobile.zhichun.free.common.list.PinnedSectionListView;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ChangeAttentionStatusEvent;
import com.mobile.zhichun.free.event.RefreshContactEvent;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 
 * 我的关注页面
 *
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener,LoadFollowedRelationsTask.RelationListener,MyAttentionHeaderView.OnTextChangeListener{
	private RelativeLayout backLayout;
	private TextView titleText;
	
	private LayoutInflater inflater;
	private PinnedSectionListView listView;
	private MyAttentionHeaderView headerView;
    private ContactListAdapter adapter;
    /**
     * Rows most recently read from the local database by loadLocalRelations.
     */
    private ArrayList<Relation> allRelations;
    /**
     * Working list: the header row sits at index 0 after setRelations, and filtering, status
     * events and the follow count all read it.
     */
    private ArrayList<Relation> relations;
    /**
     * Separate copy handed to the adapter by setRelations.
     */
    private ArrayList<Relation> displayRelations;
    Dialog loadingDialog;
    
    private ImageView addFriendsButton;
    private ImageView noDataView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		setContentView(R.layout.my_attention_layout);
		// initViews must run before bindListeners and before any callback touches the adapter;
		// fetchRelations is asynchronous, so its result always arrives later.
		initViews();
		fetchRelations();
		bindListeners();
		titleText.setText(getResources().getString(R.string.my_attention));
	}
	
	/**
	 * A non-empty database result goes through setRelations with isRefresh false, so data just
	 * read is not written back. An empty result goes straight to the adapter, with no header row.
	 */
	private void reloadRelations() {
		loadLocalRelations();
		if(allRelations != null && allRelations.size() > 0) {
			setRelations(allRelations, false);
		}else {
	    	adapter.setData(allRelations);
		}
	}
	
	private void loadLocalRelations() {
		// A fresh list on each call keeps stale rows out. An SQLiteException is logged and leaves
		// only the rows read so far, and the cursor is closed on every path.
		allRelations = new ArrayList<Relation>();
		Cursor cursor = DBManager.getInstance(this).queryAttentionRelations();
		if(cursor != null) {
			try {
				if(cursor.getCount() > 0){
					cursor.moveToFirst();
					for(int i = 0; i< cursor.getCount(); i++){
						cursor.moveToPosition(i);
						Relation relation = new Relation();
						relation.parseFromCursor(cursor);
						allRelations.add(relation);
					}
				}
			} catch (SQLiteException e) {
				e.printStackTrace();
			}finally{
				cursor.close();
			}
		}
	}
	
	private void fetchRelations() {
		// Runs with the application's base context on the shared thread pool; the outcome returns
		// through the RelationListener methods of this activity.
		LoadFollowedRelationsTask loadDataTask = new LoadFollowedRelationsTask(AppContext.getInstance().getBaseContext(),this);
		loadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String)null);
	}
	
	private void initViews() {
		noDataView = (ImageView)findViewById(R.id.no_data_view);
		backLayout = (RelativeLayout)findViewById(R.id.action_bar_back);
		titleText = (TextView)findViewById(R.id.action_bar_title);
		titleText.setText(getResources().getString(R.string.tag_contact));
		
		inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// The header is inflated without a parent and added before setAdapter; older Android
		// versions throw if addHeaderView comes after setAdapter.
		headerView = (MyAttentionHeaderView) inflater.inflate(R.layout.my_attention_list_header_layout, null);
        listView = (PinnedSectionListView)findViewById(R.id.my_attention_list);
        addFriendsButton = (ImageView)findViewById(R.id.add_friends);
        
        addFriendsButton.setVisibility(View.VISIBLE);
        listView.addHeaderView(headerView);
        adapter = new ContactListAdapter(MyAttentionActivity.this, 2);
        adapter.setActivity(this);
        listView.setAdapter(adapter);
	}
	
	private void bindListeners() {
		headerView.setOnTextChangeListener(this);
		addFriendsButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	
	void setEmptyVisible(boolean isVisible) {
		if(isVisible){
			noDataView.setVisibility(View.VISIBLE);
		}else {
			noDataView.setVisibility(View.GONE);
		}
	}
	
	private void filterRelations(String content) {
		if(relations != null && relations.size() != 0) {
			ArrayList<Relation> items = new ArrayList<Relation>();
			for (Relation item : relations) {
				// Only type-0 rows can match, which skips the header row. A row matches when its
				// name contains the text, or its pinyin contains the text in lower or upper case,
				// e.g. "Li" matches pinyin holding "li" or "LI".
				if (item.getType() == 0 && (item.getFriendName().contains(content) || item.getPinyin().contains(content.toLowerCase()) || item.getPinyin().contains(content.toUpperCase()))) {
					if (!items.contains(item))
						items.add(item);
				}
			}
			// Empty text restores the full list, header row included. Nothing happens when
			// relations is null or empty.
			if(TextUtils.isEmpty(content)) {
				items = relations;
			}
			adapter.setData(items);
		}
	}
	
	final void setRelations(ArrayList<Relation> lists, boolean isRefresh) {
		// The header row is added only when there is at least one relation, e.g. three followed
		// accounts give four rows. Only the raw list without the header is saved.
		relations = new ArrayList<Relation>();
		relations.addAll(lists);
		displayRelations = new ArrayList<Relation>();
		if(relations != null && relations.size() > 0) {
			relations.add(0, createHeaderRelation(1));
			displayRelations.addAll(relations);
		}
		adapter.setData(displayRelations);
		if(isRefresh) {
			saveRelations(lists);
		}
	}
	
	private void saveRelations(ArrayList<Relation> lists) {
		// The whole "relation" table is cleared before inserting, so an empty server list leaves
		// it empty.
		DBManager.getInstance(this).clearTable("relation");
		if(lists != null && lists.size() > 0) {
			DBManager.getInstance(this).insertRelations(lists);
		}
	}
	
	// the section header row always uses type 1, whatever type is passed
	private Relation createHeaderRelation(int type) {
		Relation relation = new Relation();
		relation.setStatus(-1);
		relation.setType(1);
		relation.setTag(this.getResources().getString(R.string.my_attention_friends));
		return relation;
	}

	@Override
	public void onSuccess(ArrayList<Relation> models) {
		runOnUiThread(new RelationsLoadedRunnable(MyAttentionActivity.this,models));
	}

	@Override
	public void onError(Result result) {
		postResult(result);
	}

	@Override
	public void onFollowedRelationsCancelled() {
		
	}
	
	private void postResult(final Result result) {
		runOnUiThread(new RelationResultRunnable(MyAttentionActivity.this,result));
	}
	
	@Override
	public void onTextChanged(String text) {
		filterRelations(text);
	}
	
	public void onEvent(RefreshContactEvent event) {
		reloadRelations();
	}
	
	public void onEvent(ChangeAttentionStatusEvent event) {
		// Rows are matched on friend account id and take the event's status. An unknown relation
		// is appended at the end, and with no list yet a new list is started without a header row.
		Relation relation = event.relation;
		boolean isContain = false;
		if(relations != null && relations.size() > 0) {
			for (Relation relation2 : relations) {
				if(relation2.getFriendAccountId() == relation.getFriendAccountId()) {
					relation2.setStatus(relation.getStatus());
					isContain = true;
				}
			}
			if(!isContain) {
				relations.add(relation);
			}
	    	adapter.setData(relations);
		}else if(relations == null || relations.size() == 0){
		    relations = new ArrayList<Relation>();
		    relations.add(relation);
		    adapter.setData(relations);
		}
	}
	
	private void openAddFriends() {
		Intent intent = new Intent(this, AddFriendsActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// The follow count is computed and announced before unregistering, from whatever relations
		// holds at that moment.
		updateFollowNum();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	private void updateFollowNum() {
		// The header row has status -1, so it is never counted. When relations is null or empty,
		// followNum stays as it was but the event is still posted.
		if(relations != null && relations.size() > 0) {
			ArrayList<Relation> lists = new ArrayList<Relation>();
			for (Relation relation : relations) {
				// statuses 1 and 3 count as followed
				if(relation.getStatus() == 1 || relation.getStatus() == 3) {
					lists.add(relation);
				}
			}
			SysEnv.USER_DATA.setFollowNum(lists.size());
		}
		EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.RefreshMyAttention));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back :
			// Hides the keyboard opened by the header's search field before the screen closes.
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(headerView.getEditText().getWindowToken(), 0);
			finish();
			break;
		case R.id.add_friends :
			openAddFriends();
			break;
		default :
			break;
		}
	}
}
