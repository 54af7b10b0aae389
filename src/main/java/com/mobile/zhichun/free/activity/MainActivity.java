/*
 * Hosts the app's four-tab home screen: a pager of find, free, conversation-list and me pages,
 * with a bottom tab bar restyled by selectTab on every page change. On creation it checks the
 * stored IM token. With a token, it fills the in-memory user and group caches from the local
 * database, starts four background HTTP requests, builds the views and starts the socket service;
 * without one, it posts a login event. Replies to the requests come back through a main-thread
 * Handler keyed by request code. EventBus events from other classes drive the cover overlays, the
 * message and notice dots, toasts, logout and auto-scroll, and the dot state is mirrored into
 * preferences so a later launch can restore it.
 */
package com.mobile.zhichun.free.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.chat.RongCloudEvent;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.common.viewpager.MainViewPager;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.event.AutoScrollEvent;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ExitEvent;
import com.mobile.zhichun.free.event.GoLoginEvent;
import com.mobile.zhichun.free.event.NewMsgEvent;
import com.mobile.zhichun.free.event.NoticeTipEvent;
import com.mobile.zhichun.free.event.ShowCoverEvent;
import com.mobile.zhichun.free.event.ToastEvent;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.AppStartImg;
import com.mobile.zhichun.free.model.MyGroup;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.service.SocketService;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.DialogUtil;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import fragment.FindFragment;
import fragment.FreeFragment;
import fragment.MeFragment;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself on the default EventBus in onCreate, so the onEvent and onEventMainThread
 * methods below receive posted events; onEvent methods run on whichever thread posted the event.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * CASE_PAGE is the intent extra naming the starting tab; MSG_BULLET and IS_NOTICE are boolean
	 * keys in the "zhichun" preferences file recording whether the message and notice dots should
	 * show.
	 */
	public static final String CASE_PAGE = "case_page";
	public static final String MSG_BULLET = "msg_bullet";
	public static final String IS_NOTICE = "is_notice";
	
	/**
	 * Tab indices; they must match the order in which initFragments adds the pages, because the
	 * pager position, the tab listeners and selectTab all use the same number.
	 */
	public static final int CASE_FIND = 0;
	public static final int CASE_FREE = 1;
	public static final int CASE_MSG = 2;
	public static final int CASE_ME = 3;
	/**
	 * Static reference to the most recently created instance, assigned in onCreate and not cleared
	 * in this class.
	 */
	public static FragmentActivity mActivity=null;

	/**
	 * Request codes passed to HttpRequestTask and returned as msg.what, so the handler can tell
	 * which reply arrived.
	 */
	public static final int QUERY_ACT_GROUP = 0;
	public static final int SYNC_GROUP = 1;
	public static final int QUERY_ONLINE = 2;
	public static final int QUERY_SELFINFO = 3;
	public static final int GET_APPSTART_IMG = 4;

	private MainViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private FreeFragment freeFragment;
	private MeFragment meFragment;
	private FindFragment findFragment;
	// rongcloud
	private ConversationListFragment msgFragment;
	private RelativeLayout freeTagLayout;
	private RelativeLayout meTagLayout;
	private RelativeLayout msgTagLayout;
	private RelativeLayout findTagLayout;
	private TextView freeTagText;
	private TextView meTagText;
	private TextView msgTagText;
	private TextView findTagText;
	private ImageView freeTagImg;
	private ImageView meTagImg;
	private ImageView msgTagImg;
	private ImageView findTagImg;
	/**
	 * Red dot on the message tab; updateMsgBullet shows it only while another tab is current.
	 */
	ImageView msgTagImgBullet;
	ArrayList<Group> groupList;
	private FrameLayout noticeLayout;       //notice layout
	private ImageView noticeBullet;
	/**
	 * Overlays shown or hidden by ShowCoverEvent; this activity is their click listener, and
	 * onClick takes no action for their ids.
	 */
	private View freeCover;
	private View findCover;
	
	/**
	 * Index of the selected tab, starting from the CASE_PAGE extra.
	 */
	int currentPage = 0;

	/**
	 * Share controller for the descriptor "com.umeng.share"; onActivityResult looks up the same
	 * descriptor to route single sign-on results.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view_layout);
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		mActivity = this;

		Intent intent = this.getIntent();
		// Starting tab, defaulting to the find tab (0) when the extra is absent; initViews applies
		// it.
		currentPage = intent.getIntExtra(CASE_PAGE, 0);

		if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("push") != null) {

				if (intent.getData().getQueryParameter("push").equals("true")) {

				Log.i("zj", "est-push" + intent.getData());
			} else {
					Log.i("zj", "false");
			}
		}
		 else if (intent != null) {

				if (AppContext.getInstance() != null&&RongIM.getInstance().getRongIMClient()!=null) {
					Log.i("zj", "not null");

				} else {

					RongCloudEvent.init(MainActivity.this);

				}

		}

		// Without an IM token there is no chat session, so a toast is shown and GoLogin is posted.
		// onEvent(GoLoginEvent) then opens login and finishes this activity; in that case views,
		// listeners and the socket service are never set up.
		if (TextUtils.isEmpty(SysEnv.USER_DATA.getImToken())) {

				ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.login_tips_for_new_chat));
				EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.GoLogin));

		}
		else

		{

			// Hands the stored token to the IM layer before the caches are filled and the pages
			// built.
			RongCloudEvent.httpGetTokenSuccess(SysEnv.USER_DATA.getImToken());
			// 更新所有user和group
			loadLocalData();
			requestServerData(); // 从服务器获取用户、群组信息，更新
			// initViews must come before setListeners, which attaches listeners to the views it
			// looks up.
			initViews();
			setListeners();
			// Started here and stopped in onDestroy, on logout and on confirmed exit.
			startService(new Intent(getApplicationContext(), SocketService.class));
		}

	}

	/**
	 * Copies every followed account from the local database into the IM user cache as a UserInfo
	 * of id, name and avatar URI. A missing head image gives a null URI instead of parsing null.
	 * SQLite errors are only logged, and the cursor is closed in every case.
	 */
	private void loadRelations() {
		Cursor cursor = DBManager.getInstance(getApplicationContext()).queryAttentionRelations();
		try {

			if (cursor != null && cursor.getCount() > 0) {

				cursor.moveToFirst();
				// Visits each of the getCount() rows by absolute position.
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					Relation r = new Relation();
					r.parseFromCursor(cursor);
					AppContext
							.getInstance()
							.addUser(
									new UserInfo(String.valueOf(r.getFriendAccountId()), r.getFriendName(), r.getHeadImg() == null ? null : Uri.parse(r.getHeadImg())));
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

	/**
	 * Same pattern as loadRelations, for groups: each stored MyGroup becomes an IM Group keyed by
	 * its numeric id as a string, with a null portrait when no group URL is stored.
	 */
	private void loadGroups() {
		Cursor cursor = DBManager.getInstance(getApplicationContext()).queryAllGroups();
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					MyGroup g = new MyGroup();
					g.parseFromCursor(cursor);
					Group group = new Group(String.valueOf(g.getGroupId()), g.getGroupName(), g.getGroupUrl() == null ? null : Uri.parse(g.getGroupUrl()));
					AppContext.getInstance().putGroup(group);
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

	/**
	 * Fills the caches from the local database only; the QUERY_ACT_GROUP reply later replaces the
	 * group cache with the server's list.
	 */
	private void loadLocalData() {
		loadRelations();
		loadGroups();
	}

	/**
	 * Fires four GET requests, each on its own thread. They run concurrently, so replies can reach
	 * the handler in any order, each tagged with its request code.
	 */
	private void requestServerData() {
		HttpRequestTask task = null;
		Thread thread = null;
		// 向服务器请求关注人的在线情况
		task = new HttpRequestTask("/relation/queryOnline", null, handler, "get", QUERY_ONLINE);
		thread = new Thread(task);
		thread.start();
		// 向服务器请求群组
		task = new HttpRequestTask("/group/query", null, handler, "get", QUERY_ACT_GROUP);
		thread = new Thread(task);
		thread.start();
		// 向服务器请求user数据
		task = new HttpRequestTask("/access/userInfo", null, handler, "get", QUERY_SELFINFO);
		thread = new Thread(task);
		thread.start();
		// 向服务器请求启动页图片数据
		task = new HttpRequestTask("/access/open/appStart", null, handler, "get", GET_APPSTART_IMG);
		thread = new Thread(task);
		thread.start();
	}


	/**
	 * POSTs an empty body to the group sync endpoint; the reply is handled under SYNC_GROUP.
	 */
	final void syncGroups() {
		HttpRequestTask task = null;
		Thread thread = null;
		task = new HttpRequestTask("/group/sync", "", handler, "post", SYNC_GROUP);
		thread = new Thread(task);
		thread.start();
	}

	/**
	 * Copies the server's account fields into the global SysEnv.USER_DATA and then persists it; a
	 * null account, as from an unparseable reply, leaves both untouched. Tags are stored as JSON
	 * without their "choosed" field, and only when the list is non-empty, so an empty or missing
	 * list keeps the previously stored tags.
	 */
	void updateUserData(Account account) {
		if (account != null) {
			SysEnv.USER_DATA.setUserid(account.getId());
			SysEnv.USER_DATA.setDevicetoken(account.getDeviceToken());
			SysEnv.USER_DATA.setEffect(account.getEffect());
			SysEnv.USER_DATA.setGender(account.getGender());
			SysEnv.USER_DATA.setInviteCode(account.getInviteCode());
			SysEnv.USER_DATA.setInviterId(account.getInviterId());
			SysEnv.USER_DATA.setNickname(account.getNickName());
			SysEnv.USER_DATA.setPhoneNumber(account.getPhoneNo());
			SysEnv.USER_DATA.setProfileimage(account.getHeadImg());
			SysEnv.USER_DATA.setStatus(account.getStatus());
			SysEnv.USER_DATA.setLv(account.getLevel());
			SysEnv.USER_DATA.setPoints(account.getPoint());

			SysEnv.USER_DATA.setEffect(account.getEffect());
			SysEnv.USER_DATA.setFollowerNum(account.getFollowerNum());
			SysEnv.USER_DATA.setFollowNum(account.getFollowNum());
			SysEnv.USER_DATA.setErdu(account.getErdu());
			SysEnv.USER_DATA.setType(account.getType());

			List<Tag> tags = account.getTagList();
			if(tags != null && tags.size() > 0)
				SysEnv.USER_DATA.setTags(JsonSerializeUtil.toJsonExcluding(account.getTagList(),Tag.class,new String[]{"choosed"}));

			SysEnv.USER_DATA.setTitle(account.getTitle());
			UserDataUtil.updateUserData(getApplicationContext(), SysEnv.USER_DATA);
		}
	}

	/**
	 * Stops the socket service and unregisters from EventBus, so events are no longer delivered to
	 * this instance.
	 */
	@Override
	protected void onDestroy() {

		stopService(new Intent(this, SocketService.class));
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 初始化views
	private void initViews() {
		// The fragment list must exist before the adapter below is built from it.
		initFragments();
		freeCover = findViewById(R.id.free_cover);
		freeCover.setOnClickListener(this);
		findCover = findViewById(R.id.find_cover);
		findCover.setOnClickListener(this);
		noticeLayout = (FrameLayout) findViewById(R.id.notice_layout);
		noticeBullet = (ImageView) findViewById(R.id.notice_bullet);

		viewPager = (MainViewPager) findViewById(R.id.tabpager);
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);

		freeTagLayout = (RelativeLayout) findViewById(R.id.tag_free);
		meTagLayout = (RelativeLayout) findViewById(R.id.tag_me);
		msgTagLayout = (RelativeLayout) findViewById(R.id.tag_msg);
		findTagLayout = (RelativeLayout) findViewById(R.id.tag_find);

		freeTagText = (TextView) findViewById(R.id.tag_free_text);
		meTagText = (TextView) findViewById(R.id.tag_me_text);
		msgTagText = (TextView) findViewById(R.id.tag_msg_text);
		findTagText = (TextView) findViewById(R.id.tag_find_text);

		freeTagImg = (ImageView) findViewById(R.id.tag_free_img);
		meTagImg = (ImageView) findViewById(R.id.tag_me_img);
		msgTagImg = (ImageView) findViewById(R.id.tag_msg_img);
		findTagImg = (ImageView) findViewById(R.id.tag_find_img);
		msgTagImgBullet = (ImageView) findViewById(R.id.tag_msg_img_bullet);

		// The message tab's dot shows when either a new message or an unread notice was recorded
		// in preferences.
		updateMsgBullet(PreferenceUtils.getBooleanPreference(this, "zhichun", MSG_BULLET, false) || PreferenceUtils.getBooleanPreference(this, "zhichun", IS_NOTICE, false));
		setNoticeBulletVisible(PreferenceUtils.getBooleanPreference(this, "zhichun", IS_NOTICE, false));
		// The page listener is attached only later, in setListeners, so selectTab is called
		// directly to style the tab bar for the starting page.
		viewPager.setCurrentItem(currentPage);
		selectTab(currentPage);
	}

	// 初始化fragments
	private void initFragments() {
		findFragment = new FindFragment();
		freeFragment = new FreeFragment();
		meFragment = new MeFragment();
		fragments = new ArrayList<Fragment>();

		//rongCloud
		msgFragment = ConversationListFragment.getInstance();

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false").build();
		msgFragment.setUri(uri);

		// Add order defines the page indices and must stay CASE_FIND, CASE_FREE, CASE_MSG,
		// CASE_ME.
		fragments.add(findFragment);
		fragments.add(freeFragment);
		fragments.add(msgFragment);
		fragments.add(meFragment);
	}

	/**
	 * Applies the state for one page. It posts auto-scroll start for the find page and stop for
	 * the others, shows the notice entry only on the message page, highlights the chosen tab and
	 * resets the other three. It runs from initViews and on every page change, so its events are
	 * posted again on each call.
	 */
	private void selectTab(int i) {
		switch (i) {
			case CASE_FREE:
				// Entering the free page always posts a refresh. The guide step is posted only the
				// first time: the "show_guide" flag is written before posting, so later visits
				// skip it.
				EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.RefreshFree));
				if(!PreferenceUtils.getBooleanPreference(MainActivity.this, "show_guide", "guide_free_is_show", false))
				{
					PreferenceUtils.putBooleanPreference(MainActivity.this, "show_guide", "guide_free_is_show", true);
					EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.ShowFreeStep));
				}
				stopAutoScroll();
				setNoticeLayoutVisible(false);
				freeTagImg.setImageDrawable(getResources().getDrawable(R.drawable.free_pressed));
				freeTagText.setTextColor(getResources().getColor(R.color.pressed_color));
				meTagImg.setImageDrawable(getResources().getDrawable(R.drawable.me));
				meTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				msgTagImg.setImageDrawable(getResources().getDrawable(R.drawable.msg));
				msgTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				findTagImg.setImageDrawable(getResources().getDrawable(R.drawable.find));
				findTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				break;
			case CASE_FIND:
				startAutoScroll();
				setNoticeLayoutVisible(false);
				findTagImg.setImageDrawable(getResources().getDrawable(R.drawable.find_pressed));
				findTagText.setTextColor(getResources().getColor(R.color.pressed_color));
				freeTagImg.setImageDrawable(getResources().getDrawable(R.drawable.free));
				freeTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				meTagImg.setImageDrawable(getResources().getDrawable(R.drawable.me));
				meTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				msgTagImg.setImageDrawable(getResources().getDrawable(R.drawable.msg));
				msgTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				break;
			case CASE_ME:
				stopAutoScroll();
				setNoticeLayoutVisible(false);
				freeTagImg.setImageDrawable(getResources().getDrawable(R.drawable.free));
				freeTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				meTagImg.setImageDrawable(getResources().getDrawable(R.drawable.me_pressed));
				meTagText.setTextColor(getResources().getColor(R.color.pressed_color));
				msgTagImg.setImageDrawable(getResources().getDrawable(R.drawable.msg));
				msgTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				findTagImg.setImageDrawable(getResources().getDrawable(R.drawable.find));
				findTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				break;
			case CASE_MSG:
				stopAutoScroll();
				setNoticeLayoutVisible(true);
				// Opening the conversation list clears the message dot and its stored flag.
				updateMsgBullet(false);
				freeTagImg.setImageDrawable(getResources().getDrawable(R.drawable.free));
				freeTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				meTagImg.setImageDrawable(getResources().getDrawable(R.drawable.me));
				meTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				msgTagImg.setImageDrawable(getResources().getDrawable(R.drawable.msg_pressed));
				msgTagText.setTextColor(getResources().getColor(R.color.pressed_color));
				findTagImg.setImageDrawable(getResources().getDrawable(R.drawable.find));
				findTagText.setTextColor(getResources().getColor(R.color.edit_text_color));
				break;
		}
	}

	/**
	 * which selects the overlay: 0 for the free cover, 1 for the find cover; any other value is
	 * ignored.
	 */
	public void onEventMainThread(ShowCoverEvent event) {
		switch (event.which) {
			case 0: // free cover
				if (event.isShow)
					freeCover.setVisibility(View.VISIBLE);
				else
					freeCover.setVisibility(View.GONE);
				break;
			case 1: // find cover
				if (event.isShow)
					findCover.setVisibility(View.VISIBLE);
				else
					findCover.setVisibility(View.GONE);
				break;
		}
	}
	/**
	 * One notice tip sets both the notice entry's dot and the message tab's dot, and each helper
	 * stores its flag in preferences.
	 */
	public void onEventMainThread(NoticeTipEvent event){
		setNoticeBulletVisible(event.isShow);
		updateMsgBullet(event.isShow);
	}

	private void setListeners() {
		viewPager.setOnPageChangeListener(new PageChangeListener());
		freeTagLayout.setOnClickListener(new TabClickListener(CASE_FREE));
		meTagLayout.setOnClickListener(new TabClickListener(CASE_ME));
		msgTagLayout.setOnClickListener(new TabClickListener(CASE_MSG));
		findTagLayout.setOnClickListener(new TabClickListener(CASE_FIND));
		noticeLayout.setOnClickListener(this);
	}

	private void setNoticeLayoutVisible(boolean isVisible){
		if(isVisible){
			noticeLayout.setVisibility(View.VISIBLE);
		}else{
			noticeLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Also stores the flag under IS_NOTICE, so initViews can restore it on the next launch.
	 */
	private void setNoticeBulletVisible(boolean isVisible){
		if(isVisible){
			noticeBullet.setVisibility(View.VISIBLE);
		}else{
			noticeBullet.setVisibility(View.GONE);
		}
		PreferenceUtils.putBooleanPreference(this, "zhichun", IS_NOTICE, isVisible);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opening the notice list clears the notice dot and its stored flag; the message tab's
			// dot is left as it is.
			case R.id.notice_layout:
				startActivity(new Intent(MainActivity.this, NoticeListActivity.class));
				setNoticeBulletVisible(false);
				break;
		}
	}

	/**
	 * Keeps currentPage in step with swipes and programmatic page changes, and restyles the tab
	 * bar.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			selectTab(position);
		}
	};

	/**
	 * A tab tap only moves the pager; selectTab then runs through
	 * PageChangeListener.onPageSelected when the page actually changes.
	 */
	public class TabClickListener implements View.OnClickListener {

		private int tabIndex = 0;

		public TabClickListener(int i) {
			tabIndex = i;
		}

		@Override
		public void onClick(View v) {
			// currentPage changes here, in onCreate and on swipes, and updateMsgBullet
			// compares against it.
			viewPager.setCurrentItem(tabIndex);
			currentPage = tabIndex;
		}

	};

	/**
	 * Serves the fixed fragment list by index. The one-argument constructor leaves the list null,
	 * so getItem and getCount depend on the two-argument form.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments;

		public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fs) {
			super(fm);
			this.fragments = fs;
		}

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Opens the cropper with the path under "imgdir" and "from" set to 1.
	 */
	private void startClipImage(String srcPath) {
		Intent intent = new Intent(MainActivity.this, ClipImageActivity.class);
		intent.putExtra("imgdir", srcPath);
		intent.putExtra("from", 1);
		startActivity(intent);
	}

	/**
	 * First lets the share SDK finish any single sign-on whose request code it recognises, then
	 * handles the two image-picking results, both of which end in the cropper.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {

			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		switch (requestCode) {

			case ConstantUtil.TAKE_PIC_RESULT: // photo taken with the camera

				// The camera writes to the fixed path DialogUtil.SAVE_CAMERA_DIR, so success is
				// judged by that file existing rather than by the returned intent.
				if (resultCode != RESULT_CANCELED) {
					File file = new File(DialogUtil.SAVE_CAMERA_DIR);
					if (null != file && file.exists()) {
						startClipImage(DialogUtil.SAVE_CAMERA_DIR);
					}
				}
				break;

			case ConstantUtil.CHOOSE_PIC_RESULT: // photo picked from the gallery

				if (data != null) {
					Cursor cursor = null;

					try {
						Uri selectedImage = data.getData();
						if (selectedImage == null) {
							return;
						}
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						// Resolves a content URI to a file path through the MediaStore DATA
						// column; when the query gives no cursor, the URI string itself is used as
						// the path.
						cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
						String picturePath = null;
						if (cursor != null) {
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							picturePath = cursor.getString(columnIndex);
						} else {
							picturePath = selectedImage.toString();
						}

						// A path ending in ".gif" is refused with a toast; any other path goes to
						// the cropper.
						if (picturePath.endsWith(".gif")) {
							ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.no_gif_head));
						} else {
							startClipImage(picturePath);
						}

					} catch (Exception e) {
						// Any failure while resolving the image is only logged, and no crop
						// starts.
						e.printStackTrace();
					} finally {
						if (cursor != null)
							cursor.close();
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Created on the main thread, so every reply sent from the request threads is handled on the
	 * UI thread.
	 */
	@SuppressLint("HandlerLeak")

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// HttpRequestTask delivers a Result in msg.obj; only a successful reply's entity is
			// handled, anything else counts as no answer (null).
			Result reply = (Result) msg.obj;
			String result = reply != null && reply.getStatus() == 200 ? reply.getEntity() : null;

			switch (msg.what) {
				// query onlines
				case QUERY_ONLINE:
					if (SysEnv.DEBUG)
						Log.i("QUERY_ONLINE", result + "");
					break;
				// query all groups
				case QUERY_ACT_GROUP:
					if (SysEnv.DEBUG)
						Log.i("QUERY_ACTGROUP_RESULT", result + "");
					if (!TextUtils.isEmpty(result)) {
						// Keeps the text from the first "[" to the last "]" as the JSON array; for
						// example, a body {"list":[{...}]} becomes [{...}].
						result = result.substring(result.indexOf("["), result.lastIndexOf("]") + 1);
						MyGroup[] myGroups = JsonSerializeUtil.toSerializable(result, MyGroup[].class);
						// The server list replaces the cached groups completely. The database
						// table and the IM group cache are both cleared first, so groups the
						// server no longer returns disappear, and an empty array just clears them.
						if (myGroups.length == 0) {
							DBManager.getInstance(getApplicationContext()).clearGroups();
							AppContext.getInstance().clearGroups();
						} else {
							DBManager dbManager = DBManager.getInstance(getApplicationContext());
							dbManager.clearGroups();
							AppContext.getInstance().clearGroups();
							for (MyGroup my : myGroups) {
								dbManager.insertOrUpdateGroup(my);
								Group g = new Group(String.valueOf(my.getGroupId()), my.getGroupName(), my.getGroupUrl() == null ? null : Uri.parse(my.getGroupUrl()));
								AppContext.getInstance().putGroup(g);
							}

						}
					}
					break;
				case SYNC_GROUP:
					if (SysEnv.DEBUG)
						Log.i("SYNC_RESULT", result + "");
					// Same full replacement as QUERY_ACT_GROUP, but a reply of exactly "0" leaves
					// the groups unchanged.
					if (!TextUtils.isEmpty(result) && !"0".equals(result)) {
						result = result.substring(result.indexOf("["), result.lastIndexOf("]") + 1);
						MyGroup[] myGroups = JsonSerializeUtil.toSerializable(result, MyGroup[].class);
						if (myGroups.length == 0) {
							DBManager.getInstance(getApplicationContext()).clearGroups();
							AppContext.getInstance().clearGroups();
						} else {
							DBManager dbManager = DBManager.getInstance(getApplicationContext());
							dbManager.clearGroups();
							AppContext.getInstance().clearGroups();
							for (MyGroup my : myGroups) {
								dbManager.insertOrUpdateGroup(my);
								Group g = new Group(String.valueOf(my.getGroupId()), my.getGroupName(), my.getGroupUrl() == null ? null : Uri.parse(my.getGroupUrl()));
								AppContext.getInstance().putGroup(g);
							}
						}
					}
					break;
				//query self info
				case QUERY_SELFINFO:
					if (SysEnv.DEBUG)
						Log.i("QUERY_SELFINFO", result + "");
					if (!TextUtils.isEmpty(result)) {
						// Keeps the outermost JSON object and parses it as an Account;
						// updateUserData ignores a null result.
						result = result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1);
						updateUserData(JsonSerializeUtil.toSerializable(result, Account.class));
					}
					break;
				//get app start img

				case GET_APPSTART_IMG:
					if (SysEnv.DEBUG)
						Log.i("GET_APPSTART_IMG", result + "");
					if (!TextUtils.isEmpty(result)) {

						result = result.substring(result.indexOf("["), result.lastIndexOf("]") + 1);
						AppStartImg[] appStartImg = JsonSerializeUtil.toSerializable(result, AppStartImg[].class);
						// Stores the extracted JSON array of start images under
						// SettingActivity.START_IMGS, or an empty string when the array is empty.
						if (appStartImg.length == 0) {

							PreferenceUtils.putStringPreference(MainActivity.this, SettingActivity.START_IMGS, SettingActivity.START_IMGS, "");
						} else {
							PreferenceUtils.putStringPreference(MainActivity.this, SettingActivity.START_IMGS, SettingActivity.START_IMGS, result);
						}

					}

			}

		}
	};

	/**
	 * Posted to the UI thread because it is also reached from onEvent(NewMsgEvent), which runs on
	 * the posting thread. The stored flag keeps isShow even while the dot stays hidden on the
	 * message page: a new message there stores true but shows nothing, and the next
	 * selectTab(CASE_MSG) resets it to false.
	 */
	private void updateMsgBullet(final boolean isShow) {

		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				if (isShow && currentPage != CASE_MSG)
					msgTagImgBullet.setVisibility(View.VISIBLE);
				else
					msgTagImgBullet.setVisibility(View.GONE);

				PreferenceUtils.putBooleanPreference(MainActivity.this, "zhichun", MSG_BULLET, isShow);
			}
		});
	}

	/**
	 * Runs on the posting thread, so the toast is moved to the UI thread.
	 */
	public void onEvent(ToastEvent event) {
		final ToastEvent te = event;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showShortToast(getApplicationContext(), te.getMsg());
			}
		});

	}

	/**
	 * Replaces this screen with the login activity; onCreate itself posts this event when no IM
	 * token is stored.
	 */
	public void onEvent(GoLoginEvent event) {
		startActivity(new Intent(this, LoginActivity.class));
		finish();

	}

	public void onEvent(NewMsgEvent event) {
		updateMsgBullet(event.isShow);
	}

	/**
	 * Logs out of the IM service, empties the in-memory caches and the stored user data, then
	 * re-reads the cleared data and writes it back with firstrun set to false. It then removes the
	 * local self record, stops the socket service and returns to login.
	 */
	public void onEvent(ExitEvent event) {
		// exit
		RongIM.getInstance().logout();
		AppContext.getInstance().clearUsers();
		AppContext.getInstance().clearGroups();
		UserDataUtil.clearUserData(getApplicationContext());
		SysEnv.USER_DATA = UserDataUtil.readUserData(getApplicationContext());
		SysEnv.USER_DATA.setFirstrun(false);
		UserDataUtil.updateUserData(getApplicationContext(), SysEnv.USER_DATA);
		DBManager.getInstance(getApplicationContext()).clearSelf();
		stopService(new Intent(this, SocketService.class));

		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; it asks for confirmation first.
		showExitDialog();
	}

	private void showExitDialog() {

		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);

		builder.setMessage(getResources().getString(R.string.exit_app));

		builder.setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Confirming stops the socket service, finishes the activity and then ends the
				// whole process with System.exit(0).
				dialog.dismiss();
				stopService(new Intent(MainActivity.this, SocketService.class));
				finish();
				System.exit(0);

			}
		});

		builder.setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

			}
		});

		Dialog dialog = builder.create();
		dialog.show();
	}

	private void stopAutoScroll() {
		// makeEvent returns a BaseEvent that is cast to AutoScrollEvent; the boolean parameter
		// tells subscribers whether to scroll.
		AutoScrollEvent event = (AutoScrollEvent) BaseEvent.makeEvent(BaseEvent.EventType.AutoScroll);
		event.setParameters(false);
		EventBus.getDefault().post(event);
	}

	private void startAutoScroll() {
		AutoScrollEvent event = (AutoScrollEvent) BaseEvent.makeEvent(BaseEvent.EventType.AutoScroll);
		event.setParameters(true);
		EventBus.getDefault().post(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Scrolling stops whenever the activity leaves the foreground.
		stopAutoScroll();
	}

	@Override
	public void onResume() {

		super.onResume();
		// On resume, auto-scroll is started whichever tab is selected, whereas selectTab starts it
		// only for the find tab.
		startAutoScroll();

	}

}
