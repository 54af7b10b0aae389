package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.AppStartImg;
import com.mobile.zhichun.free.util.JsonSerializeUtil;
import com.mobile.zhichun.free.util.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Launcher: shows the start image (the first one MainActivity stored, else the app's own), then
 * AppStartRunnable picks the first screen.
 */
public class Appstart extends BaseActivity {

	private static final long SPLASH_MILLIS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = (ImageView) getLayoutInflater().inflate(R.layout.appstart, null);
		setContentView(splash);
		String startImgs = PreferenceUtils.getStringPreference(this, SettingActivity.START_IMGS, SettingActivity.START_IMGS, "");
		if (!TextUtils.isEmpty(startImgs)) {
			AppStartImg first = JsonSerializeUtil.toSerializable(startImgs, AppStartImg[].class)[0];
			ImageLoader.getInstance().displayImage(first.getImgUrl(), splash);
		}
		new Handler().postDelayed(new AppStartRunnable(this), SPLASH_MILLIS);
	}
}
