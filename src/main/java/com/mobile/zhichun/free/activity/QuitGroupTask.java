/*
 * Background task that posts an empty body to "/group/quit/" plus the group id given to its
 * constructor. The result of doPost is not kept and the task returns null, so the caller only gets
 * the effect of the request.
 */
package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

class QuitGroupTask extends AsyncTask<String, Void, Result> {
    final ActDetailActivity activity;
    final String groupId;

    QuitGroupTask(ActDetailActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    protected Result doInBackground(String... params) {
        HttpUtil httpUtil = new HttpUtil();
        String myUrl = "/group/quit/" + groupId;
        String entity = "";
        httpUtil.doPost(myUrl, entity);

        return null;
    }

}
