/*
 * Shows the notices returned by DBManager.queryOffcialNotice and lets the user act on or delete
 * them. loadNotices copies every cursor row into a Notice in order and hands the list to
 * NoticeAdapter, so list positions index notices. A tap marks the notice read in memory and in the
 * database and hides its bullet, then acts on the type. Type 10 opens a Post in
 * FindDetailActivity, type 8 shows a long toast, type 9 opens PointsActivity, and type 7 opens
 * ExchangeRecordActivity. A long press asks for confirmation, and the OK listener gets the notice
 * id, which removeNotice uses to drop the entry and refresh the adapter.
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
import com.mobile.zhichun.free.util.ToastUtils;

import java.util.ArrayList;

public class NoticeOfficialListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    
	public static final int DELETE_NOTICE = 0;
	public static final int CHANGE_NOTICE = 1;
	
	private RelativeLayout backButton;
	private TextView       titleView;
	private ListView listView;

	private NoticeAdapter adapter;
	private ArrayList<Notice> notices;
	private Dialog loadingDialog;
	private ImageView emptyView;
	Handler handler = new NoticeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list_layout);
		
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		// Shown before the synchronous read; loadNotices dismisses it in finally.
		loadingDialog.show();
	
		initViews();
		bindListeners();
		loadNotices();
		titleView.setText(getResources().getString(R.string.notice_offcial_title)); 
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		listView = (ListView) findViewById(R.id.notice_listview);
		emptyView = (ImageView)findViewById(R.id.no_data_view);
		adapter = new NoticeAdapter(this) ;
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
	}

	private void loadNotices() {
		Cursor cursor = DBManager.getInstance(getApplicationContext())
				.queryOffcialNotice();
		// notices remains null when the cursor is null, has zero rows, or throws SQLiteException
		// before the list exists. The adapter then receives null.
		try {
			if (cursor != null) {
				if(cursor.getCount() > 0) {
					notices = new ArrayList<Notice>();
					cursor.moveToFirst();
					// The cursor is repositioned to row i on each pass, so the list mirrors the
					// query order.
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
			// Reached on both success and SQLiteException, so the dialog always closes and a
			// non-null cursor is released.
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
		// The id is passed on instead of the position, so removal matches by id. Returning true
		// consumes the long press.
		confirmDelete(notices.get(position).getId());
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// notices and the adapter rows share order, so the position picks the tapped notice.
		Notice clicked = notices.get(position);
		clicked.setRead(true);
		
		// The row view must be a NoticeItem or this cast throws ClassCastException.
		NoticeItem item = (NoticeItem) view;
		DBManager.getInstance(this).updateNoticeNotNew(clicked.getId());
		item.setBulletVisible(false);
		
		// Only type 10 parses the notice JSON, as a Post. Types 8, 9 and 7 ignore the payload, and
		// any other type is only marked read.
		switch (clicked.getType()) {
		case 10: {
			openPostDetail(JSON.parseObject(clicked.getJsonObjStr(), Post.class)); 
			break;
		}
		case 8: {
			// The toast uses the application context, so it does not hold a reference to this
			// activity.
			ToastUtils.showLongToast(getApplicationContext(), getResources().getString(R.string.delete_post_tips));
			break;
		}
		case 9: {
			openPoints();
			break;
		}
		case 7: {
			openExchangeRecords();
			break;
		}
		default: break;
		}
	}
	
	private void openPostDetail(Post post) {
		Intent intent = new Intent(this, FindDetailActivity.class);
		// The Post extra must be Parcelable or Serializable for this putExtra overload to compile.
		intent.putExtra("post", post);
		startActivity(intent);
	}
	
	private void openExchangeRecords() {
		Intent intent = new Intent(this, ExchangeRecordActivity.class);
		startActivity(intent);
	}
	
	private void openPoints() {
		Intent intent = new Intent(this, PointsActivity.class);
		startActivity(intent);
	}

	

	private void confirmDelete(final int noticeId) {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.notice_delete));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new NoticeDeleteClickListener(this, noticeId));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new NoticeCancelClickListener(this));
		builder.create().show();
	}
    
	/**
	 * Scans notices by index and removes each entry with the given id. It refreshes the adapter
	 * after every removal; with unique ids at most one entry is removed.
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
