/*
 * Shows or hides the message tab's bullet image and saves that state as "msg_bullet" in the
 * "zhichun" preferences.
 */
package com.mobile.zhichun.free.activity;

import android.view.View;

import com.mobile.zhichun.free.util.PreferenceUtils;

class MsgBulletRunnable implements Runnable {

	final MainActivity activity;
	final boolean visible;

	MsgBulletRunnable(final MainActivity activity, final boolean aVisible) {
		this.activity = activity;
		this.visible = aVisible;
	}

	@Override
	public void run() {
		if (this.visible) {
			// When showing while currentPage is 2, it returns early, so neither the bullet nor the
			// saved flag changes.
			if(this.activity.currentPage == 2){
				return;
			}
			this.activity.msgTagImgBullet.setVisibility(View.VISIBLE);
		}else{
			this.activity.msgTagImgBullet.setVisibility(View.GONE);
		}
		PreferenceUtils.putBooleanPreference(this.activity.getApplicationContext(), 
				"zhichun", "msg_bullet", this.visible);
	}

}
