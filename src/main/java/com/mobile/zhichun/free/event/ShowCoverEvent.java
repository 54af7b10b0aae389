/*
 * Carries a show flag and which cover it applies to, set only from exactly two arguments.
 */
package com.mobile.zhichun.free.event;

public class ShowCoverEvent extends BaseEvent{
    public static final int FREE_COVER = 0;
    /**
     * Possible values for which; until which is set it stays 0, which equals FREE_COVER.
     */
    public static final int FIND_COVER = 1;

    public boolean isShow;
    public int which;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 2) {
            this.isShow = (Boolean)params[0];
            // A null in either position throws NullPointerException during unboxing.
            this.which = (Integer)params[1];
        }
    }
}
