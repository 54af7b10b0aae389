/*
 * Carries one String, remark; calls with zero or several arguments leave it null.
 */
package com.mobile.zhichun.free.event;

public class ChangeFreeRemarkEvent extends BaseEvent {
    public String remark;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            this.remark = (String) params[0];
        }
    }
}
