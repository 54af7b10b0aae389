/*
 * Brackets an ElasticScrollView bounce-back animation. Elastic handling is switched off when the
 * animation starts. When it ends, the content view is put back at its saved originalRect bounds
 * and elastic handling is switched on again.
 */
package com.mobile.zhichun.free.common;

import android.view.animation.Animation;

class ElasticScrollAnimationListener implements Animation.AnimationListener{

	final ElasticScrollView scrollView;
	
	ElasticScrollAnimationListener(ElasticScrollView scrollView) {
		this.scrollView = scrollView;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// onAnimationEnd结束后，恢复布局并重新打开回弹开关
		this.scrollView.contentView.clearAnimation();
		this.scrollView.contentView.layout(
				this.scrollView.originalRect.left, 
				this.scrollView.originalRect.top, 
				this.scrollView.originalRect.right, 
				this.scrollView.originalRect.bottom);
		
		// Emptying the rect after the layout call leaves no stale bounds for the next bounce.
		this.scrollView.originalRect.setEmpty();
		
		this.scrollView.elasticEnabled = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// 动画开始时关闭回弹开关，在onAnimationEnd中重新打开
		this.scrollView.elasticEnabled = false;

	}

}
