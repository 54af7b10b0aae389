package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.FindClipImageEvent;

import de.greenrobot.event.EventBus;

/**
 * Sends the clipped bitmap with its built tag data and closes the screen.
 */
class ClipImageWithTagRunnable implements Runnable {
    final AddTagActivity activity;

    ClipImageWithTagRunnable(AddTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FindClipImageEvent event = (FindClipImageEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindClipImage);
        // The tag data is built before finish, while the activity state is still there.
        event.setParameters(activity.clipBitmap, activity.buildPostImg());
        EventBus.getDefault().post(event);

        activity.finish();
    }
}
