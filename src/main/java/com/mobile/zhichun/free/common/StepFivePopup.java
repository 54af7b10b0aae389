/*
 * Popup window for the fifth guide step: it inflates step_five_layout, sizes itself to its
 * content, slides in with the AnimPush style and gets a fully transparent background, so only the
 * layout's own drawing shows.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mobile.zhichun.free.R;

public class StepFivePopup extends PopupWindow {
	private View contentView;
	private LinearLayout stepFiveLayout;

	public StepFivePopup(final Context context, View.OnClickListener stepListener) {
		super(context);

		// 设置视图
		this.contentView = LayoutInflater.from(context).inflate(R.layout.step_five_layout, null);
		stepFiveLayout = (LinearLayout) this.contentView.findViewById(R.id.step5);
		// With a null listener the step layout gets no click handler from this constructor, so
		// tapping it does nothing here.
		if(stepListener!=null)stepFiveLayout.setOnClickListener(stepListener);
		// 设置弹出窗体的View
		this.setContentView(this.contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimPush);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
}
