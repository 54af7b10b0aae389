package com.mobile.zhichun.free.common.tag;

import android.content.Context;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.common.tabs.TabFindChildRecommendView;
import com.mobile.zhichun.free.model.ImgTag;

/**
 * A saved image tag shown over a post picture: a TagView whose dot sits on the tag's point. The
 * tag's x and y are fractions of the picture side (PIC_WH), as AddTagActivity stores them; the
 * view is kept inside the picture.
 */
public class ImgTagView extends TagView {

	public ImgTagView(Context context, ImgTag tag) {
		super(context, tag);
		int side = TabFindChildRecommendView.PIC_WH;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (tag.getX() * side - getCenterX());
		params.topMargin = (int) (tag.getY() * side - getCenterY());
		if (params.leftMargin > side - getViewWidth()) {
			params.leftMargin = side - getViewWidth();
		}
		if (params.topMargin > side - getViewHeight()) {
			params.topMargin = side - getViewHeight();
		}
		if (params.leftMargin < 0) {
			params.leftMargin = 0;
		}
		if (params.topMargin < 0) {
			params.topMargin = 0;
		}
		setLayoutParams(params);
	}

}
