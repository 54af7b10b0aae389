/*
 * Carries one String, msg, assigned only by a call with exactly one argument.
 */
package com.mobile.zhichun.free.event;

public class LocationAutoClickEvent extends BaseEvent {
    public String msg;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            this.msg = (String) params[0];
        }
    }
}
