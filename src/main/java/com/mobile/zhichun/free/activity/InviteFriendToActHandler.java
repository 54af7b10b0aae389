/*
 * Handler for the result of sending invitations to friends. On message 1, it finishes the screen
 * when the status is 200 and otherwise toasts the entity text from the server.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 处理邀请好友加入活动的结果
 * */
class InviteFriendToActHandler extends Handler{

    final InviteFriendToActActivity activity;

    /**
     * create an handler for send invitation message to friends task
     * */
    InviteFriendToActHandler(InviteFriendToActActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg){
        // Other message codes are ignored, and this handler never touches a loading dialog.
        switch(msg.what){
            case 1:
                Result result = (Result) msg.obj;
                if(result.getStatus() == 200){
                    activity.finish();
                }else{
                    ToastUtils.showShortToast(activity.getApplicationContext(),result.getEntity());
                }
                break;
            default:
                break;
        }
    }
}
