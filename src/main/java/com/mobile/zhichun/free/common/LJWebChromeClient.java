/*
 * Chrome client for LJWebView that turns page-load progress into a horizontal progress bar and
 * records the page icon. The bar is inflated and added to the LJWebView on the first report below
 * 100, guarded by the pageLoading flag, which this class never clears. When progress reaches 100
 * the bar is hidden and pageFinished is set.
 */
package com.mobile.zhichun.free.common;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mobile.zhichun.free.R;

class LJWebChromeClient extends WebChromeClient {
	final LJWebView webView;
	
	LJWebChromeClient(LJWebView webView){
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		if (progress == 100) {
			// A page can report 100 before any lower value, and then no bar has been created yet.
			if (webView.progressBar != null) {
				webView.progressBar.setVisibility(View.GONE);
			}
			webView.pageFinished = true;
		} else {
			if (!webView.pageLoading) {
				webView.progressBar = (ProgressBar) LayoutInflater.from(webView.context).inflate(R.layout.progress_horizontal,null);
				webView.progressBar.setMax(100);
				webView.progressBar.setProgress(0);
				// The bar spans the full width, and its height is the LJWebView's barHeight.
				webView.addView(webView.progressBar,ViewGroup.LayoutParams.MATCH_PARENT, webView.barHeight);
				webView.pageLoading = true;
			}
			webView.progressBar.setVisibility(View.VISIBLE);
			webView.progressBar.setProgress(progress);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
		webView.favicon = icon;
	}
}
