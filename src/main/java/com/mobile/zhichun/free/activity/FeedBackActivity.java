/*
 * Collects free-text feedback. The action bar's right-hand text works as a send button: it checks
 * that the input is non-empty, then starts a FeedBackSubmitTask. The back button closes the
 * screen.
 */
package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 意见反馈页面
 * @see R.layout#feedback_layout
 *
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout backButton; // 返回按钮
	private TextView titleView; // 标题
	private TextView rightTextView; // 发送
	EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback_layout);

		initViews();

		bindListeners();

		titleView.setText(getResources().getString(R.string.me_feedback));
		rightTextView.setText(getResources().getString(R.string.feed_back_send));
	}

	/**
	 * 初始化view
	 */
	private void initViews()
	{
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		rightTextView = (TextView) findViewById(R.id.action_bar_right_tv);
		rightTextView.setVisibility(View.VISIBLE);
		contentEdit = (EditText) findViewById(R.id.feed_back_content);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners()
	{
		backButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}
	
	private void submitFeedback() {
		// A new task is created on every accepted tap, because an AsyncTask instance can be
		// executed only once.
		FeedBackSubmitTask task = new FeedBackSubmitTask(this);
		task.execute();
	}
	private void validateAndSubmit() {
		String content = contentEdit.getText().toString();
		// Only the empty string is rejected with a toast. The text is not trimmed, so a single
		// space has length 1 and is submitted.
		if (content.length() == 0)
			ToastUtils.showShortToast(this, 
					getResources().getString(R.string.say_a_lot));
		else submitFeedback();
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.action_bar_right_tv:
			validateAndSubmit();
			break;
		default:
			break;
		}
	}

}
