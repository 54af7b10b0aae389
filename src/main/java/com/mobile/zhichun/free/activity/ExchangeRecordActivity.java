/*
 * Shows a list of exchange records loaded in the background: onCreate shows a loading dialog,
 * binds the list to an ExchangeRecordAdapter, then starts a LoadExchangeRecordsTask for page 1
 * with 50 rows. The task reports back through the ExchangeRecordListener methods, and both result
 * paths are posted to the UI thread before any view is touched.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.ExchangeRecordAdapter;
import com.mobile.zhichun.free.model.ExchangeRecord;
import com.mobile.zhichun.free.model.Result;

import app.task.LoadExchangeRecordsTask;

import java.util.ArrayList;

/**
 * 我的兑换记录列表
 * @see R.layout#exchange_record_layout
 *
 */
public class ExchangeRecordActivity extends BaseActivity implements
		View.OnClickListener, LoadExchangeRecordsTask.ExchangeRecordListener {
	
	private static final int PAGE_SIZE = 50;    //每页显示条数
	private static final int FIRST_PAGE = 1;    //页码起始值
	
	private RelativeLayout backButton;      // 返回按钮
	private TextView titleView;				// 标题view
	private ListView recordListView; 	    // 兑换记录列表view
	Dialog loadingDialog;					//加载对话框
	ExchangeRecordAdapter adapter;      	// Listview adapter
	private ImageView emptyView;            //当列表为空时显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exchange_record_layout);
		// The dialog is created and shown before the request starts, so it is already up while the
		// first page loads.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(
				ExchangeRecordActivity.this, "");
		loadingDialog.show();
		
		// initViews must run before bindListeners and the title text, because both dereference
		// fields it assigns.
		initViews();
		
		loadRecords(FIRST_PAGE,PAGE_SIZE);
		
		bindListeners();
		
		titleView.setText(getResources().getString(R.string.cur_point_exchange));
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		recordListView = (ListView) findViewById(R.id.record_listview);
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		emptyView = (ImageView) findViewById(R.id.no_data_view);
		adapter=new ExchangeRecordAdapter(this);
		// The image is shown whenever the adapter reports no items, which includes the time before
		// the first page arrives.
		recordListView.setEmptyView(emptyView);
		recordListView.setAdapter(adapter);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
	}
	
	/**
	 * 获取列表数据
	 * @param pageNo  	请求页码
	 * @param pageSize	每页显示条数
	 */
	private void loadRecords(int pageNo,int pageSize){
		LoadExchangeRecordsTask task = new LoadExchangeRecordsTask(this,this,pageNo,pageSize);
		// THREAD_POOL_EXECUTOR lets this task run in parallel instead of queuing behind other
		// AsyncTasks on the serial default executor; the single null is passed as the task's only
		// parameter.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String)null);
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
	public void onSuccess(ArrayList<ExchangeRecord> dataSet) {
		// The listener may be called off the main thread, so the list update is wrapped in a
		// Runnable and run on the UI thread.
		runOnUiThread(new ExchangeRecordListUpdater(this, dataSet));
	}

	@Override
	public void onError(Result res) {
		runOnUiThread(new ExchangeRecordErrorShower(this, res));
	}

	@Override
	public void onExchangeRecordsCancelled() {

	}

	

}
