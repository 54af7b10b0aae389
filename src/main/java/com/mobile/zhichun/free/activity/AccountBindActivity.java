package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.model.RegisterRequest;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 绑定手机号：为QQ/微信登录的账号绑定手机号。先请求验证码（what 0），再提交手机号和验证码（what 1）；
 * 结果由AccountBindHandler2处理，绑定成功后保存号码并发出BindSucEvent。
 */
public class AccountBindActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Length of a mainland mobile number; the status label counts the digits still missing.
	 */
	static final int PHONE_LENGTH = 11;

	private RelativeLayout backLayout;
	private TextView titleView;
	EditText phoneInput;
	private EditText codeInput;
	private TextView codeButton;
	private TextView bindButton;
	TextView statusText;
	/**
	 * Digits still missing from the typed number; set by the text watcher, shown by
	 * AccountBindRunnable.
	 */
	int statusValue = PHONE_LENGTH;
	/**
	 * The number sent with the last request; stored in the user data once the bind succeeds.
	 */
	String phoneNumber;
	Dialog loadingDialog;
	Handler uiHandler = new Handler();
	Handler handler = new AccountBindHandler2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_bind_layout);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		initViews();
		bindListeners();
		titleView.setText(getResources().getString(R.string.me_account_bind));
		statusText.setText(formatStatus(statusValue));
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		phoneInput = (EditText) findViewById(R.id.input_phone_num);
		statusText = (TextView) findViewById(R.id.bind_status);
		codeInput = (EditText) findViewById(R.id.identifying_code);
		codeButton = (TextView) findViewById(R.id.ask_identifying_code);
		bindButton = (TextView) findViewById(R.id.bind);
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new AccountBindTextWatcher(this));
	}

	/**
	 * Label for the number of digits still missing, 0 meaning the number is complete.
	 */
	String formatStatus(int missing) {
		if (missing > 0) {
			return getResources().getString(R.string.account_bind_status_missing, missing);
		}
		return getResources().getString(R.string.account_bind_status_ready);
	}

	/**
	 * The trimmed number if it is a valid phone number; otherwise a toast and null.
	 */
	private String readPhone() {
		String phone = phoneInput.getText().toString().trim();
		if (!StringUtils.isPhone(phone)) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.regist_phonenum_error));
			return null;
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.network_error));
			return null;
		}
		return phone;
	}

	private void requestCode() {
		String phone = readPhone();
		if (phone != null) {
			phoneNumber = phone;
			loadingDialog.show();
			// The raw number is the body, as for the registration code.
			new Thread(new HttpRequestTask(ConstantUtil.REGIST_ASK_FOR_INDENTIFYING_CODE, phone,
					handler, ConstantUtil.POST, 0)).start();
		}
	}

	private void bindPhone() {
		String phone = readPhone();
		if (phone == null) {
			return;
		}
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.regist_code_error));
			return;
		}
		phoneNumber = phone;
		RegisterRequest request = new RegisterRequest();
		request.setPhoneNo(phone);
		request.setValidateCode(code);
		loadingDialog.show();
		new Thread(new HttpRequestTask(ConstantUtil.BIND_ACCOUNT, JSON.toJSONString(request),
				handler, ConstantUtil.POST, 1)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.ask_identifying_code:
			requestCode();
			break;
		case R.id.bind:
			bindPhone();
			break;
		default:
			break;
		}
	}

	/**
	 * Counts the digits still missing from the typed number; the label is refreshed by
	 * AccountBindRunnable once the edit is done.
	 */
	static class AccountBindTextWatcher implements TextWatcher {

		final AccountBindActivity activity;

		AccountBindTextWatcher(AccountBindActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.statusValue = Math.max(0, PHONE_LENGTH - s.toString().trim().length());
			activity.uiHandler.post(new AccountBindRunnable(this));
		}
	}
}
