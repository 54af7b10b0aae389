/*
 * Carries one tag String, assigned only by a call with exactly one argument.
 */
package com.mobile.zhichun.free.event;

public class ChooseFindTagEvent extends BaseEvent {
    public String tag;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            this.tag = (String) params[0];
        }
    }
}
