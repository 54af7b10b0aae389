/*
 * Shows a fixed rule page from rule_layout, titled with the point rule string. Its only action is
 * the back button, which closes the screen.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class RuleActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rule_layout);

		initViews();

		bindListeners();
		// Must come after initViews, which binds titleView.
		titleView.setText(getResources().getString(R.string.how_to_get_point_rule));
	}

	private void initViews() {

		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
	}


	private void bindListeners() {
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.action_bar_back:
			// Closes this screen without starting another one.
			finish();
			break;
		}
	}

}
