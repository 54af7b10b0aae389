package com.mobile.zhichun.free.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Common superclass of the screens that host fragments: each one is kept in ActivityStack while
 * it lives.
 */
public class BaseFragmentActivity extends FragmentActivity {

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
