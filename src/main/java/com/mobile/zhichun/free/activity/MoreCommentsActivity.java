/*
 * Lists the comments (Repost objects) of the Post passed in the "post" extra in a pull-to-refresh
 * list, and lets the user write a comment or reply to one. Loading runs through RepostQueryTask,
 * whose Listener callbacks are passed to the UI thread as runnables. Sending serialises a Repost
 * to JSON and posts it to "/repost/add" on a plain thread, and RepostHandler receives the outcome.
 * The reply target (replyAccountId, replyName) is set by a CommentHandleEvent, cleared by the
 * write button and cleared again after addLocalComment adds the new comment to the top of the
 * list.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.RepostQueryTask;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CommentDialog;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.CommentAdapter;
import com.mobile.zhichun.free.event.CommentHandleEvent;
import com.mobile.zhichun.free.event.DeleteCommentEvent;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Repost;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * 评论列表页
 *
 */
public class MoreCommentsActivity extends BaseActivity implements View.OnClickListener,
							RepostQueryTask.Listener{
	/**
	 * Number of comments asked for per query.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Sentinel account id meaning the comment is not a reply.
	 */
	private static final int NO_REPLY_ID = -10000;
	/**
	 * Repost id passed for the first page and for reloads after a delete.
	 */
	private static final int DEFAULT_REPOST_ID = 0;
	
	private TextView writeComment;
	PullToRefreshListView pullListView;
	CommentAdapter adapter;
	int pageIndex;
	
	Post post;
	
	private RelativeLayout backLayout;
	private TextView titleText;
	
	// 评论查询的页码（RepostQueryTask 的 page），翻页靠 lastRepostId
	int type = 1;
	int lastRepostId = DEFAULT_REPOST_ID;
	boolean noMore = false;
	boolean noMoreToastShown = false;
	/**
	 * Comments held by this screen; addLocalComment inserts at index 0, and a delete event clears
	 * the list.
	 */
	ArrayList<Repost> reposts = new ArrayList<Repost>();
	Dialog loadingDialog;
	
	/**
	 * Reply target; NO_REPLY_ID together with a null name means a top-level comment.
	 */
	private int replyAccountId = NO_REPLY_ID;
	private String replyName = null;
	boolean isLoading = false;
	boolean isRefreshing = false;
	/**
	 * Receives the result of the HttpRequestTask started by sendComment.
	 */
	private Handler handler = new RepostHandler(this);
	
	/**
	 * Text that addLocalComment puts into the locally built comment.
	 */
	String commentContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_comments_layout);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		// The loading dialog is shown before the first query starts.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		
		// post must be present: loadFirstPage, sendComment and addLocalComment all dereference it.
		post = (Post) getIntent().getSerializableExtra("post");
		
		// The views are bound before the labels and listeners use them; the first query can start
		// before setListeners because its result arrives asynchronously.
		bindViews();
		setPullLabels();
		loadFirstPage();
		setListeners();
		
		titleText.setText(getResources().getString(R.string.more_comment_title));
	}
	
	private void bindViews() {
		writeComment = (TextView)findViewById(R.id.write_comment);
		pullListView = (PullToRefreshListView)findViewById(R.id.comment_listview);
		adapter = new CommentAdapter(this);
		pullListView.setAdapter(adapter);
		
		backLayout = (RelativeLayout)findViewById(R.id.action_bar_back);
		titleText = (TextView)findViewById(R.id.action_bar_title);
	} 
	
	private void setListeners() {
		backLayout.setOnClickListener(this);
		writeComment.setOnClickListener(this);
		pullListView.setOnRefreshListener(new RefreshListener(this));
	}
	
	private void loadFirstPage() {
		loadComments(type, PAGE_SIZE, post.getPostId(), DEFAULT_REPOST_ID);
	}
	
	/**
	 * Runs the query on the shared thread pool; the results come back to this activity's onSuccess
	 * or onError as the task's Listener.
	 */
	final void loadComments(int page, int pageNum, int postId, int repostId) {
		RepostQueryTask task = new RepostQueryTask(MoreCommentsActivity.this, this, page, pageNum, postId, repostId);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
	}
	
	private void setPullLabels() {
		// (true, false) selects the top pull-down header and (false, true) the bottom pull-up
		// footer; both share the refreshing and release labels.
		ILoadingLayout topLoadingLayoutProxy = pullListView.getLoadingLayoutProxy(true, false);
		topLoadingLayoutProxy.setPullLabel(getResources().getString(R.string.pull_down_refresh));
		topLoadingLayoutProxy.setRefreshingLabel(getResources().getString(R.string.pull_refresh_ing));
		topLoadingLayoutProxy.setReleaseLabel(getResources().getString(R.string.pull_refresh_hands));
		
		ILoadingLayout bottomLoadingLayoutProxy = pullListView.getLoadingLayoutProxy(false, true);
		bottomLoadingLayoutProxy.setPullLabel(getResources().getString(R.string.pull_up_refresh));
		bottomLoadingLayoutProxy.setRefreshingLabel(getResources().getString(R.string.pull_refresh_ing));
		bottomLoadingLayoutProxy.setReleaseLabel(getResources().getString(R.string.pull_refresh_hands));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back :
			finish();
			break;
		case R.id.write_comment :
			// Clears any reply target left from before, so this dialog writes a top-level comment.
			replyName = null;
			replyAccountId = NO_REPLY_ID;
			showCommentDialog();
			break;
		default :
			break;
		}
	}
	
	void sendComment(String content) {
		if (NetworkUtil.isNetworkAvailable(this)){
			Repost repost = new Repost();
			repost.setPostId(post.getPostId());
			repost.setContent(content);
			// Reply fields are sent only when a name is set and the id is not the sentinel;
			// otherwise the server gets a plain comment. When offline, nothing is sent and only a
			// toast is shown.
			if(!TextUtils.isEmpty(replyName) && replyAccountId != NO_REPLY_ID) {
				repost.setReplyAccountId(replyAccountId);
				repost.setOriginalRepostName(replyName);
			}
			
			String json = JSON.toJSONString(repost);
			HttpRequestTask task = new HttpRequestTask("/repost/add", json, handler, "post", 0);
			new Thread(task).start();
		}else{
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.network_error));
		}
	}
	
	private void showCommentDialog() {
		// The reply name goes to the dialog builder, and the send listener gets the builder itself
		// along with this activity.
		CommentDialog.Builder builder = new CommentDialog.Builder(this);
		builder.setReplyName(replyName);
		builder.setPositiveButton(this.getResources().getString(R.string.send),new SendClickListener(this, builder));
		builder.setNegativeButton(this.getResources().getString(R.string.cancel),new CancelClickListener(this));
		builder.create().show();
	}
	
	public void onEvent(CommentHandleEvent event) {
		// Only events with from == FROM_COMMENT are meant for this screen; others are ignored.
		if(event.from == CommentHandleEvent.FROM_COMMENT) {
			replyAccountId = event.replyAccountId;
			replyName = event.name;
			showCommentDialog();
		}
	}
	
	public void onEvent(DeleteCommentEvent event) {
		// A delete reloads the list from the first page instead of removing a single row.
		reposts.clear();
		loadComments(type, PAGE_SIZE, post.getPostId(), DEFAULT_REPOST_ID);
	}
	
	private void addLocalComment() {
		// Builds the new comment from the current user's cached data with the device time, so it
		// appears at the top without waiting for a reload. The reply fields are copied even when
		// they hold the sentinel, then reset so the next comment is top-level.
		Repost repost = new Repost();
		repost.setAccountId(SysEnv.USER_DATA.getUserid());
		repost.setNickName(SysEnv.USER_DATA.getNickname());
		repost.setPostId(post.getPostId());
		repost.setContent(commentContent);
		repost.setReplyAccountId(replyAccountId);
		repost.setOriginalRepostName(replyName);
		if(!TextUtils.isEmpty(SysEnv.USER_DATA.getProfileimage())){
			repost.setHeadImg(SysEnv.USER_DATA.getProfileimage());
		}else {
			repost.setHeadImg(null);
		}
		repost.setRepostTime(new Date());
		reposts.add(0, repost);
		if(reposts != null && reposts.size() > 0) {
			adapter.setReposts(reposts, CommentHandleEvent.FROM_COMMENT);
		}
		replyAccountId = NO_REPLY_ID;
		replyName = null;
	}

	@Override
	public void onSuccess(ArrayList<Repost> lists) {
		// runOnUiThread runs the runnable at once when already on the main thread and posts it
		// otherwise, so the list updates happen on the UI thread whichever thread the task calls
		// from.
		runOnUiThread(new RepostsLoadedRunnable(this,lists));
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new RepostResultRunnable(this,result));
	}

	@Override
	public void onCancelled() {}
	
	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	
}
