package com.mobile.zhichun.free.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Common superclass of the app's screens: each one is kept in ActivityStack while it lives.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
}
