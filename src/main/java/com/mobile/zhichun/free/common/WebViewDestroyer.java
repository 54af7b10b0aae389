/*
 * Runnable that calls destroy on the WebView held in the given LJWebView's webView field.
 */
package com.mobile.zhichun.free.common;

class WebViewDestroyer implements Runnable {
	final LJWebView webView; 
	WebViewDestroyer(LJWebView webView){
		this.webView = webView;
	}
	
	@Override
	public void run() {
		webView.webView.destroy();
	}
}
