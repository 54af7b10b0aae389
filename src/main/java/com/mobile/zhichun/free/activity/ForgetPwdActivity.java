/*
 * Handles the phone-number step of password recovery. The "next" button trims the typed number,
 * checks it with StringUtils.isPhone and, if it is valid, posts it to the verification-code
 * endpoint on a background thread. ForgetPwdHandler receives the response; the focus listener and
 * text watcher are attached to the same input box.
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

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 找回密码界面
 */
public class ForgetPwdActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backLayout; // 返回按钮
	private TextView titleText,nextText; // actionbar标题，下一步按钮
	ImageView numberDeleteImage; // 输入框删除键
	EditText vercodeInput; // 手机号输入框
	/**
	 * Trimmed number from the last submit, stored before validation.
	 */
	String phone; // 保存电话号码
	Handler handler = new ForgetPwdHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd_layout);
		initViews();
		bindListeners();
		// 设置actionBar的标题
		titleText.setText(getResources().getString(R.string.forget_pwd));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		vercodeInput = (EditText) findViewById(R.id.input_vercode);
		nextText = (TextView) findViewById(R.id.next);
		numberDeleteImage = (ImageView) findViewById(R.id.number_delete);
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		numberDeleteImage.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		nextText.setOnClickListener(this);
		vercodeInput.setOnFocusChangeListener(new ForgetPwdFocusListener(this));
		vercodeInput.addTextChangedListener(new ForgetPwdTextWatcher(this));
	}

	/**
	 * 提交用户的电话
	 */
	private void submitPhone() {
		// Trimming first means stray spaces do not fail the phone check.
		phone = vercodeInput.getText().toString().trim();
		if (!StringUtils.isPhone(phone)) {
			ToastUtils.showShortToast(this, getResources().getString(R.string.regist_phonenum_error));
		} else {
			requestVerCode(phone);
		}
	}

	/**
	 * 请求用户的验证码
	 */
	public void requestVerCode(String phone) {
		HttpRequestTask verCodeTask = new HttpRequestTask("/access/open/getPasswordVerCode", phone, handler, "post", 0);
		if (phone != null) {
			new Thread(verCodeTask).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_back:
					// Back goes explicitly to LoginActivity, and finish() keeps this screen out of
					// the back stack.
					Intent intent = new Intent(ForgetPwdActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();// 开启新的intent后要关闭该activity
				break;
			case R.id.next:
				submitPhone();
				break;
			case R.id.number_delete:
				// 清空账号输入框
				vercodeInput.setText("");
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
