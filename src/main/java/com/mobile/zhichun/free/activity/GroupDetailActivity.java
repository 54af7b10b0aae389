package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.common.GroupListAdapter;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.MyGridView;
import com.mobile.zhichun.free.model.GroupInfo;
import com.mobile.zhichun.free.model.MyGroup;
import com.mobile.zhichun.free.model.Result;

import app.task.LoadGroupTask;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;

/**
 * Shows a chat group's members and settings (pin to top, notifications, clear messages, quit) and
 * keeps the two switches in step with RongIM conversation events received through EventBus.
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener,
		LoadGroupTask.GroupListener {
	private RelativeLayout backView;
	private TextView titleView;
	private MyGridView groupGrid;
	private GroupListAdapter groupAdapter;
	private RelativeLayout nameLayout;
	private RelativeLayout topLayout;
	private RelativeLayout clearLayout;
	private RelativeLayout newMsgLayout;
	private RelativeLayout actLayout;
	private TextView groupNameView;
	private ImageView topSwitch;
	private ImageView newMsgSwitch;
	private boolean topOn;
	private boolean notifyOn;
	private TextView cancelQuitView;
	private TextView cancelActView;
	private int activityId;
	String groupId;
	Dialog loadingDialog;
	// 解散对话框确认时要解散的群
	String confirmTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_detail_layout);
		// The register call is guarded so that a repeat registration does not throw. It is matched
		// by the unregister in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		groupId = getIntent().getStringExtra("id");
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		initViews();
		bindListeners();
		// The switch states load asynchronously, and their callbacks may arrive after this method
		// has returned.
		loadConversationStatus();
		titleView.setText(getResources().getString(R.string.group_detail_title));
		loadGroup();
	}

	/**
	 * Only notification events for this group, as a GROUP conversation, change the switch. Events
	 * for other targets are ignored.
	 */
	public void onEvent(final Event.ConversationNotificationEvent event) {
		boolean status;
		if (event != null && event.getTargetId().equals(groupId)
				&& event.getConversationType().getValue() == Conversation.ConversationType.GROUP.getValue()) {
			if (event.getStatus() == Conversation.ConversationNotificationStatus.NOTIFY) {
				status = true;
			} else {
				status = false;
			}
			updateNotifySwitch(status);
		}
	}

	public void onEvent(final Event.ConversationTopEvent event) {
		if (event != null && event.getTargetId().equals(groupId)
				&& event.getConversationType().getValue() == Conversation.ConversationType.GROUP.getValue()) {
			Log.i("zj", "onEvent:" + event.isTop());
		}
		// This runs for every top event, even ones for other conversations, and a null event
		// throws here because it sits outside the null check above.
		updateTopSwitch(event.isTop());
	}

	private void loadConversationStatus() {
		RongIM.getInstance().getRongIMClient()
				.getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId,
						new GroupDetailNotifyCallback(this));
		RongIM
				.getInstance()
				.getRongIMClient()
				.getConversation(Conversation.ConversationType.GROUP, groupId,
						new GroupDetailTopCallback(this));
	}

	/**
	 * The callback is null, so a failure is not reported. The switch changes only when a
	 * ConversationTopEvent arrives.
	 */
	protected void setTop(boolean isTop) {

		RongIM.getInstance().getRongIMClient()
				.setConversationToTop(Conversation.ConversationType.GROUP, groupId, isTop, null);
	}

	protected void setNotify(boolean isOn) {

		Conversation.ConversationNotificationStatus notifyStatus = isOn ? Conversation.ConversationNotificationStatus.NOTIFY
				: Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
		// The call is skipped when groupId is empty or the client is missing. The switch then
		// stays as it was.
		if (!TextUtils.isEmpty(groupId) && RongIM.getInstance() != null
				&& RongIM.getInstance().getRongIMClient() != null) {
			RongIM
					.getInstance()
					.getRongIMClient()
					.setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId,
							notifyStatus, new GroupDetailNotifyStatusCallback(this));
		}

	}

	private void showClearDialog() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.group_clear_msg));
		builder.setPositiveButton(getResources().getString(R.string.ok), new GroupDetailRefreshClick(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new GroupDetailCancelClick(this));
		builder.create().show();
	}

	private void showQuitDialog() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.group_delte_quit));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new GroupDetailLeaveClick(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new GroupDetailDismissClick(this));
		builder.create().show();
	}

	private void showDismissDialog() {
		confirmTarget = groupId;
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.group_act_dismiss));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new GroupDetailConfirmClickListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new GroupDetailCancelClickListener(this));
		builder.create().show();

	}

	/**
	 * 清理会话消息
	 */
	final void clearMessages() {

		RongIM.getInstance().getRongIMClient()
				.clearMessages(Conversation.ConversationType.GROUP, groupId, new GroupDetailClearDraftCallback(this));

	}

	private void loadGroup() {
		// Runs on the thread pool, so this load does not queue behind other AsyncTasks that use
		// the serial executor.
		new LoadGroupTask(this, this, groupId).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new String[] { null });
	}

	private void initViews() {
		backView = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		groupGrid = (MyGridView) findViewById(R.id.group_grid);
		nameLayout = (RelativeLayout) findViewById(R.id.group_name_layout);
		topLayout = (RelativeLayout) findViewById(R.id.group_top_layout);
		clearLayout = (RelativeLayout) findViewById(R.id.group_clear_layout);
		newMsgLayout = (RelativeLayout) findViewById(R.id.group_new_msg_layout);
		actLayout = (RelativeLayout) findViewById(R.id.group_act_layout);
		groupNameView = (TextView) findViewById(R.id.group_name);
		topSwitch = (ImageView) findViewById(R.id.top_switch);
		newMsgSwitch = (ImageView) findViewById(R.id.new_msg_switch);
		cancelQuitView = (TextView) findViewById(R.id.cancel_quit_group);
		cancelActView = (TextView) findViewById(R.id.cancel_act_group);
		groupAdapter = new GroupListAdapter(this);
		groupGrid.setAdapter(groupAdapter);
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		newMsgLayout.setOnClickListener(this);
		cancelQuitView.setOnClickListener(this);
		actLayout.setOnClickListener(this);
		cancelActView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.group_act_layout:
			Intent detailIntent = new Intent(this, ActDetailActivity.class);
			detailIntent.putExtra("actid", String.valueOf(activityId));
			startActivity(detailIntent);
			break;
		case R.id.group_top_layout:
			// Asks for the opposite of the last known state. topOn changes only through
			// updateTopSwitch, so a second fast tap repeats the same request.
			boolean topState = !topOn;
			this.setTop(topState);
			break;
		case R.id.group_new_msg_layout:
			boolean notifyState = !notifyOn;
			this.setNotify(notifyState);
			break;
		case R.id.group_clear_layout:
			showClearDialog();
			break;
		case R.id.cancel_quit_group:
			showQuitDialog();
			break;
		case R.id.cancel_act_group:
			showDismissDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregister comes before super.onDestroy, so no event reaches a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	final void updateTopSwitch(boolean enable) {
		topOn = enable;
		if (enable) {
			topSwitch.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_pressed));
		} else {
			topSwitch.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_normal));
		}
	}

	final void updateNotifySwitch(boolean enable) {
		notifyOn = enable;
		if (enable) {
			newMsgSwitch.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_pressed));
		} else {
			newMsgSwitch.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_normal));
		}
	}
	
	/**
	 * The group is removed locally before the quit request is sent, so the synced list no longer
	 * contains it. The sync is skipped when no groups remain.
	 */
	final void quitRongGroup() {
		AppContext.getInstance().removeGroup(groupId);
		ArrayList<Group> groups = AppContext.getInstance().getGroups();
		RongIM.getInstance().getRongIMClient()
				.quitGroup(groupId,new GroupDetailOperationCallback(this));
		if(groups!=null&&groups.size()>0){
			RongIM.getInstance().getRongIMClient().syncGroup(groups,new GroupDetailQuitLogCallback(this));
		}
	}

	void requestQuitGroup(String id) {
		new GroupQuitTask(this, id).execute(new String[] { null });
	}

	/**
	 * 解散活动群：请求服务端解散，结果由 GroupDismissTask 处理
	 */
	void handleConfirm(String id) {
		loadingDialog.show();
		new GroupDismissTask(this, id).execute();
	}

	void refreshViews() {
		updateTopSwitch(topOn);
		updateNotifySwitch(notifyOn);
	}

	void showGroupInfo(MyGroup group) {
		activityId = group.getActivityId();
		groupNameView.setText(group.getGroupName());
		ArrayList<GroupInfo> groupInfos = (ArrayList<GroupInfo>) group
				.getGroupInfoList();
		// An empty or null member list leaves the grid showing its previous contents.
		if (groupInfos != null && groupInfos.size() > 0) {
			groupAdapter.setGroups(groupInfos);
		}
	}

	@Override
	public void onSuccess(MyGroup group) {
		// The task listener may be called off the UI thread, so binding moves to the UI thread.
		runOnUiThread(new GroupDetailInfoUpdater(this, group));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new GroupDetailQuitResult(this, result));
	}
	
	@Override
	public void onGroupCancelled() {
	}
}
