/*
 * Shows recommended posts for the current city in a pull-to-refresh list whose header is a banner.
 * onFinishInflate reads the city preference and starts the first load before building the list,
 * banner and listeners. LoadPostListTask reports to onSuccess, which stores the posts and hasMore
 * flag in fields and signals the handler, or to onError, which stores the result and signals the
 * handler the same way. EventBus events force a reload or drop a deleted post.
 */
package com.mobile.zhichun.free.common.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.task.LoadPostListTask;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.common.TabBannerView;
import com.mobile.zhichun.free.common.list.RecommendItemAdapter;
import com.mobile.zhichun.free.event.DeletePostEvent;
import com.mobile.zhichun.free.event.RefreshRecommendEvent;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

public class TabFindChildRecommendView extends RelativeLayout implements LoadPostListTask.PostListListener {

	private Context context;
	private LayoutInflater inflater;

	private static final int PAGE_SIZE = 10;
	public static final int REFRESH_OK = 0;
	public static final int REFRESH_ERROR = 1;

	/**
	 * Picture width is the screen width minus the left and right recommend_marging_lr margins. A
	 * 1080 px screen with 30 px margins gives 1020. It is computed once at class load from
	 * AppContext.
	 */
	public static final int PIC_WH = (int) (ScreenUtils.getScreenWidth(AppContext.getInstance().getBaseContext()) - AppContext
			.getInstance().getBaseContext().getResources().getDimension(R.dimen.recommend_marging_lr) * 2);

	private RelativeLayout emptyView;

	PullToRefreshListView pullListView;

	private TabBannerView bannerView;
	RecommendItemAdapter adapter;

	/**
	 * Both are set to null by a refresh event, and untilDate is then passed as the reload's date.
	 */
	Date sinceDate;
	Date untilDate;
	String currentCity;

	Result lastResult;

	boolean hasMore;
	/**
	 * Set when a refresh event starts a reload.
	 */
	boolean reloading;

	ArrayList<Post> posts = new ArrayList<Post>();
	int page = 1;

	/**
	 * Holds the latest result between onSuccess and the handler; it is replaced by the list the
	 * task delivered, not copied.
	 */
	ArrayList<Post> pendingPosts = new ArrayList<Post>();

	Handler handler = new TabFindRecommendHandler(this);

	public TabFindChildRecommendView(Context context) {
		super(context);
	}

	public TabFindChildRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public TabFindChildRecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		context = getContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentCity = PreferenceUtils.getStringPreference(this.getContext(), "zhichun", "cur_city",
				getResources().getString(R.string.cds));
		// The load begins before initViews creates the adapter. Its result is only stored and
		// passed to the handler in onSuccess.
		loadCurrentPage();

		initViews();
		initRefreshLabels();
		initListeners();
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
		if (ScreenUtils.hostClosing(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	public void setIsCurPage(boolean isCur) {
		// bannerView exists only after onFinishInflate has run initViews, so calls before that do
		// nothing.
		if (bannerView != null) {
			bannerView.setIsCurPage(isCur);
		}
	}

	private void initViews() {

		// Inflated with no parent, then added to the list as a header so that it scrolls with the
		// posts.
		bannerView = (TabBannerView) inflater.inflate(R.layout.find_tab_banner, null);

		pullListView = (PullToRefreshListView) findViewById(R.id.recommend_listview);
		((ListView) pullListView.getRefreshableView()).addHeaderView(bannerView);

		emptyView = (RelativeLayout) findViewById(R.id.no_data_view);
		pullListView.setEmptyView(emptyView);

		adapter = new RecommendItemAdapter(context);
		pullListView.setAdapter(adapter);
	}

	private void initRefreshLabels() {
		ILoadingLayout proxyTop = pullListView.getLoadingLayoutProxy(true, false);
		proxyTop.setPullLabel(getResources().getString(R.string.pull_down_refresh));
		proxyTop.setRefreshingLabel(getResources().getString(R.string.pull_refresh_ing));
		proxyTop.setReleaseLabel(getResources().getString(R.string.pull_refresh_hands));

		ILoadingLayout proxyBottom = pullListView.getLoadingLayoutProxy(false, true);
		proxyBottom.setPullLabel(getResources().getString(R.string.pull_up_refresh));
		proxyBottom.setRefreshingLabel(getResources().getString(R.string.pull_refresh_ing));
		proxyBottom.setReleaseLabel(getResources().getString(R.string.pull_refresh_hands));
	}

	final void loadPosts(int page, int pageSize, int postId, String keywords, String cityName, boolean isDown, Date date) {
		// Passes 1 where the public grid passes 0, and runs on the thread pool rather than the
		// default serial AsyncTask executor.
		new LoadPostListTask(getContext(), this, page, pageSize, postId, keywords, cityName, 1, isDown, date)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
	}

	private void initListeners() {
		pullListView.setOnRefreshListener(new TabFindRecommendRefreshListener(this));
		pullListView.setOnScrollListener(new PauseOnScrollListener(SysEnv.imageLoader, true, true));
	}

	private void loadCurrentPage() {
		loadPosts(page, PAGE_SIZE, 0, "", currentCity, true, null);
	}

	public void onEvent(RefreshRecommendEvent event) {
		((ListView) pullListView.getRefreshableView()).setSelection(0);
		pullListView.setRefreshing();

		// Refresh state is reset before the reload: reloading is set and both dates are cleared.
		// The request then uses a page size of 10 and a post id of -1.
		reloading = true;
		sinceDate = null;
		untilDate = null;
		currentCity = PreferenceUtils.getStringPreference(this.getContext(), "zhichun", "cur_city",
				getResources().getString(R.string.cds));
		// setRefreshing() does not call the refresh listener, so its load runs here.
		loadPosts(page, 10, -1, "", currentCity, true, untilDate);
	}

	public void onEvent(DeletePostEvent event) {
		int postId = event.postId;
		if (posts != null && posts.size() > 0) {
			for (Post post : posts) {
				if (post.getPostId() == postId) {
					// Stopping right after the removal avoids a ConcurrentModificationException
					// from the for-each. setPosts hands the same list back to the adapter and
					// notifies it.
					posts.remove(post);
					adapter.setPosts(posts);
					break;
				}
			}
		}
	}
	
	// Results are handed to the handler, which updates the list
	@Override
	public void onSuccess(ArrayList<Post> posts, boolean hasMore) {
		this.hasMore = hasMore;
		pendingPosts = posts;
		handler.sendEmptyMessage(REFRESH_OK);
	}

	@Override
	public void onError(Result result) {
		// Kept for the handler, which is signalled with REFRESH_ERROR.
		lastResult = result;
		handler.sendEmptyMessage(REFRESH_ERROR);
	}

	@Override
	public void onCancelled() {
	}

}
