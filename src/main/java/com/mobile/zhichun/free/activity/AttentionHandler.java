/*
 * Applies the server's replies to attention requests on the user info screen, closing the loading
 * dialog before anything else. For message what 0 the reply carries a Relation whose status is
 * taken as is. For what 1 a success sets status 2 on a relation built by the activity. On success
 * both branches refresh the attention text, write the relation to the local database and post a
 * ChangeAttentionStatus event on the EventBus. Status 401 or 412 shows the server's entity text in
 * a long toast, and any other status shows a network error toast.
 */
package com.mobile.zhichun.free.activity;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.db.DBManager;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ChangeAttentionStatusEvent;
import com.mobile.zhichun.free.model.Relation;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class AttentionHandler extends Handler {
    final UserInfoActivity activity;

    AttentionHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.loadingDialog.dismiss();

        // message.obj must be a non-null Result, because its status is read without a check.
        Result result = (Result) message.obj;
        switch (message.what) {
            case 0:
                if (result.getStatus() == 200) {
                    // The entity is JSON text that fastjson parses into a Relation.
                    Relation relation = JSONObject.parseObject(result.getEntity(), Relation.class);
                    ContentValues values = new ContentValues();
                    relation.contentValues(values);

                    // The UI, the local relation row (added when there is none) and other listeners
                    // are all updated from the server's relation status.
                    activity.relationStatus = relation.getStatus();
                    activity.updateAttentionText();
                    // When updateRelation returns 0 for this phone number, the relation is
                    // inserted as a new row.
                    if (DBManager.getInstance(activity.getApplicationContext()).updateRelation(values, relation.getPhoneNo()) == 0) {
                        DBManager.getInstance(activity.getApplicationContext()).insertRelation(relation);
                    }

                    ChangeAttentionStatusEvent event = (ChangeAttentionStatusEvent) BaseEvent.makeEvent(BaseEvent.EventType.ChangeAttentionStatus);
                    event.setParameters(relation, true);
                    EventBus.getDefault().post(event);

                } else if (result.getStatus() == 401 || result.getStatus() == 412) {
                    // For 401 and 412 the entity is shown as the message text, in a long toast.
                    ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
                } else {
                    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
                }
                break;

            case 1:
                if (result.getStatus() == 200) {
                    // Here the status is not read from the reply; it is set to 2 directly before
                    // the text is refreshed.
                    activity.relationStatus = 2;
                    activity.updateAttentionText();

                    Relation relation = activity.buildRelation();
                    ContentValues values = new ContentValues();
                    relation.contentValues(values);
                    // setStatus runs after contentValues has filled the values, so the relation
                    // posted in the event carries status 2.
                    relation.setStatus(activity.relationStatus);
                    // Only an update is attempted in this branch; no insert follows when no row
                    // matches.
                    DBManager.getInstance(activity.getApplicationContext()).updateRelation(values, relation.getPhoneNo());

                    ChangeAttentionStatusEvent event = (ChangeAttentionStatusEvent) BaseEvent.makeEvent(BaseEvent.EventType.ChangeAttentionStatus);
                    event.setParameters(relation, true);
                    EventBus.getDefault().post(event);

                } else if (result.getStatus() == 401 || result.getStatus() == 412) {
                    ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
                } else {
                    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
                }
                break;

            default:
                break;
        }
    }
}
