/*
 * Shows the notices returned by DBManager.queryCommentNotice and lets the user open or delete
 * them. loadNotices copies each cursor row into a Notice, keeping cursor order, and hands the list
 * to NoticeAdapter, so a list position is also an index into notices. Tapping marks the notice
 * read in memory and in the database, hides its bullet, and for type 6 opens FindDetailActivity
 * with the Post carried in the notice's JSON. Long-pressing asks for confirmation, and the OK
 * listener is given the notice id. removeNotice takes that id out of the list and refreshes the
 * adapter.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.NoticeItem;
import com.mobile.zhichun.free.common.list.NoticeAdapter;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.model.Notice;
import com.mobile.zhichun.free.model.Post;

import java.util.ArrayList;

public class NoticeCommentListActivity extends BaseActivity implements
View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    
	public static final int DELETE_NOTICE = 0;
	public static final int CHANGE_NOTICE = 1;
	
	private RelativeLayout backButton;
	private TextView       titleView;
	private ListView listView;

	private NoticeAdapter adapter;
	private ArrayList<Notice> notices;
	private Dialog loadingDialog;
	private ImageView emptyView;
	Handler handler = new NoticeCommentHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list_layout);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		// Shown before the synchronous query; the finally block in loadNotices closes it.
		loadingDialog.show();
		initViews();
		bindListeners();
		loadNotices();
		titleView.setText(getResources().getString(R.string.notice_comment_title));
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		listView = (ListView) findViewById(R.id.notice_listview);
		emptyView = (ImageView)findViewById(R.id.no_data_view);
		adapter = new NoticeAdapter(this);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
	}

	private void loadNotices() {
		Cursor cursor = DBManager.getInstance(getApplicationContext())
				.queryCommentNotice();
		// If the cursor is null or empty, or a SQLiteException occurs before the list is built,
		// notices stays null and that null reaches the adapter.
		try {
			if (cursor != null) {
				if(cursor.getCount() > 0) {
					notices = new ArrayList<Notice>();
					cursor.moveToFirst();
					// Each pass moves the cursor to row i, so the list keeps the query's row
					// order.
					for(int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						Notice n = new Notice();
						n.parseFromCursor(cursor);
						notices.add(n);
					}
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			// The dialog is dismissed and the cursor closed even when the query throws.
			loadingDialog.dismiss();
			
			if (cursor != null) {
				cursor.close();
			}	
		}
		adapter.setNotices(notices);
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The notice id is passed on rather than the position, so removal matches by id. Returning
		// true marks the long press as handled.
		confirmDelete(notices.get(position).getId());
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// notices and the adapter share order, so the tapped position selects the right notice.
		Notice clicked = notices.get(position);
		clicked.setRead(true);
		
		// The row view must be a NoticeItem for this cast to succeed.
		NoticeItem item = (NoticeItem) view;
		DBManager.getInstance(this).updateNoticeNotNew(clicked.getId());
		item.setBulletVisible(false);
		
		// Only type 6 navigates: its JSON string is parsed as a Post. Every other type is just
		// marked read.
		switch (clicked.getType()) {
		case 6: {
			openPostDetail(JSON.parseObject(clicked.getJsonObjStr(), Post.class)); 
			break;
		}
		default: break;
		}
	}
	
	private void openPostDetail(Post post) {
		Intent intent = new Intent(this, FindDetailActivity.class);
		// Putting a Post as an extra requires Post to be Parcelable or Serializable.
		intent.putExtra("post", post);
		startActivity(intent);
	}

	private void confirmDelete(final int noticeId) {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.notice_delete));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new ConfirmDeleteOkListener2(this, noticeId));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new ConfirmDeleteCancelListener2(this));
		builder.create().show();
	}
    
	/**
	 * Removes each notice whose id equals noticeId, refreshing the adapter after each removal.
	 * Unique ids mean one entry at most is removed.
	 */
	final void removeNotice(int noticeId) {
		Notice notice = null;
		for(int i = 0; i < notices.size(); i++) {
			notice = notices.get(i);
			if(notice.getId() == noticeId) {
				notices.remove(notice);
				adapter.setNotices(notices);
			}
		}
	}
}
