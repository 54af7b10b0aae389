/*
 * Shows one successful free-time match: the matched account's head image and friend name, a remark
 * or the shared tags, a time, and an erdu marker whose visibility follows the match type. setData
 * binds a FreeMatch and needs onFinishInflate to have found the views first. Tapping the head
 * image opens UserInfoActivity for that account. Tapping anywhere else on the row opens
 * NearByActivity with the account's name and id.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.NearByActivity;
import com.mobile.zhichun.free.activity.UserInfoActivity;
import com.mobile.zhichun.free.model.Free;
import com.mobile.zhichun.free.model.FreeMatch;
import com.mobile.zhichun.free.model.Tag;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.DateUtil;
import com.mobile.zhichun.free.util.StringUtils;

import java.util.ArrayList;

public class MatchSucItem extends RelativeLayout implements View.OnClickListener{
	private TextView nameView;
	private TextView remarkView;
	private TextView timeView;
	private TextView erduView;
	private ImageView headImageView;
	private FreeMatch freeMatch;
	
	private View lineView;

	public MatchSucItem(Context context) {
		super(context);
	}
	
	public MatchSucItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatchSucItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();	
		
		initViews();
		initListeners();
	}

	private void initViews() {
		erduView = (TextView) findViewById(R.id.erdu);
		timeView = (TextView) findViewById(R.id.time);
		nameView = (TextView) findViewById(R.id.name);
		headImageView = (ImageView) findViewById(R.id.headimg);
		remarkView = (TextView) findViewById(R.id.remark);
		lineView = findViewById(R.id.line);
	}

	private void initListeners() {
		// The head image has its own listener, so a tap on it reaches onClick with the headimg id
		// and is not treated as a row tap.
		headImageView.setOnClickListener(this);
		setOnClickListener(this);
	}
	
	public void setLineGone(boolean isShow) {
		if(isShow) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
	}
	
	public void setData(FreeMatch fre) {
		freeMatch= fre;
		
		if(!StringUtils.isEmpty(freeMatch.getAccount().getHeadImg())) {
			// A non-empty head image URL is requested at 100x100, and an empty one falls back to
			// the default image.
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(freeMatch.getAccount().getHeadImg(),"100x100") , headImageView, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.def_headimg));
		}
		nameView.setText(freeMatch.getAccount().getFriendName());
		
		String tags = getTagsStr();
		
		// A remark takes priority and shared tags are the fallback; when both are empty the remark
		// text is cleared.
		if(!TextUtils.isEmpty(freeMatch.getRemark())) {
			remarkView.setText(freeMatch.getRemark());
		} else {
			if(!TextUtils.isEmpty(tags)) {
				remarkView.setText(tags);
			} else {
				remarkView.setText("");
			}
		}
		Free free = fre.getFree();
		// The time is written only when the free status equals 3. Otherwise timeView keeps
		// whatever text it already had.
		if(free.getStatus()==3) {
			timeView.setText(DateUtil.format4Phone(free.getTime()));
		}
		
		updateErduVisibility(fre.getType());
	}
	
	private void updateErduVisibility(int type) {
		// Type 0 hides erduView, and any other value shows it.
		if(type==0) {
			erduView.setVisibility(View.GONE);
		} else {
			erduView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Joins the shared tag names, each followed by one space; tags A and B give "A B ". A null or
	 * empty list gives an empty string, and setData then clears the remark.
	 */
	private String getTagsStr() {
		StringBuilder sb = new StringBuilder();
		ArrayList<Tag> sameTags = (ArrayList<Tag>) freeMatch.getSameTags();
		if(sameTags !=null && sameTags.size() >0) {
			for(Tag tmp :sameTags) {
				sb.append(tmp.getTagName()).append(" ");
			}
			
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() ==R.id.headimg) {
			Intent intent = new Intent(getContext(), UserInfoActivity.class);
			// UserInfoActivity receives the id as getId returns it, while NearByActivity below
			// receives it converted to a String.
			intent.putExtra("id", freeMatch.getAccount().getId());
			getContext().startActivity(intent);
		} else {
			Intent intent = new Intent(getContext(), NearByActivity.class);
			intent.putExtra("name", freeMatch.getAccount().getFriendName());
			intent.putExtra("id", String.valueOf(freeMatch.getAccount().getId()));
			getContext().startActivity(intent);
		}
	}
}
