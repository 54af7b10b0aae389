package com.mobile.zhichun.free.event;

/**
 * Event whose argument order is source, the account id to reply to, then name; exactly three
 * arguments are required.
 */
public class CommentHandleEvent extends BaseEvent {

    /**
     * Values expected in from; they are not checked here.
     */
    public static final int FROM_DETAIL = 0;
    public static final int FROM_COMMENT = 1;

    public int from;
    public int replyAccountId;
    public String name;

    @Override
    public void setParameters(Object... params) {
        // The base call does nothing; the fields are filled below.
        super.setParameters(params);
        if (params != null && params.length == 3) {
            this.from = (Integer) params[0];
            this.replyAccountId = (Integer) params[1];
            this.name = (String) params[2];
        }
    }
}
