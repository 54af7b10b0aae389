/*
 * A recommendation card for one post that shows an avatar and name, a square picture with tag
 * labels over it, the text, a tag line and a want count with a heart toggle. bindPost clears old
 * tag views and fills every view from the Post. When isShowTag is false, it also parses the image
 * JSON, overlays the tags of the image that matches the shown picture, and schedules a task for
 * five seconds later. Taps on the picture, text or tag line open the detail screen; heart or count
 * taps flip the icon and send a statistic request. EventBus events bring back the new like state
 * and count.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.FindDetailActivity;
import com.mobile.zhichun.free.common.tabs.TabFindChildRecommendView;
import com.mobile.zhichun.free.common.tag.ImgTagView;
import com.mobile.zhichun.free.event.FindUpOrDownEvent;
import com.mobile.zhichun.free.event.FindUpTotalNumEvent;
import com.mobile.zhichun.free.model.ImgTag;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.PostImg;
import com.mobile.zhichun.free.model.Statistic;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.HttpRequestTask;
import com.mobile.zhichun.free.util.NetworkUtil;
import com.mobile.zhichun.free.util.ScreenUtils;
import com.mobile.zhichun.free.util.StringUtils;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RecommendItem extends RelativeLayout implements View.OnClickListener {
	/**
	 * Layer sized like the picture that holds one ImgTagView per tag; it is emptied on every bind.
	 */
	private RelativeLayout picLayout;
	private ImageView heartImage;
	private ImageView headImage;
	private TextView nameText;
	private TextView contentText;
	private TextView editText;

	private ImageView picImage;
	TextView numText;

	/**
	 * 后面数据
	 */
	Post post;
	/**
	 * The PostImg whose URL matches the shown picture; its tag list drives the overlay.
	 */
	private PostImg selectedImg;

	public RecommendItem(Context context) {
		super(context);
	}

	public RecommendItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommendItem(Context context, AttributeSet attrs, int defStyle) {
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
		// Unsubscribes only when ScreenUtils.hostClosing reports true; otherwise the card stays
		// registered while detached.
		if (ScreenUtils.hostClosing(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	private void initViews() {
		picLayout = (RelativeLayout) findViewById(R.id.pic_layout);
		heartImage = (ImageView) findViewById(R.id.heart);
		headImage = (ImageView) findViewById(R.id.headimg);
		nameText = (TextView) findViewById(R.id.name);
		numText = (TextView) findViewById(R.id.num);
		picImage = (ImageView) findViewById(R.id.pic);
		// The picture and the tag layer get the same TabFindChildRecommendView.PIC_WH square, so
		// the tag layer covers exactly the picture's area.
		RelativeLayout.LayoutParams lp = (LayoutParams) picImage
				.getLayoutParams();
		lp.height = TabFindChildRecommendView.PIC_WH;
		lp.width = TabFindChildRecommendView.PIC_WH;
		picImage.setLayoutParams(lp);
		RelativeLayout.LayoutParams lp2 = (LayoutParams) picLayout
				.getLayoutParams();
		lp2.height = TabFindChildRecommendView.PIC_WH;
		lp2.width = TabFindChildRecommendView.PIC_WH;
		picLayout.setLayoutParams(lp2);
		contentText = (TextView) findViewById(R.id.content);
		editText = (TextView) findViewById(R.id.edit);
	}

	private void bindListeners() {
		numText.setOnClickListener(this);
		picImage.setOnClickListener(this);
		contentText.setOnClickListener(this);
		editText.setOnClickListener(this);
		heartImage.setOnClickListener(this);
		setOnClickListener(this);
	}

	public void bindPost(Post post) {
		// Cleared first, because a reused card would otherwise keep the previous post's tag views.
		// The layer stays hidden unless image JSON is found below.
		setTagsVisible(false);

		this.post = post;

		/**
		 * 设置赞与否
		 */
		if (this.post.getUpOrDown() == 1) {
			updateHeart(true);
		} else {
			updateHeart(false);
		}

		/**
		 * 设置标签图标
		 */
		String[] postImgUrlAry = post.getUrl().split("#%#");
		final String picUrl = postImgUrlAry[0];
		if (!StringUtils.isEmpty(picUrl)) {// 加载图片
			SysEnv.imageLoader.displayImage(
					StringUtils.urlFormat(picUrl, "600x600"), picImage,
					SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
		} else {
			picImage.setImageDrawable(getContext().getResources().getDrawable(
					R.drawable.icon_def_public));
		}

		String urlStr = post.getHeadImg();
		if (!StringUtils.isEmpty(urlStr)) {// 加载图片
			SysEnv.imageLoader.displayImage(
					StringUtils.urlFormat(urlStr, "100x100"), headImage,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			headImage.setImageDrawable(getContext().getResources().getDrawable(
					R.drawable.def_headimg));
		}

		// Tags are stored joined by #%# and shown with two spaces between them: a#%#b becomes a
		// b.
		String tagStr = post.getTag().replace("#%#", "  ");
		editText.setText(String.format(
				getResources().getString(R.string.find_tab_recommend_edit),
				tagStr));

		nameText.setText(post.getNickName());
		contentText.setText(post.getContent());
		numText.setText(String.format(
				getResources().getString(R.string.post_public_want),
				post.getUpCount()));

		// The overlay and the delayed task run only while isShowTag is false.
		if (!this.post.isShowTag()) {
			ArrayList<PostImg> postImgList = new ArrayList<PostImg>();
			String postImgStr = this.post.getPostImg();
			if (!TextUtils.isEmpty(postImgStr)) {
				// Showing the layer clears it again before addTags fills it. With empty JSON the
				// layer stays hidden and addTags gets an empty list.
				setTagsVisible(true);
				JSONArray tagsAry = JSONArray.parseArray(postImgStr);
				for (int i = 0; i < tagsAry.size(); i++) {
					// Each array element is turned back into a string and then parsed as a
					// PostImg.
					postImgList.add(JSONObject.parseObject(
							tagsAry.get(i).toString(), PostImg.class));
				}
			}
			addTags(picUrl, postImgList);

			setTimerTask();
		}
	}
	
	private void setTimerTask() {
		// Runs RecommendItemShowTagTask on the UI thread 5000 ms later; the task is handed this
		// card.
		postDelayed(new RecommendItemShowTagTask(this), 5000);
	}
	
	private void addTags(String picUrl, ArrayList<PostImg> postImgList) {
		if (postImgList != null && postImgList.size() > 0) {
			for (PostImg postImg : postImgList) {
				// Stops at the first image whose URL exactly equals the shown picture URL.
				if (picUrl.equals(postImg.getImgUrl())) {
					selectedImg = postImg;
					break;
				}
			}
		}

		if (selectedImg != null) {
			ArrayList<ImgTag> tagsList = selectedImg.getImgTagList();
			// Adds one ImgTagView per tag to the tag layer, in list order.
			for (ImgTag imgTag : tagsList) {
				ImgTagView tagView = new ImgTagView(getContext(), imgTag);
				picLayout.addView(tagView);
			}
		}
	}

	void setTagsVisible(boolean visible) {
		// Always empties the layer first, so both hiding and showing drop old tags.
		picLayout.removeAllViews();
		if (visible) {
			picLayout.setVisibility(View.VISIBLE);
		} else {
			picLayout.setVisibility(View.GONE);
		}
	}

	public void onEvent(FindUpTotalNumEvent event) {
		if (post.getPostId() == event.postId) {
			switch (event.caseUpOrDown) {
			case 0:
				updateHeart(false);
				post.setUpOrDown(0);
				post.setUpCount(event.count);
				numText.setText(String.format(getResources().getString(
						R.string.post_public_want), post.getUpCount()));
				break;
			case 1:
				updateHeart(true);
				post.setUpOrDown(1);
				post.setUpCount(event.count);
				numText.setText(String.format(getResources().getString(
						R.string.post_public_want), post.getUpCount()));
				break;
			}
		}
	}

	/**
	 * Same effect as the FindUpTotalNumEvent handler: only the matching post reacts, 0 unlikes, 1
	 * likes, other values are ignored, and the count is replaced.
	 */
	public void onEvent(FindUpOrDownEvent event) {
		if (post.getPostId() == event.postId) {
			switch (event.caseUpOrDown) {
			case 0:
				post.setUpOrDown(0);
				updateHeart(false);
				post.setUpCount(event.count);
				numText.setText(String.format(getResources().getString(
						R.string.post_public_want), post.getUpCount()));
				break;
			case 1:
				post.setUpOrDown(1);
				updateHeart(true);
				post.setUpCount(event.count);
				numText.setText(String.format(getResources().getString(
						R.string.post_public_want), post.getUpCount()));
				break;
			}
		}
	}

	/**
	 * Shared by both statistic requests; the final argument is 1 for add and 0 for delete.
	 */
	private Handler handler = new RecommendItemHandler(this);

	/**
	 * 统计发起的点赞
	 */
	private void sendStatistic() {
		// When offline, only a toast is shown. Otherwise the Statistic is type 0 with the post and
		// account ids, serialised by fastjson.
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			Statistic statistic = new Statistic();
			statistic.setType(0);
			statistic.setContentId(post.getPostId());
			statistic.setAccountId(SysEnv.USER_DATA.getUserid());
			String jsonString = JSON.toJSONString(statistic);
			HttpRequestTask wantTask = new HttpRequestTask(
					"/statistic/add", jsonString, handler,
					"post", 1);
			new Thread(wantTask).start();
		} else {
			ToastUtils.showShortToast(getContext(), getResources().getString(
					R.string.network_error));
		}
	}

	/**
	 * 统计发起的取消点赞
	 */
	private void cancelStatistic() {
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			HttpRequestTask unwantTask = new HttpRequestTask(
					"/statistic/delete/" + post.getPostId(), "",
					handler, "post",
					0);
			new Thread(unwantTask).start();
		} else {
			ToastUtils.showShortToast(getContext(), getResources().getString(
					R.string.network_error));
		}
	}

	final void updateHeart(boolean isHeart) {
		if (isHeart) {
			heartImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_small_heart_pressed));
		} else {
			heartImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_small_heart_normal));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic:
		case R.id.content:
		case R.id.edit:
			Intent intent = new Intent(getContext(), FindDetailActivity.class);
			// This flag is required when the context is not an Activity; the whole Post is passed
			// as an extra.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("post", post);
			getContext().startActivity(intent);
			break;
		case R.id.num:
		case R.id.heart:
			// The icon flips before the request is sent. The bound post's upOrDown changes only
			// through onEvent, so repeated taps rely on that event to alternate.
			if (post.getUpOrDown() != 1) {
				updateHeart(true);
				sendStatistic();
			} else {
				updateHeart(false);
				cancelStatistic();
			}
			break;
		default:
			break;
		}
	}
}
