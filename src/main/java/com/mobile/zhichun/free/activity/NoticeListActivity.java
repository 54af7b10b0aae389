/*
 * Shows three notice categories as rows, each with a bullet image, and opens the matching list
 * activity when a row is tapped. onCreate starts one check task per category and passes this
 * activity, which exposes package-private bullet setters. The tasks are started with execute(), so
 * on the default serial executor they run one at a time in the order act, official, comment.
 * Tapping a row hides its bullet immediately, before the list opens.
 */
package com.mobile.zhichun.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;

public class NoticeListActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Each category has a tappable row and a bullet image. Row ids come from R.id.offcial,
	 * R.id.act and R.id.comment, which onClick switches on.
	 */
	private RelativeLayout backButton;
	private TextView titleView;
	private RelativeLayout officialRow;
	private RelativeLayout actRow;
	private RelativeLayout commentRow;
	private ImageView officialBullet;
	private ImageView actBullet;
	private ImageView commentBullet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_layout);
		initViews();
		loadActBullet();
		loadOfficialBullet();
		loadCommentBullet();
		bindListeners();
		titleView.setText(getResources().getString(R.string.notice_title));
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		officialRow = (RelativeLayout) findViewById(R.id.offcial);
		actRow = (RelativeLayout) findViewById(R.id.act);
		commentRow = (RelativeLayout) findViewById(R.id.comment);
		officialBullet = (ImageView) findViewById(R.id.official_bullet);
		actBullet = (ImageView) findViewById(R.id.act_bullet);
		commentBullet = (ImageView) findViewById(R.id.comment_bullet);
	}

	/**
	 * Each setter maps true to VISIBLE and false to GONE, so a hidden bullet takes no layout
	 * space. These methods are final and package-private, so classes in this package can call them
	 * but subclasses cannot override them.
	 */
	final void setOfficialBulletVisible(boolean visible) {
		if (visible) {
			officialBullet.setVisibility(View.VISIBLE);
		} else {
			officialBullet.setVisibility(View.GONE);
		}
	}

	final void setActBulletVisible(boolean visible) {
		if (visible) {
			actBullet.setVisibility(View.VISIBLE);
		} else {
			actBullet.setVisibility(View.GONE);
		}
	}

	final void setCommentBulletVisible(boolean visible) {
		if (visible) {
			commentBullet.setVisibility(View.VISIBLE);
		} else {
			commentBullet.setVisibility(View.GONE);
		}
	}

	
	private void loadOfficialBullet() {
		OfficialNoticeCheckTask task = new OfficialNoticeCheckTask(this);
		// execute() uses the default AsyncTask executor, which runs tasks serially on current
		// platforms. This task therefore waits for the act check started just before it.
		task.execute();
	}

	private void loadActBullet() {
		ActNoticeCheckTask task = new ActNoticeCheckTask(this);
		task.execute();
	}

	private void loadCommentBullet() {
		CommentNoticeCheckTask task = new CommentNoticeCheckTask(this);
		task.execute();
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		officialRow.setOnClickListener(this);
		actRow.setOnClickListener(this);
		commentRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every category follows the same order: hide the bullet first, then open the list. The
		// hidden state is set only on the view here.
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.offcial:
			setOfficialBulletVisible(false);
			openOfficialList();
			break;
		case R.id.act:
			setActBulletVisible(false);
			openActList();
			break;
		case R.id.comment:
			setCommentBulletVisible(false);
			openCommentList();
			break;
		default:
			break;
		}
	}
	
	private void openOfficialList() {
		// Each list screen is opened with a plain Intent carrying no extras; each one reads its
		// own notices from the database.
		Intent intent = new Intent(this, NoticeOfficialListActivity.class);
		startActivity(intent);
	}
	
	private void openActList() {
		Intent intent = new Intent(this, NoticeActListActivity.class);
		startActivity(intent);
	}
	
	private void openCommentList() {
		Intent intent = new Intent(this, NoticeCommentListActivity.class);
		startActivity(intent);
	}
}
