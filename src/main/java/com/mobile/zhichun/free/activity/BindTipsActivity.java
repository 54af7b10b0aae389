/*
 * Tips screen whose bind button opens AccountBindActivity and whose back button closes it.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class BindTipsActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout backButton;

	private TextView titleView;
	
	private TextView bindButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_tips_layout);

		initViews();
		bindListeners();
		
		// Set after initViews, because titleView is only looked up there.
		titleView.setText(getResources().getString(R.string.me_code));
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		bindButton = (TextView) findViewById(R.id.bind);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_back:
				finish();
				break;

			case R.id.bind:
				openAccountBind();
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Binding starts without finishing this screen, so returning from AccountBindActivity lands
	 * back on these tips.
	 */
	private void openAccountBind() {
		Intent intent = new Intent(this, AccountBindActivity.class);
		startActivity(intent);
	}
}
