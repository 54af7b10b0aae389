/*
 * Carries one flag, isShow, which starts true and changes only on a one-argument call.
 */
package com.mobile.zhichun.free.event;

public class NewMsgEvent extends BaseEvent {
    public boolean isShow = true;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            // A null argument throws NullPointerException when unboxed into the primitive field.
            this.isShow = (Boolean) params[0];
        }
    }
}
