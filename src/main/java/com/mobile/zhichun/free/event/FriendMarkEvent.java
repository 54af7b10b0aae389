/*
 * Carries one String, mark, assigned only by a call with exactly one argument.
 */
package com.mobile.zhichun.free.event;

public class FriendMarkEvent extends BaseEvent {
    public String mark;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            this.mark = (String) params[0];
        }
    }
}
