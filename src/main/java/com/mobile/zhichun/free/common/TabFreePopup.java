/*
 * Popup offering two choices, share time and create activity, inflated from tab_free_pop; it sizes
 * itself to its content, uses the AnimPush animation and has a transparent background, so only the
 * layout draws.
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

public class TabFreePopup extends PopupWindow {
	private View contentView;
	private LinearLayout shareTimeLayout;
	private LinearLayout createActLayout;

	public TabFreePopup(final Context context, View.OnClickListener stepListener) {
		super(context);

		// 设置视图
		this.contentView = LayoutInflater.from(context).inflate(R.layout.tab_free_pop, null);
		shareTimeLayout = (LinearLayout) this.contentView.findViewById(R.id.share_time);
		createActLayout = (LinearLayout) this.contentView.findViewById(R.id.create_act);
		// One listener serves both rows, so it must tell them apart, for example by the clicked
		// view's id (share_time or create_act); when the listener is null, neither row gets a
		// handler here.
		if(stepListener!=null){
			shareTimeLayout.setOnClickListener(stepListener);
			createActLayout.setOnClickListener(stepListener);
		}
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
