/*
 * Carries an int status, a select-all flag and a tag String, set only from exactly three
 * arguments.
 */
package com.mobile.zhichun.free.event;

public class SelectAllEvent extends BaseEvent {
    public int status;
    public boolean isSelectAll;
    public String tag;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 3) {
            this.status = (Integer) params[0];
            this.isSelectAll = (Boolean) params[1];
            // The order is fixed: an Integer, then a Boolean, then a String; other orders fail a
            // cast.
            this.tag = (String) params[2];

        }
    }
}
