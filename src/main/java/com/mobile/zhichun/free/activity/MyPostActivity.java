/*
 * Shows a pull-to-refresh list of posts fetched by LoadMyPostsTask, starting with page 1 of 10
 * posts at sort order 0. onCreate registers with the default EventBus, shows a loading dialog,
 * looks up views, sets the header and footer labels, starts the load, and then binds listeners.
 * The task's success and error callbacks are wrapped in runnables posted with runOnUiThread, so
 * their work happens on the main thread. A DeletePostEvent posted on the bus removes the matching
 * post from the shared posts list and republishes that list to the adapter. The bus registration
 * is undone in onDestroy.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.MyPostAdapter;
import com.mobile.zhichun.free.event.DeletePostEvent;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import app.task.LoadMyPostsTask;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyPostActivity extends BaseActivity implements View.OnClickListener, LoadMyPostsTask.MyPostListener{

	private RelativeLayout backButton;
	private TextView       titleView;
	MyPostAdapter adapter;
	PullToRefreshListView listView;
	Dialog loadingDialog;
	
	/**
	 * Paging and refresh state is package-private, so other classes in this package can read and
	 * change it. pageIndex starts at 1, the first page requested.
	 */
	int pageIndex = 1;
	/**
	 * The list that onEvent edits in place before handing it back to the adapter.
	 */
	ArrayList<Post> posts = new ArrayList<Post>();
	boolean isLoading = false;
	boolean isRefreshing = false;
	private RelativeLayout emptyView;
	
	private static final int PAGE_SIZE = 10;
	
	int index;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This guard avoids a second register call for the same subscriber, which EventBus rejects
		// with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);			
		}	
		setContentView(R.layout.my_post_layout);
		
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
	
		initViews();
		initLoadingLabels();
		// The task runs asynchronously, so its result reaches this activity only after onCreate
		// returns. Binding listeners and setting the title after this call still happens in time.
		loadPosts(pageIndex, PAGE_SIZE, 0);
		bindListeners();
		titleView.setText(getResources().getString(R.string.me_content)); 
	}

	private void initViews() {
		emptyView = (RelativeLayout) findViewById(R.id.no_data_view);
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		listView = (PullToRefreshListView) findViewById(R.id.my_post_listview);
		adapter = new MyPostAdapter(this) ;
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);	
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		// Universal Image Loader's PauseOnScrollListener pauses image loading while the list
		// scrolls and while it flings, set by the two true flags.
		listView.setOnScrollListener(new PauseOnScrollListener(SysEnv.imageLoader, true, true));
	}
	
	private void initLoadingLabels() {
		// The (true, false) proxy covers only the header labels shown for pull-down.
		ILoadingLayout startLabels = listView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel(getResources().getString(
				R.string.pull_down_refresh));// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel(getResources().getString(
				R.string.pull_refresh_ing));// 刷新时
		startLabels.setReleaseLabel(getResources().getString(
				R.string.pull_refresh_hands));// 下来达到一定距离时，显示的提示

		// The (false, true) proxy covers only the footer labels shown for pull-up.
		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel(getResources().getString(
				R.string.pull_up_refresh));// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel(getResources().getString(
				R.string.pull_refresh_ing));// 刷新时
		endLabels.setReleaseLabel(getResources().getString(
				R.string.pull_refresh_hands));// 上拉达到一定距离时，显示的提示
	}
	
	/**
	 * Each call builds a new task, and sort is passed through unchanged. The thread-pool executor
	 * lets this load run alongside other AsyncTasks instead of queueing behind them. The single
	 * null String is the task's only parameter.
	 */
	final void loadPosts(int pageIndex, int pageSize, int sort) {
		LoadMyPostsTask activitiesLoadTask = new LoadMyPostsTask(MyPostActivity.this,
				this, pageIndex, pageSize, sort);
		activitiesLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{null});
	}
	
	/**
	 * Only the first post whose id matches is removed. The break right after remove leaves the
	 * for-each loop before its iterator could detect the change and throw
	 * ConcurrentModificationException. An id with no match leaves both the list and the adapter
	 * untouched.
	 */
	public void onEvent(DeletePostEvent evt) {
		int postId = evt.postId;
		
		if (posts != null && posts.size() > 0) {
			for(Post post : posts) {
				if (post.getPostId() == postId) {
					posts.remove(post);
					adapter.setPosts(posts);
					break;
				}
			}		
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops further events from reaching a destroyed
		// activity.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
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
	public void onSuccess(ArrayList<Post> posts) {
		runOnUiThread(new PostsSuccessRunnable(MyPostActivity.this, posts));
	}

	@Override
	public void onError(Result errorResult) {
		runOnUiThread(new PostsErrorRunnable(MyPostActivity.this, errorResult));
		
	}

	/**
	 * Cancellation changes no list or dialog state.
	 */
	@Override
	public void onMyPostsCancelled() {
		
	}
}
