/*
 * Invite row that shows a Relation's friend name and head image, with no click handling; its views
 * are looked up once in onFinishInflate, so bind only works on an inflated item.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

public class ActInviteItem extends RelativeLayout {

	private TextView nameView;
	private ImageView headImgView;

	private com.mobile.zhichun.free.model.Relation relation;

	public ActInviteItem(Context context) {
		super(context);
	}

	public ActInviteItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActInviteItem(Context context, AttributeSet attrs, int defStyle) {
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
	}

	public void bind(Relation pRelation) {
		relation = pRelation;
		nameView.setText(relation.getFriendName());
		String img = relation.getHeadImg();

		// An empty or missing URL falls back to the default head drawable; otherwise the image is
		// requested at the 100x100 size with the memory-cached head options.
		if (!StringUtils.isEmpty(img)) {
			SysEnv.imageLoader.displayImage(
					StringUtils.urlFormat(img, "100x100"), headImgView,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImgView.setImageDrawable(getResources().getDrawable(
					R.drawable.def_headimg));
		}
	}
}
