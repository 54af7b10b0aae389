/*
 * Clears cached data off the main thread: doInBackground empties CacheUtil's cache and the image
 * loader's memory cache, then onPostExecute dismisses the activity's progress dialog and replaces
 * the size label with the clear_finish text.
 */
package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.system.SysEnv;
import com.mobile.zhichun.free.util.CacheUtil;

class SettingClearCacheTask extends AsyncTask<Void, Void, Void> {
  final SettingActivity activity;

  SettingClearCacheTask(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    return clearCache(params);
  }

  @Override
  protected void onPostExecute(Void result) {
    showClearResult(result);
  }

  protected Void clearCache(Void... params) {
    CacheUtil.clearCache();
    SysEnv.imageLoader.clearMemoryCache();
    return null;
  }

  protected void showClearResult(Void result) {
    // Needs progressDialog to be non-null by the time the task finishes.
    this.activity.progressDialog.dismiss();
    this.activity.cacheSizeView.setText(this.activity.getResources().getString(
            R.string.clear_finish));
  }

}
