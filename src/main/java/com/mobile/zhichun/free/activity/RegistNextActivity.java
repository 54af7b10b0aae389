/*
 * Runs the second registration step: validation code, nickname, password, gender, optional invite
 * code and optional head image. A 60-second countdown thread posts label updates to the UI thread
 * and keeps the resend button disabled until it ends. The head image comes from the camera or
 * gallery, goes through ClipImageActivity, and returns as a RegistClipImageEvent over EventBus. On
 * finish, buildRegisterRequest checks the fields and submitRegister runs RegisterTask on the
 * thread pool. Its listener callbacks switch to the UI thread through runnables, and
 * saveAccountData copies a returned Account into SysEnv.USER_DATA and persists it.
 */
package com.mobile.zhichun.free.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.RegisterTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.GenderDialog.GenderDialogBuilder;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.db.UserDataUtil;
import com.mobile.zhichun.free.event.RegistClipImageEvent;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.RegisterRequest;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.BitmapHelper;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.DialogUtil;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.PasswordEncoder;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class RegistNextActivity extends BaseActivity implements View.OnClickListener, RegisterTask.Listener{

	private RelativeLayout backLayout;
	private TextView titleView;
	private EditText identifyCodeInput;
	EditText pwdInput;
	EditText nicknameInput;
	EditText genderInput;
	EditText inviteCodeInput;
	private TextView finishButton;
	TextView resendButton;
	private ImageView headImage;
	String phoneNumber;
	private Bitmap headBitmap;
	Dialog loadingDialog;
	String gender;
	ImageView nicknameDelete;
	ImageView pwdDelete;
	ImageView codeDelete;
	/**
	 * Built on the thread that constructs the activity; CountdownTask posts label updates through
	 * it so views are only touched there.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * Seconds left before resend is allowed. The countdown thread decrements it and resend clicks
	 * reset it to 60 on the UI thread.
	 */
	int countdown = 60;
	private Thread countdownThread;
	/**
	 * Receives the reply to resendCode requests.
	 */
	Handler requestHandler = new RegistNextResultHandler(this);
	/**
	 * Receives validation messages whose obj is the text to show.
	 */
	Handler resultHandler = new RegistNextToastHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_next_layout);
		
		// The guard avoids registering twice, because EventBus register throws if the subscriber
		// is already registered.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this,"");
		// Null when the extra is missing, in which case resendCode starts no request.
		phoneNumber = getIntent().getStringExtra(RegistFirstActivity.PHONE_NUMBER);
		initViews();
	
		bindListeners();
		
		titleView.setText(getResources()
				.getString(R.string.fill_info));
		// The countdown starts as soon as the screen opens, while the resend button stays disabled
		// from initViews.
		countdownThread = new Thread(new CountdownTask());
		countdownThread.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate so EventBus stops holding this activity.
		EventBus.getDefault().unregister(this);
	}
	
	private void initViews(){
		inviteCodeInput  = (EditText) findViewById(R.id.invitecode);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		identifyCodeInput = (EditText) findViewById(R.id.identifying_code);
		pwdInput = (EditText) findViewById(R.id.pwd);
		nicknameInput = (EditText) findViewById(R.id.nickname);
		genderInput = (EditText) findViewById(R.id.gender);
		// Not focusable, so a tap opens the gender dialog through onClick instead of the keyboard.
		genderInput.setFocusable(false);
		headImage = (ImageView) findViewById(R.id.user_head_img);
		finishButton = (TextView) findViewById(R.id.finish);
		resendButton = (TextView) findViewById(R.id.resend);
		resendButton.setEnabled(false);
		nicknameDelete = (ImageView) findViewById(R.id.nickname_delete);
		pwdDelete = (ImageView) findViewById(R.id.pwd_delete);
		codeDelete = (ImageView) findViewById(R.id.code_delete);
	}
	
	private void bindListeners(){
		backLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		genderInput.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		nicknameDelete.setOnClickListener(this);
		pwdDelete.setOnClickListener(this);
		codeDelete.setOnClickListener(this);
		nicknameInput.setOnFocusChangeListener(new RegistNextFocusListener(this));
		nicknameInput.addTextChangedListener(new RegistNextFirstFieldWatcher(this));
		pwdInput.setOnFocusChangeListener(new RegistNextFirstFocusListener(this));
		pwdInput.addTextChangedListener(new RegistNextSecondFieldWatcher(this));
		inviteCodeInput.setOnFocusChangeListener(new RegistNextSecondFocusListener(this));
		inviteCodeInput.addTextChangedListener(new RegistNextThirdFieldWatcher(this));
	}

	/**
	 * Each tick posts a label update to the UI thread and then sleeps one second. The loop exits
	 * once countdown reaches 0. A resend click that resets countdown after the loop has ended
	 * starts it again.
	 */
	class CountdownTask implements Runnable{
		final RegistNextActivity activity = RegistNextActivity.this;

		@Override
		public void run() {
			// Starting from 60, the first tick makes it 59 and posts an update. After 60 ticks,
			// about 60 seconds, it reaches 0 and the loop ends. A reset to 60 while running
			// extends the same loop.
			while (countdown > 0){
				--countdown;
				uiHandler.post(new RegistNextLabelRunnable(this));
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
	 * True only for exactly four characters that are all digits. For example, "0123" is true,
	 * "12a4" fails at index 2, and "12345" fails on length.
	 */
	private boolean isFourDigitCode(String code){
		boolean isFourDigitCode = false;
		if (code.length() == 4){
			int len = code.length();
			isFourDigitCode = true;
			// Scans from the last character back to the first and stops at the first non-digit.
			while(--len >= 0){
				if (!Character.isDigit(code.charAt(len))){
					isFourDigitCode = false;
					break;
				}
			}
		}
		return isFourDigitCode;
	}

	/**
	 * Returns null when a check fails. Only the first failing check, in the order code, nickname
	 * rules, nickname characters, empty password, password length, posts its message.
	 */
	private RegisterRequest buildRegisterRequest(){
		RegisterRequest request = null;
		try {
			// The registration ID is sent later with an "android_" prefix.
			String deviceToken = UmengRegistrar.getRegistrationId(this);
			RegisterRequest newRequest = new RegisterRequest();
	    	String phoneNum = phoneNumber;
			String password = pwdInput.getText().toString().trim();
	    	String nickname = nicknameInput.getText().toString().trim();
			String validateCode = identifyCodeInput.getText().toString().trim();
			String inviteStr = inviteCodeInput.getText().toString().trim();

			if (!isFourDigitCode(validateCode)){
				Message msg = new Message();
				msg.obj = this.getResources().getString(R.string.regist_code_error);
				resultHandler.sendMessage(msg);
			} else if (!isValidNickname(nickname)){
				Message msg = new Message();
				msg.obj = this.getResources().getString(R.string.nickname_rule_error);
				resultHandler.sendMessage(msg);
			} else if (!nickname.matches("[\u4e00-\u9fa5_a-zA-Z0-9\\.\\_]+$")){
				Message msg = new Message();
				msg.obj = this.getResources().getString(R.string.nickname_error);
				resultHandler.sendMessage(msg);
			} else if (StringUtils.isEmpty(password)){
				Message msg = new Message();
				msg.obj = this.getResources().getString(R.string.pwd_null_error);
				resultHandler.sendMessage(msg);
			}else if (password.length()<6){
				Message msg = new Message();
				msg.obj = this.getResources().getString(R.string.pwd_long_error);
				resultHandler.sendMessage(msg);
			} else {
				if (TextUtils.isEmpty(gender)){
					Message msg = new Message();
					msg.obj = this.getResources().getString(R.string.gender_error);
					resultHandler.sendMessage(msg);
				}
				if (!TextUtils.isEmpty(inviteStr)){
					newRequest.setInviteCode(inviteStr);
				}
				// The phone comes from the intent extra, not from an input field on this screen.
				newRequest.setPhoneNo(phoneNum);
				newRequest.setNickName(nickname);
				newRequest.setGender(gender);
				// Sends the encoded form, not the typed password. An exception from encode lands
				// in the catch below.
				newRequest.setPassword(PasswordEncoder.encode(password));
				newRequest.setValidateCode(validateCode);
				newRequest.setDeviceToken("android_"+deviceToken);
				// The nickname is written to USER_DATA before the server has accepted the
				// registration.
				SysEnv.USER_DATA.setNickname(nickname);
				request = newRequest;
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.obj = this.getResources().getString(R.string.value_error);
			resultHandler.sendMessage(msg);
		}
		return request;

	}
	@SuppressLint("NewApi")
	public boolean isValidNickname(String string){
		boolean isValid = !string.isEmpty();;
		if (string.contains("@")||string.contains("\\")||string.contains("'")){
			isValid = false;
		}
		
		return isValid;
	}
	@SuppressLint("NewApi")
	private void submitRegister(){
		RegisterRequest  request = buildRegisterRequest();
		if (null != request) {
			loadingDialog.show();
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtils.showShortToast(getApplicationContext(), getResources()
					.getString(R.string.network_error));
			loadingDialog.dismiss();
		} else {
			// headBitmap is still null if no image was chosen.
			RegisterTask task = new RegisterTask(getApplicationContext(),this,request,headBitmap);
			// THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
			// queuing on the default serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{null});
		}
		}
	}

	private void resendCode(){
		// Same endpoint as the first step, with the raw phone number as the body.
		HttpRequestTask task = new HttpRequestTask("/access/open/getValidateCode",
				phoneNumber, requestHandler, "post", 0);
		if (null != phoneNumber) {
			new Thread(task).start();
		}
	}
	
	/**
	 * Keeps the unrounded bitmap for upload and shows a copy with corner radius 16.
	 */
	public void onEvent(RegistClipImageEvent event){
		this.headBitmap = event.mHeadBitmap;
		headImage.setImageBitmap(BitmapHelper.getRoundedCornerBitmap(headBitmap, 16));
	}

	private void showGenderDialog(){
		GenderDialogBuilder builder = new GenderDialogBuilder(this);
		builder.setMessage(getResources().getString(R.string.choose_gender));
		// Positive button picks male, negative picks female, and cancel closes the dialog; each
		// listener gets this activity.
		builder.setPositiveButton(getResources().getString(R.string.man),new RegistNextGenderDialogListener(this));
		builder.setNegativeButton(getResources().getString(R.string.woman), new GenderFemaleClickListener(this));
		builder.setCancelButton(getResources().getString(R.string.cancel), new RegistNextDismissListener(this));

		builder.create().show();
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.resend:
			// The button is disabled again, and a new thread starts only if the old one has
			// finished. Otherwise the running loop simply continues from 60.
			countdown = 60;
			resendButton.setEnabled(false);
			if (countdownThread == null || !countdownThread.isAlive()) {
				countdownThread = new Thread(new CountdownTask());
				countdownThread.start();
			}
			resendCode();
			break;
		case R.id.action_bar_back:
			Intent intent = new Intent(this, RegistFirstActivity.class);
			startActivity(intent);
			finish();
			break;
			case R.id.pwd_delete:
				pwdInput.setText("");
				break;
		case R.id.gender:
			showGenderDialog();
			break;
		case R.id.user_head_img:
			// Stores false under is_from_find in the zhichun preferences before the photo dialog
			// opens.
			PreferenceUtils.putBooleanPreference(this, "zhichun", "is_from_find", false);
			DialogUtil.showPhotoDialog(RegistNextActivity.this, 
					getResources().getString(R.string.choose_photo), getResources().getString(R.string.camera), getResources().getString(R.string.photo_album));
			break;
		case R.id.nickname_delete:
			nicknameInput.setText("");
			break;
		case R.id.code_delete:
			// This button clears the invite code field, not the validation code.
			inviteCodeInput.setText("");
			break;
		case R.id.finish:
			submitRegister();
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ConstantUtil.TAKE_PIC_RESULT:// 拍照
			// A cancelled capture is skipped. Otherwise the file written to
			// DialogUtil.SAVE_CAMERA_DIR must exist before clipping.
			if (resultCode != RESULT_CANCELED) {
				File file = new File(DialogUtil.SAVE_CAMERA_DIR);
				if (file != null && file.exists()) {
					openClipImage(DialogUtil.SAVE_CAMERA_DIR);
				}
			}
			break;
	
		case ConstantUtil.CHOOSE_PIC_RESULT:// 访问相册
			if (data == null) {
				break;
			}
			Cursor cursor = null;
			try {
				Uri uri = data.getData();
				if (uri == null) {
					break;
				}
				
				String path = "";
				// Looks up the file path from the MediaStore DATA column. When the query returns
				// no cursor, the URI string itself is used as the path.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				cursor = getContentResolver().query(uri, filePathColumn, null,
						null, null);
				if (cursor != null) {
					// Any exception from the cursor is caught and printed, and the finally block
					// closes the cursor.
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					path = cursor.getString(columnIndex);
				} else {
					path = uri.toString();// 部分图库的Uri会直接得到path
				}
				// GIF files get a toast and no clipping. The break inside try still runs finally.
				if (path.endsWith(".gif")) {
					ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.no_gif_head));
					break;
				}
				openClipImage(path);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			break;
		default:
			break;
		}
	}
	private void openClipImage(String path) {
		Intent intent = new Intent(this, ClipImageActivity.class);
		intent.putExtra("imgdir", path);
		// Passes from=2 to ClipImageActivity together with the image path.
		intent.putExtra("from", 2);
		startActivity(intent);
	}
	
	/**
	 * A null account changes nothing. Otherwise every field is copied into USER_DATA and written
	 * through UserDataUtil.
	 */
	void saveAccountData(Account account) {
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
			SysEnv.USER_DATA.setErdu(account.getErdu());
			SysEnv.USER_DATA.setType(account.getType());
			List<Tag> tags = account.getTagList();
			// Tags are stored only when the list is non-empty, serialized to JSON without their
			// choosed property. An empty or null list leaves the stored tags as they were.
			if (tags != null && tags.size() > 0){
			SysEnv.USER_DATA.setTags(JsonSerializeUtil.toJsonExcluding(
					account.getTagList(), Tag.class, new String[] { "choosed" }));
			}
			SysEnv.USER_DATA.setTitle(account.getTitle());
			UserDataUtil.updateUserData(getApplicationContext(), SysEnv.USER_DATA);			
		}
	}


    
	/**
	 * RegisterTask may call back off the main thread, so the dialog work is moved onto the UI
	 * thread.
	 */
	@Override
	public void onError() {
		this.runOnUiThread(new RegistDismissRunnable(this));
	}
	@Override
	public void onSuccess(Result result) {
		this.runOnUiThread(new RegistLoginRunnable(this,result));
	}
	
	@Override
	public void onCancelled() {
		
	}

	/**
	 * A value above 1 fills the re_send_value format, for example 59. A value of 1 or less returns
	 * the plain re_send label and enables the button.
	 */
	String getResendText(int countdown){
		String resendString = getResources().getString(R.string.re_send);
		String resendFormatString = getResources().getString(R.string.re_send_value);
		if (countdown > 1){
			resendString = String.format(resendFormatString, countdown);
		} else {
			resendButton.setEnabled(true);
		}
		return resendString;
	}
}
