/*
 * WebView client that keeps link navigation inside the same WebView.
 */
package com.mobile.zhichun.free.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CustomWebViewClient extends WebViewClient {
	
	final CustomWebViewActivity activity;
	
	CustomWebViewClient(CustomWebViewActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL is loaded into this view, and returning true tells WebView the app handled it,
		// so no outside browser is launched.
		view.loadUrl(url);
		return true;
	}

}
