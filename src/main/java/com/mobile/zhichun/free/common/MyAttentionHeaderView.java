/*
 * Provides the search header of the attention list: a search box, a clear button and a contact
 * entry. onFinishInflate finds the views and wires them up: text changes go to a
 * MyAttentionTextWatcher and focus changes to a MyAttentionFocusListener, both built with this
 * header. Clicking the contact entry opens ContactListActivity. The clear button empties the box
 * and shows the contact entry again. The listener and two of the view fields are package-private,
 * so other classes in this package can reach them.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.activity.ContactListActivity;

/**
 * 关注列表内部的头部搜索组件
 */
public class MyAttentionHeaderView extends RelativeLayout implements View.OnClickListener{
	OnTextChangeListener listener;
	
	private RelativeLayout contactLayout;
	EditText searchView;
	ImageView deleteView;
	
	/**
	 * Created along with the object, before onFinishInflate attaches it to the search box.
	 */
	private TextWatcher textWatcher = new MyAttentionTextWatcher(this);

	
	
	public MyAttentionHeaderView(Context context) {
		super(context);
	}
	
	public MyAttentionHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAttentionHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();	
		
		initViews();
		initListeners();
	}
	
	private void initViews() {
		contactLayout = (RelativeLayout) findViewById(R.id.contact_layout);
		searchView = (EditText) findViewById(R.id.search_view);
		deleteView = (ImageView) findViewById(R.id.search_delete);
	}

	private void initListeners() {
		contactLayout.setOnClickListener(this);
		searchView.addTextChangedListener(textWatcher);
		deleteView.setOnClickListener(this);
		
		searchView.setOnFocusChangeListener(new MyAttentionFocusListener(this));
	}
	
	public EditText getEditText() {
		return searchView;
	}

	public void setContactVisible(boolean isShow) {
		if(!isShow) {
			contactLayout.setVisibility(View.GONE);
		} else {
			contactLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_layout:
			// The activity is started from the context that AppContext provides, not from this
			// view's own context. Android requires FLAG_ACTIVITY_NEW_TASK when the starting
			// context is not an Activity.
			Intent intent = new Intent(AppContext.getInstance().getBaseContext(), ContactListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().getBaseContext().startActivity(intent);
			break;
		case R.id.search_view:
			setContactVisible(false);
			break;
		case R.id.search_delete:
			// EditText.setText fires TextWatcher callbacks, so clearing the box also reaches the
			// text watcher.
			searchView.setText("");
			setContactVisible(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives the current search key as a String.
	 */
	public static interface OnTextChangeListener {
		public void onTextChanged(String key);
	}

}
