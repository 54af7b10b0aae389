/*
 * Shows one discover-page picture with its point tags drawn over it, and toggles those tags on
 * tap. bindData loads the picture, then rebuilds the tags by matching the URL against the post's
 * image list. addTags and removeTags share picLayout and currentImg, and the expanded flag in
 * onClick decides which of them runs next.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.common.tabs.TabFindChildRecommendView;
import com.mobile.zhichun.free.common.tag.ImgTagView;
import com.mobile.zhichun.free.model.ImgTag;
import com.mobile.zhichun.free.model.PostImg;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.StringUtils;

import java.util.ArrayList;

/**
 * 发现页的图片项，可显示图片标签
 */
public class FindPicItem extends RelativeLayout implements OnClickListener {
	private ImageView picView;
	private RelativeLayout picLayout;

	private String imgUrl;
	private ArrayList<PostImg> imgList;
	/**
	 * The PostImg whose URL matched imgUrl in the last addTags call, or null when nothing matched.
	 */
	private PostImg currentImg;

	private boolean expanded = true;	//图片的点标记是否已展开

	public FindPicItem(Context context) {
		super(context);
	}

	public FindPicItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FindPicItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
		setListeners();
	}

	/**
	 * The picture and its container both get the TabFindChildRecommendView.PIC_WH square, so tag
	 * views added to the container cover the same area as the picture.
	 */
	private void findViews() {
		picLayout = (RelativeLayout) findViewById(R.id.pic_layout);
		picView = (ImageView) findViewById(R.id.pic);
		LayoutParams layoutParams = (LayoutParams) picView
				.getLayoutParams();
		layoutParams.height = TabFindChildRecommendView.PIC_WH;
		layoutParams.width = TabFindChildRecommendView.PIC_WH;
		picView.setLayoutParams(layoutParams);

		layoutParams = (LayoutParams) picLayout.getLayoutParams();
		layoutParams.height = TabFindChildRecommendView.PIC_WH;
		layoutParams.width = TabFindChildRecommendView.PIC_WH;
		picLayout.setLayoutParams(layoutParams);
	}

	private void setListeners() {
		setOnClickListener(this);
	}

	/**
	 * 绑定数据
	 * */
	public void bindData(String picUrl,ArrayList<PostImg> imgList) {
		this.imgList = imgList;
		imgUrl = picUrl;
		// The picture is requested at 600x600. With an empty URL no load starts, and picView keeps
		// whatever image it last showed.
		if(!StringUtils.isEmpty(imgUrl))
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(imgUrl,"600x600"),
                    picView, SysEnv.PUBLIC_OPTION_WITHMEMORY, null);
		
		// Tags are added on every bind. A reused cell first drops its earlier tag views and its old
		// currentImg.
		for (int i = picLayout.getChildCount() - 1; i >= 0; i--) {
			if (picLayout.getChildAt(i) instanceof ImgTagView)
				picLayout.removeViewAt(i);
		}
		currentImg = null;
		addTags();
	}

	/**
	 * 添加图片标签
	 * */
	private void addTags() {
		// The list is searched for the entry whose URL equals the shown URL, and the first match
		// wins. A null imgUrl matches nothing.
		if (imgList != null && imgList.size() > 0) {	//遍历查询当前图片是否有点标记
			for (PostImg img : imgList) {
				if (imgUrl != null && imgUrl.equals(img.getImgUrl())) {
					currentImg = img;
					break;
				}
			}
		}

		// Each ImgTag of the matched image becomes its own ImgTagView child of picLayout. No tags
		// are added when no image matched.
		if (currentImg != null) {
			for (ImgTag tag : currentImg.getImgTagList()) {
				ImgTagView tagView = new ImgTagView(
						getContext(), tag);
				picLayout.addView(tagView);
			}
		}
	}

	/**
	 * 移除图片标签
	 * */
	private void removeTags() {
		// Unlike the filtered loop in bindData, this drops every child of picLayout, not only the
		// ImgTagView instances.
		picLayout.removeAllViews();
	}

	@Override
	public void onClick(View v) {
		// The flag starts true, so the first tap hides the tags. The next tap adds them back
		// through addTags, which searches imgList again.
		if (expanded) {		//点标记已展开
			expanded = false;
			removeTags();
		} else {
			addTags();
			expanded = true;
		}
	}

}
