package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.FindClipImageEvent;

import de.greenrobot.event.EventBus;

/**
 * Sends the clipped bitmap with no tag and closes the screen.
 */
class ClipImageNoTagRunnable implements Runnable {
    final AddTagActivity activity;

    ClipImageNoTagRunnable(AddTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FindClipImageEvent event = (FindClipImageEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindClipImage);
        // A null second parameter tells the receiver the image has no tag.
        event.setParameters(activity.clipBitmap, null);
        EventBus.getDefault().post(event);
        activity.finish();
    }
}
