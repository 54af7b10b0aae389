// Stand-in for the Umeng social SDK WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity): closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No WeChat client talks to this stand-in; nothing to hand on.
		finish();
	}
}
