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
import com.mobile.zhichun.free.common.list.UpPostItemAdapter;
import com.mobile.zhichun.free.event.DeletePostEvent;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import app.task.LoadMyLikePostsTask;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * My wants: the posts the user marked "want to go", loaded 10 at a time by pulling up.
 */
public class UpPostActivity extends BaseActivity implements View.OnClickListener,
		LoadMyLikePostsTask.MyLikePostListener {

	private static final int PAGE_SIZE = 10;

	private RelativeLayout backButton;
	private TextView titleView;
	private RelativeLayout emptyView;
	PullToRefreshListView pullToRefreshView;
	UpPostItemAdapter adapter;
	Dialog loadingDialog;
	ArrayList<Post> postList = new ArrayList<Post>();
	int page = 1;
	// 最后一条的 id, 作为下一页的游标
	int lastPostId = 0;
	boolean noMoreData = false;
	boolean noMoreToastShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.up_post_layout);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		initViews();
		initLoadingLabels();
		bindListeners();
		titleView.setText(getResources().getString(R.string.me_want_go));
		loadPosts(page, PAGE_SIZE, lastPostId);
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		emptyView = (RelativeLayout) findViewById(R.id.no_data_view);
		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.up_post_listview);
		adapter = new UpPostItemAdapter(this);
		pullToRefreshView.setEmptyView(emptyView);
		pullToRefreshView.setAdapter(adapter);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		pullToRefreshView.setOnRefreshListener(new UpPostRefreshListener(this));
		pullToRefreshView.setOnScrollListener(new PauseOnScrollListener(SysEnv.imageLoader, true, true));
	}

	private void initLoadingLabels() {
		ILoadingLayout endLabels = pullToRefreshView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel(getResources().getString(R.string.pull_up_refresh));
		endLabels.setRefreshingLabel(getResources().getString(R.string.pull_refresh_ing));
		endLabels.setReleaseLabel(getResources().getString(R.string.pull_refresh_hands));
	}

	final void loadPosts(int page, int pageSize, int postId) {
		new LoadMyLikePostsTask(this, this, page, pageSize, postId).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new String[] { null });
	}

	/**
	 * 删除的帖子从列表中移除.
	 */
	public void onEvent(final DeletePostEvent evt) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (Post post : postList) {
					if (post.getPostId() == evt.postId) {
						postList.remove(post);
						adapter.setPosts(postList);
						break;
					}
				}
			}
		});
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
	public void onSuccess(ArrayList<Post> cps) {
		runOnUiThread(new UpPostLoadRunnable(this, cps));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new UpPostErrorRunnable(this, result));
	}

	@Override
	public void onMyLikePostsCancelled() {
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
