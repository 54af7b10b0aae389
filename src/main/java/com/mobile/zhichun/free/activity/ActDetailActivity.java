/*
 * Shows one user activity, fetched by the id passed in the launching intent, and lets the current
 * user join it, leave it, cancel it, share it or open its group chat. onCreate shows a loading
 * dialog, binds the views and starts a UserActivityDetailTask; the task's success and error
 * callbacks are moved onto the UI thread through small runnable objects. Join, leave and cancel
 * each run an HttpRequestTask on a new thread, and all three report to the one shared handler,
 * told apart by the request codes 0, 1 and 2. bindActivity fills the views and sets the group id,
 * group name, actType and attendee list that later clicks read. On destroy a RefreshAct event goes
 * to the default event bus so other screens can reload.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.UserActivityDetailTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.chat.RongCloudEvent;
import com.mobile.zhichun.free.common.ActPicItem;
import com.mobile.zhichun.free.common.AttendActivityAdapter;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.common.MyGridView;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.AttendActivityInfo;
import com.mobile.zhichun.free.model.MyGroup;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;
import com.mobile.zhichun.free.share.ShareActDialog;
import com.mobile.zhichun.free.share.ShareUtil;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.DateHelper;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class ActDetailActivity extends BaseActivity implements View.OnClickListener,
		UserActivityDetailTask.Listener {

	/**
	 * Intent extra key for the activity id; the id is read once in onCreate and then used in every
	 * request URL and in the share dialog.
	 */
	public static final String ACT_ID = "actid";

	// ActionBar单元
	private RelativeLayout actionBarBack;
	private TextView actionBarTitle;

	private TextView contentView;
	private TextView timeView;
	private ImageView headImgView;
	private TextView titleView;
	private TextView nameView;
	private ActPicItem picView;
	private TextView addressView;
	private TextView linkView;
	private MyGridView joinerGrid;

	private TextView cancelActView;
	private TextView goChatView;
	private TextView cancelJoinView;
	private ImageView userFunView;
	private RelativeLayout userLayout;
	private RelativeLayout imgLayout;
	private View userLine;

	private TextView joinView;
	// 参加活动后的好友
	private TextView actJoinFriendsView;

	private AttendActivityAdapter joinerAdapter;

	/**
	 * Most click handlers read this without a null check, so it must be set before they run;
	 * showShareDialog is the only reader here that checks it for null.
	 */
	UserActivity activity;

	private UMSocialService shareService;

	Dialog loadingDialog;

	/**
	 * Values of actType as used by updateButtons: JOIN_ACT shows share, chat and cancel-activity;
	 * EXIT_ACT shows chat and leave; CANCEL_ACT shows only the join button.
	 */
	public static final int JOIN_ACT = 0;
	public static final int EXIT_ACT = 1;
	public static final int CANCEL_ACT = 2;

	/**
	 * Stays -1 until bindActivity copies the server's type in; a value outside 0 to 2 leaves the
	 * buttons as the layout defines them.
	 */
	int actType = -1;

	private String actId;

	/**
	 * Set in bindActivity and used by the chat button; both are null before data arrives.
	 */
	private String groupId;
	private String groupName;

	/**
	 * Holds the same list object that the loaded activity returns, so addAttendee and
	 * removeAttendee change that list in place.
	 */
	private List<AttendActivityInfo> attendList;

	/**
	 * One handler receives the results of the join, leave and cancel requests, each tagged with
	 * its own request code.
	 */
	private Handler handler = new GroupOperationHandler(ActDetailActivity.this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_detail_layout);

		// The dialog is shown before the fetch starts, and each join, leave or cancel request
		// shows it again.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();

		actId = this.getIntent().getStringExtra(ACT_ID);

		bindViews();
		setListeners();
		actionBarTitle.setText(getResources().getString(
				R.string.act_detail_title));
		// Runs after bindViews because the result is written into the views bound there.
		loadData();
	}

	private void loadData() {
		// The thread-pool executor lets this run alongside other AsyncTasks instead of queuing on
		// the default serial executor; the cast to String picks the varargs call with a single
		// null parameter.
		new UserActivityDetailTask(this, this, actId)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						(String) null);
	}

	private void bindViews() {
		imgLayout = (RelativeLayout) this.findViewById(R.id.img_layout);
		userLayout = (RelativeLayout) this.findViewById(R.id.user);
		userLine = this.findViewById(R.id.user_line);
		linkView = (TextView) this.findViewById(R.id.link);
		picView = (ActPicItem) this.findViewById(R.id.img);
		addressView = (TextView) this.findViewById(R.id.address);

		titleView = (TextView) this.findViewById(R.id.title);
		// actionbar
		actionBarBack = (RelativeLayout) this
				.findViewById(R.id.action_bar_back);
		actionBarTitle = (TextView) this.findViewById(R.id.action_bar_title);
		
		userFunView = (ImageView) this.findViewById(R.id.user_fun);
		nameView = (TextView) this.findViewById(R.id.name);

		// Made visible before the data arrives; updateButtons later hides it for EXIT_ACT and
		// CANCEL_ACT.
		userFunView.setVisibility(View.VISIBLE);

		headImgView = (ImageView) this.findViewById(R.id.headimg);
		contentView = (TextView) this.findViewById(R.id.content);

		timeView = (TextView) this.findViewById(R.id.time);

		joinerGrid = (MyGridView) this.findViewById(R.id.joiner_grid);

		goChatView = (TextView) this.findViewById(R.id.go_chat);
		joinView = (TextView) this.findViewById(R.id.join);
		cancelJoinView = (TextView) this.findViewById(R.id.cancel_join);
		cancelActView = (TextView) this.findViewById(R.id.cancel_act);

		actJoinFriendsView = (TextView) this.findViewById(R.id.act_join_friends);
		// Attached while still empty; refreshAttendViews gives it the attendee list once the data
		// is bound.
		joinerAdapter = new AttendActivityAdapter(this);
		joinerGrid.setAdapter(joinerAdapter);
	}

	private void setListeners() {
		linkView.setOnClickListener(this);
		actionBarBack.setOnClickListener(this);
		goChatView.setOnClickListener(this);
		joinView.setOnClickListener(this);
		cancelJoinView.setOnClickListener(this);
		cancelActView.setOnClickListener(this);
		userFunView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		userLayout.setOnClickListener(this);
	}

	/**
	 * For example, actType 1 hides the share icon, the join button and cancel-activity, and shows
	 * chat and leave.
	 */
	void updateButtons(int actType) {
		switch (actType) {
		case JOIN_ACT:
			userFunView.setVisibility(View.VISIBLE);
			goChatView.setVisibility(View.VISIBLE);
			joinView.setVisibility(View.GONE);
			cancelJoinView.setVisibility(View.GONE);
			cancelActView.setVisibility(View.VISIBLE);
			break;
		case EXIT_ACT:
			userFunView.setVisibility(View.GONE);
			goChatView.setVisibility(View.VISIBLE);
			joinView.setVisibility(View.GONE);
			cancelJoinView.setVisibility(View.VISIBLE);
			cancelActView.setVisibility(View.GONE);
			break;

		case CANCEL_ACT:
			userFunView.setVisibility(View.GONE);
			goChatView.setVisibility(View.GONE);
			joinView.setVisibility(View.VISIBLE);
			cancelJoinView.setVisibility(View.GONE);
			cancelActView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog opens only after the activity has loaded; shareService is assigned in
	 * bindActivity.
	 */
	private void showShareDialog() {

		if (activity != null) {
			ShareActDialog.ShareActBuilder builder = new ShareActDialog.ShareActBuilder(
					this);
			builder.setActId(actId);
			builder.setService(shareService);
			builder.buildDialog().show();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user:
			openPromoterInfo();
			break;

		case R.id.link:
			openPost();
			break;

		case R.id.address:
			openAddress();
			break;

		case R.id.go_chat:
			// Registers the group and starts joining it, opens the chat with the id and name
			// stored by bindActivity, then closes this screen so that Back skips it.
			joinGroupChat();
			RongCloudEvent.startGroupChat(this.getApplicationContext(),
					groupId, groupName);
			finish();
			break;

		case R.id.cancel_act:
			showCancelActDialog();
			break;
		case R.id.cancel_join:
			showCancelJoinDialog();
			break;
		case R.id.join:
			joinActivity();
			break;
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.user_fun:
			showShareDialog();
			break;
		default:
			break;
		}
	}

	private void openPromoterInfo() {

		// Tapping the promoter does nothing when the promoter is the logged-in user, so the user's
		// own profile is never opened from here.
		int userId = activity.getPromoteAccount().getId();

		if (userId != SysEnv.USER_DATA.getUserid()) {
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("id", userId);
			startActivity(intent);
		}
	}

	private void openAddress() {
		String address = activity.getAddress();
		String position = activity.getPosition();

		// Both values are needed: an activity with an address but an empty position opens nothing.
		if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(position)) {
			Intent intent = new Intent(this, GeocoderActivity.class);
			intent.putExtra("address", activity.getAddress());
			intent.putExtra("position", activity.getPosition());
			startActivity(intent);
		}
	}

	private void openPost() {
		if (activity.getPost() != null) {
			Intent intent = new Intent(this, FindDetailActivity.class);
			// Starts the post screen with FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("post", activity.getPost());
			startActivity(intent);
		}
	}

	/**
	 * Converts the activity's MyGroup into an IM Group, passing a null portrait Uri when the group
	 * has no URL so that Uri.parse never sees null; the group is cached in AppContext before
	 * GroupJoinTask starts asynchronously.
	 */
	final void joinGroupChat() {
		MyGroup group = activity.getGroup();
		Group g = new Group(String.valueOf(group.getGroupId()),
				group.getGroupName(), group.getGroupUrl() == null ? null
						: Uri.parse(group.getGroupUrl()));
		AppContext.getInstance().putGroup(g);
		new GroupJoinTask(this, g).execute();
	}

	/**
	 * Checks the network first and otherwise shows a toast; when online it POSTs an empty body to
	 * /attendActivity/add/{actId} with request code 0.
	 */
	private void joinActivity() {
		if (NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
			loadingDialog.show();

			String url = "/attendActivity/add/" + actId;

			HttpRequestTask task = new HttpRequestTask(url, "", handler,
					"post", 0);
			new Thread(task).start();
		} else {
			ToastUtils.showShortToast(this.getApplicationContext(),
					getResources().getString(R.string.network_error));
		}
	}

	/**
	 * Same flow as joinActivity, but posts to /attendActivity/cancel/{actId} with request code 1.
	 */
	final void cancelAttend() {

		if (NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
			loadingDialog.show();

			String url = "/attendActivity/cancel/" + actId;

			HttpRequestTask task = new HttpRequestTask(url, "", handler,
					"post", 1);
			new Thread(task).start();
		} else {
			ToastUtils.showShortToast(this.getApplicationContext(),
					getResources().getString(R.string.network_error));
		}
	}

	/**
	 * Same flow again, posting to /userActivity/cancel/{actId} with request code 2 to cancel the
	 * whole activity.
	 */
	final void cancelUserActivity() {

		if (NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
			loadingDialog.show();

			String url = "/userActivity/cancel/" + actId;

			HttpRequestTask task = new HttpRequestTask(url, "", handler,
					"post", 2);
			new Thread(task).start();
		} else {
			ToastUtils.showShortToast(this.getApplicationContext(),
					getResources().getString(R.string.network_error));
		}
	}

	private void refreshAttendViews() {

		// A null list and an empty list both pick the no-friends header; the adapter receives the
		// list even when it is null.
		if (attendList != null && attendList.size() > 0) {
			actJoinFriendsView.setText(getResources().getString(
					R.string.act_detail_join_friends));
		} else {
			actJoinFriendsView.setText(getResources().getString(
					R.string.act_detail_no_join_friends));
		}

		joinerAdapter.setActivities(attendList);
	}

	/**
	 * Appends the logged-in user, built from SysEnv.USER_DATA, and creates the list if it is null;
	 * duplicates are not checked, so two calls add the user twice.
	 */
	final void addAttendee() {
		if (attendList == null) {
			attendList = new ArrayList<AttendActivityInfo>();
		}

		AttendActivityInfo info = new AttendActivityInfo();

		info.setAttendUserId(String.valueOf(SysEnv.USER_DATA.getUserid()));
		info.setAttendUserName(SysEnv.USER_DATA.getNickname());
		info.setAttendUserImg(SysEnv.USER_DATA.getProfileimage());

		attendList.add(info);
		refreshAttendViews();
	}

	/**
	 * Matches the logged-in user by id string and removes only the first match; returning straight
	 * after the removal ends the for-each loop before it takes another step over the changed list.
	 */
	final void removeAttendee() {
		if (attendList == null || attendList.size() == 0) {
			return;
		}

		String id = String.valueOf(SysEnv.USER_DATA.getUserid());

		for (AttendActivityInfo info : attendList) {
			if (info.getAttendUserId().equals(id)) {
				attendList.remove(info);
				refreshAttendViews();
				return;
			}
		}
	}

	/**
	 * Confirmation before cancelling the whole activity; the listener objects, each given this
	 * activity, handle the OK and Cancel buttons.
	 */
	private void showCancelActDialog() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.act_detail_cancel_act_tip));
		
		builder.setPositiveButton(getResources().getString(R.string.ok), new ActDetailDeleteDialogListener(
				this));
		
		builder.setNegativeButton(getResources().getString(R.string.cancel), new ActDetailDismissListener(
				this));

		builder.create().show();
	}

	/**
	 * Confirmation before leaving the activity; its OK and Cancel buttons also go to listener
	 * objects.
	 */
	private void showCancelJoinDialog() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.act_detail_cancel_join_tip));
		
		builder.setPositiveButton(getResources().getString(R.string.ok), new ActDetailConfirmListener(
				this));
		
		builder.setNegativeButton(getResources().getString(R.string.cancel), new ActDetailCancelListener(
				this));

		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		// The refresh event is posted before this screen goes away, so screens listening on the
		// default bus reload their data.
		EventBus.getDefault().post(
				BaseEvent.makeEvent(BaseEvent.EventType.RefreshAct));
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Drops the group from the AppContext cache, copies the groups that remain, asks the IM client
	 * to quit the group, and then syncs the remaining list; the sync is skipped when no groups
	 * remain.
	 */
	final void quitGroupAndSync() {

		MyGroup group = activity.getGroup();
		AppContext.getInstance().removeGroup(
				String.valueOf(group.getGroupId()));

		ArrayList<Group> temp = new ArrayList<Group>();
		temp.addAll(AppContext.getInstance().getGroups());

		RongIM.getInstance()
				.getRongIMClient()
				.quitGroup(String.valueOf(group.getGroupId()),
						new QuietOperationCallback(this));

		if ((temp != null && temp.size() > 0)) {
			RongIM.getInstance().getRongIMClient()
					.syncGroup(temp, new QuietOperationCallback(this));
		}
	}

	/**
	 * Starts a QuitGroupTask for the given id and changes no views itself.
	 */
	void loadActivityById(String activityId) {
		new QuitGroupTask(this, activityId).execute();
	}

	void bindActivity(UserActivity activity) {
		// The friend name is preferred, and the nickname is used only when the friend name is
		// null.
		String name = activity.getPromoteAccount().getFriendName();
		nameView.setText(name == null ? activity.getPromoteAccount()
				.getNickName() : name);

		String url = activity.getPromoteAccount().getHeadImg();

		if (!StringUtils.isEmpty(url)) {

			// Requests a 100x100 version of the head image through StringUtils.urlFormat.
			url = StringUtils.urlFormat(url, "100x100");
			SysEnv.imageLoader.displayImage(url, headImgView,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY_ACT, null);

		} else {
			headImgView.setImageDrawable(getResources().getDrawable(
					R.drawable.def_headimg));
		}

		String imgUrl = activity.getImgUrl();

		// When an image exists, the image row is shown and the separator line hidden; without one
		// the reverse applies.
		if (!TextUtils.isEmpty(imgUrl)) {
			imgLayout.setVisibility(View.VISIBLE);
			ArrayList<String> temp = new ArrayList<String>();

			temp.add(imgUrl);
			picView.bind(imgUrl, temp);
			userLine.setVisibility(View.GONE);
		} else {
			imgLayout.setVisibility(View.GONE);
			userLine.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(activity.getTitle())) {
			titleView.setText(activity.getTitle());
		} else {
			titleView.setText(getResources()
					.getString(R.string.act_not_title));
		}

		// The link row is only ever made visible here; without a post it keeps its layout
		// visibility.
		if (this.activity.getPost() != null) {
			linkView.setVisibility(View.VISIBLE);
		}

		String addr = activity.getAddress();

		if (!TextUtils.isEmpty(addr)) {
			addressView.setText(addr);
		} else {
			addressView.setText(getResources().getString(
					R.string.act_not_location));
		}

		contentView.setText(activity.getActivityContent());

		groupId = String.valueOf(activity.getGroupId());
		groupName = activity.getGroup().getGroupName();

		this.actType = activity.getType();

		updateButtons(this.actType);

		// The list is shared by reference with the loaded activity, so later add and remove calls
		// change it directly.
		attendList = activity.getAttendList();
		refreshAttendViews();

		// The same service descriptor is used both for the stored service and for the platform
		// setup below.
		shareService = UMServiceFactory
				.getUMSocialService("com.umeng.share");

		ShareUtil.configShareActPlatforms(
				UMServiceFactory.getUMSocialService("com.umeng.share"),
				this, actId, activity.getTitle(),
				activity.getActivityContent(), imgUrl);

		if (!TextUtils.isEmpty(activity.getActivityTime())) {
			// The time is split on ':', and its first two parts fill act_time_content after the
			// date; for example "19:30" gives "19" and "30". With no time string, the start value
			// is formatted by DateHelper instead.
			String[] timeItem = activity.getActivityTime().split(":");
			timeView.setText(activity.getActivityDate()
					+ " "
					+ String.format(getResources().getString(
							R.string.act_time_content), timeItem[0],
							timeItem[1]));
		} else {
			int time = activity.getActivityTimeStart();

			timeView.setText(DateHelper.formatTime(this, time));
		}
	}

	@Override
	public void onSuccess(UserActivity activity) {
		// The task calls back off the main thread, so the view update is posted to the UI thread.
		ActDetailActivity.this
				.runOnUiThread(new ActDetailUserUpdater(this, activity));
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onError(Result result) {
		ActDetailActivity.this.runOnUiThread(new ActDetailErrorRunnable(this, result));
	}
}
