/*
 * Edits a block of activity text, pre-filled from the intent's "content" extra. The finish button
 * posts an ActWrite event carrying the text and closes the screen, but only when the text is
 * non-empty; Back closes it without posting anything.
 */
package com.mobile.zhichun.free.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.ActWriteEvent;
import com.mobile.zhichun.free.event.BaseEvent;

import de.greenrobot.event.EventBus;

public class ActWriteActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the text to pre-fill; it is read in onCreate before bindViews uses it.
	 */
	public static final String CONTENT = "content";
	
	// ActionBar单元
	private RelativeLayout actionBarBack;
	private TextView actionBarTitle;
	private TextView rightText;

	private EditText contentEdit;
	
	private String content;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_write_layout);
		
		content = this.getIntent().getStringExtra(CONTENT);

		bindViews();
		setListeners();
		actionBarTitle.setText(getResources().getString(R.string.act_content));
		rightText.setText(getResources().getString(R.string.finish));
	}

	private void bindViews() {

		// actionbar
		actionBarBack = (RelativeLayout) this
				.findViewById(R.id.action_bar_back);
		actionBarTitle = (TextView) this.findViewById(R.id.action_bar_title);
		rightText = (TextView) this.findViewById(R.id.action_bar_right_tv);
		rightText.setVisibility(View.VISIBLE);
		
		contentEdit = (EditText) this.findViewById(R.id.post_content);
		
		// Pre-fills the editor only when text was passed, and puts the cursor at its end.
		if(!TextUtils.isEmpty(content)){
			contentEdit.setText(content);
			contentEdit.setSelection(content.length());
		}
	}

	private void setListeners() {
		actionBarBack.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	private void submitContent(){
		content = contentEdit.getText().toString();
		
		// Empty text posts nothing and leaves the screen open.
		if(!TextUtils.isEmpty(content)){
			ActWriteEvent event = (ActWriteEvent) BaseEvent.makeEvent(BaseEvent.EventType.ActWrite);
			event.setParameters(content);
			EventBus.getDefault().post(event);
			finish();
		}
	}
	
	@Override
	public void onClick(View view) {
		// The keyboard is hidden before either button's action runs.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(),
				0);
		switch (view.getId()) {

		case R.id.action_bar_back:
			finish();
			break;
			
		case R.id.action_bar_right_tv:
			submitContent();
			break;
		}
	}

}
