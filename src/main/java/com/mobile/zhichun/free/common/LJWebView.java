/*
 * Wraps a WebView created in code inside a RelativeLayout. Callers configure and drive the page
 * through this view's forwarding methods instead of holding the WebView. Each constructor creates
 * the inner WebView and attaches an LJWebChromeClient that receives this instance. stopWebView
 * pauses the page and stops loading, then schedules a WebViewDestroyer to run later.
 */
package com.mobile.zhichun.free.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * WebView视图封装
 * */
public class LJWebView extends RelativeLayout {
	// 内置的webview
	WebView webView = null;
	// 用来显示页面加载进度条
	ProgressBar progressBar = null;
	// 进度条的高度
	int barHeight = 8;
	// 页面是否正在加载
	boolean pageLoading = false;
	// 页面是否加载完成
	boolean pageFinished = false;
	// 网页小图标
	Bitmap favicon;

	/**
	 * initWebView builds the WebView from this same context passed to the constructor.
	 */
	Context context;

	public LJWebView(Context context) {
		super(context);
		this.context = context;
		initWebView();
	}

	public LJWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWebView();
	}

	public LJWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initWebView();
	}

	/**
	 * 初始化LJWebView
	 * */
	private void initWebView() {

		// The WebView is added to fill the whole container.
		webView = new WebView(context);
		addView(webView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		webView.setWebChromeClient(new LJWebChromeClient(
				LJWebView.this));
	}

	/**
	 * 返回webview的favicon
	 * */
	public Bitmap getFavicon() {
		return this.favicon;
	}

	/**
	 * 返回当前加载完成情况
	 * */
	public boolean isPageFinished() {
		return this.pageFinished;
	}

	/**
	 * 当使用WebView显示内容结束后，需要调用这个方法来回收WebView占用的资源
	 * */
	public void stopWebView() {
		webView.onPause();
		webView.stopLoading();

		// The destroy step waits for the system zoom-controls timeout from ViewConfiguration.
		// postDelayed then runs the WebViewDestroyer on this view's UI thread.
		long length = ViewConfiguration.getZoomControlsTimeout();
		// 延迟一段时间执行销毁操作
		postDelayed(new WebViewDestroyer(LJWebView.this),
				length);
	}

	/**
	 * 重新load url
	 * */
	public void reloadPage() {
		webView.reload();
	}
	
	/**
	 * webview回退
	 * */
	public void goBack(){
		webView.goBack();
	}
	
	/**
	 * 判断是否可以返回
	 * */
	public boolean canGoBack(){
		return webView.canGoBack();
	}

	/**
	 * 设置进度条的高度
	 * 
	 * @param barHeight
	 *            进度条的高度
	 * */
	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}

	@Override
	public void setClickable(boolean booleans) {
		webView.setClickable(booleans);
	}

	/**
	 * This and the following settings methods each pass one value straight to the inner WebView's
	 * WebSettings.
	 */
	public void setUseWideViewPort(boolean boo) {
		webView.getSettings().setUseWideViewPort(boo);
	}

	public void setSupportZoom(boolean boo) {
		webView.getSettings().setSupportZoom(boo);
	}

	public void setBuiltInZoomControls(boolean boo) {
		webView.getSettings().setBuiltInZoomControls(boo);
	}

	public void setJavaScriptEnabled(boolean boo) {
		webView.getSettings().setJavaScriptEnabled(boo);
	}

	public void setCacheMode(int mode) {
		webView.getSettings().setCacheMode(mode);
	}
	
	/**
	 * Replaces only the WebViewClient; the chrome client set in initWebView stays in place.
	 */
	public void setWebViewClient(WebViewClient wvc){
		webView.setWebViewClient(wvc);
	}
	
	public void loadUrl(String url){
		webView.loadUrl(url);
	}
}
