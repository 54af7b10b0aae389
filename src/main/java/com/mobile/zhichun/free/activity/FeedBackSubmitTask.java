/*
 * Sends the typed feedback to the server off the main thread and reacts to the reply on it. The
 * background step reads the content field, wraps it in a FeedBack object and posts it as JSON to
 * /feedback/add. onPostExecute then thanks the user and closes the screen on 200, shows the entity
 * text on 401 or 412, and shows a network error for any other status.
 */
package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.FeedBack;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;
import com.mobile.zhichun.free.util.ToastUtils;

class FeedBackSubmitTask extends AsyncTask<Void, Void, Result> {
    final FeedBackActivity activity;

    FeedBackSubmitTask(FeedBackActivity feedbackactivity) {
        super();
        activity = feedbackactivity;
    }

    protected Result doInBackground(Void... params) {
        return postFeedback(params);
    }

    protected void onPostExecute(Result result) {
        handleResult(result);
    }

    protected Result postFeedback(Void... params) {
        HttpUtil httpUtil = new HttpUtil();
        // The text is sent as typed, without trimming, so an empty field still produces a request
        // with empty content.
        String content = activity.contentEdit.getText().toString();
        FeedBack feedBack = new FeedBack();
        feedBack.setContent(content);
        return httpUtil.doPost("/feedback/add", JSON.toJSONString(feedBack));
    }

    protected void handleResult(Result result) {
        // The base `onPostExecute` is called first; the result must be non-null, since its status
        // is read right after.
        super.onPostExecute(result);
        if (result.getStatus() == 200) {
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.thanks_fo_advice));
            activity.finish();
        } else if (result.getStatus() == 401 || result.getStatus() == 412) {
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
        } else {
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
        }
    }
}
