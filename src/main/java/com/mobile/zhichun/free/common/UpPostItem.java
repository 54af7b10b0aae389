/*
 * A post row with a thumbnail, text, an upvote heart and a count. bindPost fills the views from a
 * Post; tapping the heart or count flips the heart at once and sends an add or delete request on a
 * new thread that reports to a handler built with this view, while tapping elsewhere opens the
 * post detail screen. The stored post's vote state and count change only when a
 * FindUpTotalNumEvent for the same post id arrives on the event bus. A long press by the post's
 * owner offers deletion through a confirm dialog.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.FindDetailActivity;
import com.mobile.zhichun.free.event.FindUpTotalNumEvent;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Statistic;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class UpPostItem extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
	
	// widgets
	private ImageView heartView;
	private TextView contentView;
	TextView numView;
	private ImageView postImage;
	// data
	Post post;
	// handlers
	private Handler handler = new UpPostHandler(this);
	
	// constructor
	public UpPostItem(Context context) {
        super(context);
    }

    public UpPostItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpPostItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
        
        this.findViews();
        this.setListeners();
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
        // Unregistered unconditionally on detach; onAttachedToWindow registers again if the view
        // returns.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
    
    // private functions
    
    private void findViews() {
    	heartView = (ImageView) findViewById(R.id.heart);
    	contentView = (TextView) findViewById(R.id.content);
    	numView = (TextView) findViewById(R.id.num);
    	postImage = (ImageView) findViewById(R.id.post_icon);
    }

    private void setListeners() {
    	heartView.setOnClickListener(this);
    	numView.setOnClickListener(this);
    	this.setOnClickListener(this);
    	this.setOnLongClickListener(this);
    }
    
    public void bindPost(Post p) {
    	post = p;

    	// Only the first of several "#%#"-joined image addresses is shown, requested at 100x100.
    	String url = post.getUrl().split("#%#")[0];
    	if(!StringUtils.isEmpty(url)) {
    		SysEnv.imageLoader.displayImage(StringUtils.urlFormat(url, "100x100"), postImage, SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
    	} else {
    		postImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_public));
    	}
    	
    	contentView.setText(post.getContent());
    	numView.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount()));
    	
    	// A vote value of 1 means this user has upvoted; any other value shows the empty heart.
    	if(post.getUpOrDown() == 1) {
    		updateHeart(true);
    	} else {
    		updateHeart(false);
    	}
    }
    
    final void updateHeart(boolean order) {
    	if(order) {
    		heartView.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_heart_pressed));
    	} else {
    		heartView.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_heart_normal));
    	}
    }
    
    private void upvote() {
    	if(NetworkUtil.isNetworkAvailable(getContext())) {
    		Statistic s = new Statistic();
    		// The record carries type 0, the post id and the signed-in user's id, and is sent as a
    		// fastjson string.
    		s.setType(0);
    		s.setContentId(post.getPostId());
    		s.setAccountId(SysEnv.USER_DATA.getUserid());
    		
    		String data = JSON.toJSONString(s);
    		// The last argument, 1 here and 0 for cancelling, lets the handler tell the two
    		// replies apart.
    		HttpRequestTask upvoteTask = new HttpRequestTask("/statistic/add", data, handler, "post", 1);
    		new Thread(upvoteTask).start();
    	} else {
    		ToastUtils.showShortToast(getContext(), getResources().getString(R.string.network_error));
    	}
    }

    private void cancelUpvote() {
    	if(NetworkUtil.isNetworkAvailable(getContext())) {
    		HttpRequestTask cancelTask = new HttpRequestTask("/statistic/delete/" + post.getPostId(), "", handler, "post", 0);
    		new Thread(cancelTask).start();
    	} else {
    		ToastUtils.showShortToast(getContext(), getResources().getString(R.string.network_error));
    	}
    }
    
    public void onEvent(FindUpTotalNumEvent e) {
		// Events for other posts are ignored, since several rows can be listening at once.
		if(post.getPostId() == e.postId) {
			// Case 0 clears the vote and case 1 sets it; both copy the reported count into the
			// post and redraw the label, and other values change nothing.
			switch(e.caseUpOrDown) {
			case 0:
				updateHeart(false);
				post.setUpOrDown(0);
				post.setUpCount(e.count);
				numView.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount()));
				break;
			case 1:
				updateHeart(true);
				post.setUpOrDown(1);
				post.setUpCount(e.count);
				numView.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount()));
				break;
			}
		}
    }
    
    private void showDeleteDialog() {
    	DialogHelpers.ConfirmDialogBuilder builder = new DialogHelpers.ConfirmDialogBuilder(getContext());
		builder.setMessage(getResources().getString(R.string.delete_post_tip));
		builder.setPositiveButton(getResources().getString(R.string.ok), new UpPostConfirmListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new UpPostCancelListener(this));
		builder.create().show();
    }
    
    final void deletePost() {
    	if(NetworkUtil.isNetworkAvailable(getContext())) {
    		HttpRequestTask deleteTask = new HttpRequestTask("/post/delete/" + post.getPostId(), "", handler, "post", FindDetailActivity.DELETE_POST);
    		new Thread(deleteTask).start();
    	} else {
    		ToastUtils.showShortToast(getContext(), getResources().getString(R.string.network_error));
    	}
    }

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.heart || v.getId() == R.id.num) {
			// The heart is flipped before the request so the user sees the change at once; the
			// post itself keeps its old state until the event above arrives.
			if(post.getUpOrDown() != 1) {
				updateHeart(true);
				this.upvote();
			} else {
				updateHeart(false);
				this.cancelUpvote();
			}
		} else {
			Intent intent = new Intent(getContext(), FindDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("post", post);
			getContext().startActivity(intent);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Only the author of the post gets the delete dialog.
		if(post.getAccountId() == SysEnv.USER_DATA.getUserid()) {
			showDeleteDialog();
		}
		// Returning true consumes the long press, so no click follows it, whether or not the
		// dialog was shown.
		return true;
	}
	
}
