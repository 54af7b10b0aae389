/*
 * Shows one user's avatar on a detail screen and opens that user's profile when tapped. setAccount
 * stores the account and loads its head image. onClick reads the same account, so setAccount has
 * to be called before the view can be clicked.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.UserInfoActivity;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

/**
 * 发现详情头像项
 */
public class FindDetailHeadImgItem extends RelativeLayout implements OnClickListener {
	private ImageView headView;

	private String headImgUrl;
	private Account account;

	public FindDetailHeadImgItem(Context context) {
		super(context);
	}

	public FindDetailHeadImgItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FindDetailHeadImgItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
		setListeners();
	}

	private void findViews() {
		headView = (ImageView) findViewById(R.id.img);
	}

	private void setListeners() {
		setOnClickListener(this);
	}

	public Account getAccount() {
		return account;
	}

	/**
	 * An empty avatar URL shows the default head image, so a reused view does not keep the
	 * previous user's picture. Unlike the other cells, the URL is loaded as it is, with no size
	 * suffix.
	 */
	public void setAccount(Account account) {
		this.account = account;
		headImgUrl = this.account.getHeadImg();
		if (!StringUtils.isEmpty(headImgUrl)) {
			SysEnv.imageLoader.displayImage(headImgUrl, headView,
                    SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);

		} else {
			headView.setImageDrawable(getContext()
					.getResources().getDrawable(R.drawable.def_headimg));
		}
	}

	@Override
	public void onClick(View v) {
		int userId = account.getId();
		// Tapping your own avatar does nothing. The profile opens only when the account id differs
		// from the signed-in id in SysEnv.USER_DATA, and the id is passed under the "id" extra.
		if(userId != SysEnv.USER_DATA.getUserid()){
			Intent intent = new Intent(getContext(),UserInfoActivity.class);
			intent.putExtra("id", userId);
			getContext().startActivity(intent);
		}
	}

}
