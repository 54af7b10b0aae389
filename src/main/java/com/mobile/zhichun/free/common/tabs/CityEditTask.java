/*
 * Background task that posts the city given at construction to "/access/city/edit" through
 * HttpUtil; it returns null.
 */
package com.mobile.zhichun.free.common.tabs;

import android.os.AsyncTask;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

class CityEditTask extends AsyncTask<String, Void, Result> {

	final String city;
	final TabMeView view;

	CityEditTask(TabMeView view, String city) {
		super();
		this.view = view;
		this.city = city;
	}

	@Override
	protected Result doInBackground(String... params) {
		return postCityEdit(params);
	}

	protected Result postCityEdit(String... cities) {
		// Sends the city field, not the strings passed to execute.
		new HttpUtil().doPost("/access/city/edit", city);
		return null;
	}
}
