/*
 * Static contact-us page whose only action, the back button, closes it.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class ContactUsActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout backButton;

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us_layout);

		initViews();
		bindListeners();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		// The title is set during view lookup, so onCreate needs no separate title step.
		titleView.setText(getResources().getString(R.string.setting_contact_us));
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_back:
				finish();
				break;

			default:
				break;
		}
	}
}
