/*
 * Resets the password for the phone number passed in the "phone_number" extra. The user enters a
 * validation code and the new password twice. When the two trimmed passwords match, the password
 * is encoded and put with the phone and code into a RegisterRequest. That request is sent as
 * fastjson JSON to /access/open/findMyPassword on a new thread, and RestPwdResultHandler receives
 * the reply. A mismatch only shows a toast. Back returns to ForgetPwdActivity.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.RegisterRequest;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.PasswordEncoder;
import com.mobile.zhichun.free.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class RestPwdActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout backLayout;
	private TextView titleView;
	EditText vercodeInput;
	EditText pwdInput;
	EditText pwdTwiceInput;
	private TextView sendButton;
	private String vercode;
	private String pwd;
	private String pwdTwice;
	private String phoneNumber;
	ImageView vercodeDelete;
	ImageView pwdDelete;
	ImageView pwdTwiceDelete;

	/**
	 * Receives the reply to the reset request, sent with request code 0.
	 */
	Handler handler = new RestPwdResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reset_pwd_layout);

		// Same key as RegistFirstActivity.PHONE_NUMBER. A missing extra leaves it null and it is
		// sent as such.
		phoneNumber = getIntent().getStringExtra("phone_number");
		initViews();

		bindListeners();
		

		titleView.setText(getResources()
				.getString(R.string.reset_pwd));

	}

	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		vercodeInput = (EditText) findViewById(R.id.input_vercode);
		pwdInput = (EditText) findViewById(R.id.input_pwd);
		pwdTwiceInput = (EditText) findViewById(R.id.input_pwd_twice);
		sendButton = (TextView) findViewById(R.id.send);
		vercodeDelete = (ImageView) findViewById(R.id.vercode_delete);
		pwdDelete = (ImageView) findViewById(R.id.pwd_delete);
		pwdTwiceDelete = (ImageView) findViewById(R.id.pwd_twice_delete);
	}
	
	private void bindListeners(){
		backLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		vercodeDelete.setOnClickListener(this);
		pwdDelete.setOnClickListener(this);
		pwdTwiceDelete.setOnClickListener(this);
		vercodeInput.setOnFocusChangeListener(new RestPwdFirstFocusListener(this));
		vercodeInput.addTextChangedListener(new RestPwdFirstFieldWatcher(this));
		pwdInput.setOnFocusChangeListener(new RestPwdSecondFocusListener(this));
		pwdInput.addTextChangedListener(new RestPwdSecondFieldWatcher(this));
		pwdTwiceInput.setOnFocusChangeListener(new RestPwdThirdFocusListener(this));
		pwdTwiceInput.addTextChangedListener(new RestPwdThirdFieldWatcher(this));
	}
	private void submitReset() {
		vercode = vercodeInput.getText().toString().trim();
		pwd = pwdInput.getText().toString().trim();
		pwdTwice = pwdTwiceInput.getText().toString().trim();
		// Only equality of the two trimmed entries is checked here; the code format is not checked
		// before sending.
		if (null != pwd && null != pwdTwice
				&& pwd.equals(pwdTwice)) {
			resetPassword(vercode,pwd);
		} else {
			ToastUtils.showShortToast(getApplicationContext(), getResources()
					.getString(R.string.check_your_pwd));
		}
	}
	
	/**
	 * If encode throws either checked exception, it is printed and no request is sent.
	 */
	public void resetPassword(String code, String pwd) {
		RegisterRequest request = new RegisterRequest();
		try {
			request.setPassword(PasswordEncoder.encode(pwd));
			request.setPhoneNo(phoneNumber);
			request.setValidateCode(code);

			HttpRequestTask task = new HttpRequestTask("/access/open/findMyPassword",
					JSON.toJSONString(request), handler, "post", 0);
			new Thread(task).start();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.action_bar_back:
			// Back opens ForgetPwdActivity explicitly and then finishes, so this screen leaves the
			// back stack.
			Intent intent = new Intent(this, ForgetPwdActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.send:
			submitReset();
			break;
			case R.id.pwd_delete:
				pwdInput.setText("");
				break;
		case R.id.vercode_delete:
			vercodeInput.setText("");
			break;
		case R.id.pwd_twice_delete:
			pwdTwiceInput.setText("");
			break;
		}
	}

}
