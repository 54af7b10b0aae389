/*
 * Handles the reply to an attention change for a ContactItem on the handler's thread, first
 * closing the loading dialog. On status 200 it stores the new relation status, writes the relation
 * to the local database keyed by phone number, redraws the attention image and, for the item at
 * position 0, posts a ChangeAttentionStatusEvent. Status 401 or 412 shows the server's entity text
 * as a long toast, and any other status shows the network error text.
 */
package com.mobile.zhichun.free.common;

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

class AttentionStatusHandler extends Handler {
    
    final ContactItem item;
    
    AttentionStatusHandler(ContactItem item) {
        this.item = item;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        item.loadingDialog.dismiss();
        
        // Expects msg.obj to be a non-null Result for both what codes; codes other than 0 and 1
        // only close the dialog.
        Result result = (Result) msg.obj;
        ContentValues values;
        switch (msg.what) {
        case 0:
            if (result.getStatus() == 200) {
                // For what 0, the new status comes from the Relation JSON in the response entity.
                Relation r = JSONObject.parseObject(result.getEntity(), Relation.class);
                item.relation.setStatus(r.getStatus());
                values = new ContentValues();
                item.relation.contentValues(values);
                DBManager.getInstance(item.getContext()).updateRelation(values, item.relation.getPhoneNo());
                item.updateAttentionImage(item.relation.getStatus());
                // Only position 0 broadcasts the change, and the event's second parameter is
                // false.
                if (item.position == 0) {
                    ChangeAttentionStatusEvent event = (ChangeAttentionStatusEvent) BaseEvent.makeEvent(BaseEvent.EventType.ChangeAttentionStatus);
                    event.setParameters(item.relation, false);
                    EventBus.getDefault().post(event);
                }
            } else if (result.getStatus() == 401 || result.getStatus() == 412) {
                ToastUtils.showLongToast(item.getContext(), result.getEntity());
            } else {
                ToastUtils.showShortToast(item.getContext(), item.getResources().getString(R.string.network_error));
            }
            break;
        case 1:
            if (result.getStatus() == 200) {
                // For what 1, the status is set to the fixed value 2 instead of being read from
                // the response.
                item.relation.setStatus(2);
                values = new ContentValues();
                item.relation.contentValues(values);
                DBManager.getInstance(item.getContext()).updateRelation(values, item.relation.getPhoneNo());
                item.updateAttentionImage(item.relation.getStatus());
                if (item.position == 0) {
                    ChangeAttentionStatusEvent event = (ChangeAttentionStatusEvent) BaseEvent.makeEvent(BaseEvent.EventType.ChangeAttentionStatus);
                    event.setParameters(item.relation, false);
                    EventBus.getDefault().post(event);
                }
            } else if (result.getStatus() == 401 || result.getStatus() == 412) {
                ToastUtils.showLongToast(item.getContext(), result.getEntity());
            } else {
                ToastUtils.showShortToast(item.getContext(), item.getResources().getString(R.string.network_error));
            }
            break;
        }
    }

}
