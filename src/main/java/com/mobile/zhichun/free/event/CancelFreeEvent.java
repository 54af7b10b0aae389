/*
 * Carries one Free model object; any other argument count leaves free null.
 */
package com.mobile.zhichun.free.event;

import com.mobile.zhichun.free.model.Free;

public class CancelFreeEvent extends BaseEvent {
    public Free free;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            // An argument of the wrong class throws ClassCastException here instead of being
            // ignored.
            this.free = (Free) params[0];
        }
    }
}
