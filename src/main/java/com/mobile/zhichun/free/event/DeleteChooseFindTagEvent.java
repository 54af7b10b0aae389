/*
 * Carries one tag String; calls with any other argument count leave it null.
 */
package com.mobile.zhichun.free.event;

public class DeleteChooseFindTagEvent extends BaseEvent {
    public String tag;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            this.tag = (String) params[0];
        }
    }
}
