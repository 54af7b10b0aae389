/*
 * Builds the personal tab: after inflation it looks up its child views, routes their clicks
 * through one onClick switch to activities, the share dialog or a customer-service chat, and fills
 * avatar, nickname, level and follow counts from SysEnv.USER_DATA. It also subscribes to EventBus
 * so that events posted elsewhere update the counts, nickname, avatar and the new-friends badge.
 * The badge state is mirrored in the "new_friends" boolean preference so it survives restarts.
 * onFinishInflate must run before any click or event handling, since it assigns context and
 * initViews assigns all the view fields.
 */
package com.mobile.zhichun.free.common.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.ActListActivity;
import com.mobile.zhichun.free.activity.AttentionMeActivity;
import com.mobile.zhichun.free.activity.BindTipsActivity;
import com.mobile.zhichun.free.activity.InviteCodeActivity;
import com.mobile.zhichun.free.activity.MainActivity;
import com.mobile.zhichun.free.activity.MeDetailActivity;
import com.mobile.zhichun.free.activity.MyAttentionActivity;
import com.mobile.zhichun.free.activity.MyPostActivity;
import com.mobile.zhichun.free.activity.PointsActivity;
import com.mobile.zhichun.free.activity.SettingActivity;
import com.mobile.zhichun.free.activity.UpPostActivity;
import com.mobile.zhichun.free.event.EditNickNameEvent;
import com.mobile.zhichun.free.event.RefreshAttentionMeEvent;
import com.mobile.zhichun.free.event.RefreshMyAttentionEvent;
import com.mobile.zhichun.free.event.RefreshNewFriendsEvent;
import com.mobile.zhichun.free.event.RegistClipImageEvent;
import com.mobile.zhichun.free.share.ShareDialog;
import com.mobile.zhichun.free.share.ShareUtil;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.BitmapHelper;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.mobile.zhichun.free.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

/**
 * Tab我的内容类.
 */
public class TabMeView extends RelativeLayout implements View.OnClickListener {

	/** 上下文. */
	private Context context;
	
	/** ActionBar相关. */
	private RelativeLayout actionBarBack;
	/**
	 * Set to the tag_me string in initViews; the back button beside it is hidden.
	 */
	private TextView actionBarTitle;
	
	/** 我的详情. */
	private RelativeLayout meLayout;
	
	/** 系统设置. */
	private RelativeLayout settingLayout;
	
	/** 意见反馈. */
	private RelativeLayout feedbackLayout;
	
	/** 分享. */
	private RelativeLayout shareLayout;
	
	/** 活动. */
	private RelativeLayout actLayout;
	
	/** 积分. */
	private RelativeLayout pointsLayout;
	
	/** 我的动态. */
	private RelativeLayout contentLayout;
	
	/** 我的想去. */
	private RelativeLayout wantGoLayout;

	// 我的邀请层
	private RelativeLayout inviteCodeLayout;
	
	/** 头像. */
	private ImageView headImage;
	
	/** 昵称. */
	private TextView nicknameText;
	
	/** 等级. */
	private TextView lvText;
	
	/** 等级图标. */
	private ImageView lvIcon;
	
	/** 关注我和我的关注. */
	private RelativeLayout attentionMeLayout, myAttentionLayout;
	
	/** 数量显示. */
	private TextView attentionMeNum, myAttentionNum;
	
	/** tips. */
	private ImageView attentionMeBullet;
	
	/**
	 * 构造.
	 * @param context 上下文
	 */
	public TabMeView(Context context) {
		// Code-only construction: the fields stay null until onFinishInflate, which only runs when
		// the view is inflated from XML.
		super(context);
	}
	
	/**
	 * 构造.
	 * @param context 上下文
	 * @param attrs 属性
	 */
	public TabMeView(Context context, AttributeSet attrs) {
		// Inflation constructor; the view lookup happens later in onFinishInflate, once the
		// children exist.
		super(context, attrs);
	}
	
	/**
	 * 构造.
	 * @param context 上下文
	 * @param attrs 属性
	 * @param defStyle 类型
	 */
	@SuppressLint("NewApi")
	public TabMeView(Context context, AttributeSet attrs, int defStyle) {
		// Same as the two-argument form plus a default style.
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// 注册事件
		if (!EventBus.getDefault().isRegistered(this)) {
			// The isRegistered check prevents a second registration, which EventBus rejects with
			// an exception, since onAttachedToWindow registers too.
			EventBus.getDefault().register(this);
		}
		
		// initViews reads context for the title, so context is set first; the calls after it
		// depend on the views initViews finds, because bindClickListeners attaches to them and
		// refreshUserInfo writes into them.
		context = getContext();
		
		// 初始化视图
		initViews();
		
		// 绑定监听器
		bindClickListeners();
		
		// 初始化头像昵称
		refreshUserInfo();
		
		// 补登录
		loadLocation();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 重新注册事件
		if (!EventBus.getDefault().isRegistered(this)) {
			// Registers again when the view is reattached after a detach that unregistered it, so
			// events resume.
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// 注销事件
		if (ScreenUtils.hostClosing(this)) {
			// Unregisters only when ScreenUtils.hostClosing reports true; otherwise the view stays
			// subscribed while detached.
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * 补登录位置.
	 */
	private void loadLocation() {
		// Runs CityEditTask only when the stored location is non-null; an empty string still
		// triggers it.
		String location = SysEnv.USER_DATA.getLocation();
		if (location != null) {
			// 登录
			new CityEditTask(this, location).execute();
		}
	}
	
	/**
	 * 更新等级视图
	 */
	private void updateLevelView() {
		// 等级
		String lv = SysEnv.USER_DATA.getLv();
		if (!TextUtils.isEmpty(lv)) {
			lvText.setText(lv);
			// Parses the third character as the level, so a value with 4 at index 2 selects lv4;
			// only 1 to 6 change the icon, other digits leave it as it was, and a value under
			// three characters or with a non-digit there throws.
			int index = Integer.valueOf(lv.substring(2, 3));
			switch (index) {
			case 1:
				lvIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv1));
				break;
			case 2:
				lvIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv2));
				break;
			case 3:
				lvIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv3));
				break;
			case 4:
				lvIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv4));
				break;
			case 5:
				lvIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv5));
				break;
			case 6:
				lvIcon.setImageDrawable(getResources().getDrawable(R.drawable.lv6));
				break;
			}
		}
	}
	
	/**
	 * 刷新用户数据.
	 */
	public void refreshUserInfo() {
		// 关注数，被关注数
		attentionMeNum.setText(String.valueOf(SysEnv.USER_DATA.getFollowerNum()));
		// Both counts are rewritten from USER_DATA on every refresh; the event handlers below
		// update each count on its own.
		myAttentionNum.setText(String.valueOf(SysEnv.USER_DATA.getFollowNum()));
		
		// 头像
		String profileimage = SysEnv.USER_DATA.getProfileimage();
		
		// 昵称
		String nickname = SysEnv.USER_DATA.getNickname();
		
		// 等级
		updateLevelView();
		
		// 昵称
		nicknameText.setText(nickname);
		// A stored avatar path is formatted to the 100x100 size before it loads through the shared
		// image loader; without one the default head image is shown, which also replaces an avatar
		// from an earlier refresh.
		if (!StringUtils.isEmpty(profileimage)) {
			String imgUrl = StringUtils.urlFormat(profileimage, "100x100");
			SysEnv.imageLoader.displayImage(imgUrl, headImage, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.def_headimg));
		}
	}
	
	/**
	 * 初始化视图.
	 */
	private void initViews() {
		// 我的邀请
		inviteCodeLayout = (RelativeLayout) findViewById(R.id.invitecode);
		
		// ActionBar相关
		actionBarBack = (RelativeLayout) findViewById(R.id.action_bar_back);
		actionBarBack.setVisibility(View.GONE);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		// Needs context, which onFinishInflate sets before calling initViews.
		actionBarTitle.setText(context.getResources().getString(R.string.tag_me));
		
		// 我的详情
		meLayout = (RelativeLayout) findViewById(R.id.me);
		
		// 系统设置
		settingLayout = (RelativeLayout) findViewById(R.id.setting);
		
		// 意见反馈
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
		
		// 分享
		shareLayout = (RelativeLayout) findViewById(R.id.share);
		
		// 活动
		actLayout = (RelativeLayout) findViewById(R.id.act);
		
		// 积分
		pointsLayout = (RelativeLayout) findViewById(R.id.points);
		
		// 头像
		headImage = (ImageView) findViewById(R.id.headimg);
		
		// 昵称
		nicknameText = (TextView) findViewById(R.id.nickname);
		
		// 我的动态
		contentLayout = (RelativeLayout) findViewById(R.id.content);
		
		// 我的想去
		wantGoLayout = (RelativeLayout) findViewById(R.id.want_go);
		
		// 等级
		lvText = (TextView) findViewById(R.id.lv);
		lvIcon = (ImageView) findViewById(R.id.lv_icon);
		
		// 关注我和我的关注
		attentionMeLayout = (RelativeLayout) findViewById(R.id.attention_me_layout);
		attentionMeNum = (TextView) findViewById(R.id.attention_me_num);
		attentionMeBullet = (ImageView) findViewById(R.id.attention_me_bullet);
		myAttentionLayout = (RelativeLayout) findViewById(R.id.my_attention_layout);
		myAttentionNum = (TextView) findViewById(R.id.my_attention_num);
		// Restores the badge from the stored preference, false when never set, so a request
		// received earlier still shows after a restart.
		setNewFriendsBadge(PreferenceUtils.getBooleanPreference(getContext(), "zhichun", "new_friends", false));
	}
	
	/**
	 * 绑定监听器.
	 */
	private void bindClickListeners() {
		// 系统设置
		settingLayout.setOnClickListener(this);
		
		// 意见反馈
		feedbackLayout.setOnClickListener(this);
		
		// 分享
		shareLayout.setOnClickListener(this);
		
		// 积分
		pointsLayout.setOnClickListener(this);
		
		// 我的详情
		meLayout.setOnClickListener(this);
		
		// 活动
		actLayout.setOnClickListener(this);
		
		// 我的动态
		contentLayout.setOnClickListener(this);
		
		// 我的想去
		wantGoLayout.setOnClickListener(this);
		
		// 关注我，我的关注
		attentionMeLayout.setOnClickListener(this);
		myAttentionLayout.setOnClickListener(this);
		
		// 我的邀请
		inviteCodeLayout.setOnClickListener(this);
	}

	/**
	 * One handler serves every bound layout and dispatches on the view id; ids without a case do
	 * nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting:
			// 系统设置
			openSettings();
			
			break;
		case R.id.feedback:
			// 意见反馈，客服
			contactService();
			
			break;
		case R.id.share:
			// 分享
			openShare();
			
			break;
		// The points and invite-code entries log an analytics event before opening their screen.
		case R.id.points:
			// 积分
			MobclickAgent.onEvent(getContext(), "click_shop");
			
			openPoints();
			
			break;
		case R.id.me:
			// 我的
			openMeDetail();
			
			break;
		case R.id.act:
			// 活动
			openActList();
			break;
		case R.id.content:
			// 我的动态
			openMyPost();
			
			break;
		case R.id.want_go:
			// 我的想去
			openUpPost();
			
			break;
		case R.id.attention_me_layout:
			// 关注我
			openAttentionMe();
			
			break;
		case R.id.my_attention_layout:
			// 我的关注
			openMyAttention();
			
			break;
		case R.id.invitecode:
			// 我的邀请
			MobclickAgent.onEvent(getContext(), "click_my_invite_code");
			openInviteCode();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 分享.
	 */
	private void openShare() {
		// Configures the share platforms and builds the dialog on MainActivity.mActivity rather
		// than this view's context, so that static activity must be set when share is tapped.
		ShareUtil.configShareAppPlatforms(UMServiceFactory.getUMSocialService("com.umeng.share"), MainActivity.mActivity);
		ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(MainActivity.mActivity);
		builder.setService(UMServiceFactory.getUMSocialService("com.umeng.share"));
		builder.buildDialog().show();
	}
	
	/**
	 * 打开我的邀请.
	 */
	private void openInviteCode() {
		// A null or empty phone number sends the user to the bind tips screen instead of the
		// invite code.
		if (TextUtils.isEmpty(SysEnv.USER_DATA.getPhoneNumber())) {
			// 手机未绑定，进入绑定提示
			Intent intent = new Intent(getContext(), BindTipsActivity.class);
			getContext().startActivity(intent);
		} else {
			// 已经绑定，进入我的邀请
			Intent intent = new Intent(getContext(), InviteCodeActivity.class);
			getContext().startActivity(intent);
		}
	}
	
	/**
	 * 打开关注我.
	 */
	private void openAttentionMe() {
		Intent intent = new Intent(getContext(), AttentionMeActivity.class);
		getContext().startActivity(intent);
		
		// 取消提示点
		setNewFriendsBadge(false);
		// Clearing both the badge and the preference keeps them in step, so the badge stays hidden
		// after a restart until a RefreshNewFriendsEvent arrives.
		PreferenceUtils.putBooleanPreference(getContext(), "zhichun", "new_friends", false);
	}
	
	/**
	 * 打开我的关注.
	 */
	private void openMyAttention() {
		Intent intent = new Intent(getContext(), MyAttentionActivity.class);
		getContext().startActivity(intent);
	}
	
	/**
	 * 我的详情.
	 */
	private void openMeDetail() {
		Intent intent = new Intent(getContext(), MeDetailActivity.class);
		getContext().startActivity(intent);
	}
	
	/**
	 * 我的积分.
	 */
	private void openPoints() {
		Intent intent = new Intent(getContext(), PointsActivity.class);
		getContext().startActivity(intent);
	}
	
	/**
	 * 我的想去.
	 */
	private void openUpPost() {
		Intent intent = new Intent(getContext(), UpPostActivity.class);
		getContext().startActivity(intent);
	}
	
	/**
	 * 我的动态.
	 */
	private void openMyPost() {
		Intent intent = new Intent(getContext(), MyPostActivity.class);
		getContext().startActivity(intent);
	}
	
	/**
	 * 活动列表.
	 */
	private void openActList() {
		Intent intent = new Intent(getContext(), ActListActivity.class);
		getContext().startActivity(intent);
	}
	
	/**
	 * 打开客服会话.
	 */
	private void contactService() {
		// Opens a customer-service chat with a fixed service id and the service_name string as its
		// title.
		RongIM.getInstance().startCustomerServiceChat(getContext(), "KEFU1439885113484", getResources().getString(R.string.service_name));
	}
	
	/**
	 * 打开系统设置.
	 */
	private void openSettings() {
		Intent intent = new Intent(getContext(), SettingActivity.class);
		getContext().startActivity(intent);
	}
	
	/**
	 * 关注我的提示点的展示.
	 * 
	 * @param display 展示
	 */
	private void setNewFriendsBadge(boolean display) {
		// GONE rather than INVISIBLE, so the hidden bullet takes no space in the layout.
		if (display) {
			attentionMeBullet.setVisibility(View.VISIBLE);
		} else {
			attentionMeBullet.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 新增朋友请求事件.
	 * @param e 事件
	 */
	public void onEvent(RefreshNewFriendsEvent e) {
		// EventBus finds this handler by its onEvent name and parameter type; it shows the badge
		// and persists it so initViews restores it after a restart.
		setNewFriendsBadge(true);
		PreferenceUtils.putBooleanPreference(getContext(), "zhichun", "new_friends", true);
	}
	
	/**
	 * 刷新粉丝数.
	 * @param e 事件
	 */
	public void onEvent(RefreshAttentionMeEvent e) {
		// Reads the count from USER_DATA, not from the event, so the poster must update USER_DATA
		// first.
		attentionMeNum.setText(String.valueOf(SysEnv.USER_DATA.getFollowerNum()));
	}
	
	/**
	 * 刷新关注数.
	 * @param e 事件
	 */
	public void onEvent(RefreshMyAttentionEvent e) {
		// Like the follower count, this is taken from USER_DATA rather than from the event.
		myAttentionNum.setText(String.valueOf(SysEnv.USER_DATA.getFollowNum()));
	}
	
	/**
	 * 修改nickname事件
	 * @param e 事件
	 */
	public void onEvent(EditNickNameEvent e) {
		// Unlike the counts, the new nickname comes from the event itself.
		nicknameText.setText(e.nickname);
	}
	
	/**
	 * 注册更改头像事件
	 * @param event 事件
	 */
	public void onEvent(RegistClipImageEvent event){
		// The bitmap from the event is rounded with corner radius 16 before it is shown, replacing
		// whatever the image loader put there.
		headImage.setImageBitmap(BitmapHelper.getRoundedCornerBitmap(event.mHeadBitmap,16));
	}
}
