/*
 * Runs the login screen. Phone-and-password login is checked locally, then posted as JSON to the
 * login endpoint on a worker thread, and the reply goes to LoginResultHandler. The QQ, Weixin and
 * Weibo buttons start OAuth through one shared social service, and onActivityResult passes the SSO
 * reply back to it. register sends a RegisterRequest through RegisterTask2, and its result reaches
 * the UI thread through ResultRunnable. saveAccount copies a server Account into SysEnv.USER_DATA
 * and persists it through UserDataUtil.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import app.task.RegisterTask2;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.RegisterRequest;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.PasswordEncoder;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.List;

/**
 * 登录页面Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		RegisterTask2.RegisterListener {

	private TextView registerButton; // 注册按钮
	private TextView forgetPwdButton; // 找回密码按钮
	private TextView loginButton; // 登录按钮
	EditText phoneInput; // 手机号输入框
	EditText passwordInput; // 密码输入框
	ImageView clearPhoneButton;
	ImageView clearPwdButton;
	private ImageView qqButton;
	private ImageView weixinButton;
	private ImageView weiboButton;
	/**
	 * A single service instance is used by both onClick and onActivityResult, so the SSO handler
	 * registered in one can be found in the other.
	 */
	UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.login");
	Dialog loadingDialog; // 加载中动画
	/**
	 * Created while the activity is constructed on the main thread, so messages sent from the
	 * request thread are handled on the main thread.
	 */
	Handler loginHandler = new LoginResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		initViews();
		bindListeners();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.phone_number);
		passwordInput = (EditText) findViewById(R.id.pwd);
		loginButton = (TextView) findViewById(R.id.login);
		registerButton = (TextView) findViewById(R.id.regist);
		forgetPwdButton = (TextView) findViewById(R.id.forget_pwd);
		// One dialog instance is shared by login and register.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(
				LoginActivity.this, "");
		clearPhoneButton = (ImageView) findViewById(R.id.number_delete);
		clearPwdButton = (ImageView) findViewById(R.id.pwd_delete);
		qqButton = (ImageView) findViewById(R.id.qq);
		weixinButton = (ImageView) findViewById(R.id.weixin);
		weiboButton = (ImageView) findViewById(R.id.weibo);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		qqButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
		clearPhoneButton.setOnClickListener(this);
		clearPwdButton.setOnClickListener(this);
		phoneInput
				.setOnFocusChangeListener(new LoginPhoneFocusListener(this));
		passwordInput
				.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		phoneInput.addTextChangedListener(new LoginPhoneTextWatcher(this));
		passwordInput
				.addTextChangedListener(new LoginPasswordTextWatcher(this));
	}

	/**
	 * 登录操作
	 */
	private void login() {
		// Checks the network before the dialog appears, so an offline tap shows only a toast.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtils.showShortToast(getApplicationContext(),
					getResources().getString(R.string.network_error));
		} else {
			// The dialog is shown before validation, so each branch where buildAccount returns
			// null must dismiss it.
			loadingDialog.show();
			Account account = buildAccount();
			if (account == null)
				loadingDialog.dismiss();
			else {
				String content = JSON.toJSONString(account);
				HttpRequestTask task = new HttpRequestTask("/access/open/login", content,
						loginHandler, "post", 0);
				if (account != null)
					new Thread(task).start();
			}
		}
	}

	/**
	 * 保存Account信息至本地
	 * 
	 * @param account
	 */
	void saveAccount(Account account) {
		// A null account changes nothing, stored or in memory.
		if (account != null) {
			SysEnv.USER_DATA.setUserid(account.getId());
			SysEnv.USER_DATA.setDevicetoken(account.getDeviceToken());
			SysEnv.USER_DATA.setEffect(account.getEffect());
			SysEnv.USER_DATA.setGender(account.getGender());
			SysEnv.USER_DATA.setInviteCode(account.getInviteCode());
			SysEnv.USER_DATA.setInviterId(account.getInviterId());
			SysEnv.USER_DATA.setNickname(account.getNickName());
			SysEnv.USER_DATA.setPhoneNumber(account.getPhoneNo());
			SysEnv.USER_DATA.setProfileimage(account.getHeadImg());
			SysEnv.USER_DATA.setStatus(account.getStatus());
			SysEnv.USER_DATA.setLv(account.getLevel());
			SysEnv.USER_DATA.setPoints(account.getPoint());
			SysEnv.USER_DATA.setEffect(account.getEffect());
			SysEnv.USER_DATA.setFollowerNum(account.getFollowerNum());
			SysEnv.USER_DATA.setFollowNum(account.getFollowNum());
			SysEnv.USER_DATA.setType(account.getType());
			List<Tag> tagList = account.getTagList();
			// Stored tags are replaced only by a non-empty list, so a null or empty list keeps the
			// previous value. The "choosed" field is left out of the stored JSON.
			if (null != tagList && tagList.size() > 0)
				SysEnv.USER_DATA
						.setTags(JsonSerializeUtil.toJsonExcluding(
								account.getTagList(), Tag.class,
								new String[] { "choosed" }));
			SysEnv.USER_DATA.setTitle(account.getTitle());
			// Persists only after every field has been copied, so the stored record reflects the
			// whole account.
			UserDataUtil.updateUserData(getApplicationContext(),
					SysEnv.USER_DATA);
		}
	}

	/**
	 * 构造Account对象
	 * 
	 * @return 输入有误时返回null
	 */
	private Account buildAccount() {
		// Checks run in order: empty phone, empty password, then a password shorter than 6. The
		// first failure shows its toast and returns null. Both inputs are trimmed first, so "
		// 12345 " counts as 5 characters and gets pwd_long_error.
		Account account = null;
		try {
			// Any exception thrown inside this try, including from this lookup or from encoding,
			// shows value_error and returns null.
			String umengToken = UmengRegistrar
					.getRegistrationId(LoginActivity.this);
			account = new Account();
			String phoneNo = phoneInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			if (StringUtils.isEmpty(phoneNo)) {
				ToastUtils.showShortToast(LoginActivity.this, getResources()
						.getString(R.string.phone_null_error));
				account = null;
			} else if (StringUtils.isEmpty(password)) {
				ToastUtils.showShortToast(LoginActivity.this, getResources()
						.getString(R.string.pwd_null_error));
				account = null;
			} else if (password.length() < 6) {
				ToastUtils.showShortToast(LoginActivity.this, getResources()
						.getString(R.string.pwd_long_error));
				account = null;
			} else {
				account.setPhoneNo(phoneNo);
				// Only the encoded password goes into the request body.
				password = PasswordEncoder.encode(password);
				account.setPassword(password);
				// The device token sent is the push registration id prefixed with "android_".
				account.setDeviceToken("android_" + umengToken);
			}
		} catch (Exception e) {
			account = null;
			ToastUtils.showShortToast(LoginActivity.this, getResources()
					.getString(R.string.value_error));
		}
		return account;
	}

	/**
	 * 打开注册—手机验证页面
	 */
	public void openRegistFirst() {
		Intent intent = new Intent(LoginActivity.this, RegistFirstActivity.class);
		startActivity(intent);
		// Finishing here means Back from the next screen does not return to login.
		finish();
	}

	/**
	 * 打开忘记密码页面
	 */
	public void openForgetPwd() {
		Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qq:
			String appId = "YOUR_QQ_APP_ID";
			String appKey = "YOUR_QQ_APP_KEY";
			// A new QQ handler is built and added on every tap, just before the auth request.
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId,
					appKey);
			qqSsoHandler.addToSocialSDK();
			socialService.doOauthVerify(this, SHARE_MEDIA.QQ,
					new QqAuthListener(this));
			break;
		case R.id.number_delete:
			phoneInput.setText("");
			break;
		case R.id.pwd_delete:
			passwordInput.setText("");
			break;
		case R.id.login:
			login();
			break;
		case R.id.regist:
			openRegistFirst();
			break;
		case R.id.forget_pwd:
			openForgetPwd();
			break;
		case R.id.weixin:
			String appID = "YOUR_WEIXIN_APP_ID";
			String appSecret = "YOUR_WEIXIN_APP_SECRET";
			UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
			wxHandler.addToSocialSDK();
			socialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN,
					new WeixinAuthListener(this));
			break;
		case R.id.weibo:
			// Weibo sets its SSO handler on the shared config rather than through addToSocialSDK.
			socialService.getConfig().setSsoHandler(new SinaSsoHandler());
			socialService.doOauthVerify(this, SHARE_MEDIA.SINA,
					new SinaAuthListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Looks up the handler registered for this request code. Results with no matching handler,
		// including those from other screens, are ignored.
		UMSsoHandler ssosHandler = socialService.getConfig().getSsoHandler(requestCode);
		if(ssosHandler != null){
			ssosHandler.authorizeCallBack(requestCode, resultCode, data); 
		}
	}

	/**
	 * 提交注册请求
	 */
	final void register(String phoneNo, String nickName, String gender,
			String headImg, int authType) {
		// authType is copied into the request's type field. The device token uses the same
		// "android_" prefix as login.
		RegisterRequest registerRequest = new RegisterRequest();
		String umengToken = UmengRegistrar
				.getRegistrationId(getApplicationContext());
		registerRequest.setPhoneNo(phoneNo);
		registerRequest.setNickName(nickName);
		registerRequest.setGender(gender);
		registerRequest.setHeadImg(headImg);
		registerRequest.setType(authType);
		registerRequest.setDeviceToken("android_" + umengToken);
		// Unlike login, the dialog is shown before the network check and closed again when the
		// device is offline.
		loadingDialog.show();
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			loadingDialog.dismiss();
			ToastUtils.showShortToast(getApplicationContext(),
					getResources().getString(R.string.network_error));
		} else {
			RegisterTask2 registerTask = new RegisterTask2(
					getApplicationContext(), LoginActivity.this,
					registerRequest);
			// The thread-pool executor lets this task run alongside other AsyncTasks instead of
			// waiting in the serial queue. It is passed a single null parameter.
			registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { null });
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRegisterStart() {
	}

	@Override
	public void onRegisterCancel() {
	}

	@Override
	public void onRegisterResult(Result result) {
		// runOnUiThread runs ResultRunnable at once if already on the UI thread, otherwise it
		// posts it there. So whatever thread delivers the callback, the result is handled on the
		// UI thread.
		runOnUiThread(new ResultRunnable(this, result));
	}

}
