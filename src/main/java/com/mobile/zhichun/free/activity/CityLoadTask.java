/*
 * Builds the city list off the UI thread and hands it to the position screen. doInBackground runs
 * the build on a worker thread, and onPostExecute, back on the UI thread, closes the loading
 * dialog and swaps in the list.
 */
package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.mobile.zhichun.free.model.City;

import java.util.ArrayList;

class CityLoadTask extends AsyncTask<String, Integer, ArrayList<City>>{
	
	final EditPositionActivity activity;
	
	CityLoadTask(EditPositionActivity activity){
		this.activity = activity;
	}	
	
	@Override
	protected ArrayList<City> doInBackground(String... params) {
		return loadCities(params);
	}
	
	@Override
	protected void onPostExecute(ArrayList<City> result) {
		showCities(result);
	}
	
    /**
     * Delegates to the activity; it runs on the worker thread, so it must not touch views.
     */
    protected ArrayList<City> loadCities(String... params) {
        return activity.buildCityList();
    }
	
	
    protected void showCities(ArrayList<City> cities) {
        activity.loadingDialog.dismiss();

        // A null or empty result still closes the dialog but keeps the previous list and adapter
        // contents.
        if (cities != null && cities.size() > 0) {
            activity.cities = cities;
            activity.cityAdapter.updateCities(activity.cities);
        }
    }
}
