/*
 * Search bar for the invite screen: an EditText whose edits go to an InviteHeaderTextWatcher, plus
 * a delete icon that clears the text. Focus changes go to an InviteHeaderFocusListener. Both
 * helpers receive this view, and callers may register an OnTextChangeListener. The listeners are
 * wired in onFinishInflate, so the view must be inflated from XML before use.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.activity.ContactListActivity;

/**
 * 邀请页头部的搜索栏
 */

public class InviteHeaderView extends RelativeLayout implements
		OnClickListener {
	EditText searchView;
	ImageView deleteView;

	/**
	 * Null until setOnTextChangeListener is called.
	 */
	OnTextChangeListener listener;
	

	public InviteHeaderView(Context context) {
		super(context);
	}

	public InviteHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InviteHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTextChangeListener(OnTextChangeListener li) {
		listener = li;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
		setListeners();
	}

	private void findViews() {
		searchView = (EditText) findViewById(R.id.search_view);

		deleteView = (ImageView) findViewById(R.id.search_delete);
	}

	private void setListeners() {
		// textWatcher is a field initializer, so it is built during construction and already
		// exists when onFinishInflate reaches this line.
		searchView.addTextChangedListener(textWatcher);

		deleteView.setOnClickListener(this);
		
		searchView.setOnFocusChangeListener(new InviteHeaderFocusListener(InviteHeaderView.this));
	}

	private TextWatcher textWatcher = new InviteHeaderTextWatcher(
			InviteHeaderView.this);
	/**
	 * 监听文字变化的接口
	 * */
	public interface OnTextChangeListener {
		public void onTextChange(String text);
	}


	// 获得输入框控件对象
	public EditText getEditText() {
		return searchView;
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_delete:
			// 删除输入框的内容
			searchView.setText("");

			break;
		case R.id.contact_layout:
			// 前往[我的通信录]

			Intent intent = new Intent(AppContext.getInstance().getBaseContext(), ContactListActivity.class);

			// The application's base context is not an Activity, so NEW_TASK is needed to start an
			// activity from it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			AppContext.getInstance().getBaseContext().startActivity(intent);

			break;
		}
	}

}
