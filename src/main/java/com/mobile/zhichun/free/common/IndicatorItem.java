/*
 * Holds one icon as an indicator cell. After inflation it finds its image child, and setIcon swaps
 * the drawable shown there. The item registers itself as its own click listener.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.zhichun.free.R;

/**
 * 指示器项
 */
public class IndicatorItem extends RelativeLayout implements OnClickListener {
	private ImageView iconView;

	public IndicatorItem(Context context) {
		super(context);
	}

	public IndicatorItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndicatorItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
		setListeners();
	}

	private void findViews() {
		iconView = (ImageView) findViewById(R.id.img);
	}

	private void setListeners() {
		setOnClickListener(this);
	}

	/**
	 * iconView is looked up in onFinishInflate, so it is null until inflation has finished.
	 */
	public void setIcon(Drawable drawable) {
		iconView.setImageDrawable(drawable);
	}

	@Override
	public void onClick(View v) {

	}

}
