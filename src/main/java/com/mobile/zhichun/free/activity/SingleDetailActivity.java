package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.system.SysEnv;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * One-to-one chat settings: pin the chat, new message notices, clear the history. The two switches follow the RongIM conversation
 * events received through EventBus.
 */
public class SingleDetailActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backView;
	private TextView titleView;
	private ImageView headView;
	private TextView nameView;
	private RelativeLayout topLayout;
	private RelativeLayout newMsgLayout;
	private RelativeLayout clearLayout;
	private ImageView topSwitch;
	private ImageView newMsgSwitch;
	private boolean topOn;
	private boolean notifyOn = true;
	String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_detail_layout);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		targetId = getIntent().getStringExtra(ConversationActivity.ID);
		initViews();
		bindListeners();
		titleView.setText(getResources().getString(R.string.single_detail_title));
		bindUser();
		loadConversationStatus();
	}

	private void initViews() {
		backView = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		headView = (ImageView) findViewById(R.id.user_head_img);
		nameView = (TextView) findViewById(R.id.user_name);
		topLayout = (RelativeLayout) findViewById(R.id.group_top_layout);
		newMsgLayout = (RelativeLayout) findViewById(R.id.group_new_msg_layout);
		clearLayout = (RelativeLayout) findViewById(R.id.group_clear_layout);
		topSwitch = (ImageView) findViewById(R.id.top_switch);
		newMsgSwitch = (ImageView) findViewById(R.id.new_msg_switch);
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		newMsgLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
	}

	/**
	 * 对方的头像和名字取自 AppContext 的用户缓存.
	 */
	private void bindUser() {
		UserInfo user = AppContext.getInstance() == null ? null : AppContext.getInstance().getUser(targetId);
		if (user != null) {
			nameView.setText(user.getName());
			if (user.getPortraitUri() != null) {
				SysEnv.imageLoader.displayImage(user.getPortraitUri().toString(), headView,
						SysEnv.HEAD_IMG_OPTION_WITHMEMORY);
			}
		}
	}

	private void loadConversationStatus() {
		if (TextUtils.isEmpty(targetId) || RongIM.getInstance().getRongIMClient() == null) {
			return;
		}
		RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(
				Conversation.ConversationType.PRIVATE, targetId, new SingleDetailNotifyCallback(this));
		RongIM.getInstance().getRongIMClient().getConversation(
				Conversation.ConversationType.PRIVATE, targetId, new SingleDetailTopCallback(this));
	}

	public void onEvent(final Event.ConversationNotificationEvent event) {
		if (event != null && isThisConversation(event.getTargetId(), event.getConversationType())) {
			final boolean enabled = event.getStatus() == Conversation.ConversationNotificationStatus.NOTIFY;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setNotifyEnabled(enabled);
				}
			});
		}
	}

	public void onEvent(final Event.ConversationTopEvent event) {
		if (event != null && isThisConversation(event.getTargetId(), event.getConversationType())) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setTop(event.isTop());
				}
			});
		}
	}

	private boolean isThisConversation(String id, Conversation.ConversationType type) {
		return id != null && id.equals(targetId) && type == Conversation.ConversationType.PRIVATE;
	}

	/**
	 * 置顶开关的显示; 状态由 ConversationTopEvent 带回.
	 */
	final void setTop(boolean isTop) {
		topOn = isTop;
		topSwitch.setImageDrawable(getResources().getDrawable(
				isTop ? R.drawable.switch_pressed : R.drawable.switch_normal));
	}

	/**
	 * 新消息通知开关的显示.
	 */
	final void setNotifyEnabled(boolean enabled) {
		notifyOn = enabled;
		newMsgSwitch.setImageDrawable(getResources().getDrawable(
				enabled ? R.drawable.switch_pressed : R.drawable.switch_normal));
	}

	private void requestTop(boolean isTop) {
		if (!TextUtils.isEmpty(targetId) && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().getRongIMClient().setConversationToTop(
					Conversation.ConversationType.PRIVATE, targetId, isTop, null);
		}
	}

	private void requestNotify(boolean isOn) {
		Conversation.ConversationNotificationStatus status = isOn
				? Conversation.ConversationNotificationStatus.NOTIFY
				: Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
		if (!TextUtils.isEmpty(targetId) && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(
					Conversation.ConversationType.PRIVATE, targetId, status,
					new SingleDetailNotifyStatusCallback(this));
		}
	}

	private void showClearDialog() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.single_clear_msg));
		builder.setPositiveButton(getResources().getString(R.string.ok), new SingleDetailClearDialogListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new SingleDetailCancelDialogListener(this));
		builder.create().show();
	}

	/**
	 * 清空聊天记录, 然后删除草稿.
	 */
	final void clearHistory() {
		if (RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().getRongIMClient().clearMessages(
					Conversation.ConversationType.PRIVATE, targetId, new SingleDetailClearDraftCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.group_top_layout:
			requestTop(!topOn);
			break;
		case R.id.group_new_msg_layout:
			requestNotify(!notifyOn);
			break;
		case R.id.group_clear_layout:
			showClearDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
