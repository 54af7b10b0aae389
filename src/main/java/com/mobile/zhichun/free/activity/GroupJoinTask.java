/*
 * Background task that posts an empty body to "/group/join/" plus the group id. Only when the
 * server answers with status 200 does it also join the same group in the RongIM client, passing a
 * GroupJoinCallback built from this task.
 */
package com.mobile.zhichun.free.activity;

import android.os.AsyncTask;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.HttpUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

/**
 * 用于加入群聊
 * */
class GroupJoinTask extends AsyncTask<String, Void, Result> {

    final ActDetailActivity activity;

    final Group group;

    /**
     * create an group join task
     * @param group the group to join
     * */
    GroupJoinTask(ActDetailActivity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    protected Result doInBackground(String... params) {

        HttpUtil httpUtil = new HttpUtil();
        Result result = httpUtil.doPost("/group/join/" + group.getId(), "");

        if(result.getStatus() == 200){
            RongIM.getInstance().getRongIMClient().joinGroup(String.valueOf(group.getId()), group.getName(),
                    new GroupJoinCallback(this));
        }
        // The result is always null, so onPostExecute gets nothing from the server reply.
        return null;
    }
}
