/*
 * Applies the server's reply to three group operations on the activity detail screen, selected by
 * message.what, and always closes the loading dialog first. On success, what 0 sets the type to 1,
 * redraws the buttons, adds the attendee and joins the group chat. What 1 sets type 2, removes the
 * attendee, reloads the activity by its group id and calls quitGroupAndSync. What 2 calls
 * quitGroupAndSync and closes the screen. Non-200 replies show the server's entity in a toast, and
 * a null result does nothing.
 */
package com.mobile.zhichun.free.activity;

import android.os.Handler;
import android.os.Message;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.model.MyGroup;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

import de.greenrobot.event.EventBus;

class GroupOperationHandler extends Handler {
    final ActDetailActivity activity;

    GroupOperationHandler(ActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.loadingDialog.dismiss();

        Result result = (Result) message.obj;
        switch (message.what) {
            case 0:
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // RefreshFree is posted here only after a 200 reply; cases 1 and 2 post it
                        // before checking the status, so listeners refresh even when the server
                        // refuses.
                        EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.RefreshFree));

                        activity.actType = 1;
                        // The screen's actType and the type on activity.activity are set to the
                        // same value before the buttons are redrawn.
                        activity.activity.setType(activity.actType);
                        activity.updateButtons(activity.actType);
                        activity.addAttendee();
                        activity.joinGroupChat();
                    } else {
                        ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
                    }
                }
                break;

            case 1:
                if (result != null) {
                    EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.RefreshFree));

                    if (result.getStatus() == 200) {
                        activity.actType = 2;
                        activity.activity.setType(activity.actType);
                        activity.updateButtons(activity.actType);
                        activity.removeAttendee();

                        MyGroup myGroup = activity.activity.getGroup();
                        // The numeric group id is converted to a string for the reload, for
                        // example group 42 reloads with "42".
                        activity.loadActivityById(String.valueOf(myGroup.getGroupId()));
                        activity.quitGroupAndSync();
                    } else {
                        ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
                    }
                }
                break;

            case 2:
                if (result != null) {
                    EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.RefreshFree));

                    if (result.getStatus() == 200) {
                        activity.quitGroupAndSync();
                        // quitGroupAndSync is called before finish closes the screen.
                        activity.finish();
                    } else {
                        ToastUtils.showShortToast(activity.getApplicationContext(), result.getEntity());
                    }
                }
                break;

            default:
                break;
        }
    }
}
