/*
 * A GridView that measures itself at its full content height instead of as a scrolling window.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public MyGridView(Context context){
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// Measure with the largest AT_MOST height so every row is laid out
	@Override
	public void onMeasure(int widthMeasureSpec, int widthHeightSpec) {
		// MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
		// largest size that still fits in the size bits.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
