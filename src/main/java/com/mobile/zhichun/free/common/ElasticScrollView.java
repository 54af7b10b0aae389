/*
 * A ScrollView whose single child follows the finger at half speed while the scroll sits at its
 * top or bottom, then animates back when released. On the first edge drag the child's bounds are
 * saved in originalRect, and startSnapBack animates from the child's current top toward that saved
 * top. Platform over-scroll effects are turned off so only this effect shows.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 自定义的具有回弹效果的ScrollView
 * 
 *
 */
public class ElasticScrollView extends ScrollView {
	//拖动的View
	View contentView;
	//手指拖动的上一次Y坐标
	private float lastTouchY;
	//子View初始位置
	Rect originalRect = new Rect();
	//是否允许回弹效果
	boolean elasticEnabled = true;

	public ElasticScrollView(Context context) {
		super(context);
		initOverScroll();
	}

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOverScroll();
	}

	@Override
	protected void onFinishInflate() {
		// The first child becomes the moved view; without a child, touch handling stays plain
		// ScrollView behaviour.
		if (getChildCount() > 0)
			contentView = getChildAt(0);
	}

	public void initOverScroll() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			this.setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (contentView == null) {
			return super.onTouchEvent(event);
		}
		handleElasticTouch(event);
		return super.onTouchEvent(event);
	}

	/**
	 * 处理触碰效果
	 * @param event
	 */
	private void handleElasticTouch(MotionEvent event) {
		if (elasticEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getY();
				super.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_UP:
				lastTouchY = 0;
				if (hasOffset()) {
					startSnapBack();
				}
				super.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				//用于计算手指移动的距离
				float yDiff = lastTouchY == 0 ? 0 : lastTouchY - event.getY();
				//记录最后一次
				lastTouchY = event.getY();
				
				int distance = (int) yDiff;
				if (isAtScrollEdge()) {
					//Y轴的回弹效果
					if (originalRect.isEmpty()) {
						// Saved only once, so later edge drags keep the first recorded bounds.
						originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
					}
					// The child moves by half the finger's movement: a finger moving down 40 px
					// gives a yDiff of -40 and shifts the child down 20 px.
					contentView.layout(contentView.getLeft(), contentView.getTop() - distance/2, contentView.getRight(), contentView.getBottom() - distance/2);
				}else{
					super.onTouchEvent(event);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 开始回弹效果
	 */
	private void startSnapBack() {
		// Translates by the gap back to the saved top; a child sitting 20 px below it animates by
		// -20 px over 200 ms.
		TranslateAnimation tAnim0 = new TranslateAnimation(0, 0, 0, originalRect.top - contentView.getTop());
		//设置一个200ms的动画
		tAnim0.setDuration(200);
		tAnim0.setAnimationListener(new ElasticScrollAnimationListener(this));
		contentView.startAnimation(tAnim0);
	}

	/**
	 * 是否有左右或上下的偏移
	 * @return
	 */
	private boolean hasOffset() {
		return !originalRect.isEmpty();
	}
	
	/**
	 * 判断是否达到顶部或底部
	 * @return
	 */
	private boolean isAtScrollEdge() {
		// The maximum scroll is content height minus view height, and only an exact match with 0
		// or that value counts as an edge.
		int height = contentView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0 || scrollY == height)
			return true;
		return false;
	}
}
