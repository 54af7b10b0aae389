/*
 * Shows the user's successful matches as a list grouped by date and start time. onCreate shows a
 * loading dialog and sets up the list and its adapter. It then starts a LoadMatchesTask, which is
 * handed this activity. showMatches builds group headers from the fetched matches and passes
 * headers and matches to the adapter. onDestroy takes the adapter off the event bus.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CustomListView;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.FreeMatchDateListAdapter;
import com.mobile.zhichun.free.model.FreeMatch;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 匹配成功列表
 */
public class AllMatchListActivity extends BaseActivity implements View.OnClickListener {



	Dialog loadingDialog;
	private CustomListView listView;
	private FreeMatchDateListAdapter adapter;
	private TextView titleView;
	private RelativeLayout backButton;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.all_match_list_layout);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();

		initViews();
		// initViews must run before loadMatches so the adapter exists before any results reach
		// showMatches.
		loadMatches();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter registers itself on the bus; it leaves with this screen.
		EventBus.getDefault().unregister(adapter);
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(this.getResources().getString(R.string.match_suc_list));
		listView = (CustomListView) findViewById(R.id.msg_list);
		// Refresh and load-more are both off, so the list is filled once from a single load.
		listView.setCanLoadMore(false);
		listView.setCanRefresh(false);
		adapter = new FreeMatchDateListAdapter(this);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void loadMatches() {
		LoadMatchesTask task = new LoadMatchesTask(this);
		task.execute(new String[0]);
	}

	/**
	 * Only adjacent matches with the same header share a group, so the input must already be
	 * ordered for each header to appear once. For example, matches with (date 5, start "9"), (5,
	 * "9"), (6, "9") give the headers "59" and "69". An empty list gives no headers.
	 */
	final void showMatches(ArrayList<FreeMatch> freeMatchList) {
		int totalSize = freeMatchList.size();
		ArrayList<String> groupedList = new ArrayList<String>();
		FreeMatch nearest = null;
		String preGroupHeader = null;
		String groupHeader = null;
		for (int i = 0; i < totalSize; i++) {
			nearest = freeMatchList.get(i);
			groupHeader = String.valueOf(nearest.getFreeDate()) + nearest.getFreeTimeStart();
			if (i == 0) {
				groupedList.add(groupHeader);
			} else {
				// preGroupHeader was set at the end of the previous pass, so it is never null when
				// i > 0.
				if (!preGroupHeader.equals(groupHeader)) {
					groupedList.add(groupHeader);
				}
			}
			preGroupHeader = groupHeader;
		}
		adapter.setData(groupedList,freeMatchList);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.action_bar_back:
			finish();
			break;
		default:
			break;
		}
	}




}
