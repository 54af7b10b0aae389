/*
 * Lays children out left to right and wraps to a new row when the next child would pass the right
 * edge. onMeasure walks the visible children to find the total height and stores the row step in
 * lineHeight. onLayout repeats the same wrapping walk using that step, so layout depends on the
 * measure pass before it. The spacing comes from the FlowLayout styleable attributes.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.zhichun.free.R;

/**
 * 流式布局
 * */
public class FlowLayout extends ViewGroup {

    /**
     * These starting values are replaced in the constructor, whose attribute defaults are 10 for
     * both.
     */
    private int horizontalSpacing = 20;
    private int verticalSpacing = 10;

    /**
     * Row step handed from onMeasure to onLayout: the tallest child height plus verticalSpacing
     * found in the last measure pass.
     */
    int lineHeight = 0;
    
    public FlowLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.FlowLayout);
         
        try {
            // Indexes 0 and 1 are read by position from R.styleable.FlowLayout, so the attribute
            // order in that styleable decides which value is horizontal and which is vertical.
            horizontalSpacing = array.getDimensionPixelSize(0, 10);
            verticalSpacing = array.getDimensionPixelSize(1, 10);
        } finally{
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //根据父布局 ，控件有可能多占几行
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        assert (modeWidth != MeasureSpec.UNSPECIFIED);
        int maxWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        int maxHeight = sizeHeight - getPaddingTop() - getPaddingBottom();
        int childCount = getChildCount();
        int x = getPaddingLeft();
        int y = getPaddingTop();
 
        int childHeightMeasureSpec;
        // Under an AT_MOST height, each child may be at most as tall as the inner height. Under
        // EXACTLY or UNSPECIFIED, the child measures without a height limit.
        if (modeHeight == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        int lineHeightTemp = 0;
        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
 
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), childHeightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // lineHeightTemp is never reset for a new row, so it is the running maximum over all
            // children so far. Each wrap therefore moves down by the tallest child seen up to that
            // point, plus verticalSpacing.
            lineHeightTemp = Math.max(lineHeightTemp, childHeight + verticalSpacing);
 
            // With no padding, maxWidth 300 and horizontalSpacing 10, children 100, 100 and 120
            // wide start at x = 0, 110 and 220. Since 220 + 120 > 300, the third child wraps to a
            // new row.
            if (x + childWidth > maxWidth) {
                x = getPaddingLeft();
                y += lineHeightTemp;
            }
 
            x += childWidth + horizontalSpacing;
            }
        lineHeight = lineHeightTemp;
        int measureWidth = maxWidth;
        int measureHeight;
        // y is the top of the last row and lineHeightTemp is its step. UNSPECIFIED takes their
        // sum, AT_MOST caps the sum at the inner height, and EXACTLY uses the inner height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            measureHeight = y + lineHeightTemp;
        } else if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (y +lineHeightTemp < maxHeight) {
                measureHeight = y + lineHeightTemp;
            } else {
                measureHeight = maxHeight;
            }
        } else {
            measureHeight = maxHeight;
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (x + childWidth > width) {
                    //另起一行
                    x = getPaddingLeft();
                    // Every row moves down by the same lineHeight left by the last onMeasure, so
                    // all rows are equally tall.
                    y += lineHeight;
                }
                child.layout(x, y, x + childWidth, y + childHeight);
                x += childWidth + horizontalSpacing;
            }
        }
    }


    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        //检查布局参数类型
        return p instanceof LayoutParams;
    }
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params default to wrap_content in both directions.
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    }
 
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        //返回当前ViewGroup对应的layoutParams对象
        return new LayoutParams(getContext(), attrs);
    }
 
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        //把其他类型的layoutParams对象转换成当前类型的layoutParams对象
        return new LayoutParams(p.width, p.height);
    }
}
