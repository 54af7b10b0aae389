/*
 * Posts the location given at construction to the city edit path on a background thread. The
 * response is not read, and the task's result is null.
 */
package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

class LocationUpdateTask extends AsyncTask<String, Void, Result> {

	final MeDetailActivity activity;
	final String location;

	LocationUpdateTask(final MeDetailActivity activity, final String location) {
		this.activity = activity;
		this.location = location;
	}

	@Override
	protected Result doInBackground(String... params) {
		return request(params);
	}

	protected Result request(String... params) {
		HttpUtil util = new HttpUtil();
		util.doPost("/access/city/edit", this.location);
		return null;
	}

}
