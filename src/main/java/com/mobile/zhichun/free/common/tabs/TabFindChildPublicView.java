/*
 * Shows public posts for the current city in a two-column pull-to-refresh grid. onFinishInflate
 * reads the city preference and builds the grid around a PublicItemAdapter that shares this view's
 * posts list, then loads the first page. LoadPostListTask reports back through onSuccess, which
 * merges results and records the first and last post ids, or through onError, which hands off to
 * the handler. EventBus events either reload the grid from scratch or drop a deleted post.
 */
package com.mobile.zhichun.free.common.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.RelativeLayout;

import app.task.LoadPostListTask;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.common.list.PublicItemAdapter;
import com.mobile.zhichun.free.event.DeletePostEvent;
import com.mobile.zhichun.free.event.RefreshPublicEvent;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

public class TabFindChildPublicView extends RelativeLayout implements LoadPostListTask.PostListListener {

	private static final int PAGE_SIZE = 10;
	private static final int ODD_PAGE_SIZE = 9;
	public static final int REFRESH_OK = 0;
	public static final int REFRESH_ERROR = 1;

	/**
	 * Side length of a grid picture: screen width minus three recommend_space gaps, halved. A 1080
	 * px screen with 20 px spacing gives (1080 - 60) / 2 = 510. It is computed once when the class
	 * loads, so AppContext must already exist then.
	 */
	public static final int PIC_WH = (int) (ScreenUtils.getScreenWidth(AppContext.getInstance().getBaseContext()) - AppContext
			.getInstance().getBaseContext().getResources().getDimension(R.dimen.recommend_space) * 3) / 2;

	private RelativeLayout emptyView;

	private Context context;
	PullToRefreshGridView pullGridView;
	private PublicItemAdapter adapter;

	int lastPostId;
	int firstPostId;
	String currentCity;

	Result lastResult;

	private ArrayList<Post> posts = new ArrayList<Post>();

	int page = 1;
	/**
	 * Set by a refresh event so that the next onSuccess empties the grid before adding the new
	 * page.
	 */
	private boolean refreshing = false;

	Handler handler = new TabFindPublicHandler(this);

	public TabFindChildPublicView(Context context) {
		super(context);
	}

	public TabFindChildPublicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public TabFindChildPublicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Registration is guarded because onAttachedToWindow also registers, and EventBus rejects
		// a second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Views and the adapter use the application's base context rather than the hosting
		// context.
		context = AppContext.getInstance().getBaseContext();

		currentCity = PreferenceUtils.getStringPreference(context, "zhichun", "cur_city",
				getResources().getString(R.string.cds));

		initViews();
		initRefreshLabels();
		initListeners();

		loadPosts(page, PAGE_SIZE, 0, "", currentCity, true, null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters only when the host is closing, so a view that is detached for a while keeps
		// its subscription.
		if (ScreenUtils.hostClosing(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	public void onEvent(RefreshPublicEvent event) {
		refreshing = true;
		((GridView) pullGridView.getRefreshableView()).setSelection(0);
		pullGridView.setRefreshing();
		// Both ids are reset, and firstPostId, now 0, is passed as the post id of the reload.
		lastPostId = 0;
		firstPostId = 0;
		currentCity = PreferenceUtils.getStringPreference(this.getContext(), "zhichun",
				"cur_city", getResources().getString(R.string.cd));
		// setRefreshing() does not call the refresh listener, so its load runs here.
		loadPosts(page, getPageSize(), firstPostId, "", currentCity, true, null);
	}

	public void onEvent(DeletePostEvent event) {
		int postId = event.postId;
		if (posts != null && posts.size() > 0) {
			for (Post post : posts) {
				if (post.getPostId() == postId) {
					// Breaking right after the removal is required, because continuing the
					// for-each over a modified ArrayList throws ConcurrentModificationException.
					// The adapter holds this same list, so replacePosts only needs to notify it.
					posts.remove(post);
					adapter.replacePosts(posts);
					break;
				}
			}
		}
	}

	private void initViews() {

		pullGridView = (PullToRefreshGridView) findViewById(R.id.pull_gridview);

		emptyView = (RelativeLayout) findViewById(R.id.no_data_view);
		pullGridView.setEmptyView(emptyView);

		adapter = new PublicItemAdapter(context);
		adapter.replacePosts(posts);

		pullGridView.setAdapter(adapter);
	}

	private void initRefreshLabels() {
		ILoadingLayout proxyTop = pullGridView.getLoadingLayoutProxy(true, false);
		proxyTop.setPullLabel(getResources().getString(R.string.pull_down_refresh));
		proxyTop.setRefreshingLabel(getResources().getString(R.string.pull_refresh_ing));
		proxyTop.setReleaseLabel(getResources().getString(R.string.pull_refresh_hands));

		ILoadingLayout proxyBottom = pullGridView.getLoadingLayoutProxy(false, true);
		proxyBottom.setPullLabel(getResources().getString(R.string.pull_up_refresh));
		proxyBottom.setRefreshingLabel(getResources().getString(R.string.pull_refresh_ing));
		proxyBottom.setReleaseLabel(getResources().getString(R.string.pull_refresh_hands));
	}

	private void initListeners() {
		pullGridView.setOnRefreshListener(new TabFindPublicRefreshListener(this));
		pullGridView.setOnScrollListener(new PauseOnScrollListener(SysEnv.imageLoader, true, true));
	}

	// An odd number of loaded posts leaves a gap in the two-column grid, so one less is requested
	final int getPageSize() {
		// For example, with 7 posts loaded, 9 are requested, which brings the total to an even 16.
		return posts != null && posts.size() % 2 != 0 ? ODD_PAGE_SIZE : PAGE_SIZE;
	}

	final void loadPosts(int page, int pageSize, int postId, String keywords, String cityName, boolean up, Date date) {
		// Runs on the thread pool, so this load does not wait behind other AsyncTasks on the
		// default serial executor.
		new LoadPostListTask(getContext(), this, page, pageSize, postId, keywords, cityName, 0, up, date)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
	}

	@Override
	public void onSuccess(ArrayList<Post> postList, boolean up) {

		pullGridView.onRefreshComplete();

		if (refreshing) {
			posts.clear();
			adapter.replacePosts(posts);
			refreshing = false;
		}

		if (postList != null && postList.size() > 0) {

			if (up) {
				// On an upward load, a page of 10 or more replaces everything, while a shorter
				// page is put in front of the current posts.
				if (postList.size() >= 10) {
					posts.clear();
					posts.addAll(postList);
				} else {
					posts.addAll(0, postList);
				}
				adapter.replacePosts(posts);
			} else {
				posts.addAll(postList);
				adapter.replacePosts(posts);
			}

			int size = posts.size();
			// The ids come from both ends of the merged list and stay unchanged when the result is
			// empty.
			firstPostId = posts.get(0).getPostId();
			lastPostId = posts.get(size - 1).getPostId();
		}
	}

	@Override
	public void onError(Result result) {
		// Kept so the handler can report it after REFRESH_ERROR arrives.
		lastResult = result;
		handler.sendEmptyMessage(REFRESH_ERROR);
	}

	@Override
	public void onCancelled() {

	}

}
