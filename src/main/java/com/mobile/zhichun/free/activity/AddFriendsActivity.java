/*
 * Searches for a user by phone number so they can be added as a friend. search checks the key in
 * order (non-empty, a phone number, not the user's own number, not already in the local contacts
 * table, network up) and stops with a toast at the first failure. Only then does it show the
 * loading dialog and GET /access/search/{key} on a new thread, with the result going to
 * SearchFriendHandler. The search button and the editor, focus and text listener objects all lead
 * into this screen's methods.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

public class AddFriendsActivity extends BaseActivity implements View.OnClickListener{
	Dialog loadingDialog;
	
	EditText searchView;
	
	ImageView searchDelete;
	
	private RelativeLayout actionBarBack;
	private TextView actionBarTitle;
	
	private TextView searchButton;
	
	/**
	 * Receives the search response for the request made with code 0.
	 */
	private Handler handler = new SearchFriendHandler(this);
		
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.add_friends_layout);
		
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		
		bindViews();
		setListeners();
		actionBarTitle.setText(getResources().getString(R.string.add_friends));
	}
	
	void search(String key){
		// For example, "abc" fails the phone check, and the user's own number stops at the third
		// check before any database or network access.
		if (TextUtils.isEmpty(key)) {
			ToastUtils.showShortToast(AddFriendsActivity.this.getApplicationContext(),getResources().getString(R.string.can_not_be_null));
			return;
		} else if (!StringUtils.isPhone(key)) {
			ToastUtils.showShortToast(this,getResources().getString(R.string.regist_phonenum_error));
			return;
		} else if(key.equals(SysEnv.USER_DATA.getPhoneNumber())){
			ToastUtils.showShortToast(AddFriendsActivity.this.getApplicationContext(),getResources().getString(R.string.can_not_add_myself));
			return;
		} else {
			Cursor cursor = DBManager.getInstance(this.getApplicationContext()).queryRelationCaseRegist(key);
			// The cursor is closed as soon as its count has been read, whether or not the number
			// was found.
			boolean inContact = cursor != null && cursor.getCount() > 0;
			if (cursor != null) {
				cursor.close();
			}
			if(inContact){
				ToastUtils.showShortToast(AddFriendsActivity.this.getApplicationContext(),getResources().getString(R.string.friend_has_in_contact));
				return;
			}
			if(!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtils.showShortToast(this,getResources().getString(R.string.network_error));
				return;
			}
		}
		
		loadingDialog.show();
		
		String url = "/access/search/" + key;
		
		// A GET with no body and request code 0.
		HttpRequestTask task = new HttpRequestTask(url, null, handler, "get", 0);
		new Thread(task).start();
		
	}
	
	
	void openUserInfo(Account account){
		Intent intent = new Intent(this, UserInfoActivity.class);
		// Passes the account id under the "id" extra, the same key the detail screen uses for
		// UserInfoActivity.
		intent.putExtra("id", account.getId());
        startActivity(intent);
	}
	
	private void bindViews(){
		actionBarBack = (RelativeLayout) this.findViewById(R.id.action_bar_back);

		actionBarTitle = (TextView) this.findViewById(R.id.action_bar_title);
		searchView = (EditText) this.findViewById(R.id.search_view);
		searchDelete = (ImageView) this.findViewById(R.id.search_delete);
		searchButton = (TextView) this.findViewById(R.id.search);
	}
	
	private void setListeners(){
		searchDelete.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		actionBarBack.setOnClickListener(this);
		searchView.addTextChangedListener(textWatcher);
		searchView.setOnFocusChangeListener(new SearchFocusListener(this));
		searchView.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.search:
			// Leading and trailing spaces are trimmed before the key is checked.
			search(searchView.getText().toString().trim());
			break;
		case R.id.search_delete:
			searchView.setText("");
			break;
		}
		
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so the watcher already exists
	 * when setListeners adds it.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher2(this);
}
