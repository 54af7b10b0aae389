package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Notice;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.DateUtil;
import com.mobile.zhichun.free.util.StringUtils;

import java.util.Date;

/**
 * Notice list row; the icon and its fallback depend on the notice type, and unread notices show a
 * bullet.
 */
public class NoticeItem extends RelativeLayout {
	private ImageView headImageView;
	private TextView contentView;
	private TextView timeView;
	private ImageView bulletView;
	private Notice notice;
	
	public NoticeItem(Context context) {
		super(context);
	}

	public NoticeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoticeItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initViews();
	}

	private void initViews() {
		headImageView = (ImageView) findViewById(R.id.headimg);
		contentView = (TextView) findViewById(R.id.content);
		bulletView = (ImageView) findViewById(R.id.bullet);
		timeView = (TextView) findViewById(R.id.time);
	}
	
	public void setBulletVisible(boolean visible) {
		if(visible) {
			bulletView.setVisibility(View.VISIBLE);
		} else {
			bulletView.setVisibility(View.GONE);
		}
	}
	
	public void setData(Notice notice) {
		this.notice = notice;
		// Types not listed keep whatever image the recycled view already shows.
		switch (this.notice.getType()) {
		case 2:
			if(!StringUtils.isEmpty(this.notice.getHeadImg())) {
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(this.notice.getHeadImg(),"100x100") , headImageView, SysEnv.MATCH_OPTION_WITHMEMORY, null);
			} else {
				headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_match));
			}
			break;
		// Types 3 and 4 share the activity icon.
		case 3:
		case 4:
			if(!StringUtils.isEmpty(this.notice.getHeadImg())) {
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(this.notice.getHeadImg(),"100x100") , headImageView, SysEnv.ACT_OPTION_WITHMEMORY, null);
			} else {
				headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_act));
			}
			break;
		case 6:
			if(!StringUtils.isEmpty(this.notice.getHeadImg())) {
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(this.notice.getHeadImg(),"100x100") , headImageView, SysEnv.NEW_COMMENT_OPTION_WITHMEMORY, null);
			} else {
				headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_reply));
			}
			break;
		case 7:
			if(!StringUtils.isEmpty(this.notice.getHeadImg())) {
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(this.notice.getHeadImg(),"100x100") , headImageView, SysEnv.NEW_PRIZE_OPTION_WITHMEMORY, null);
			} else {
				headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_prize));
			}
			// no break: continues into the points branch
		case 9:
		case 10:
			if(!StringUtils.isEmpty(this.notice.getHeadImg())) {
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(this.notice.getHeadImg(),"100x100") , headImageView, SysEnv.NEW_POINTS_OPTION_WITHMEMORY, null);
			} else {
				headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_notice_points));
			}
			break;
		case 8:
			if(!StringUtils.isEmpty(this.notice.getHeadImg())) {
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(this.notice.getHeadImg(),"100x100") , headImageView, SysEnv.DELTE_OPTION_WITHMEMORY, null);
			} else {
				headImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_del));
			}
			break;
		default:
			break;
		}
		
		contentView.setText(this.notice.getText());
		setBulletVisible(!this.notice.isRead());
		
		Date time = this.notice.getTime();
		// Compares calendar days as formatted strings, so the same date in another year shows as
		// month and day.
		String  day = DateUtil.format(time, DateUtil.FORMAT_SHORT);
		String today = DateUtil.format(new Date(), DateUtil.FORMAT_SHORT);
		// Today's notices show only the hour and minute; older ones show month and day.
		if(today.equals(day)) {
			timeView.setText(DateUtil.format(time, "HH:mm"));
		} else {
			timeView.setText(DateUtil.format(time, DateUtil.FORMAT_MONTH_DAY));
		}
	}
}
