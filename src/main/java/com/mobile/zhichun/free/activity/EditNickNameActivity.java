/*
 * Edits the user's nickname, which arrives as the "nickname" intent extra. On save, the field text
 * is trimmed and passed through validateNickName. A surviving name is posted as a plain string to
 * "/access/nickname/edit" on a background thread, with the reply going to a NickNameHandler. Any
 * null from validation, including an unchanged name, also shows the generic "save_nickname_null"
 * toast. So a too-long or badly formed name produces two toasts.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

public class EditNickNameActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleText;
	private TextView saveText;
	EditText nickEdit;
	ImageView nickDelete;
	private String originalNickName;
	private static final int MAX_NICK_LENGTH = 0;
	Handler handler = new NickNameHandler(this);
	Dialog loadingDialog;
	static final int MAX_NICK_CHARS = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_nickname_layout);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(
				EditNickNameActivity.this, "");
		// May be null when the extra is missing; initViews and validateNickName both tolerate
		// that.
		originalNickName = getIntent().getStringExtra("nickname");
		initViews();
		bindListeners();
		titleText.setText(getResources().getString(R.string.change_nickname));
	}

	private void initViews() {
		saveText = (TextView) findViewById(R.id.action_bar_right_tv);
		saveText.setText(getResources().getString(R.string.save_free_status));
		saveText.setVisibility(View.VISIBLE);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		nickEdit = (EditText) findViewById(R.id.remark_edit);
		nickDelete = (ImageView) findViewById(R.id.remark_delete);
		if (!TextUtils.isEmpty(originalNickName)) {
			nickEdit.setText(originalNickName);
			// Places the caret after the last character of the prefilled name.
			nickEdit.setSelection(originalNickName.length());
		}
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		saveText.setOnClickListener(this);
		nickDelete.setOnClickListener(this);
		nickEdit.setOnFocusChangeListener(new NickNameFocusListener(this));
		nickEdit.addTextChangedListener(new NickNameTextWatcher(this));
	}
	
	private void saveNickName() {
		// Leading and trailing spaces are dropped, so " ab " is validated and sent as "ab".
		String nickName = nickEdit.getText().toString().trim();
		String actualNickName=validateNickName(nickName);
		// Only a name that passed every check in validateNickName reaches the upload.
		if (!TextUtils.isEmpty(actualNickName)) {
			loadingDialog.show();
			HttpRequestTask nicknameTask = new HttpRequestTask(
					"/access/nickname/edit", actualNickName, handler, "post", 0);
			new Thread(nicknameTask).start();
		} else {
			ToastUtils.showShortToast(getApplicationContext(), getResources()
					.getString(R.string.save_nickname_null));
		}
	}
	

	// returns null when the name is empty, too long, has invalid characters or is unchanged
	private String validateNickName(String nickName){
		String actualNickName=nickName;
		if(StringUtils.isEmpty(nickName)){
			actualNickName=null;
		}else if(nickName.length()>16){
			ToastUtils.showShortToast(this, getResources().getString(R.string.nick_name_long));
			actualNickName=null;
		}else if (!nickName.matches("[\u4E00-\u9FA5_a-zA-Z0-9\\.\\_]+$")){
			ToastUtils.showShortToast(this, getResources().getString(R.string.nick_name_rules));
			actualNickName=null;
		}
		
		// An unchanged name becomes null, which saveNickName treats the same as empty input.
		if(actualNickName!=null&&actualNickName.equals(originalNickName)){
			actualNickName=null;
		}
		return actualNickName;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.action_bar_right_tv:
			saveNickName();
			break;
		case R.id.remark_delete:
			nickEdit.setText("");
			break;
		default:
			break;
		}
	}

}
