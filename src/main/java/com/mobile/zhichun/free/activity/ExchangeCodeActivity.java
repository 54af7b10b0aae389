/*
 * Redeems an invite code. Tapping exchange checks connectivity first. With a network, it posts the
 * trimmed code to "/access/inviteCode/add" on a new thread, and ExchangeCodeHandler handles the
 * reply. Without one, it shows a network error toast and sends nothing.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.ToastUtils;

public class ExchangeCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleText;
	private EditText codeEdit;
	private TextView exchangeText;
	private static final int NO_FLAG = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_code_layout);
		initViews();
		bindListeners();
		titleText.setText(getResources().getString(R.string.invitecode_exchange));
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		codeEdit = (EditText) findViewById(R.id.invite_code);
		exchangeText = (TextView) findViewById(R.id.exchange);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		exchangeText.setOnClickListener(this);
	}

	private void submitCode() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Surrounding whitespace is stripped before the code is sent as the request body.
			String inviteCode = codeEdit.getText().toString().trim();
			HttpRequestTask addPointTask = new HttpRequestTask(
					"/access/inviteCode/add", inviteCode, handler, "post", NO_FLAG);
			// The request runs on its own thread, because network access is not allowed on the UI
			// thread.
			new Thread(addPointTask).start();
		} else {
			ToastUtils.showShortToast(getApplicationContext(), getResources()
					.getString(R.string.network_error));
		}
	}

	/**
	 * Created at construction with a reference to this activity, so it exists before any request
	 * starts.
	 */
	private Handler handler = new ExchangeCodeHandler(this);

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.exchange:
			submitCode();
			break;
		default:
			break;
		}
	}

}
