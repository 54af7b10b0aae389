/*
 * Publishes the activity's clipped bitmap as a FindClipImage event on the default EventBus, then
 * finishes the clip screen.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.FindClipImageEvent;

import de.greenrobot.event.EventBus;

class ClipImageFindRunnable implements Runnable {

    final ClipImageActivity activity;

    ClipImageFindRunnable(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cast relies on makeEvent returning a FindClipImageEvent for the FindClipImage type.
        FindClipImageEvent event = (FindClipImageEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindClipImage);
        event.setParameters(activity.resultBitmap, null);
        EventBus.getDefault().post(event);

        activity.finish();
    }
}
