/*
 * Measures cache usage off the main thread and then displays it. doInBackground stores CacheUtil's
 * figure in the activity's cacheSize field, and onPostExecute, on the main thread, formats that
 * field into the cache_size string. The Void result is always null, so the data passes only
 * through the shared field.
 */
package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.util.CacheUtil;

class SettingCacheSizeTask extends AsyncTask<Void, Void, Void> {
  final SettingActivity activity;

  SettingCacheSizeTask(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    return computeCacheSize(params);
  }

  @Override
  protected void onPostExecute(Void result) {
    showCacheSize(result);
  }

  protected Void computeCacheSize(Void... params) {
    this.activity.cacheSize = CacheUtil.calculateSpaceUsed();
    return null;
  }

  protected void showCacheSize(Void result) {
    this.activity.cacheSizeView.setText(String.format(this.activity.getResources().getString(
            R.string.cache_size), CacheUtil.formatSpaceSize(this.activity.cacheSize)));
  }

}
