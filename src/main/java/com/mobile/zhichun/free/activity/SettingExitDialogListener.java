/*
 * On confirm, dismisses the dialog, posts an Exit event to the default EventBus for any registered
 * subscribers, and then finishes the settings screen itself.
 */
package com.mobile.zhichun.free.activity;

import android.content.DialogInterface;

import com.mobile.zhichun.free.event.BaseEvent;

import de.greenrobot.event.EventBus;

class SettingExitDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingExitDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.Exit));
        this.activity.finish();
    }

}
