/*
 * Handles the result of a comment delete for a CommentItem. On status 200 it posts a
 * DeleteCommentEvent carrying the item's repost id; on 401 or 412 it shows the server's entity
 * text as a long toast; otherwise it shows the network error text.
 */
package com.mobile.zhichun.free.common;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.DeleteCommentEvent;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class DeleteCommentHandler extends Handler {
    
    final CommentItem item;

    DeleteCommentHandler(CommentItem item) {
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        // Only what 0 is handled, and its msg.obj must be a Result; any other code is ignored.
        switch (msg.what) {
        case 0:
            Result result = (Result) msg.obj;
            if (result.getStatus() == 200) {
                DeleteCommentEvent event = (DeleteCommentEvent) BaseEvent.makeEvent(BaseEvent.EventType.DeleteComment);
                event.setParameters(item.repost.getRepostId());
                EventBus.getDefault().post(event);
            } else if (result.getStatus() == 401 || result.getStatus() == 412) {
                ToastUtils.showLongToast(item.getContext(), result.getEntity());
            } else {
                ToastUtils.showShortToast(item.getContext(), item.getResources().getString(R.string.network_error));
            }
            break;
        }
        
    }

}
