/*
 * Text editor for a post, prefilled from the "find_content" intent extra with the cursor at the
 * end. Finish posts the text in a FindPostWriteEvent on EventBus and closes; empty text does
 * nothing.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.FindPostWriteEvent;

import de.greenrobot.event.EventBus;

public class PostWriteActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView, rightView;
	
	private EditText contentEdit;
	
	/**
	 * Holds the incoming text, then the edited text read on finish.
	 */
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_write_layout);
		content = getIntent().getStringExtra("find_content");
		bindViews();
		setListeners();
		titleView.setText(getResources().getString(R.string.post_content_title));
		rightView.setText(getResources().getString(R.string.finish));
	}

	private void bindViews() {
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		rightView = (TextView) findViewById(R.id.action_bar_right_tv);
		rightView.setVisibility(View.VISIBLE);
		
		contentEdit = (EditText) findViewById(R.id.post_content);
		if (!TextUtils.isEmpty(content)) {
			contentEdit.setText(content);
			contentEdit.setSelection(content.length());// 将光标移至文字末尾
		}
	}

	private void setListeners() {
		backLayout.setOnClickListener(this);
		rightView.setOnClickListener(this);
	}

	private void submitContent() {
		content = contentEdit.getText().toString();
		// Empty text posts nothing and keeps the screen open. The text is not trimmed, so
		// whitespace alone is posted.
		if (!TextUtils.isEmpty(content)) {
			FindPostWriteEvent event = (FindPostWriteEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindPostWrite);
			event.setParameters(content);
			EventBus.getDefault().post(event);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.action_bar_right_tv:
			submitContent();
			break;
		default:
			break;
		}
	}
}
