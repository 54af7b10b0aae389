/*
 * Custom layout for a tab that shows the user's availability status, profile header and four
 * lists: matched friends, activities, recommended posts and nearby posts. After inflation it wires
 * its views and asks for a location fix. Each fix then either loads the status data through
 * LoadFreeDetailTask, using today's date and the last known position, or, after a tap on the
 * status button, posts a save or cancel of the status to the server. Load results arrive in
 * onSuccess or onError, which store them in fields and signal the handler. EventBus events keep
 * the header and the recommended list current while the view is attached. Status 0 means free and
 * status 3 means not free.
 */
package com.mobile.zhichun.free.common.tabs;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.CreateActActivity;
import com.mobile.zhichun.free.activity.EditMyStatusActivity;
import com.mobile.zhichun.free.activity.ShareFreeActivity;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.ShareDialog;
import com.mobile.zhichun.free.common.StepOnePopup;
import com.mobile.zhichun.free.common.StepThreePopup;
import com.mobile.zhichun.free.common.StepTwoPopup;
import com.mobile.zhichun.free.common.TabFreePopup;
import com.mobile.zhichun.free.common.list.MatchActAdapter;
import com.mobile.zhichun.free.common.list.MatchDistanceAdapter;
import com.mobile.zhichun.free.common.list.MatchSucAdapter;
import com.mobile.zhichun.free.common.list.MatchWantAdapter;
import com.mobile.zhichun.free.common.list.MyListView;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ChangeFreeRemarkEvent;
import com.mobile.zhichun.free.event.DeletePostEvent;
import com.mobile.zhichun.free.event.EditNickNameEvent;
import com.mobile.zhichun.free.event.RefreshFreeEvent;
import com.mobile.zhichun.free.event.RegistClipImageEvent;
import com.mobile.zhichun.free.event.ShowCoverEvent;
import com.mobile.zhichun.free.event.ShowFreeStepEvent;
import com.mobile.zhichun.free.model.Free;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.UserActivity;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.BitmapHelper;
import com.mobile.zhichun.free.util.ConvertUtils;
import com.mobile.zhichun.free.util.DateHelper;
import com.mobile.zhichun.free.util.DateUtil;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import app.task.LoadFreeDetailTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TabFreeView extends RelativeLayout implements View.OnClickListener, LoadFreeDetailTask.FreeDetailListener, AMapLocationListener {
	/**
	 * Status code for "free". The other code this class tests is the literal 3, which
	 * refreshStatusViews, updateEmpty and submitFree treat as "not free".
	 */
	private static final int STATUS_FREE = 0;

	/**
	 * Message code passed with the save request in saveFree. cancelFree passes 0 instead.
	 */
	public final static int ADD_FREE = 1;
	/**
	 * Sent to the handler by onSuccess and onError. The loaded Free or the failing Result travels
	 * in the free and errorResult fields, not in the message.
	 */
	public final static int REFRESH_OK = 2;
	public final static int REFRESH_ERROR = 3;

	PullToRefreshScrollView scrollView; // 滑動視圖

	private RelativeLayout backBar;
	private ImageView funImage;
	private TextView titleText;

	/**
	 * Only postList is kept up to date by this class; it is the list the recommend adapter shows
	 * and the list DeletePostEvent removes from.
	 */
	private List<UserActivity> activityList; // 活動
	private List<FreeMatch> matchList; // 合拍好友
	private List<Post> postList;

	private MatchSucAdapter matchAdapter;
	private MatchActAdapter actAdapter;
	private MatchWantAdapter recommendAdapter;
	// 距离
	private MatchDistanceAdapter distanceAdapter;

	MyListView matchListView;
	private MyListView actListView;
	private MyListView recommendListView;
	private MyListView distanceListView;

	private TextView statusText;
	private RelativeLayout topLayout;

	private ImageView headImage;
	private TextView nameText;
	private TextView tagText;

	private AlarmManager alarmManager;

	private TextView friendText, actText, recommendText;

	View friendLine;
	private View actLine;
	private View recommendLine;
	private View distanceLine;

	/**
	 * Starts true so the first showRemark call loads the head image; relocate sets it to false.
	 */
	boolean firstLoad = true;

	private ImageView nullView;
	private TabFreePopup addMenu = null;

	private StateListDrawable normalBg, notNormalBg;

	/**
	 * Receives only the empty message codes above, so it must read free or errorResult from this
	 * view to use a result.
	 */
	Handler handler = new TabFreeHandler(this);
	/**
	 * Null until the first successful load. refreshStatusViews, updateEmpty, submitFree,
	 * showRemark and the remark event all dereference it, so they must not run before onSuccess.
	 */
	Free free;
	Result errorResult;

	public TabFreeView(Context context) {
		super(context);
	}

	public TabFreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabFreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The check is needed because onAttachedToWindow registers too, and EventBus rejects a
		// second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		loadingDialog = LoadingDialogUtil.createLoadingDialog(getContext(), "");
		alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
		// Drawables and views must exist before requestLocation, because the location callback
		// leads to a data load whose results update these views and backgrounds.
		initDrawables();
		findViews();
		requestLocation();
		initPullLabels();
		// Listeners are bound last because they attach to views that findViews has just looked up.
		bindListeners();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-registers after a detach and reattach, since onDetachedFromWindow always unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	private void requestLocation() {
		locationProxy = LocationManagerProxy.getInstance(getContext());
		// The fix is delivered to onLocationChanged(AMapLocation), which starts the first data
		// load. Until then location stays null.
		locationProxy.requestLocationData("lbs", -1, 15, this);
	}

	private void bindListeners() {
		topLayout.setOnClickListener(this);
		funImage.setOnClickListener(this);
		statusText.setOnClickListener(this);

		scrollView.setOnRefreshListener(new TabFreeRefreshListener(this));
	}

	private void findViews() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

		friendText = (TextView) findViewById(R.id.free_friend);
		actText = (TextView) findViewById(R.id.free_act);
		recommendText = (TextView) findViewById(R.id.free_want);

		friendLine = findViewById(R.id.friend_line);
		actLine = findViewById(R.id.act_line);
		recommendLine = findViewById(R.id.recommend_line);
		distanceLine = findViewById(R.id.distance_line);

		statusText = (TextView) findViewById(R.id.free_status);
		nullView = (ImageView) findViewById(R.id.nullview);

		funImage = (ImageView) findViewById(R.id.fun_img);
		funImage.setVisibility(VISIBLE);
		backBar = (RelativeLayout) findViewById(R.id.action_bar_back);
		backBar.setVisibility(GONE);

		titleText = (TextView) findViewById(R.id.action_bar_title);
		titleText.setText(getResources().getString(R.string.tag_free));

		matchListView = (MyListView) findViewById(R.id.match_suc_listview);
		matchAdapter = new MatchSucAdapter(getContext());
		matchListView.setAdapter(matchAdapter);

		actListView = (MyListView) findViewById(R.id.act_listview);
		actAdapter = new MatchActAdapter(getContext());
		actListView.setAdapter(actAdapter);

		recommendListView = (MyListView) findViewById(R.id.recommend_listview);
		recommendAdapter = new MatchWantAdapter(getContext());
		recommendListView.setAdapter(recommendAdapter);

		nameText = (TextView) findViewById(R.id.name);
		headImage = (ImageView) findViewById(R.id.headimg);
		tagText = (TextView) findViewById(R.id.tag);
		topLayout = (RelativeLayout) findViewById(R.id.top);
		// 距離
		distanceListView = (MyListView) findViewById(R.id.distance_listview);
		distanceAdapter = new MatchDistanceAdapter(getContext());
		distanceListView.setAdapter(distanceAdapter);
	}

	private void initPullLabels() {
		// The first proxy sets the labels for the pull-down header and the second for the pull-up
		// footer. Both share the same refreshing and release texts.
		ILoadingLayout label = scrollView.getLoadingLayoutProxy(true, false);
		label.setPullLabel(getResources().getString(R.string.pull_down_refresh));
		label.setRefreshingLabel(getResources().getString(R.string.pull_refresh_ing));
		label.setReleaseLabel(getResources().getString(R.string.pull_refresh_hands));
		label = scrollView.getLoadingLayoutProxy(false, true);
		label.setPullLabel(getResources().getString(R.string.pull_up_refresh));
		label.setRefreshingLabel(getResources().getString(R.string.pull_refresh_ing));
		label.setReleaseLabel(getResources().getString(R.string.pull_refresh_hands));
	}

	private void loadFreeData() {
		// The date is today's in DateUtil.FORMAT_SHORT, and location may be null if no fix has
		// succeeded yet. The thread-pool executor lets this task run alongside other AsyncTasks
		// instead of queuing behind them. The task reports back through onSuccess, onError or
		// onCancelled.
		new LoadFreeDetailTask(getContext(), this, DateUtil.format(new Date(), DateUtil.FORMAT_SHORT), location)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);// 创建并执行Task
	}

	private void openCreateAct() {
		Intent intent = new Intent(getContext(), CreateActActivity.class);
		getContext().startActivity(intent);
	}

	private void cancelFree() {
		// The nested lists and the activity are left out of the JSON, so only the Free's own
		// fields reach the server.
		HttpRequestTask task = new HttpRequestTask("/free/cancel", JsonSerializeUtil.toJsonExcluding(free,
				Free.class, new String[] { "freeMatchList", "userActivity", "postList", "nearByPostList" }), handler,
				"post", 0);
		new Thread(task).start();
	}

	private void saveFree() {
		// A failed fix keeps the earlier location, and with no fix at all the Free's existing
		// position is sent unchanged.
		if (!TextUtils.isEmpty(location)) {
			free.setPosition(location);
		}
		// The free date is always reset to the moment of saving, whatever date the loaded Free
		// carried.
		free.setFreeDate(ConvertUtils.dateTimeToStringShort(new Date()));
		HttpRequestTask task = new HttpRequestTask("/free/save", JsonSerializeUtil.toJsonExcluding(free, Free.class,
				new String[] { "freeMatchList", "userActivity", "postList", "nearByPostList" }), handler,
				"post", ADD_FREE);
		new Thread(task).start();
	}

	private void initDrawables() {
		// 正常
		normalBg = new StateListDrawable();
		// StateListDrawable uses the first entry whose state set matches. Here only the unfocused,
		// unselected, unpressed state gets the normal background, and focus, selection or a press
		// each switch to the pressed one. Together the six entries cover every combination of the
		// three flags.
		normalBg.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected,
				-android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.free_normal_bg));

		normalBg.addState(new int[] { -android.R.attr.state_focused, android.R.attr.state_selected,
				-android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.free_pressed_bg));

		normalBg.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected,
				-android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.free_pressed_bg));

		normalBg.addState(
				new int[] { android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed },
				getResources().getDrawable(R.drawable.free_pressed_bg));

		normalBg.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_pressed },
				getResources().getDrawable(R.drawable.free_pressed_bg));

		normalBg.addState(new int[] { android.R.attr.state_pressed }, getResources()
				.getDrawable(R.drawable.free_pressed_bg));
		// 非正常
		notNormalBg = new StateListDrawable();
		notNormalBg.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected,
				-android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.free_not_normal_bg));

		notNormalBg.addState(new int[] { -android.R.attr.state_focused, android.R.attr.state_selected,
				-android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.free_not_pressed_bg));

		notNormalBg.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected,
				-android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.free_not_pressed_bg));

		notNormalBg.addState(
				new int[] { android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed },
				getResources().getDrawable(R.drawable.free_not_pressed_bg));

		notNormalBg.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_pressed },
				getResources().getDrawable(R.drawable.free_not_pressed_bg));

		notNormalBg.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(
				R.drawable.free_not_pressed_bg));
	}

	final void refreshStatusViews() {
		// Any status other than 0 or 3 leaves the button text and background as they were.
		switch (free.getStatus()) {
		case STATUS_FREE:
			statusText.setText(getResources().getString(R.string.free_status));
			statusText.setBackgroundDrawable(normalBg);
			break;
		case 3:
			statusText.setText(getResources().getString(R.string.not_free_status));
			statusText.setBackgroundDrawable(notNormalBg);
			break;
		}
	}

	final void updateEmpty(boolean empty) {
		// Like refreshStatusViews, but it also sets the friend heading. When not free, the heading
		// is the same whatever the list holds, so the empty flag only matters for status 0.
		switch (free.getStatus()) {
		case STATUS_FREE:
			statusText.setText(getResources().getString(R.string.free_status));
			statusText.setBackgroundDrawable(normalBg);
			if (!empty) {
				friendText.setText(getResources().getString(R.string.free_friend));
			} else {
				friendText.setText(getResources().getString(R.string.free_friend_list_null));
			}
			break;
		case 3:
			statusText.setText(getResources().getString(R.string.not_free_status));
			statusText.setBackgroundDrawable(notNormalBg);
			friendText.setText(getResources().getString(R.string.not_free_friend));
			break;
		}
	}

	private void updateRecommendView(boolean empty) {
		if (!empty) {
			recommendText.setText(getResources().getString(R.string.free_recommend));
		} else {
			recommendText.setText(getResources().getString(R.string.free_recommend_list_null));
		}
	}

	private void updateActView(boolean empty) {
		if (!empty) {
			actText.setText(getResources().getString(R.string.free_act));
		} else {
			actText.setText(getResources().getString(R.string.free_act_lits_null));
		}
	}

	private void showShareDialog() {
		ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(getContext());
		builder.setPositiveButton(getResources().getString(R.string.cancel), new TabFreeDialogConfirmListener(this,
				builder));
		builder.setNegativeButton(getResources().getString(R.string.share_free_share), new TabFreeShareTextListener(
				this, builder));
		builder.create().show();
	}

	final void shareFree(String content) {
		// The chosen share text is passed to the share screen under the "free_content" extra.
		Intent intent = new Intent(getContext(), ShareFreeActivity.class);
		intent.putExtra("free_content", content);
		getContext().startActivity(intent);
	}

	final void openEditStatus() {
		Intent intent = new Intent(getContext(), EditMyStatusActivity.class);
		// The new-task flag lets the start succeed even when the view's context is not an
		// Activity. The current Free is passed along so the edit screen starts from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("free", free);
		getContext().startActivity(intent);
	}

	// 距离
	final void showNearbyPhotoGridView(List<Post> postList) {
		// A null or empty list hides the divider and gives the adapter a fresh empty list, so the
		// adapter is never handed null. The friend, activity and recommend methods below follow
		// the same pattern.
		if (postList != null && postList.size() > 0) {
			distanceAdapter.setPosts(postList);
			distanceLine.setVisibility(View.VISIBLE);
		} else {
			distanceLine.setVisibility(View.GONE);
			distanceAdapter.setPosts(new ArrayList<Post>());
		}
	}

	final void updateFriendGridView(List<FreeMatch> matchList) {
		if (matchList != null && matchList.size() > 0) {
			friendLine.setVisibility(VISIBLE);
			matchListView.setVisibility(View.VISIBLE);
			matchAdapter.setMatches(matchList);
			// updateEmpty reads free's status, so this method needs free to be loaded. With status
			// 3 the heading reads "not free" even when matches exist.
			updateEmpty(false);
		} else {
			matchListView.setVisibility(View.GONE);
			friendLine.setVisibility(View.GONE);
			updateEmpty(true);
			matchAdapter.setMatches(new ArrayList<FreeMatch>());
		}
	}

	final void updateActivity(List<UserActivity> activityList) {
		if (activityList != null && activityList.size() > 0) {
			actAdapter.setActivities(activityList);
			actLine.setVisibility(View.VISIBLE);
			updateActView(false);
			// Reminders are scheduled only for a non-empty list. An empty result leaves earlier
			// alarms as they were.
			scheduleActReminders(activityList);
		} else {
			actLine.setVisibility(View.GONE);
			updateActView(true);
			actAdapter.setActivities(new ArrayList<UserActivity>());
		}
	}

	final void showRecommendList(List<Post> postList) {
		if (postList != null && postList.size() > 0) {
			// The list is kept in the field so a later DeletePostEvent can remove entries from the
			// same list the adapter shows.
			this.postList = postList;
			recommendAdapter.setPosts(this.postList);
			recommendLine.setVisibility(View.VISIBLE);
			updateRecommendView(false);
		} else {
			recommendLine.setVisibility(View.GONE);
			updateRecommendView(true);
			recommendAdapter.setPosts(new ArrayList<Post>());
		}
	}

	/**
	 * Plain onEvent runs on the posting thread. This is fine here because loadFreeData only starts
	 * an asynchronous task.
	 */
	public void onEvent(RefreshFreeEvent event) {
		loadFreeData();
	}

	/**
	 * Must run on the main thread because it shows a popup. The cover event is posted first, with
	 * parameters true and 0, and then the first step popup is anchored to the status button.
	 */
	public void onEventMainThread(ShowFreeStepEvent event) {
		ShowCoverEvent showCoverEvent = (ShowCoverEvent) BaseEvent.makeEvent(BaseEvent.EventType.ShowCover);
		showCoverEvent.setParameters(true, 0);
		EventBus.getDefault().post(showCoverEvent);
		showStatusPopup();
	}

	public void onEvent(DeletePostEvent event) {
		int postId = event.postId;
		if (postList != null && postList.size() > 0) {
			for (Post post : postList) {
				// Only the first post with the id is removed. The break is required, because
				// continuing the for-each loop after a removal would throw
				// ConcurrentModificationException.
				if (post.getPostId() == postId) {
					postList.remove(post);
					recommendAdapter.setPosts(this.postList);
					break;
				}
			}
		}
	}

	public void onEvent(EditNickNameEvent event) {
		nameText.setText(event.nickname);
	}

	public void onEvent(RegistClipImageEvent event) {
		// The new head bitmap is shown with its corners rounded to a radius of 16.
		headImage.setImageBitmap(BitmapHelper.getRoundedCornerBitmap(event.mHeadBitmap, 16));
	}

	public void onEvent(ChangeFreeRemarkEvent event) {
		String remark = event.remark;
		// Updates both the stored Free and the label, so a later save sends the new remark.
		free.setRemark(remark);
		tagText.setText(remark);
	}

	final void showRemark(String status) {
		// A Free with no id has never been saved, so it is shown as not free. A later tap on the
		// status button then calls saveFree.
		if (free.getId() == null) {
			free.setStatus(3);// 未有主动状态
		}
		refreshStatusViews();
		// firstLoad is cleared by relocate. After that the head image is left alone, and
		// only the name and remark are reset.
		if (firstLoad) {
			if (!StringUtils.isEmpty(SysEnv.USER_DATA.getProfileimage())) {
				// The profile image URL is requested at a size of "100x100", for example a base
				// URL formatted with 100 + "" + "x" + 100.
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(SysEnv.USER_DATA.getProfileimage(), 100 + ""
						+ "x" + 100), headImage, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
			} else {
				headImage.setImageDrawable(getResources().getDrawable(R.drawable.def_headimg));
			}
		}
		nameText.setText(SysEnv.USER_DATA.getNickname());
		// The label is set to the default title here and then set again below, to the status text
		// when one is given.
		tagText.setText(getResources().getString(R.string.free_remark_title));
		if (TextUtils.isEmpty(status)) {
			tagText.setText(getContext().getResources().getString(R.string.free_remark_title));
		} else {
			tagText.setText(status);
		}
	}

	final void submitFree() {
		// Tapping while free cancels the status on the server, and tapping while not free saves
		// it. Any other status does nothing, even though the loading dialog has already been
		// shown.
		switch (free.getStatus()) {
		case STATUS_FREE: // 空闲状态进入 自由规划调用 cancel
			cancelFree();
			break;
		case 3: // 忙绿状态进入自由规划调用 save
			saveFree();
			break;
		default:
			break;
		}
	}

	private void scheduleActReminders(List<UserActivity> activityList) {
		// The stored value is a dash-separated list of activity ids, such as "12-40-7" giving
		// three ids. Activities whose id is in that list are skipped.
		String act_exist = PreferenceUtils.getStringPreference(getContext(), "zhichun", "act_id_list", null);
		String[] ids = null;
		int size = 0;
		if (!TextUtils.isEmpty(act_exist)) {
			ids = act_exist.split("-");
			size = ids.length;
		}
		for (UserActivity activity : activityList) {
			// 找出是否存在
			if (size != 0) {
				boolean exist = false;
				for (int i = 0; i < size; i++) {
					if (ids[i].equals(String.valueOf(activity.getActivityId()))) {
						exist = true;
						break;
					}
				}
				if (exist) {
					continue;
				}
			}
			// The activity's date and time strings are joined with a space and parsed together,
			// and activities already in the past are skipped.
			String act_schdule_date = activity.getActivityDate() + " " + activity.getActivityTime();
			long triggerAtTime = 0;
			try {
				long currentTime = System.currentTimeMillis();
				long actDate = DateHelper.parseDateTime(act_schdule_date).getTime();
				if (actDate <= currentTime) {
					continue;
				}
				// The reminder fires 30 minutes (1,800,000 ms) before the start, so an activity at
				// 20:00 triggers at 19:30. If the start is less than 30 minutes away, the trigger
				// time is already past, and AlarmManager delivers it right away.
				triggerAtTime = actDate - 30 * 60 * 1000;
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent("COM_ZHICHUN_FREE_ACTION_ACT");
			intent.putExtra("actid", String.valueOf(activity.getActivityId()));
			intent.putExtra("acttitle", String.valueOf(activity.getTitle()));
			// The promoter's friend name is preferred, with a fall back to their nickname when it
			// is null.
			String promoteName = activity.getPromoteAccount().getFriendName();
			intent.putExtra("actpromoter", promoteName != null ? promoteName : activity.getPromoteAccount()
					.getNickName());
			// The activity id is the request code, so each activity gets its own PendingIntent.
			// Cancelling first replaces any alarm already set for that id instead of adding a
			// second one.
			PendingIntent pi = PendingIntent.getBroadcast(getContext(), activity.getActivityId(), intent,
					PendingIntent.FLAG_ONE_SHOT);
			alarmManager.cancel(pi);
			// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm goes off.
			alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
		}
	}

	// Re-requests the location without reloading the head image; the data reload follows in onLocationChanged
	final void relocate() {
		firstLoad = false;
		locationProxy.requestLocationData("lbs", -1, 15, this);
	}

	StepOnePopup statusPopup;
	StepTwoPopup remarkPopup;
	StepThreePopup plusPopup;
	Dialog loadingDialog;

	private LocationManagerProxy locationProxy;
	/**
	 * Held as "latitude-longitude", for example "31.23-121.47". It keeps the last good fix when a
	 * later request fails.
	 */
	private String location;
	/**
	 * Set by a status tap and cleared by the next location callback, so each tap leads to at most
	 * one submitFree.
	 */
	private boolean statusPending = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fun_img:
			MobclickAgent.onEvent(getContext(), "click_plus_btn");
			showAddMenu();
			break;
		case R.id.top:
			MobclickAgent.onEvent(getContext(), "click_edit_status");
			openEditStatus();
			break;
		case R.id.free_status:
			MobclickAgent.onEvent(getContext(), "click_free_status");
			// The dialog is shown before the location request. Nothing in this method dismisses
			// it.
			loadingDialog.show();
			// With no status loaded yet (first load pending or failed) this tap loads it instead.
			statusPending = free != null;
			// The save, cancel or reload happens in onLocationChanged once this fix, or its
			// failure, arrives.
			locationProxy.requestLocationData("lbs", -1, 15, this);
			break;
		default:
			break;
		}
	}

	final void showAddMenu() {
		// The menu popup is built once on first use and reused after that; each show makes it
		// focusable and anchors it below nullView.
		if (addMenu == null) {
			AddMenuListener menuListener = new AddMenuListener();
			addMenu = new TabFreePopup(getContext(), menuListener);
		}
		addMenu.setFocusable(true);
		addMenu.showAsDropDown(nullView, 0, 0);
		addMenu.update();
	}

	private void showStatusPopup() {
		statusPopup = new StepOnePopup(getContext(), new TabFreeCloseListener(this));
		// Each step popup is made non-focusable and dropped below the control it points at: the
		// status button, the remark label and the plus button.
		statusPopup.setFocusable(false);
		statusPopup.showAsDropDown(statusText, 0, 0);
		statusPopup.update();
	}

	final void showRemarkPopup() {
		remarkPopup = new StepTwoPopup(getContext(), new TabFreeMenuListener(this));
		remarkPopup.setFocusable(false);
		remarkPopup.showAsDropDown(tagText, 0, 0);
		remarkPopup.update();
	}

	final void showPlusPopup() {
		plusPopup = new StepThreePopup(getContext(), new TabFreeCoverListener(this));
		plusPopup.setFocusable(false);
		plusPopup.showAsDropDown(funImage, 0, 0);
		plusPopup.update();
	}

	@Override
	public void onSuccess(Free free) {
		// The result is stored before the message is sent, so whatever handles REFRESH_OK already
		// sees the new Free.
		this.free = free;
		handler.sendEmptyMessage(REFRESH_OK);
	}

	@Override
	public void onError(Result result) {
		this.errorResult = result;
		handler.sendEmptyMessage(REFRESH_ERROR);
	}

	@Override
	public void onCancelled() {

	}

	class AddMenuListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The menu is dismissed before acting on any item, including unknown ids.
			addMenu.dismiss();
			switch (v.getId()) {
			case R.id.share_time:
				MobclickAgent.onEvent(getContext(), "click_share_free");
				showShareDialog();
				break;
			case R.id.create_act:
				MobclickAgent.onEvent(getContext(), "click_create_act");
				openCreateAct();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Only an error code of 0 counts as a good fix. Otherwise a toast is shown and the
		// previous location is kept, which may still be null.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			location = amapLocation.getLatitude() + "-" + amapLocation.getLongitude();
		} else {
			ToastUtils.showLongToast(getContext(), getResources().getString(R.string.free_distance_tips));
		}
		// The flow continues even after a failed fix: a pending status tap submits the change, and
		// any other callback reloads the data.
		if (statusPending) {
			submitFree();
			statusPending = false;
		} else {
			loadFreeData();
		}
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}
}
