package com.mobile.zhichun.free.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mobile.zhichun.free.R;

/**
 * 右上角功能菜单: 约战和发布活动两项, 共用一个点击监听器 (按 id 区分).
 */
public class MenuPopupWindow extends PopupWindow {
	private View contentView;

	public MenuPopupWindow(Activity activity, View.OnClickListener menuListener) {
		super(activity);
		this.contentView = LayoutInflater.from(activity).inflate(R.layout.free_menu_pop, null);
		if (menuListener != null) {
			contentView.findViewById(R.id.game).setOnClickListener(menuListener);
			contentView.findViewById(R.id.act).setOnClickListener(menuListener);
		}
		// The content view takes focus, so losing it can close the menu.
		contentView.setFocusableInTouchMode(true);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.AnimPush);
		// A background is needed for touches outside to dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}
}
