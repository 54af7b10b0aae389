/*
 * Hosts a chat conversation screen and first decides how it was launched. A data URI with scheme
 * "rong" and a "push" query parameter of "true" marks a launch from a notification. For any other
 * intent, if the app context or the IM client is missing, the screen reconnects with the stored
 * token, opens MainActivity on page 2 and closes itself. Otherwise it shows either the single or
 * the group detail button, and hides both when no id is given. Between onCreate and onDestroy it
 * receives map and finish events through EventBus, and a push launch makes back lead to
 * MainActivity.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.chat.RongCloudEvent;
import com.mobile.zhichun.free.event.FinishConversitonActivityEvent;
import com.mobile.zhichun.free.event.ShowMapEvent;
import com.mobile.zhichun.free.system.SysEnv;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

public class ConversationActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	public static final String ID = "id";
	private RelativeLayout backLayout;
	private TextView titleView;
	private ImageView groupDetailImg;
	private ImageView singleDetailImg;
	private String conversationId;
	private boolean isPrivate;
	//是否是点击通知栏进入
	private boolean isPush = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// getData() is checked before its scheme and query are read; any push value other than
		// "true" leaves isPush false.
		if (intent != null
				&& intent.getData() != null
				&& intent.getData().getScheme().equals("rong")
				&& intent.getData().getQueryParameter("push") != null) {

			//push
			if (intent.getData().getQueryParameter("push").equals("true")) {
				isPush = true;
			}

		} else if (intent != null) {
			if (AppContext.getInstance() == null
					|| RongIM.getInstance().getRongIMClient() == null) {
				// Reconnects with the token held in SysEnv before redirecting, because the IM
				// client was found missing.
				RongCloudEvent.init(this);
				RongCloudEvent.httpGetTokenSuccess(SysEnv.USER_DATA.getImToken());
				Intent intentMain = new Intent(this, MainActivity.class);
				intentMain.putExtra("case_page", 2);
				intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentMain);
				finish();
				// Returning here skips setContentView and all view setup, so no view field is
				// assigned on this path.
				return;
			} else {
				Log.i("zj", "not null");
			}
		}

		setContentView(R.layout.conversation);

		// "is_private" picks the detail button in initViews, so it must be read before initViews
		// runs.
		isPrivate = getIntent().getBooleanExtra("is_private", false);
		conversationId = getIntent().getStringExtra(ID);

		// Guarded because EventBus refuses a second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		initViews();
		setListeners();
		// Runs after initViews and overrides its choice, so neither detail button shows without a
		// conversation id.
		if (TextUtils.isEmpty(conversationId)) {// 如果为null不显示详情按钮
			singleDetailImg.setVisibility(View.GONE);
			groupDetailImg.setVisibility(View.GONE);
		}

		// The title comes from the "title" query parameter of the launching data URI.
		titleView.setText(intent.getData().getQueryParameter("title"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBackPressed() {
		// Starts MainActivity on page 2 first; super.onBackPressed then closes this screen as
		// usual.
		if (isPush) {
			Intent intentMain = new Intent(this, MainActivity.class);
			intentMain.putExtra("case_page", 2);
			startActivity(intentMain);
			
		}

		super.onBackPressed();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		groupDetailImg = (ImageView) findViewById(R.id.group_detail_img);
		singleDetailImg = (ImageView) findViewById(R.id.single_detail_img);

		if (isPrivate) {
			singleDetailImg.setVisibility(View.VISIBLE);
			groupDetailImg.setVisibility(View.GONE);
		} else {
			singleDetailImg.setVisibility(View.GONE);
			groupDetailImg.setVisibility(View.VISIBLE);
		}
	}

	private void setListeners() {
		backLayout.setOnClickListener(this);
		groupDetailImg.setOnClickListener(this);
		singleDetailImg.setOnClickListener(this);
	}

	/**
	 * EventBus calls these onEvent methods by name, matched on the event type.
	 */
	public void onEvent(ShowMapEvent showMapEvent) {
		Intent intent = new Intent(ConversationActivity.this,
				SOSOLocationActivity.class);
		startActivity(intent);
	}
	
	public void onEvent(FinishConversitonActivityEvent event) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			// After a push launch, the bar's back button opens MainActivity on page 2 but leaves
			// this screen open; otherwise it only finishes.
			if (isPush) {
				Intent intentMain = new Intent(ConversationActivity.this,
						MainActivity.class);
				intentMain.putExtra("case_page", 2);
				startActivity(intentMain);
				
			} else {
				finish();
			}
			break;
		// Both detail screens receive the conversation id under the same ID key.
		case R.id.group_detail_img:
			Intent groupIntent = new Intent(ConversationActivity.this,
					GroupDetailActivity.class);
			groupIntent.putExtra(ID, conversationId);
			startActivity(groupIntent);
			break;
		case R.id.single_detail_img:
			Intent singleIntent = new Intent(ConversationActivity.this,
					SingleDetailActivity.class);
			singleIntent.putExtra(ID, conversationId);
			startActivity(singleIntent);
			break;
		}
	}
}
