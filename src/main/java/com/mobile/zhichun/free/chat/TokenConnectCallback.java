/*
 * Completion callback for RongIM.connect in RongCloudEvent.httpGetTokenSuccess. A successful
 * connect passes its result to onConnectSuccess, which adds the remaining RongCloudEvent
 * listeners. An error is only logged, and an incorrect token leads to an Exit event being posted.
 */
package com.mobile.zhichun.free.chat;

import android.util.Log;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.ToastEvent;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;

final class TokenConnectCallback extends RongIMClient.ConnectCallback {
    @Override
    public void onSuccess(Object o) {
        onConnectSuccess((String)o);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.i("zj", "httpGetTokenSuccess e:" + errorCode.getMessage());
    }

    @Override
    public void onTokenIncorrect() {
        ((ToastEvent) BaseEvent.makeEvent(BaseEvent.EventType.Toast)).setParameters("onTokenIncorrect");
        EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.Exit));
    }

    public void onConnectSuccess(String userid) {
        Log.i("zj", "httpGetTokenSuccess onSuccess");
        // Depends on RongCloudEvent.init having run first; before that, getInstance returns null.
        RongCloudEvent.getInstance().setOtherListener();
    }
}
