/*
 * Onboarding tips screen about contacts, with no back arrow. The right action-bar text skips to
 * MainActivity, the next button opens GuideFriendsListActivity, and the system back key also ends
 * at MainActivity. Each of these paths finishes this activity.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class ContactTipsActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout backButton;

	private TextView titleView;
	
	private TextView nextButton;
	
	private TextView jumpButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_tips_layout);

		initViews();
		bindListeners();
		
		titleView.setText(getResources().getString(R.string.in_contact));
	}

	private void initViews() {
		jumpButton = (TextView) findViewById(R.id.action_bar_right_tv);
		jumpButton.setVisibility(View.VISIBLE);
		jumpButton.setText(getResources().getString(R.string.jump));
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		// With the arrow hidden, the screen is left only through skip, next or the system back
		// key.
		backButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		nextButton = (TextView) findViewById(R.id.next);
	}

	private void bindListeners() {
		nextButton.setOnClickListener(this);
		jumpButton.setOnClickListener(this);
	}
	
	private void openGuideFriends() {
		Intent intent = new Intent(this,GuideFriendsListActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// super finishes this activity; MainActivity is then started, so back leads to the main
		// screen instead of whatever was below.
		super.onBackPressed();
		
		openMain();
	}
	
	private void openMain() {
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_right_tv:
				openMain();
				break;

			case R.id.next:
				openGuideFriends();
				break;
				
			default:
				break;
		}
	}
}
