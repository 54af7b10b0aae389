package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.os.Handler;

import com.mobile.zhichun.free.R;

/**
 * Launcher: shows the start image, then AppStartRunnable picks the first screen.
 */
public class Appstart extends BaseActivity {

	private static final long SPLASH_MILLIS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);
		new Handler().postDelayed(new AppStartRunnable(this), SPLASH_MILLIS);
	}
}
