/*
 * Popup window for the first guide step: it inflates step_one_layout, sizes itself to its content,
 * slides in with the AnimPush style and uses an empty BitmapDrawable, which holds no bitmap, as
 * its background.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mobile.zhichun.free.R;

public class StepOnePopup extends PopupWindow {
	private View contentView;
	private LinearLayout stepOneLayout;

	public StepOnePopup(final Context context, View.OnClickListener stepListener) {
		super(context);

		// 设置视图
		this.contentView = LayoutInflater.from(context).inflate(R.layout.step_one_layout, null);
		stepOneLayout = (LinearLayout) this.contentView.findViewById(R.id.step1);
		// With a null listener the step layout gets no click handler from this constructor, so
		// tapping it does nothing here.
		if(stepListener!=null)stepOneLayout.setOnClickListener(stepListener);
		// 设置弹出窗体的View
		this.setContentView(this.contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimPush);
		// 实例化一个空的BitmapDrawable
		BitmapDrawable dw = new BitmapDrawable();
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
}
