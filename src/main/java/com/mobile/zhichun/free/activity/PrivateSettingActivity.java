/*
 * Shows one on/off switch for the user's erdu setting and sends a toggle request to the server.
 * The switch image comes from SysEnv.USER_DATA.getErdu() when the screen is created. Each tap on
 * the switch row shows a loading dialog and posts an empty body to /access/erdu/edit on a new
 * thread. The reply goes to PrivateSettingHandler, tagged with PRIVATE_SWITCH.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;

public class PrivateSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout switchLayout;
	private ImageView switchImage;
	/**
	 * Receives the HTTP result of the switch request, whose message code is PRIVATE_SWITCH.
	 */
	private Handler handler = new PrivateSettingHandler(this);
	public static final int PRIVATE_SWITCH = 0;
	/**
	 * Read once in onCreate; nothing in this class changes it after a tap.
	 */
	int erduState;

	/**
	 * Shown on each switch tap; nothing in this class dismisses it.
	 */
	Dialog loadingDialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.private_setting_layout);

		initViews();

		bindListeners();

		// This runs after initViews, because updateSwitchImage needs switchImage to be bound
		// already.
		erduState = SysEnv.USER_DATA.getErdu();

		updateSwitchImage(erduState);

		titleView.setText(getResources()
				.getString(R.string.setting_private));
	}

	private void initViews() {
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		switchLayout = (RelativeLayout) findViewById(R.id.private_swtich_layout);
		switchImage = (ImageView) findViewById(R.id.erdu_switch);
	}

	/**
	 * The body is empty, so the endpoint gets no target value. Each call starts its own thread.
	 */
	private void submitErduSwitch() {
		HttpRequestTask task = new HttpRequestTask("/access/erdu/edit",
				"", handler, "post", PRIVATE_SWITCH);
		new Thread(task).start();
	}

	/**
	 * A state of 0 shows the switch_pressed drawable and any other value shows switch_normal. For
	 * example, 1 shows normal.
	 */
	final void updateSwitchImage(int state) {
		if (state == 0)
			switchImage.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_pressed));
		else
			switchImage.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_normal));
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		switchLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.action_bar_back:
			finish();
			break;

		case R.id.private_swtich_layout:
			// The dialog is shown before the request thread starts, so it is already visible when
			// the handler gets the reply.
			loadingDialog.show();
			submitErduSwitch();
			break;
		}
	}


}
