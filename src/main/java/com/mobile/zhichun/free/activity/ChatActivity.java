/*
 * Runs a one-to-one chat screen with an emoji picker. onCreate registers on EventBus and records
 * mActive and mDestAccountID in static fields that other classes can read. It loads the stored
 * letters for that account from DBManager into a ChatMsgAdapter, then builds the emoji pager.
 * sendMessage sends a typed letter as SocketMessage JSON through SocketService.mInstance, then
 * shows it and stores it locally. ChatEvent posts replace the adapter data through onEvent. The
 * face setup must run in order: initFaceViews, initFaceGrids (fills pageViews), initPoints (one
 * dot per page), then initFacePager.
 */
package com.mobile.zhichun.free.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomListView;
import com.mobile.zhichun.free.common.face.FaceAdapter;
import com.mobile.zhichun.free.common.face.FaceConversionUtil;
import com.mobile.zhichun.free.common.face.FacePagerAdapter;
import com.mobile.zhichun.free.common.list.ChatMsgAdapter;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ChatEvent;
import com.mobile.zhichun.free.event.MsgRefreshEvent;
import com.mobile.zhichun.free.model.ChatEmoji;
import com.mobile.zhichun.free.model.PrivateLetter;
import com.mobile.zhichun.free.model.SocketMessage;
import com.mobile.zhichun.free.service.SocketService;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.DateUtils;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private RelativeLayout backButton;
	private TextView titleView;
	private CustomListView listView;
	private String remoteRealName,remoteHeadImg;
	public EditText mEditMsgView;
	private ChatMsgAdapter adapter;
	private TextView sendButton;
	private String nickName;
	/**
	 * True from onCreate until onDestroy; being static, it is shared by every instance.
	 */
	public static boolean mActive = false;
	/**
	 * Holds -1 when the launching intent lacks the extra.
	 */
	public static int mDestAccountID;
	public List<PrivateLetter> privateLetterList;
	public static final String NICKNAME = "nickName";
	public static final String REALNAME = "realname";
	public static final String TEL = "tel";
	public static final String HEADIMG = "headimg";
	public static final String DEST_ACCOUNT_Id = "destaccountid";


	private FaceListener faceListener;
	private View faceChooser;
	private List<List<ChatEmoji>> emojiLists;
	private ArrayList<View> pageViews;
	private List<FaceAdapter> faceAdapters;
	private LinearLayout pointContainer;
	int currentPage = 0;
	ViewPager facePager;
	ArrayList<ImageView> pointViews;

	private InputMethodManager inputMethodManager;

	public static final String CHAT_ACTION = "com.mobile.zhichun.free.ChatActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_layout);
		// The check keeps a second register call off the bus, which greenrobot EventBus rejects
		// with an exception.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		mActive = true;
		mDestAccountID = getIntent().getIntExtra(DEST_ACCOUNT_Id, -1);
		remoteRealName = getIntent().getStringExtra(REALNAME);
		remoteHeadImg = getIntent().getStringExtra(HEADIMG);
		nickName = getIntent().getStringExtra(NICKNAME);
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		initMessageList();
		bindClicks();
		// Must be set before initFaceGrids, which builds one grid per list in emojiLists.
		emojiLists = FaceConversionUtil.getInstace().emojiLists;
		initFaceViews();
		initFaceGrids();
		initPoints();
		initFacePager();
	}

	private void initMessageList() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		// The title falls back to the nickname when no real name was passed.
		String nameString = remoteRealName != null?remoteRealName:nickName;
		titleView.setText(nameString);
		mEditMsgView = (EditText) findViewById(R.id.et_comment_content);
		sendButton = (TextView) findViewById(R.id.send);
		listView = (CustomListView) findViewById(R.id.repostViewTimeline);
		listView.setCanRefresh(false);
		listView.setCanLoadMore(false);
		DBManager.getInstance(this).queryAllPrivateLetter();
		privateLetterList = DBManager.getInstance(this).queryAllPrivateLetter(mDestAccountID);
		adapter = new ChatMsgAdapter(ChatActivity.this);
		listView.setAdapter(adapter);
		// The list is filled and scrolled to its last letter only when stored letters exist.
		if(privateLetterList != null && privateLetterList.size() > 0){
			adapter.setData(privateLetterList,remoteRealName);
			listView.setSelection(adapter.privateLetterList.size()-1);
			adapter.notifyDataSetChanged();
		}

		mEditMsgView.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The refresh event carries false and is posted before unregistering. mActive is then
		// cleared.
		MsgRefreshEvent refreshEvent = (MsgRefreshEvent) BaseEvent.makeEvent(BaseEvent.EventType.MsgRefresh);
		refreshEvent.setParameters(false);
		EventBus.getDefault().post(refreshEvent);
		EventBus.getDefault().unregister(this);
		mActive = false;
	}

	private void bindClicks() {
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Checks in order: network first, then length after trimming (over 500 characters is refused
	 * with a toast), then blank text, which is silently ignored.
	 */
	private void sendMessage() {
		boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
		if ( !networkAvailable ) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.network_error));
			return;
		}
		String content = mEditMsgView.getText().toString().trim();
		if(content.length() > 500){
			ToastUtils.showShortToast(this.getApplicationContext(), this.getResources().getString(R.string.msg_too_long));
			return;
		}
		if (!StringUtils.isEmpty(content)) {
			SocketMessage socketMessage = new SocketMessage();
			socketMessage.setType(0);
			List<PrivateLetter> letters = new ArrayList<PrivateLetter>();
			PrivateLetter letter = new PrivateLetter();
			letter.setAccountId(SysEnv.USER_DATA.getUserid());
			letter.setDestAccountId(mDestAccountID);
			// The session id is set to the other party's account id, the same value as the
			// destination.
			letter.setSessionId(mDestAccountID);
			letter.setNickName(nickName);
			letter.setText(content);
			letter.setTime(DateUtils.format(new Date()));
			letter.setHeadImg(SysEnv.USER_DATA.getProfileimage());
			letters.add(letter);
			// The letter is serialized here with the user's own head image, before the changes
			// made below.
			socketMessage.setMessageJsonString(JSON.toJSONString(letters));

			SocketService.mInstance.sendMessage(JSON.toJSONString(socketMessage));

			// The same letter object is reused for local display and storage. Its head image is
			// swapped to the remote one and its read status set to 1. The list still holds just
			// this one letter, and the JSON already sent is not affected.
			letters.remove(letter);
			letter.setHeadImg(remoteHeadImg);
			letter.setReadStatus(1);
			letters.add(letter);

			// The input is cleared only after a send was attempted; refused or blank input stays
			// in the field.
			mEditMsgView.setText("");

			adapter.setData(letters,remoteRealName);
			adapter.notifyDataSetChanged();

			DBManager.getInstance(this).insertPrivateLetter(letters);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.action_bar_back:
			this.finish();
			break;
		case R.id.et_comment_content:
			// Tapping the text field closes an open emoji panel and restores the smiley icon.
			if(faceChooser.getVisibility() == View.VISIBLE){
				faceChooser.setVisibility(View.GONE);
				ImageView imgFace = (ImageView) findViewById(R.id.btn_face);
				imgFace.setImageDrawable(getResources().getDrawable(R.drawable.xiao_selector));
			}
			break;
		case R.id.btn_face:
			// The face button toggles between modes. If the panel is open, it hides the panel,
			// shows the smiley icon, focuses the field and forces the keyboard up. Otherwise it
			// shows the keyboard icon, hides the keyboard and opens the panel.
			if(faceChooser.getVisibility() == View.VISIBLE){
				faceChooser.setVisibility(View.GONE);
				((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.xiao_selector));
				mEditMsgView.requestFocus();
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				inputMethodManager.showSoftInput(mEditMsgView, InputMethodManager.SHOW_FORCED);
				return;
			}
			((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.keyboard_selector));
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(),
					0);
			faceChooser.setVisibility(View.VISIBLE);
			break;
		case R.id.send:
			sendMessage();
			break;
		default:
			break;
		}
	}

	/**
	 * pageViews holds a blank view, then one 7-column grid per emoji page, then another blank
	 * view. Its size is therefore emojiLists.size() + 2; for example, 3 emoji pages give 5 views,
	 * with the grids at indices 1 to 3.
	 */
	private void initFaceGrids(){
		pageViews = new ArrayList<View>();
		View nullView1 = new View(this);
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);

		faceAdapters = new ArrayList<FaceAdapter>();
		for (int i = 0; i < emojiLists.size(); i++) {
			GridView view = new GridView(this);
			FaceAdapter adapter = new FaceAdapter(this, emojiLists.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}

		View nullView2 = new View(this);
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}

	private void initFaceViews(){
		facePager = (ViewPager) findViewById(R.id.vp_contains);
		pointContainer = (LinearLayout) findViewById(R.id.iv_image);
		findViewById(R.id.btn_face).setOnClickListener(this);
		faceChooser = findViewById(R.id.ll_facechoose);
	}

	/**
	 * Adds one dot per page view. The dots for the two blank end pages are hidden, and dot 1
	 * starts highlighted because the pager opens on item 1.
	 */
	private void initPoints() {
		pointViews = new ArrayList<ImageView>();
		ImageView imageView;
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			pointContainer.addView(imageView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.d2);
			}
			pointViews.add(imageView);
		}
	}

	private void initFacePager(){
		facePager.setAdapter(new FacePagerAdapter(pageViews));
		// Item 1 is the first emoji grid. currentPage indexes faceAdapters, which has no entry for
		// the leading blank page, so pager item 1 matches currentPage 0.
		facePager.setCurrentItem(1);
		currentPage = 0;
		facePager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	/**
	 * Highlights the dot at index and resets the others. The loop starts at 1, skipping the
	 * leading hidden dot.
	 */
	public void draw_Point(int index) {
		for (int i = 1; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				pointViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	public interface FaceListener{
		public void onEmojiChosen(ChatEmoji emoji);
		public void onFaceHidden();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped item is looked up in the adapter for currentPage, so currentPage must follow
		// the visible grid.
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(currentPage).getItem(position);
		if(emoji.getId()==R.drawable.face_del_icon){
			int selectionCursor = mEditMsgView.getSelectionStart();
			String body = mEditMsgView.getText().toString();
			// substring(selectionCursor - 1) runs to the end of the text, so it equals "]" only
			// when the cursor is at the end after a ']'. Then everything from the last '[' up to
			// the cursor is removed as one emoji token. For example, "hi[x]" with the cursor at 5
			// deletes positions 2 to 5 and leaves "hi". In any other case one character before the
			// cursor is deleted.
			if (selectionCursor > 0) {
				String tempStr = body.substring(selectionCursor - 1);
				if ("]".equals(tempStr)) {
					int desPos = body.lastIndexOf("[");
					mEditMsgView.getText().delete(desPos,selectionCursor);
					return;
				} else {
					mEditMsgView.getText().delete(selectionCursor - 1,selectionCursor);
				}
			}
		}
		// Emojis with character text are appended as a SpannableString built by
		// FaceConversionUtil. faceListener is told first when it is set.
		if(!TextUtils.isEmpty(emoji.getCharacter())){
			if(faceListener != null){
				faceListener.onEmojiChosen(emoji);
			}
			SpannableString spannableString = FaceConversionUtil.getInstace().addFace(this,emoji.getId(), emoji.getCharacter());
			mEditMsgView.append(spannableString);
		}
	}



	/**
	 * EventBus calls this for each posted ChatEvent while this activity is registered. It hands
	 * the event's message list to the adapter and redraws the list.
	 */
	public void onEvent(ChatEvent ev)
	{
		ArrayList<PrivateLetter> msgList = ev.msgList;
		adapter.setData(msgList, remoteRealName);
		adapter.notifyDataSetChanged();
	}


}
