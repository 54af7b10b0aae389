/*
 * Shows posts loaded for one target id in a pull-to-refresh grid and offers a private chat with
 * that target. The caller passes the target's name and id as Intent extras under NAME and ID.
 * onCreate reads both before anything else, because the load and the chat button depend on them.
 * LoadNearbyPostsTask fetches posts for targetId, and its success and error callbacks are
 * forwarded to the main thread through runOnUiThread runnables.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.chat.RongCloudEvent;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.PublicItemAdapter;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;

import app.task.LoadNearbyPostsTask;

import java.util.ArrayList;

public class NearByActivity extends BaseActivity implements View.OnClickListener,LoadNearbyPostsTask.NearbyPostListener{
	    /**
	     * These are the Intent extra keys the caller sets. A missing extra leaves the matching
	     * field null, and that null is passed on to the task or to the chat call.
	     */
	    public static final String NAME = "name";
	    public static final String ID = "id";
	    
		private RelativeLayout backButton;
	    private TextView       titleView;
	    private RelativeLayout emptyView;
	    PublicItemAdapter adapter;
	    private TextView chatButton;
	    private String targetName;
	    private String targetId;
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.nearby_layout);
			targetName = getIntent().getStringExtra(NAME);
			targetId = getIntent().getStringExtra(ID);
			initViews();
			loadNearby();
			bindListeners();
			titleView.setText(getResources().getString(R.string.nearby_title)); 
		}

		/**
		 * posts, the grid and the loading dialog are package-private, so other classes in this
		 * package can reach them.
		 */
		ArrayList<Post> posts = new ArrayList<Post>();
		private PullToRefreshGridView gridView;
		Dialog loadingDialog;
		private void initViews() {
			// The dialog is shown before the views are looked up, so it is already visible when
			// loadNearby starts the request.
			loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
			loadingDialog.show();
			chatButton = (TextView)findViewById(R.id.chat);
			backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
			titleView = (TextView) findViewById(R.id.action_bar_title);
			gridView = (PullToRefreshGridView) findViewById(R.id.pull_gridview);
			emptyView = (RelativeLayout) findViewById(R.id.no_data_view);
			gridView.setEmptyView(emptyView);
			adapter = new PublicItemAdapter(NearByActivity.this);
			gridView.setAdapter(adapter);
		}
		
		private void bindListeners() {
			backButton.setOnClickListener(this);
			chatButton.setOnClickListener(this);
		}
		
		private void loadNearby() {
			LoadNearbyPostsTask loadNearbyPostsTask = new LoadNearbyPostsTask(NearByActivity.this, this, targetId);
			// The task runs on the thread-pool executor rather than the default serial one, with
			// one null String as its only parameter.
			loadNearbyPostsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{null});
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.action_bar_back:
				finish();
				break;
			case R.id.chat:
				// The chat uses the same id and name that were read from the Intent in onCreate.
				RongCloudEvent.startPrivateChat(this, targetId, targetName);
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onSuccess(ArrayList<Post> posts) {
			runOnUiThread(new NearBySuccessRunnable(NearByActivity.this, posts));
		}

		@Override
		public void onError(Result errorResult) {
			runOnUiThread(new NearByErrorRunnable(NearByActivity.this, errorResult));
		}

		/**
		 * Cancellation is ignored; no state changes.
		 */
		@Override
		public void onCancelled() {
			
		}
}
