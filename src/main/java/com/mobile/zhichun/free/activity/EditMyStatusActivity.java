/*
 * Lets the user edit the remark of a Free object passed in the launching intent and upload it.
 * onCreate reads the "free" extra and fills the text field with its current remark, or shows a
 * hint when there is none. It then wires the click, focus and text listeners. On save, the edited
 * text is checked against the remark captured at start. If it differs, it is written into the
 * Free, and the whole object is posted as JSON to "/free/update" on a new thread. The reply goes
 * to a MyStatusHandler built from this activity.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.model.Free;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.ToastUtils;

public class EditMyStatusActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleText;
	private TextView saveText;
	EditText remarkEdit;
	private ImageView remarkDelete;
	boolean isEdited = false;
	/**
	 * Snapshot of the remark taken in initViews; saveRemark compares against it to tell whether
	 * anything changed.
	 */
	private String originalRemark;
	TextView countText;
	static final int MAX_REMARK_LENGTH = 30;
	Free free;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_my_status_layout);
		// Created before the views because saveRemark shows this dialog when an upload starts.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(
				EditMyStatusActivity.this, "");
		// The intent must carry a serialized Free under "free", because initViews calls getRemark
		// on it straight away.
		free = (Free) getIntent().getSerializableExtra("free");
		initViews();
		bindListeners();
		// Runs after initViews because titleText is only assigned there.
		titleText.setText(getResources().getString(
				R.string.edit_free_remark));
	}

	private void initViews() {
		saveText = (TextView) findViewById(R.id.action_bar_right_tv);
		saveText.setText(getResources().getString(R.string.save_free_status));
		saveText.setVisibility(View.VISIBLE);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		remarkEdit = (EditText) findViewById(R.id.remark_edit);
		remarkDelete = (ImageView) findViewById(R.id.remark_delete);
		countText = (TextView) findViewById(R.id.text_num);
		originalRemark = free.getRemark();
		if (!TextUtils.isEmpty(originalRemark)) {
			remarkEdit.setText(originalRemark);
			// Puts the caret after the last character, so a 5-character remark gets selection 5
			// and typing appends.
			remarkEdit.setSelection(originalRemark.length());
		}else{
			remarkEdit.setHint(getResources().getString(R.string.free_remark_title));
		}
	}

	private void bindListeners(){
		backLayout.setOnClickListener(this);
		saveText.setOnClickListener(this);
		remarkDelete.setOnClickListener(this);
		remarkEdit.setOnFocusChangeListener(new MyStatusFocusListener(this));
		remarkEdit.addTextChangedListener(new MyStatusTextWatcher(this));
	}
	
	private void saveRemark(){
		String freeRemark=remarkEdit.getText().toString();
		// Nothing to save when there was no remark and the field is still empty.
		if(TextUtils.isEmpty(originalRemark)&&TextUtils.isEmpty(freeRemark)){
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.save_free_null));
			return;
		}
		// freeRemark is never null, so a null original simply compares unequal. Example: original
		// "abc" cleared to "" passes both checks and uploads an empty remark.
		if(freeRemark.equals(originalRemark)){
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.save_free_same));
			return;
		}
		loadingDialog.show();
		// The shared Free instance is changed before the request is built, so the new remark is
		// part of the serialized body.
		free.setRemark(freeRemark);
		// the related lists are left out of the uploaded JSON
		HttpRequestTask saveTask=new HttpRequestTask("/free/update", JsonSerializeUtil.toJsonExcluding(free, Free.class, new String[]{"freeMatchList","userActivity","postList","nearByPostList"}), handler, "post", DEFAULT_FLAG);
		// The request runs off the main thread, since Android forbids network access on the UI
		// thread.
		new Thread(saveTask).start();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.action_bar_back:
			// Hides the soft keyboard tied to the edit field's window before the activity closes.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(remarkEdit.getWindowToken(),0);
			finish();
			break;
		case R.id.action_bar_right_tv:
			saveRemark();
			break;
		case R.id.remark_delete:
			remarkEdit.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Initialized when the activity is constructed, so it exists before onCreate and before any
	 * save starts.
	 */
	Handler handler = new MyStatusHandler(this);
	Dialog loadingDialog;
	private static final int DEFAULT_FLAG = 0;
}
