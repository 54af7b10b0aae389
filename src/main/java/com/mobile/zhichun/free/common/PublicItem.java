/*
 * An item view for a public post that shows a square picture, the text and a want count with a
 * heart toggle. bindPost loads the first picture at 300x300 and fills the heart, text and count
 * from the Post. Taps on the picture or the text open the detail screen. Taps on the heart or the
 * count flip the icon and send an add or delete statistic request on a background thread.
 * FindUpTotalNumEvent and FindUpOrDownEvent, delivered by EventBus, carry the new like state and
 * count back into the Post and the views.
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
import com.mobile.zhichun.free.common.tabs.TabFindChildPublicView;
import com.mobile.zhichun.free.event.FindUpOrDownEvent;
import com.mobile.zhichun.free.event.FindUpTotalNumEvent;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.Statistic;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class PublicItem extends RelativeLayout implements View.OnClickListener{
	boolean fromFind = true;
	Post post;
	
	private ImageView heartImage;
	
	TextView numText;
	private ImageView picImage;
	private TextView contentText;
	
	public void setIsFromFind(boolean fromFind){
		this.fromFind = fromFind;
	}
	
	public PublicItem(Context context) {
		super(context);
	}

	public PublicItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PublicItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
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
		// Unsubscribes only when ScreenUtils.hostClosing reports true. Otherwise the item stays
		// registered while detached, and the isRegistered guards stop a reattach from registering
		// it twice.
		if (ScreenUtils.hostClosing(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	private void initViews() {
		heartImage = (ImageView) findViewById(R.id.heart);
		numText = (TextView) findViewById(R.id.num);
		picImage = (ImageView) findViewById(R.id.pic);
		// The picture is forced to a TabFindChildPublicView.PIC_WH square; the cast assumes the
		// picture's parent is a RelativeLayout.
		RelativeLayout.LayoutParams lp = (LayoutParams) picImage.getLayoutParams();
		lp.height = TabFindChildPublicView.PIC_WH;
		lp.width = TabFindChildPublicView.PIC_WH;
		picImage.setLayoutParams(lp);
		contentText = (TextView) findViewById(R.id.content);
	}

	/**
	 * The root view gets no click listener, so only these four children respond to taps.
	 */
	private void bindListeners(){
		numText.setOnClickListener(this);
		picImage.setOnClickListener(this);
		contentText.setOnClickListener(this);
		heartImage.setOnClickListener(this);
	}
	
	public void bindPost(Post post){
		this.post = post;
		
		/**
		 * 设置标签图标
		 */
		String[] postImgUrlAry = post.getUrl().split("#%#");
		String picUrl = postImgUrlAry[0];
		if (!StringUtils.isEmpty(picUrl)) {//加载图片
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(picUrl, "300x300"),
					picImage, SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
		}else{
			picImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_def_public));
		}
		
		/**
		 * 设置赞与否
		 */
		if (this.post.getUpOrDown() == 1) {
			updateHeart(true);
		}else{
			updateHeart(false);
		}
		
		/**
		 * 设置内容
		 */
		contentText.setText(post.getContent());
		
		numText.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount()));
	}
	
	/**
	 * Shared by both statistic requests, which pass 1 for add and 0 for delete as their final
	 * argument.
	 */
	private Handler handler = new PublicItemHandler(this);
	
	/**
	 * 统计发起的点赞
	 */
	private void sendStatistic(){
		// When offline, only a toast is shown and nothing is sent, though onClick has already
		// flipped the icon.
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
	
	/**
	 * Only the item bound to the event's post reacts: 0 sets unliked, 1 sets liked, and any other
	 * value is ignored. The event's count replaces the stored count.
	 */
	public void onEvent(FindUpTotalNumEvent event){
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
	
	/**
	 * EventBus chooses handlers by parameter type, so this one runs for FindUpOrDownEvent and
	 * applies it the same way as the FindUpTotalNumEvent handler.
	 */
	public void onEvent(FindUpOrDownEvent event){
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
	
	void updateHeart(boolean isHeart){
		if (isHeart) {
			heartImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_heart_pressed));
		}else {
			heartImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_heart_normal));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic:
		case R.id.content:
			Intent intent = new Intent(getContext(), FindDetailActivity.class);
			// This flag is required when the context is not an Activity; the whole Post is passed
			// as an extra.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("post", post);
			getContext().startActivity(intent);
			break;
		case R.id.num:
		case R.id.heart:
			// Any upOrDown other than 1 counts as not liked, so the tap likes the post.
			// post.upOrDown itself is changed only by onEvent.
			if (post.getUpOrDown()!= 1) {
				updateHeart(true);
				sendStatistic();
			}else {
				updateHeart(false);
				cancelStatistic();
			}
			break;
		default:
			break;
		}
	}
}
