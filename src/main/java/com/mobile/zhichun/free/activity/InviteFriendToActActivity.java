/*
 * Lets the user pick followers to invite to an activity. On create it registers with EventBus,
 * shows a loading dialog and loads followers with FollowerQueryTask, whose onSuccess and onError
 * are forwarded to the UI thread. showFriends builds the displayed list as two sections, each led
 * by a header row, re-checking friends chosen on an earlier visit by phone number. The header's
 * search box filters rows by name or pinyin, and SelectAllEvent toggles a whole section. Finish
 * either sends the checked friends to /userActivity/invite when opened from an activity detail
 * screen, or posts them as an InviteListEvent and closes.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.FollowerQueryTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.common.InviteHeaderView;
import com.mobile.zhichun.free.common.InviteHeaderView.OnTextChangeListener;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.ContactRelationAdapter;
import com.mobile.zhichun.free.common.list.PinnedSectionListView;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.BaseEvent.EventType;
import com.mobile.zhichun.free.event.InviteListEvent;
import com.mobile.zhichun.free.event.SelectAllEvent;
import com.mobile.zhichun.free.model.AttendActivityInfo;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.PinyinConverter;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class InviteFriendToActActivity extends BaseActivity implements
		OnClickListener, FollowerQueryTask.Listener, OnTextChangeListener {

	// action bar
	private RelativeLayout backLayout;
	private TextView titleText;

	private TextView rightText;

	// view
	private LayoutInflater inflater;
	private PinnedSectionListView listView;
	private InviteHeaderView headerView;
	private ContactRelationAdapter adapter;

	/**
	 * Raw list last passed to showFriends.
	 */
	private ArrayList<Relation> relations;
	/**
	 * Rows shown when no filter is active: section headers (type 1) and friends (type 0); Finish
	 * and SelectAllEvent read selection from here, not from the filtered list.
	 */
	private ArrayList<Relation> displayed;
	/**
	 * Friends chosen on an earlier visit, used only to pre-check matching rows.
	 */
	private ArrayList<Relation> choosedList;
	
	//boolean
	public static final  String IS_FROM_DETAIL="is_from_detail";
	/**
	 * When true, Finish submits the invite to the server instead of handing the selection back to
	 * the caller.
	 */
	private boolean isFromDetail=false;
	//activity
	public static final String ACT_ID="act_id";
	/**
	 * submitInvite parses this with Integer.valueOf, so it must be a decimal integer string.
	 */
	private String actId;
	
	//dialog
	Dialog loadingDialog;
	
	//choosedList
	public static final String CHOOSED_LIST="choosed_list";
	
	//nodata
	private ImageView noDataView;
	
	//int
	public static final int INVITE=1;
	
	// handler
	private Handler handler = new InviteFriendToActHandler(this);
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard stops a second register call for an instance that is already subscribed.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// May be null when the caller passes no earlier choice; showFriends checks for that.
		choosedList=(ArrayList<Relation>) getIntent().getSerializableExtra(CHOOSED_LIST);
		// Shown before the content view and the load, so it covers the wait for the follower list.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this,"");
		loadingDialog.show();
		setContentView(R.layout.invite_layout);
		isFromDetail=getIntent().getBooleanExtra(IS_FROM_DETAIL, false);
		actId=getIntent().getStringExtra(ACT_ID);
		initViews();
		loadFollowers();
		bindListeners();
		
		titleText.setText(getResources().getString(R.string.invite_friends));
		rightText.setText(getResources().getString(R.string.finish));
	}

	

	@Override
	protected void onDestroy() {
		// Unregisters so the bus stops delivering SelectAllEvent to a finished activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}



	private void loadFollowers() {
		// Uses the application's base context rather than this activity, and runs on the shared
		// thread pool with a single null argument.
		final FollowerQueryTask audioPlayTask = new FollowerQueryTask(AppContext
				.getInstance().getBaseContext(), this);
		audioPlayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { null });
		
	}

	private void initViews() {

		rightText = (TextView) findViewById(R.id.action_bar_right_tv);
		rightText.setVisibility(View.VISIBLE);
		noDataView=(ImageView) findViewById(R.id.no_data_view);
		
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		// onCreate overwrites this with the invite-friends title after initViews returns.
		titleText.setText(getResources().getString(R.string.tag_contact));

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (InviteHeaderView) inflater.inflate(R.layout.invite_list_header_layout, null);
		listView = (PinnedSectionListView) findViewById(R.id.invite_list);
		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(headerView);

		adapter = new ContactRelationAdapter(this);
		adapter.setActivity(this);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		rightText.setOnClickListener(this);
		headerView.setOnTextChangeListener(this);
		backLayout.setOnClickListener(this);
	}

	
	void showEmptyView(boolean isNoData){
		if (isNoData) {
			noDataView.setVisibility(View.VISIBLE);
		}else{
			noDataView.setVisibility(View.GONE);
		}
		
		
	}

	private void filterRelations(String keyword) {
		// Nothing is filtered before the list has loaded.
		if (displayed==null || displayed.size()==0) return;
		ArrayList<Relation> list = new ArrayList<Relation>();
		for (Relation relation : displayed) {
			// Only friend rows are matched, so headers never appear in a filtered result.
			if (relation.getType()==0) {
				// Name matching is case-sensitive; pinyin is tried with the keyword in lower and
				// upper case, so "zs" finds a pinyin of "ZS" and "ZS" finds "zs".
				if (relation.getFriendName().contains(keyword)
						|| relation.getPinyin().contains(keyword.toLowerCase())
						|| relation.getPinyin().contains(keyword.toUpperCase())) {
					if (!list.contains(relation)) {
						list.add(relation);
					} 
				}
			}
			
		}
		// An empty keyword restores the full list with its headers, instead of the header-free
		// match list.
		if (TextUtils.isEmpty(keyword)) {
			list = displayed;
		} 
		adapter.setRelations(list);

	}

	/**
	 * Resets displayed on every call; with a null or empty list the adapter simply gets an empty
	 * list.
	 */
	void showFriends(ArrayList<Relation> relations) {
		this.relations = relations;
		ArrayList<Relation> bothAttentionList=new ArrayList<Relation>();
		ArrayList<Relation> attentionList = new  ArrayList<Relation>();
		displayed = new  ArrayList<Relation>();
		if (this.relations == null || this.relations.size() <= 0) {
			adapter.setRelations(displayed);
			return;
		}
		//选择好友回显
		if (null!=choosedList&&choosedList.size()>0) {
			for (Relation  r : this.relations) {
				for (Relation cr : choosedList) {
					if (r.getPhoneNo().equals(cr.getPhoneNo())) {
						r.setCheckStatus(0);
						break;
					}
				}
			}
		}
		
		// Two passes split friends by status: 2 goes into one section and every other status into
		// the other, and each friend gets a pinyin for search.
		for (Relation r : this.relations) {
			if (r.getStatus() == 2) {
				r.setPinyin(PinyinConverter.toPinyin(r.getFriendName()));
				bothAttentionList.add(r);
			}
		}
		for (Relation r : this.relations) {
			if (r.getStatus() != 2) {
				r.setPinyin(PinyinConverter.toPinyin(r.getFriendName()));
				attentionList.add(r);
			}
		}
		// Each section gets a header at its top and the non-2 section comes first: statuses
		// [2,1,2] display as header(3), friend(1), header(2), friend(2), friend(2).
		attentionList.add(0, createHeader(3));
		bothAttentionList.add(0,createHeader(2));
		displayed.addAll(attentionList);
		displayed.addAll(bothAttentionList);
		adapter.setRelations(displayed);
		
	}
	
	/**
	 * Header rows are type 1 with checkStatus 3 and carry their section's status so SelectAllEvent
	 * can find them; status 3 gets the both_attention_friends tag, any other the
	 * attention_me_friends tag.
	 */
	private Relation createHeader(int status) {
		Relation relation = new Relation();
		relation.setStatus(status);
		relation.setCheckStatus(3);
		relation.setType(1);
		if (status==3) {
			relation.setTag(getResources().getString(R.string.both_attention_friends));
		}else{
			relation.setTag(getResources().getString(R.string.attention_me_friends));
		}
		
		return relation;
	}

	@Override
	public void onTextChange(String whole) {
		filterRelations(whole);
	}
	
	
	private void submitInvite(){
		
		// list stays null when nothing has loaded, which leads to the same confirm dialog as an
		// empty selection.
		ArrayList<Relation> list=null;
		if (displayed!=null && displayed.size()>0) {
			list = new ArrayList<Relation>();
			for(Relation r:displayed){
				if (r.getCheckStatus()==0&&r.getType()==0) {
					list.add(r);
				}
			}
		}
		if (list==null || list.size()<=0) {
			showConfirmDialog();
			return;
		}
		
		UserActivity act = new UserActivity();
		act.setActivityId(Integer.valueOf(actId));
		ArrayList<AttendActivityInfo> attendList=new ArrayList<AttendActivityInfo>();
		for (Relation r : list) {
			AttendActivityInfo info = new AttendActivityInfo();
			// One entry per checked friend, holding the account id as a string, with fromInfo set
			// to 0.
			info.setAttendUserId(String.valueOf(r.getFriendAccountId()));
			info.setFromInfo(0);
			attendList.add(info);
		}
		act.setAttendList(attendList);
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			// Serialized with an exclusion list that holds only an empty name.
			String jsonString = JsonSerializeUtil.toJsonExcluding(act,
					UserActivity.class, new String[]{""});
			final HttpRequestTask inviteTask = new HttpRequestTask(
					"/userActivity/invite", jsonString, handler, "post", INVITE);
			new Thread(inviteTask).start();
		} else {
			ToastUtils.showShortToast(getApplicationContext(),
					getResources().getString(R.string.network_error));
		}
		
		
	}
	
	/**
	 * Shown when Finish is pressed in detail mode with no friend checked.
	 */
	private void showConfirmDialog(){
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.invite_finish_tips));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new InviteFriendToActFinishClickListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new InviteFriendToActDismissClickListener(this));
		builder.create().show();
	}

	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The search field may hold focus, so the keyboard is closed before leaving.
			imm.hideSoftInputFromWindow(headerView.getEditText().getWindowToken(), 0);
			finish();
			break;
		case R.id.action_bar_right_tv:
			if (isFromDetail) {
				submitInvite();
			}else{
				// With no rows loaded no event is posted and the screen just closes; otherwise the
				// event carries the checked friends, which may be none.
				if (displayed!=null && displayed.size()>0) {
					ArrayList<Relation> list = new ArrayList<Relation>();
					for(Relation r:displayed){
						if (r.getCheckStatus()==0&&r.getType()==0) {
							list.add(r);
						}
					}
					InviteListEvent evt = (InviteListEvent) BaseEvent
							.makeEvent(EventType.InviteList);
					evt.setParameters(list);
					EventBus.getDefault().post(evt);
				}
				finish();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onSuccess(ArrayList<Relation> h) {
		// Views may only be touched on the UI thread, so the result is handed over with
		// runOnUiThread.
		runOnUiThread(new InviteFriendsLoadedRunnable(this, h));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new InviteFriendsErrorRunnable(this, result));

	}

	@Override
	public void onCancelled() {
	}

	/**
	 * Friend rows whose status equals event.status get checkStatus 0 on select or 1 on deselect;
	 * the matching section header is then set to 2 or 3. Because it works on displayed and gives
	 * that to the adapter, any active search filter is replaced by the full list.
	 */
	public void onEvent(SelectAllEvent event) {
		
		if (displayed==null || displayed.size()<=0) {
			return;
		}else{
			for (Relation relation : displayed) {
				if (event.status==relation.getStatus()) {
					if(event.isSelectAll){
						relation.setCheckStatus(0);
					}else{
						relation.setCheckStatus(1);
					}
				}
				String tag = relation.getTag();
				// Friend rows carry no tag and stop here; only headers reach the checks below.
				if (TextUtils.isEmpty(tag)) continue;
				// A header whose status matches also passed the check above, so its 0 or 1 is
				// replaced by 2 or 3 here.
				if (tag.equals(getResources().getString(R.string.both_attention_friends))&& relation.getStatus()==event.status) {
					if (event.isSelectAll) {
						relation.setCheckStatus(2);
					}else{
						relation.setCheckStatus(3);
					}
				}
				if (tag.equals(getResources().getString(R.string.attention_me_friends))) {
					if(relation.getStatus()==event.status){
						if (event.isSelectAll) {
							relation.setCheckStatus(2);
						}else{
							relation.setCheckStatus(3);
						}
					}
				}
			}
			adapter.setRelations(displayed);	
		}
		
	}
	
}
