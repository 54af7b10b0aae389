/*
 * Carries a date String and an int time, taken as the first and second of exactly two arguments.
 */
package com.mobile.zhichun.free.event;

public class ChangeFreeMatchEvent extends BaseEvent {
    public String date;
    public int time;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 2) {
            this.date = (String) params[0];
            // Needs a non-null Integer; null fails when unboxed into the int field.
            this.time = (Integer) params[1];
        }
    }
}
