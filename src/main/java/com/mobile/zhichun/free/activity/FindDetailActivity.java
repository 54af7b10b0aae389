/*
 * Shows the detail screen for one post: its images, tags, author, text, address, the people who
 * liked it and a four-comment preview, plus like, comment, share and delete actions. The Post
 * comes in as an intent extra and is drawn at once by bindPost, then LoadPostDetailTask fetches a
 * fresh copy and hands it to FindDetailPostUpdater on the UI thread. Network actions run
 * HttpRequestTask on plain threads and report to FindDetailHandler, each tagged with a request
 * code. The shared post field is changed in place by local updates and EventBus handlers. On
 * destroy the final like state is broadcast for other screens.
 */
package com.mobile.zhichun.free.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.CommentDialog;
import com.mobile.zhichun.free.common.CustomAlertDialog;
import com.mobile.zhichun.free.common.FindDetailHeadImgItem;
import com.mobile.zhichun.free.common.FlowLayout;
import com.mobile.zhichun.free.common.LoadingDialogUtil;
import com.mobile.zhichun.free.common.list.CommentAdapter;
import com.mobile.zhichun.free.common.list.FindPicAdapter;
import com.mobile.zhichun.free.common.list.MyListView;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.CommentHandleEvent;
import com.mobile.zhichun.free.event.DeleteCommentEvent;
import com.mobile.zhichun.free.event.FindUpOrDownEvent;
import com.mobile.zhichun.free.event.FindUpTotalNumEvent;
import com.mobile.zhichun.free.model.Account;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.PostImg;
import com.mobile.zhichun.free.model.Repost;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.model.Statistic;
import com.mobile.zhichun.free.share.ShareDialog;
import com.mobile.zhichun.free.share.ShareUtil;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import app.task.LoadPostDetailTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 寻找详情界面
 */
public class FindDetailActivity extends BaseActivity implements View.OnClickListener, LoadPostDetailTask.PostDetailListener {
	/**
	 * Intent extra key for the incoming Post; the same key passes the post on to the liker list,
	 * comment list and create-activity screens.
	 */
	public static final String POST = "post";
	
	/**
	 * Request codes are handed to HttpRequestTask so the handler can tell which request answered;
	 * likePost uses 1 and unlikePost uses 0 alongside these.
	 */
	private static final int COMMENT_REQUEST_TYPE = 9999; // 添加评论
	private static final int SHARE_REQUEST_TYPE = 9998; // 分享
	public static final int DELETE_POST = 10000; // 删除post
	/**
	 * Receives the results of every HttpRequestTask started here, keyed by the request code each
	 * task was given.
	 */
	private Handler handler = new FindDetailHandler(this);
	private LinearLayout imgListLayout;
	private LayoutInflater inflater;
	private RelativeLayout backLayout, topLayout, deleteLayout;
	TextView totalNumText;
	private TextView titleText,actionBarRightText, addressText, commentTitleText, writeCommentText, contentText, nameText, moreText, moreCommentsText, 
						qqText, wxText, wxCircleText;
	private ImageView headImage, wantGoImage;
	Post post;
	private FlowLayout tagFlowLayout;
	private MyListView commentListView, picListView;
	private CommentAdapter commentAdapter;
	private FindPicAdapter picAdapter;
	/**
	 * First address from the post's "#%#"-separated url field, set in bindPost and used as the
	 * share link in configShare.
	 */
	private String shareUrl;
	Dialog loadingDialog;
	/**
	 * Comment text that addLocalRepost copies into the local Repost; no method in this class
	 * assigns it.
	 */
	String repostContent;
	/**
	 * Reply target for the next comment; the NO_REPLY_ID sentinel means a plain comment rather
	 * than a reply.
	 */
	private int replyAccountId = NO_REPLY_ID; // 记录回复评论者的ID
	private String replyName = null; // 记录回复评论者的昵称
	private static final int NO_REPLY_ID = -10000; // 没有回复评论者
	UMSocialService shareService;
	/**
	 * Order matters: post must be read before bindPost and loadPostDetail, and initViews must run
	 * before bindPost touches any view. bindPost tolerates a null post, but loadPostDetail calls
	 * post.getPostId() directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_detail_layout);
		// greenrobot EventBus throws if the same subscriber is registered twice, so registration
		// is checked first.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		post = (Post) getIntent().getSerializableExtra(POST);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "");
		loadingDialog.show();
		initViews();
		bindPost();
		loadPostDetail();
		bindListeners();
		titleText.setText(getResources().getString(R.string.find_detail_title)); // 设置actionBar的标题
		actionBarRightText.setText(getResources().getString(R.string.free_add_act)); 
	}

	private void initViews() {
		tagFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
		deleteLayout = (RelativeLayout) findViewById(R.id.delete);
		topLayout = (RelativeLayout) findViewById(R.id.top);
		imgListLayout = (LinearLayout) findViewById(R.id.imglist_layout);
		moreCommentsText = (TextView) findViewById(R.id.more_comments);
		totalNumText = (TextView) findViewById(R.id.total_num);
		commentTitleText = (TextView) findViewById(R.id.comment_title);
		writeCommentText = (TextView) findViewById(R.id.write_comment);
		backLayout = (RelativeLayout) findViewById(R.id.action_bar_back);
		titleText = (TextView) findViewById(R.id.action_bar_title);
		actionBarRightText = (TextView) findViewById(R.id.action_bar_right_tv);
		actionBarRightText.setVisibility(View.VISIBLE);
		headImage = (ImageView) findViewById(R.id.headimg);
		nameText = (TextView) findViewById(R.id.name);
		wantGoImage = (ImageView) findViewById(R.id.want_go);
		addressText = (TextView) findViewById(R.id.address);
		contentText = (TextView) findViewById(R.id.content);
		// 图片列表
		picListView = (MyListView) findViewById(R.id.pic_listview);
		picAdapter = new FindPicAdapter(this);
		picListView.setAdapter(picAdapter);
		// 评论列表
		commentListView = (MyListView) findViewById(R.id.comment_listview);
		commentAdapter = new CommentAdapter(this);
		commentListView.setAdapter(commentAdapter);
		moreText = (TextView) findViewById(R.id.more);
		qqText = (TextView) findViewById(R.id.qq);
		wxText = (TextView) findViewById(R.id.wx);
		wxCircleText = (TextView) findViewById(R.id.wxcircle);
	}

	/**
	 * Every clickable view shares this activity as its listener, and onClick dispatches on the
	 * view id.
	 */
	private void bindListeners() {
		backLayout.setOnClickListener(this);
		actionBarRightText.setOnClickListener(this);
		writeCommentText.setOnClickListener(this);
		wantGoImage.setOnClickListener(this);
		addressText.setOnClickListener(this);
		moreCommentsText.setOnClickListener(this); // 更多评论
		moreText.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		moreText.setOnClickListener(this);
		qqText.setOnClickListener(this);
		wxText.setOnClickListener(this);
		wxCircleText.setOnClickListener(this);
		totalNumText.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
	}
	/**
	 * Builds a fresh share service for each share action, configured with the post id, app name,
	 * post text and shareUrl, so bindPost must have set shareUrl before this runs.
	 */
	private void configShare(){
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		ShareUtil.configSharePostPlatforms(
				shareService, 
				this, 
				post.getPostId(), 
				getResources().getString(R.string.app_name_come),
				post.getContent(),
				shareUrl);
	}
	/**
	 * Binds the whole post once; refreshPost later repeats only the avatar, likers and comments
	 * parts.
	 */
	@SuppressWarnings("unchecked")
	private void bindPost() {
		if (post != null) {
			// The delete button is shown only when the post's author is the signed-in user.
			if(post.getAccountId() == SysEnv.USER_DATA.getUserid()){
				deleteLayout.setVisibility(View.VISIBLE);
			}
			else{
				deleteLayout.setVisibility(View.GONE);
			}
			// 解析图片信息
			ArrayList<PostImg> imgList = new ArrayList<PostImg>();
			String images = post.getPostImg();
			// postImg holds a JSON array; each element is re-serialized and parsed into a PostImg
			// for the picture adapter.
			if (!TextUtils.isEmpty(images)) {
				JSONArray imgs = JSONArray.parseArray(images); // 转json
				int size = imgs.size();
				for (int i = 0; i < size; i++) {
					Object img = imgs.get(i);
					PostImg postImg = JSONObject.parseObject(img.toString(), PostImg.class);
					imgList.add(postImg);
				}
			}
			// post图片地址
			String thumbPics = post.getUrl();
			// String.split drops trailing empty pieces, and the loop below stops at the first
			// empty one: "a#%#b#%#" gives [a, b], while "a#%##%#b" gives only [a].
			String thumbPicsStrs[] = thumbPics.split("#%#");
			shareUrl = thumbPicsStrs[0];
			// 添加到列表中
			ArrayList<String> picList = new ArrayList<String>();
			int len = thumbPicsStrs.length;
			for (int i = 0; i < len; i++) {
				if(TextUtils.isEmpty(thumbPicsStrs[i])){
					break;
				}
				picList.add(thumbPicsStrs[i]);
			}
			picAdapter.setImages(picList, imgList);
			String headImg = post.getHeadImg();
			if (!StringUtils.isEmpty(headImg)) {
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(headImg, "100x100"),headImage, SysEnv.HEAD_IMG_OPTION_WITHMEMORY,null);
			} else {
				headImage.setImageDrawable(getResources().getDrawable(R.drawable.def_headimg));
			}
			// 标签解析
			String tag = post.getTag();
			// Each piece becomes a tag view; an empty tag string splits to one empty piece and so
			// yields one blank tag.
			String[] tagName = tag.split("#%#"); // 分割标签
			addTags(tagName);
			nameText.setText(post.getNickName());
			contentText.setText(post.getContent());
			addressText.setText(post.getAddress());
			// An upOrDown value of 1 means the current user already likes the post; anything else
			// shows the empty heart.
			if (post.getUpOrDown() == 1) {
				setLiked(true);
			} else {
				setLiked(false);
			}
			// Cleared first so that re-binding does not duplicate avatars.
			imgListLayout.removeAllViews(); // 清空点赞的列表
			totalNumText.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount())); // 赞的总数
			List<Account> wantAccountList = post.getAccountList();
			if (wantAccountList != null && wantAccountList.size() > 0) {
				for (Account account : wantAccountList) { // 点赞头像
					FindDetailHeadImgItem headImgItem = (FindDetailHeadImgItem) inflater.inflate(R.layout.find_detail_headimg_item, null);
					headImgItem.setAccount(account);
					imgListLayout.addView(headImgItem);
				}
			}
			List<Repost> reposts = post.getRepostList();
			commentTitleText.setText(String.format(getResources().getString(R.string.comment_title), post.getReCount())); // 显示评论的数量
			// 是否显示更多评论，4条以内就不显示
			if (post.getReCount() <= 4) {
				moreCommentsText.setVisibility(View.GONE);
			} else {
				moreCommentsText.setVisibility(View.VISIBLE);
			}
			// With no comments the adapter is left as it was rather than cleared.
			if (reposts != null && reposts.size() > 0) {
				commentAdapter.setReposts(reposts, CommentHandleEvent.FROM_DETAIL); // 显示最新评论
			}
		}
	}

	// 添加标签
	private void addTags(String tagName[]) {
		// Appends without clearing the layout, so this is only safe to call once per screen, as
		// bindPost does.
		for (int i = 0, length = tagName.length; i < length; i++) {
			TextView tagTxt = (TextView) inflater.inflate(R.layout.find_detail_tag, null);
			tagTxt.setText(tagName[i]);
			tagFlowLayout.addView(tagTxt);
		}
		// 添加一个小图标在开头
		TextView tagTxt = (TextView) inflater.inflate(R.layout.find_detail_tag_icon, null);
		// Added last but inserted at index 0, so the icon sits in front of every tag.
		tagFlowLayout.addView(tagTxt, 0);
	}
	
	/**
	 * Redraws only the header image, like count, liker avatars and comment preview from the
	 * current post; images, tags, text and the heart icon are not touched.
	 */
	final void refreshPost() {
		if (post != null) {
			// 头像处理
			String headImg = post.getHeadImg();
			if (!StringUtils.isEmpty(headImg)) {
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(headImg, "100x100"),headImage, SysEnv.HEAD_IMG_OPTION_WITHMEMORY,null);
			} else {
				headImage.setImageDrawable(getResources().getDrawable(R.drawable.def_headimg));
			}
			imgListLayout.removeAllViews(); // 清空点赞的列表
			totalNumText.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount())); // 赞的总数
			List<Account> wantAccountList = post.getAccountList();
			if (wantAccountList != null && wantAccountList.size() > 0) {
				for (Account account : wantAccountList) { // 点赞头像
					FindDetailHeadImgItem headImgItem = (FindDetailHeadImgItem) inflater
							.inflate(R.layout.find_detail_headimg_item, null);
					headImgItem.setAccount(account);
					imgListLayout.addView(headImgItem);
				}
			}
			List<Repost> reposts = post.getRepostList();
			commentTitleText.setText(String.format(getResources().getString(R.string.comment_title), post.getReCount())); // 显示评论的数量
			// 是否显示更多评论，4条以内就不显示
			if (post.getReCount() <= 4) {
				moreCommentsText.setVisibility(View.GONE);
			} else {
				moreCommentsText.setVisibility(View.VISIBLE);
			}
			if (reposts != null && reposts.size() > 0) {
				commentAdapter.setReposts(reposts, CommentHandleEvent.FROM_DETAIL); // 显示最新评论
			}
		}
	}
	/**
	 * Runs on the thread-pool executor so it does not queue behind other AsyncTasks on the default
	 * serial executor; results return through onSuccess, onError or onCancelled. It is called on
	 * create and after any comment deletion.
	 */
	final void loadPostDetail() {
		LoadPostDetailTask task = new LoadPostDetailTask(this, this, post.getPostId());
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String)null);
	}


	// 设置喜欢的效果
	void setLiked(boolean like) {
		if (like) {
			wantGoImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_big_heart_pressed));
		} else {
			wantGoImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_big_heart_normal));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_back:
				finish();
				break;
			case R.id.top:
				openUserInfo();
				break;
			case R.id.address:
				openGeocoder();
				break;
			case R.id.action_bar_right_tv:
				MobclickAgent.onEvent(this, "click_detail_create_act");
				openCreateAct();
				break;
			case R.id.want_go:
				// The heart is flipped before the request returns; post.getUpOrDown() is not
				// changed here, and in this class only onEvent(FindUpOrDownEvent) sets it.
				if (post.getUpOrDown() != 1) {
					setLiked(true);
					likePost();
				} else {
					setLiked(false);
					unlikePost();
				}
				break;
			case R.id.more:
				// Reconfigured on every share so the service carries the current post text and
				// link.
				configShare();
				ShareDialog.ShareDialogBuilder shareDialogBuilder = new ShareDialog.ShareDialogBuilder(this);
				shareDialogBuilder.setPostEnabled(true);
				shareDialogBuilder.setService(shareService);
				final ShareDialog shareDialog = shareDialogBuilder.buildDialog();
				shareDialog.show();
				break;
			case R.id.delete:
				showDeleteDialog();
				break;
			case R.id.wx:
				configShare();
				// The /post/share request and the platform share are independent: without network
				// only the request is skipped with a toast, and shareToSns still runs.
				sharePost();
				ShareUtil.shareToSns(this, shareService, SHARE_MEDIA.WEIXIN);
				break;
			case R.id.wxcircle:
				configShare();
				sharePost();
				ShareUtil.shareToSns(this, shareService, SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.qq:
				configShare();
				sharePost();
				ShareUtil.shareToSns(this, shareService, SHARE_MEDIA.QQ);
				break;
			case R.id.total_num:
				openWantPeopleList();
				break;
			case R.id.more_comments:
				openMoreComments();
				break;
			case R.id.write_comment:
				// Clears any reply target left by an earlier reply, so this button always starts a
				// plain comment.
				replyName = null;
				replyAccountId = NO_REPLY_ID;
				showCommentDialog();
				break;
		}
	}

	/**
	 * Deleting happens only from the confirm button, through FindDetailConfirmClick.
	 */
	private void showDeleteDialog() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);  
		builder.setMessage(getResources().getString(R.string.delete_post_tip));
		builder.setPositiveButton(getResources().getString(R.string.ok), 
			new FindDetailConfirmClick(this));  
		builder.setNegativeButton(getResources().getString(R.string.cancel),  
			new FindDetailDismissClick(this));  
		builder.create().show();  
	}
	
	final void deletePost() {
		if(NetworkUtil.isNetworkAvailable(this)){
			// The post id goes in the path and the body is empty; the reply reaches the handler
			// tagged DELETE_POST.
			HttpRequestTask deleteTask = new HttpRequestTask("/post/delete/" + post.getPostId(), "", handler, "post", DELETE_POST);
			new Thread(deleteTask).start();
		}
		else{
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.network_error));
		}
	}

	private void sharePost() {
		if(NetworkUtil.isNetworkAvailable(this)){
			HttpRequestTask shareTask = new HttpRequestTask("/post/share", "", handler, "post", SHARE_REQUEST_TYPE);
			new Thread(shareTask).start();
		}
		else{
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.network_error));
		}
		
	}
	/**
	 * Opens the liker list only when there is at least one liker; an empty or null list shows a
	 * toast instead.
	 */
	private void openWantPeopleList() {
		List<Account> wantAccountList = post.getAccountList();
		if (wantAccountList != null && wantAccountList.size() > 0) {
			Intent intent = new Intent(this, WantPeopleListActivity.class);
			intent.putExtra(POST, post);
			startActivity(intent);
		}
		else{
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.want_people_list_null));
		}
	}

	// 查看所有的评论
	private void openMoreComments() {
		Intent intent = new Intent(this, MoreCommentsActivity.class);
		intent.putExtra(POST, post);
		startActivity(intent);
	}

	// 打开地图
	private void openGeocoder() {
		Intent intent = new Intent(this, GeocoderActivity.class);
		intent.putExtra("address", post.getAddress());
		intent.putExtra("position", post.getPosition());
		startActivity(intent);
	}

	// 创建活动
	private void openCreateAct() {
		Intent intent = new Intent(this, CreateActActivity.class);
		intent.putExtra(POST, post);
		startActivity(intent);
	}

	// 点赞
	private void likePost() {
		if(NetworkUtil.isNetworkAvailable(this)){
			Statistic statisticDto = new Statistic();
			statisticDto.setType(0);
			statisticDto.setContentId(post.getPostId());
			statisticDto.setAccountId(SysEnv.USER_DATA.getUserid());
			String json = JSON.toJSONString(statisticDto);
			HttpRequestTask addPointTask = new HttpRequestTask("/statistic/add", json, handler, "post", 1);
			new Thread(addPointTask).start();
		}
		else{
			setLiked(false);
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.network_error));
		}
		
	}

	// 取消点赞
	private void unlikePost() {
		if(NetworkUtil.isNetworkAvailable(this)){
			HttpRequestTask unlikeTask = new HttpRequestTask("/statistic/delete/" + post.getPostId(), "", handler, "post", 0);
			new Thread(unlikeTask).start();
		}
		else{
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.network_error));
		}
		
	}

	/**
	 * Puts the current user's avatar at index 0 in both the layout and accountList, keeping view
	 * order and list order aligned; a null list is replaced by a new one holding just this
	 * account.
	 */
	final void addSelfToWantList() {
		FindDetailHeadImgItem headImgItem = (FindDetailHeadImgItem) inflater
				.inflate(R.layout.find_detail_headimg_item, null);
		Account account = new Account();
		account.setHeadImg(SysEnv.USER_DATA.getProfileimage());
		account.setId(SysEnv.USER_DATA.getUserid());
		headImgItem.setAccount(account);
		imgListLayout.addView(headImgItem, 0); // 更新UI
		List<Account> accountList = post.getAccountList();
		if (accountList != null) {
			accountList.add(0, account);
		} else {
			accountList = new ArrayList<Account>();
			accountList.add(0, account);
		}
		post.setAccountList(accountList); // 更新数据
	}

	/**
	 * Removes the first avatar whose account id matches the current user, then the matching
	 * Account from accountList. Both loops break straight after removing, which also prevents the
	 * for-each from continuing over a modified list and throwing ConcurrentModificationException.
	 */
	final void removeSelfFromWantList() {
		int childCount = imgListLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			FindDetailHeadImgItem headImgItem = (FindDetailHeadImgItem) (imgListLayout.getChildAt(i));
			int headImgAccountId = headImgItem.getAccount().getId();
			if (headImgAccountId == SysEnv.USER_DATA.getUserid()) {
				imgListLayout.removeView(headImgItem);
				List<Account> accountList = post.getAccountList();
				for (Account a : accountList) {
					if (headImgAccountId == a.getId()) {
						accountList.remove(a); // 从集合中删除
						post.setAccountList(accountList); // 更新数据
						break;
					}
				}
				break;
			}
		}
	}
	
	//响应事件
	public void onEvent(CommentHandleEvent event){
		// Only events with from == FROM_DETAIL are handled here; others are meant for other
		// screens. The reply target is set before the dialog opens so the dialog can show the name.
		if(event.from == CommentHandleEvent.FROM_DETAIL){
			replyAccountId = event.replyAccountId;
			replyName = event.name;
			showCommentDialog();
		}
	}
	/**
	 * Any comment deletion reloads the whole post from the server, without checking which post it
	 * belonged to.
	 */
	public void onEvent(DeleteCommentEvent event){
		loadPostDetail();
	}
	public void onEvent(FindUpOrDownEvent event){
		// Only events for this post are applied; caseUpOrDown 0 means unliked and 1 means liked,
		// any other value is ignored, and the count is taken from the event rather than computed
		// here.
		if(post.getPostId() == (event.postId)){
			switch (event.caseUpOrDown) {
				case 0:{
					post.setUpOrDown(0);
					setLiked(false);
					post.setUpCount(event.count);
					totalNumText.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount())); // 赞的总数
					break;
				}
				case 1:{
					post.setUpOrDown(1);
					setLiked(true);
					post.setUpCount(event.count);
					totalNumText.setText(String.format(getResources().getString(R.string.post_public_want), post.getUpCount())); // 赞的总数
					break;
				}
			}
		}
	}
	/**
	 * Inserts the just-sent comment into the preview without a reload, then resets the reply
	 * target. The reply fields are copied as they stand, so a plain comment carries the
	 * NO_REPLY_ID sentinel and a null name.
	 */
	private void addLocalRepost() {
		// 本地更新评论
		Repost repost = new Repost();
		repost.setAccountId(SysEnv.USER_DATA.getUserid());
		repost.setNickName(SysEnv.USER_DATA.getNickname());
		repost.setPostId(post.getPostId());
		repost.setContent(repostContent); // 评论内容
		// 追加回复字段
		repost.setReplyAccountId(replyAccountId);
		repost.setOriginalRepostName(replyName);

		if (!TextUtils.isEmpty(SysEnv.USER_DATA.getProfileimage())) {
			repost.setHeadImg(SysEnv.USER_DATA.getProfileimage());
		} else { // 默认头像
			repost.setHeadImg(null);
		}
		repost.setRepostTime(new Date());
		List<Repost> reposts = post.getRepostList();
		// The new reCount is the previous total plus one. Example: a total of 4 gives a reCount
		// of 5, which reveals the "more comments" link.
		int count = 0;
		if (reposts != null) { // 4条数据则删除最后一条，置顶添加
			count = reposts.size();
			// Keeps the preview at four: [a, b, c, d] loses d and becomes [new, a, b, c] after the
			// insert below.
			if (count == 4) {
				reposts.remove(3);
			}
		} else {
			reposts = new ArrayList<Repost>();
		}
		reposts.add(0, repost);
		post.setReCount(post.getReCount() + 1); // 更新数量
		commentTitleText.setText(String.format(getResources().getString(R.string.comment_title), post.getReCount())); // 显示评论的数量
		// 更新UI
		if (post.getReCount() <= 4) { // 4条以内就隐藏
			moreCommentsText.setVisibility(View.GONE);
		} else {
			moreCommentsText.setVisibility(View.VISIBLE);
		}
		if (reposts != null && reposts.size() > 0) {
			commentAdapter.setReposts(reposts, CommentHandleEvent.FROM_DETAIL); // 显示最新评论
		}
		replyAccountId = NO_REPLY_ID; // 重置
		replyName = null; // 重置
	}

	/**
	 * The reply target is sent only when both a name and a real id are set; reply state is not
	 * cleared here, but addLocalRepost clears it.
	 */
	void sendComment(String commentStr) { // 发送评论
		if(NetworkUtil.isNetworkAvailable(this)){
			Repost repostDto = new Repost();
			repostDto.setPostId(post.getPostId());
			repostDto.setContent(commentStr);
			// A reply name without an id, or an id without a name, falls back to a plain comment.
			if(!TextUtils.isEmpty(replyName) && replyAccountId != NO_REPLY_ID){
				repostDto.setReplyAccountId(replyAccountId); // 设置目标回复ID
				repostDto.setOriginalRepostName(replyName);
			}
			String json = JSON.toJSONString(repostDto);
			HttpRequestTask commentTask = new HttpRequestTask("/repost/add", json, handler, "post", COMMENT_REQUEST_TYPE);
			new Thread(commentTask).start();
		}
		else{
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.network_error));
		}
		
	}

	/**
	 * Reads replyName at the moment it opens, so callers set or clear the reply target first, as
	 * onClick and onEvent do.
	 */
	private void showCommentDialog() {
		CommentDialog.Builder builder = new CommentDialog.Builder(this);
		if(!TextUtils.isEmpty(replyName)){
			builder.setReplyName(replyName);
		}
		builder.setPositiveButton(getResources().getString(R.string.send), new FindDetailCommentClick(this, builder)); 
		builder.setNegativeButton(getResources().getString(R.string.cancel), new FindDetailCancelClick(this));
		builder.create().show();
	}
	
	/**
	 * runOnUiThread runs the updater at once when already on the main thread and otherwise posts
	 * it there, so views are touched on the main thread whichever thread calls back.
	 */
	@Override
	public void onSuccess(Post nPost) {
		runOnUiThread(new FindDetailPostUpdater(this, nPost));
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onError(Result result) {
		runOnUiThread(new FindDetailDeleteResult(this, result));
	}
	/**
	 * Broadcasts the final like flag, post id and like count before unregistering, so other
	 * screens can sync their copies; post must be non-null here.
	 */
	@Override
	protected void onDestroy() {
		FindUpTotalNumEvent event = (FindUpTotalNumEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindUpTotalNum);
		event.setParameters(post.getUpOrDown(), post.getPostId(), post.getUpCount());
		EventBus.getDefault().post(event);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	private void openUserInfo(){
		int id = post.getAccountId();
		// Tapping the author block on one's own post does nothing.
		if(id != SysEnv.USER_DATA.getUserid()){
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("id", id);
			this.startActivity(intent);
		}
	}
}
