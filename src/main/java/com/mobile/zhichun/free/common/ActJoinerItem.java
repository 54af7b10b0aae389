/*
 * Row for one participant of an activity: bind shows the participant's name, where they joined
 * from and their head image. For anyone other than the signed-in user, it also starts an
 * AttendUserNameTask with this item and that user id. nameView and attendInfo are package-private,
 * so other classes in this package can reach them.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.AttendActivityInfo;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

public class ActJoinerItem extends RelativeLayout {

	private ImageView headImgView;
	TextView nameView;
	private TextView typeView;
	AttendActivityInfo attendInfo;

	Handler handler = new ActJoinerHandler(this);

	public ActJoinerItem(Context context) {
		super(context);
	}

	public ActJoinerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActJoinerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		nameView = (TextView) findViewById(R.id.name);
		headImgView = (ImageView) findViewById(R.id.headimg);
		typeView = (TextView) findViewById(R.id.type);
	}

	/**
	 * Codes 0, 1 and 2 select the from_app, from_wx and from_qq strings; any other value leaves
	 * the label text as it was.
	 */
	private void setFromType(int key) {
		switch (key) {
		case 0:
			typeView.setText(getContext().getResources().getString(
					R.string.from_app));
			break;
		case 1:
			typeView.setText(getContext().getResources().getString(
					R.string.from_wx));
			break;
		case 2:
			typeView.setText(getContext().getResources().getString(
					R.string.from_qq));
			break;
		default:
			break;
		}
	}

	public void bind(AttendActivityInfo pAttendInfo) {
		attendInfo = pAttendInfo;
		nameView.setText(attendInfo.getAttendUserName());
		setFromType(attendInfo.getFromInfo());

		String img = attendInfo.getAttendUserImg();

		if (!StringUtils.isEmpty(img)) {
			SysEnv.imageLoader.displayImage(
					StringUtils.urlFormat(img, "100x100"), headImgView,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImgView.setImageDrawable(getResources().getDrawable(
					R.drawable.def_headimg));
		}
		// The current user's numeric id is turned into a string before comparing, because the
		// attend user id is held as a string; a match skips the fetch.
		if (!attendInfo.getAttendUserId().equals(
				String.valueOf(SysEnv.USER_DATA.getUserid()))) {
			fetchUser(attendInfo.getAttendUserId());
		}
	}

	private void fetchUser(String uid) {
		AttendUserNameTask task = new AttendUserNameTask(this, uid);
		task.execute(new String[0]);
	}
}
