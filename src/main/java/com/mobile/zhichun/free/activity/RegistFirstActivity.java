/*
 * Runs the first registration step: the user types a phone number and asks for a validation code.
 * The trimmed number is checked with StringUtils.isPhone; an invalid number only shows a toast. A
 * valid number is posted as the raw body to /access/open/getValidateCode on a new thread, and
 * RegistResultHandler receives the reply. Back returns to LoginActivity rather than simply closing
 * this screen.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

public class RegistFirstActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView;
	EditText phoneInput;
	private TextView identifyCodeButton;
	private TextView introView;
	String phoneNumber;
	ImageView deleteButton;
	/**
	 * Intent extra key that RegistNextActivity reads to get the phone number.
	 */
	public static final String PHONE_NUMBER = "phone_number";
	/**
	 * Receives the reply to the code request, sent with request code 0.
	 */
	Handler handler = new RegistResultHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_first_layout);
		initViews();
		bindListeners();
		titleView.setText(getResources().getString(R.string.regist_action_bar_title));
		String intro = getResources().getString(R.string.regist_input_intro);
		SpannableStringBuilder introBuilder = new SpannableStringBuilder(intro);
		// Colors the intro from character index 31 to its end. setSpan throws
		// IndexOutOfBoundsException if the localized string is shorter than 31 characters.
		introBuilder.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.pressed_color)), 31, intro.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		introView.setText(introBuilder);
	}
	
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		phoneInput = (EditText) findViewById(R.id.input_phone_num);
		identifyCodeButton = (TextView) findViewById(R.id.ask_identifying_code);
		introView = (TextView) findViewById(R.id.intro);
		deleteButton = (ImageView) findViewById(R.id.number_delete);
	}

	private void bindListeners() {
		deleteButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		identifyCodeButton.setOnClickListener(this);
		// The focus listener and text watcher both get the activity, so they can reach its
		// package-visible fields such as deleteButton and phoneInput.
		phoneInput.setOnFocusChangeListener(new RegistFocusListener(this));
		phoneInput.addTextChangedListener(new RegistTextWatcher(this));
	}
	
	private void requestIdentifyCode() {
		// Trimming first means stray spaces around a valid number do not fail isPhone. The result
		// is kept in the phoneNumber field.
		phoneNumber = phoneInput.getText().toString().trim();
		if (!StringUtils.isPhone(phoneNumber)){
			ToastUtils.showShortToast(this, getResources().getString(R.string.regist_phonenum_error));
		} else {
            register(phoneNumber);
		}
	}
	/**
	 * The task is built even for a null phone but only started when the phone is non-null.
	 * requestIdentifyCode only calls this with a number that passed isPhone.
	 */
	public void register(String phone) {
		HttpRequestTask task = new HttpRequestTask("/access/open/getValidateCode", phone, handler, "post", 0);
		if (null != phone) {
			new Thread(task).start();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.action_bar_back:
			// Back opens LoginActivity explicitly and then finishes, so this screen leaves the
			// back stack.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);

			finish();
			break;
		case R.id.number_delete:
			phoneInput.setText("");
			break;
		case R.id.ask_identifying_code:
			requestIdentifyCode();
		}
	}

}
