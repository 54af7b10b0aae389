/*
 * Shows one wanted post as a thumbnail, its content, its tags and how many people want it, and
 * opens FindDetailActivity with the post when the row is tapped. onFinishInflate finds the views
 * and must run before setData.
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

public class MatchWantItem extends RelativeLayout implements View.OnClickListener{
	private TextView tagsView;
	private TextView contentView;
	private TextView wantCountView;
	private ImageView imageView;
	private Post post;
	
	private View lineView;

	public MatchWantItem(Context context) {
		super(context);
	}
	
	public MatchWantItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatchWantItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();	
		
		initViews();
		initListeners();
	}

	private void initViews() {
		tagsView = (TextView) findViewById(R.id.tags);
		imageView = (ImageView) findViewById(R.id.headimg);
		contentView = (TextView) findViewById(R.id.title);
		wantCountView = (TextView) findViewById(R.id.want_num);
		lineView = findViewById(R.id.line);
	}

	private void initListeners() {
		setOnClickListener(this);
	}
	
	public void setLineGone(boolean isShow) {
		if(isShow) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
	}
	
	public void setData(Post post) {
		this.post= post;
		
		// Only the first URL in the #%#-joined field is used. An empty field yields an empty
		// string and the default icon.
		String cUrl = this.post.getUrl().split("#%#")[0];
		if(!StringUtils.isEmpty(cUrl)) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(cUrl,"100x100") , imageView, SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
		} else {
			imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_public));
		}
		contentView.setText(post.getContent());
		
		// Tags are stored joined by #%#, and each separator becomes two spaces, so a#%#b is shown
		// as "a  b".
		String tag = post.getTag().replace("#%#", "  ");
		tagsView.setText(tag);
		
		// The up count fills the placeholder of the free_want string resource.
		wantCountView.setText(String.format(getResources().getString(R.string.free_want), post.getUpCount()));
	}
	
	private void openDetail() {
		Intent intent = new Intent(getContext(), FindDetailActivity.class);
		intent.putExtra("post", post);
		getContext().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		openDetail();
	}
}
