/*
 * Shows one group member's name and avatar and opens that member's profile when tapped.
 * setGroupInfo binds both views from a GroupInfo, and onClick reads the same object, so the item
 * must be bound before it is clicked.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.UserInfoActivity;
import com.mobile.zhichun.free.model.GroupInfo;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

/**
 * 分组项
 */
public class GroupItem extends RelativeLayout implements OnClickListener {
	TextView nameView;
	private ImageView headView;

	GroupInfo groupInfo;

	Handler handler = new GroupItemHandler(
			GroupItem.this);

	public GroupItem(Context context) {
		super(context);

	}

	public GroupItem(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public GroupItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
		setListeners();
	}

	private void findViews() {
		nameView = (TextView) findViewById(R.id.name);
		headView = (ImageView) findViewById(R.id.headimg);
	}

	private void setListeners() {
		setOnClickListener(this);
	}

	/**
	 * 绑定数据,并显示头像
	 * */
	public void setGroupInfo(GroupInfo groupInfo) {
		this.groupInfo = groupInfo;

		nameView.setText(this.groupInfo.getName());

		String headImg = this.groupInfo.getHeadImg() == null ? null : this.groupInfo.getHeadImg();

		// An empty head image URL shows the default avatar. Otherwise a 100x100 variant is
		// requested through StringUtils.urlFormat.
		if (!StringUtils.isEmpty(headImg)) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(headImg,"100x100"),
                    headView, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headView.setImageDrawable(getResources().getDrawable(
					R.drawable.def_headimg));
		}

	}

	@Override
	public void onClick(View v) {
		int userId = groupInfo.getAccountId();
		// The profile opens only for other users, and tapping the signed-in user's own entry does
		// nothing. The account id goes under the "id" extra, the same key FindDetailHeadImgItem
		// uses.
		if(userId != SysEnv.USER_DATA.getUserid()){
			Intent intent = new Intent(getContext(),
					UserInfoActivity.class);
			intent.putExtra("id", groupInfo.getAccountId());
			getContext().startActivity(intent);
		}
	}

}
