/*
 * A list row that shows a person's head image and nickname and opens that person's profile when
 * its top area is tapped. It must be inflated from XML, because onFinishInflate is what looks up
 * the child views and attaches the click listener. bindAccount must be called before any tap,
 * because openUserInfo reads the bound account.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.UserInfoActivity;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

public class WantPeopleListItem extends RelativeLayout implements View.OnClickListener{

	private ImageView headImg;
	private TextView nameText;
	
	private RelativeLayout topLayout;
	private Account account;
	
	public WantPeopleListItem(Context context) {
		super(context);
	}
	
	public WantPeopleListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WantPeopleListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		findViews();
		setListeners();
	}

	private void findViews() {
		headImg = (ImageView)findViewById(R.id.headimg);
		nameText = (TextView)findViewById(R.id.name);
		
		topLayout = (RelativeLayout)findViewById(R.id.top);
	}
	
	private void setListeners() {
		topLayout.setOnClickListener(this);
	}
	
	public void bindAccount(Account acc) {
		account = acc;
		// Loads a 100x100 version of the head image URL through the shared image loader with the
		// HEAD_IMG_OPTION_WITHMEMORY options. An empty URL falls back to the default head image.
		if(!StringUtils.isEmpty(account.getHeadImg())) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(account.getHeadImg(), "100x100"), headImg, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.def_headimg));
		}
		
		nameText.setText(account.getNickName());
	}
	
	
	private void openUserInfo() {
		// Tapping the current user's own row does nothing. Other rows start UserInfoActivity with
		// the account id under the extra key "id".
		if(account.getId() != SysEnv.USER_DATA.getUserid()) {
			Intent intent = new Intent(getContext(), UserInfoActivity.class);
			intent.putExtra("id", account.getId());
			getContext().startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.top:
			openUserInfo();
			break;
		}
	}
}
