/*
 * Carries one Boolean, isShow, set only by a call with exactly one argument.
 */
package com.mobile.zhichun.free.event;

public class NoticeTipEvent extends BaseEvent {
    /**
     * Declared as the wrapper type, so it stays null until set and a null argument is stored
     * without error.
     */
    public Boolean isShow;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            this.isShow = (Boolean) params[0];
        }
    }
}
