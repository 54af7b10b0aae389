/*
 * Row view for picking a contact. After inflation it finds its name, check mark and head image
 * children, and bind fills them from a Relation. Each tap on the row flips that Relation's check
 * status and the check mark together. The status is written back into the Relation object itself,
 * so whoever holds the same objects can read the choices later.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

public class ActContactItem extends RelativeLayout implements
		android.view.View.OnClickListener {

	private TextView nameView;
	private ImageView checkView;
	private ImageView headImgView;

	private Relation relation;

	public ActContactItem(Context context) {
		super(context);
	}

	public ActContactItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActContactItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		bindListener();
	}

	private void initViews() {
		checkView = (ImageView) findViewById(R.id.check);
		nameView = (TextView) findViewById(R.id.name);
		headImgView = (ImageView) findViewById(R.id.headimg);
	}

	private void bindListener() {
		setOnClickListener(this);
	}

	public void bind(Relation pRelation) {
		relation = pRelation;
		nameView.setText(relation.getFriendName());

		// A non-empty head image URL is loaded at the 100x100 size through the shared image
		// loader; otherwise the default head drawable replaces anything a reused row still showed.
		if (!StringUtils.isEmpty(pRelation.getHeadImg())) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(
					pRelation.getHeadImg(), "100x100"), headImgView,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImgView.setImageDrawable(getContext().getResources()
					.getDrawable(R.drawable.def_headimg));
		}

		// check status 0: the check mark is shown
		if (relation.getCheckStatus() == 0) {
			checkView.setVisibility(VISIBLE);
		} else {
			checkView.setVisibility(GONE);
		}
	}
	
	private void toggleCheckStatus(){
		// Status 0 becomes 1 and hides the mark; any other value becomes 0 and shows it.
		if(relation.getCheckStatus()==0){
			relation.setCheckStatus(1);
			checkView.setVisibility(GONE);
		}else{
			relation.setCheckStatus(0);
			checkView.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		toggleCheckStatus();
	}
}
