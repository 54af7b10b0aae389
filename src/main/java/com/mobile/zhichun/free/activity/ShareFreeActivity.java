package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.DateHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Sharing my free time: shows the text made from the extras free_content, free_date and free_time
 * and shares it to WeChat, WeChat moments or QQ.
 */
public class ShareFreeActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView contentView;
	private TextView wxView;
	private TextView wxCircleView;
	private TextView qqView;
	private UMSocialService shareService;
	private String shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_free_layout);
		initViews();
		bindListeners();
		titleView.setText(getResources().getString(R.string.share_free_share));
		shareText = buildShareText();
		contentView.setText(shareText);
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareService.setShareContent(shareText);
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		contentView = (TextView) findViewById(R.id.share_content);
		wxView = (TextView) findViewById(R.id.wx);
		wxCircleView = (TextView) findViewById(R.id.wxcircle);
		qqView = (TextView) findViewById(R.id.qq);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		wxView.setOnClickListener(this);
		wxCircleView.setOnClickListener(this);
		qqView.setOnClickListener(this);
	}

	/**
	 * 有日期时写明哪天哪个时间段有空, 否则只用分享的文字.
	 */
	private String buildShareText() {
		String content = getIntent().getStringExtra("free_content");
		if (TextUtils.isEmpty(content)) {
			content = getResources().getString(R.string.share_free_input_text_hint);
		}
		String date = getIntent().getStringExtra("free_date");
		if (TextUtils.isEmpty(date)) {
			return content;
		}
		int time = getIntent().getIntExtra("free_time", 0);
		return String.format(getResources().getString(R.string.share_free_text), date,
				DateHelper.format(this, time), content);
	}

	private void share(SHARE_MEDIA platform) {
		shareService.postShare(this, platform, new ShareFreePostListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.wx:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wxcircle:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.qq:
			share(SHARE_MEDIA.QQ);
			break;
		default:
			break;
		}
	}
}
