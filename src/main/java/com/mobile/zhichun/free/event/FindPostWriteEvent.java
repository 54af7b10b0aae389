/*
 * Carries one String, content, assigned only by a call with exactly one argument.
 */
package com.mobile.zhichun.free.event;

public class FindPostWriteEvent extends BaseEvent {
    public String content;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            this.content = (String) params[0];
        }
    }
}
