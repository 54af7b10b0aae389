/*
 * Receives the social user profile after authorisation and registers the user through the auth
 * listener's activity. It passes the uid, screen name, gender, image URL and type 3.
 */
package com.mobile.zhichun.free.activity;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.Log;

import java.util.Map;

class SinaUserInfoListener implements SocializeListeners.UMDataListener {

	final SinaAuthListener authListener;
	final String uid;

	SinaUserInfoListener(final SinaAuthListener authListener, final String uid) {
		this.authListener = authListener;
		this.uid = uid;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			String screenName = (String) info.get("screen_name");
			// A gender of 1 maps to "male"; any other number maps to "female".
			String sDesc = (Integer) info.get("gender") == 1 ? "male" : "female";
			String imgUrl = (String) info.get("profile_image_url");
			this.authListener.activity.register(this.uid, screenName, sDesc, imgUrl, 3);
		} else {
			Log.i("zj", "发生错误：" + status);
		}
	}

}
