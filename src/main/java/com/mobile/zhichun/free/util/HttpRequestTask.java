package com.mobile.zhichun.free.util;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.model.Result;

/**
 * Sends one request on the thread that runs it and hands the Result to the handler as msg.obj,
 * with the given what.
 */
public class HttpRequestTask implements Runnable {

	private final String path;
	private final String body;
	private final Handler handler;
	private final String method;
	private final int what;

	public HttpRequestTask(String path, String body, Handler handler, String method, int what) {
		this.path = path;
		this.body = body;
		this.handler = handler;
		this.method = method;
		this.what = what;
	}

	@Override
	public void run() {
		HttpUtil util = new HttpUtil();
		Result result = ConstantUtil.POST.equals(method) ? util.doPost(path, body) : util.doGet(path);
		Message msg = handler.obtainMessage(what, result);
		handler.sendMessage(msg);
	}
}
