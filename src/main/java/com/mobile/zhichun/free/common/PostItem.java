/*
 * A list row for one post that shows a thumbnail, the text and a want count with a heart toggle,
 * and offers deletion on a long press. bindPost keeps the Post and fills the views from it. Taps
 * on the heart or the count send an add or delete statistic request on a background thread; any
 * other tap opens the detail screen with the post. New like states and counts arrive as
 * FindUpTotalNumEvent over EventBus and are written back into the Post and the views.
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

public class PostItem extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener{
	Post post;
	
	private TextView contentText;
	private ImageView postIcon;
	private ImageView heartImage;
	
	TextView numText;
	
	public PostItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public PostItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PostItem(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Guarded because both this method and onAttachedToWindow register an inflated row; the
		// row stays subscribed until it is detached.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		initViews();
		bindListeners();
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
		// Unregisters on every detach; a later reattach registers again in onAttachedToWindow.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}
	
	private void initViews() {
		contentText = (TextView) findViewById(R.id.content);
		numText = (TextView) findViewById(R.id.num);
		postIcon = (ImageView) findViewById(R.id.post_icon);
		heartImage = (ImageView) findViewById(R.id.heart);
	}
	
	private void bindListeners(){
		heartImage.setOnClickListener(this);
		numText.setOnClickListener(this);
		setOnClickListener(this);
		setOnLongClickListener(this);
	}
	
	/**
	 * 绑定数据
	 * @param post
	 */
	public void bindPost(Post post){
		this.post = post;
		
		/**
		 * 设置标签图标
		 */
		String[] postImgUrlAry = post.getUrl().split("#%#");
		String picUrl = postImgUrlAry[0];
		if (!StringUtils.isEmpty(picUrl)) {//加载图片
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(picUrl, "100x100"), postIcon,
					SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
		}else{
			postIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_public));
		}
		
		
		/**
		 * 设置内容
		 */
		contentText.setText(post.getContent());
		
		numText.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount()));
		/**
		 * 设置赞与否
		 */
		if (this.post.getUpOrDown() == 1) {
			updateHeart(true);
		}else{
			updateHeart(false);
		}
	}
	
	/**
	 * Built with this row and shared by the add-statistic, delete-statistic and delete-post
	 * requests, which pass 1, 0 and FindDetailActivity.DELETE_POST as their final argument.
	 */
	private Handler handler = new PostItemHandler(this);
	
	/**
	 * 统计发起的点赞
	 */
	private void sendStatistic(){
		// When offline, only a toast is shown and nothing is sent. Otherwise the Statistic is type
		// 0 with the post and account ids, serialised by fastjson.
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			Statistic statistic = new Statistic();
			statistic.setType(0);
			statistic.setContentId(post.getPostId());
			statistic.setAccountId(SysEnv.USER_DATA.getUserid());
			String jsonString = JSON.toJSONString(statistic);
			HttpRequestTask wantTask = new HttpRequestTask("/statistic/add", jsonString, handler, "post", 1);
			new Thread(wantTask).start();
		}else {
			ToastUtils.showShortToast(getContext(), getResources().getString(R.string.network_error));
		}
	}
	
	/**
	 * 统计发起的取消点赞
	 */
	private void cancelStatistic(){
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			HttpRequestTask unwantTask = new HttpRequestTask("/statistic/delete/" + post.getPostId(), "", handler, "post", 0);
			new Thread(unwantTask).start();
		}else {
			ToastUtils.showShortToast(getContext(), getResources().getString(R.string.network_error));
		}
	}
	
	void updateHeart(boolean isHeart){
		if (isHeart) {
			heartImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_heart_pressed));
		}else {
			heartImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_heart_normal));
		}
	}
	
	public void onEvent(FindUpTotalNumEvent event){
		// Only the row bound to the event's post reacts: caseUpOrDown 0 sets unliked, 1 sets
		// liked, and other values change nothing. The event's count replaces the stored count.
		if (post.getPostId() == event.postId) {
			switch (event.caseUpOrDown) {
			case 0:
				updateHeart(false);
				post.setUpOrDown(0);
				post.setUpCount(event.count);
				numText.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount()));
				break;
			case 1:
				updateHeart(true);
				post.setUpOrDown(1);
				post.setUpCount(event.count);
				numText.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount()));
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.heart || v.getId() == R.id.num) {
			// The icon flips before the request is sent. post.upOrDown is not changed here, so the
			// next tap decides again from the bound value, which only onEvent updates.
			if (post.getUpOrDown()!= 1) {
				updateHeart(true);
				sendStatistic();
			}else {
				updateHeart(false);
				cancelStatistic();
			}
		}else{
			Intent intent = new Intent(getContext(), FindDetailActivity.class);
			// This flag is required when the context is not an Activity. The Post is passed as an
			// extra, so it must be Serializable or Parcelable.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("post", post);
			getContext().startActivity(intent);
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		showDeleteDialog();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
	
	private void showDeleteDialog(){
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
		builder.setMessage(getResources().getString(R.string.delete_post_tip));
		builder.setPositiveButton(getResources().getString(R.string.ok), new PostItemConfirmListener(PostItem.this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new PostItemDismissListener(PostItem.this));
		builder.create().show();
	}
	
	/**
	 * Sends /post/delete/<id> on a background thread with FindDetailActivity.DELETE_POST as the
	 * final argument, or shows a toast when offline.
	 */
	final void deletePost(){
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			HttpRequestTask deleteTask = new HttpRequestTask("/post/delete/" + post.getPostId(), "", handler, "post", FindDetailActivity.DELETE_POST);
			new Thread(deleteTask).start();
		}else{
			ToastUtils.showShortToast(getContext(), getResources().getString(R.string.network_error));
		}
	}
}
