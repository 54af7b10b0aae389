/*
 * Shows the user's invite code screen. On open it shows a loading dialog and, when the network is
 * up, posts a query to /access/inviteCode/query on a background thread with InviteCodeHandler as
 * the reply handler. Once an invite code is known, onInviteCodeLoaded builds a share link from it
 * and configures the share platforms on the Umeng social service. Clicks open the exchange-code,
 * reward-detail and points screens, or the share dialog, which only opens once a share link
 * exists.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.share.ShareDialog;
import com.mobile.zhichun.free.share.ShareUtil;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class InviteCodeActivity extends BaseActivity implements OnClickListener {

	
	private static final int defaultValue = 0;
	// action bar
	private RelativeLayout backLayout;
	private TextView titleText;

	private TextView exchangeText;
	TextView inviteCodeView;
	TextView totalNumView;
	
	TextView otherNumView;
	private TextView detailView;
	private TextView inviteFriendsView;
	private TextView pointDetailView;
	ProgressBar progressBar;
	
	//dialog
	Dialog loadingDialog;
	
	/**
	 * Empty until onInviteCodeLoaded runs; the invite-friends button checks it before opening the
	 * share dialog.
	 */
	String shareUrl;
	String inviteCode;
	
	//UM
	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	
	// handler
	private Handler handler = new InviteCodeHandler(this);
	/**
	 * Forwarded as the NUM extra to InviteCodeDetailActivity, which picks reward tiers and points
	 * from it.
	 */
	int inviteNum;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitecode_layout);
		// Shown before the query starts so it covers the wait for the reply.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this,"");
		loadingDialog.show();
		initViews();
		queryInviteCode();
		bindListeners();
		
		// Set after initViews, because that is where titleText is looked up.
		titleText.setText(getResources().getString(R.string.me_code));

	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		exchangeText = (TextView) findViewById(R.id.exchange_code);
		inviteCodeView = (TextView) findViewById(R.id.invite_code);
		otherNumView = (TextView) findViewById(R.id.other_num);
		totalNumView = (TextView) findViewById(R.id.total_num);
		detailView = (TextView) findViewById(R.id.detail);
		inviteFriendsView = (TextView) findViewById(R.id.invite_friends);
		pointDetailView = (TextView) findViewById(R.id.point_detail);
		
		String des = getResources().getString(R.string.invitecode_des);
		SpannableStringBuilder sb = new SpannableStringBuilder(des);
		ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.pressed_color)); // 字体颜色 
		// Colours only the last six characters of the description; the string must be at least six
		// characters long, or the span start would be negative.
		sb.setSpan(fcs, des.length()-6, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		pointDetailView.setText(sb);
	
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		exchangeText.setOnClickListener(this);
		inviteCodeView.setOnClickListener(this);
		detailView.setOnClickListener(this);
		inviteFriendsView.setOnClickListener(this);
		pointDetailView.setOnClickListener(this);
	}

	
	/**
	 * Needs shareUrl to be set first, which is why onInviteCodeLoaded calls it instead of
	 * onCreate.
	 */
	final void configureShare() {
		// 配置需要分享的相关平台
		ShareUtil.configShareInviteCodePlatforms(socialService, this, shareUrl);
	}
	
	/**
	 * 邀请码到达后：分享链接带上邀请码，再配置分享平台
	 */
	final void onInviteCodeLoaded() {
		// For a code "AB12" the link is BASE_URL followed by "/access/inviteCode/AB12"; it is
		// built only once inviteCode holds a value.
		shareUrl = ConstantUtil.BASE_URL + "/access/inviteCode/" + inviteCode;
		configureShare();
	}

	private void openExchangeCode(){
		Intent intent = new Intent(this,ExchangeCodeActivity.class);
		startActivity(intent);
	}
	
	private void queryInviteCode() {
		if( NetworkUtil.isNetworkAvailable(this)){
			// The request body is the trimmed text the invite code view holds at this moment; at
			// startup that is whatever the layout gives it.
			String inviteCode= inviteCodeView.getText().toString().trim();
			final HttpRequestTask inviteCodeTask = new HttpRequestTask(
					"/access/inviteCode/query", inviteCode, handler,
					"post", defaultValue);
			new Thread(inviteCodeTask).start();
			
		}else{
			// Without a network only a toast is shown and no request is made.
			ToastUtils.showShortToast(getApplicationContext(),
					getResources().getString(R.string.network_error));
			
		}
	}
	
	private void openPoints(){
		Intent intent = new Intent(this,PointsActivity.class);
		startActivity(intent);
	}
	
	private void openDetail(){
		Intent i= new Intent(this,InviteCodeDetailActivity.class);
		i.putExtra(InviteCodeDetailActivity.NUM, inviteNum);
		startActivity(i);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.exchange_code:
			openExchangeCode();
			break;
		case R.id.detail:
			openDetail();
			break;
		case R.id.point_detail:
			openPoints();
			break;
		case R.id.invite_friends:
			//用户点击邀请好友
			MobclickAgent.onEvent(this, "click_share_code");
			// Tapping before the invite code arrives does nothing beyond the analytics event.
			if (!TextUtils.isEmpty(shareUrl)) {
				ShareDialog.Builder builder = new ShareDialog.Builder(this);
				builder.setService(socialService);
				builder.buildDialog().show();
			}
			break;
		default:
			break;
		}
		
	}

	
	
}
