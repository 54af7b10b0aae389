/*
 * Lists the notices returned by DBManager.queryActNotice and lets the user open or delete them.
 * loadNotices reads every row into a Notice in cursor order and gives the list to NoticeAdapter,
 * so list positions match indexes in notices. A tap marks the notice read in memory and in the
 * database, hides its bullet, and opens ActDetailActivity for types 3 and 4. A long press asks for
 * confirmation through CustomAlertDialog, whose OK listener receives the notice id. removeNotice
 * drops notices with that id and refreshes the adapter.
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
import com.mobile.zhichun.free.model.UserActivity;

import java.util.ArrayList;

public class NoticeActListActivity extends BaseActivity implements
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
	Handler handler = new NoticeActHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list_layout);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		// The dialog is shown before the synchronous database read. loadNotices dismisses it in
		// its finally block.
		loadingDialog.show();
		initViews();
		bindListeners();
		loadNotices();
		titleView.setText(getResources().getString(R.string.notice_act_title));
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
				.queryActNotice();
		// notices stays null if the cursor is null, has no rows, or throws SQLiteException before
		// the list is created. In that case the adapter receives null below.
		try {
			if (cursor != null) {
				if(cursor.getCount() > 0) {
					notices = new ArrayList<Notice>();
					cursor.moveToFirst();
					// moveToPosition puts the cursor on row i on each pass, so row order becomes
					// list order.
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
			// This block runs even when the query throws, so the dialog is dismissed and any
			// cursor is closed.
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
		// The row's id, not its position, is passed on, so removal later finds the notice by id.
		// Returning true consumes the long press.
		confirmDelete(notices.get(position).getId());
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes straight into notices, which holds the adapter's rows in the same
		// order.
		Notice clicked = notices.get(position);
		clicked.setRead(true);
		
		// The cast requires each row view to be a NoticeItem; any other view type throws
		// ClassCastException.
		NoticeItem item = (NoticeItem) view;
		DBManager.getInstance(this).updateNoticeNotNew(clicked.getId());
		item.setBulletVisible(false);
		
		// For types 3 and 4, the JSON string is parsed as a UserActivity and its activityId picks
		// the detail screen. Other types are only marked read.
		switch (clicked.getType()) {
		case 3:
		case 4: {
			openActDetail(JSON.parseObject(clicked.getJsonObjStr(), UserActivity.class).getActivityId()); 
			break;
		}
		default: break;
		}
	}
	
	private void openActDetail(int actId) {
		Intent intent = new Intent(this, ActDetailActivity.class);
		// The id is sent as a String extra under "actid"; for example, 42 becomes "42".
		intent.putExtra("actid", String.valueOf(actId));
		startActivity(intent);
	}

	private void confirmDelete(final int noticeId) {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.notice_delete));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new ConfirmDeleteOkListener(this, noticeId));
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new ConfirmDeleteCancelListener(this));
		builder.create().show();
	}
    
	/**
	 * Walks notices by index and removes each entry whose id equals noticeId. It pushes the list
	 * to the adapter after every removal, so with unique ids at most one entry is removed.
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
