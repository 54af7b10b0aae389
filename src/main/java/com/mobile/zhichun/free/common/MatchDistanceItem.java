/*
 * Shows one nearby post as a thumbnail, its content and its distance, and opens FindDetailActivity
 * with that post when the row is tapped. onFinishInflate looks up the child views, so it must run
 * before setData or setLineGone. setData keeps the post for use by the click.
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
import com.mobile.zhichun.free.activity.FindDetailActivity;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

public class MatchDistanceItem extends RelativeLayout implements View.OnClickListener{
	private TextView distanceView;
	private TextView contentView;
	private ImageView imageView;
	private Post post;
	
	private View lineView;

	public MatchDistanceItem(Context context) {
		super(context);
	}
	
	public MatchDistanceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatchDistanceItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();	
		
		initViews();
		initListeners();
	}

	private void initViews() {
		distanceView = (TextView) findViewById(R.id.distance);
		imageView = (ImageView) findViewById(R.id.headimg);
		contentView = (TextView) findViewById(R.id.title);
		lineView = findViewById(R.id.line);
	}

	private void initListeners() {
		setOnClickListener(this);
	}
	
	/**
	 * true shows the divider and false hides it.
	 */
	public void setLineGone(boolean isShow) {
		if(isShow) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
	}
	
	public void setData(Post post) {
		this.post= post;
		
		// The URL field can hold several URLs joined by #%#, and only the first is used; for
		// example, a#%#b yields a. An empty field splits into one empty string, which leads to the
		// default icon.
		String cUrl = this.post.getUrl().split("#%#")[0];
		if(!StringUtils.isEmpty(cUrl)) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(cUrl,"100x100") , imageView, SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
		} else {
			imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_public));
		}
		contentView.setText(post.getContent());
		// The distance is shown exactly as the Post holds it; no formatting happens here.
		distanceView.setText(post.getDistance());
	}
	
	private void openDetail() {
		Intent intent = new Intent(getContext(), FindDetailActivity.class);
		// The whole Post is passed as an extra under the post key.
		intent.putExtra("post", post);
		getContext().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		openDetail();
	}
}
