/*
 * Publishes the activity's clipped bitmap as a FindOtherClipImage event on the default EventBus,
 * then finishes the clip screen.
 */
package com.mobile.zhichun.free.activity;

import com.mobile.zhichun.free.event.BaseEvent;
import com.mobile.zhichun.free.event.FindOtherClipImageEvent;

import de.greenrobot.event.EventBus;

class ClipImageFindOtherRunnable implements Runnable {

    final ClipImageActivity activity;

    ClipImageFindOtherRunnable(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FindOtherClipImageEvent event = (FindOtherClipImageEvent) BaseEvent.makeEvent(BaseEvent.EventType.FindOtherClipImage);
        // Only the bitmap travels; the second parameter is always null here.
        event.setParameters(activity.resultBitmap, null);
        EventBus.getDefault().post(event);

        activity.finish();
    }
}
