/*
 * Carries a list of tag Strings passed as a single argument.
 */
package com.mobile.zhichun.free.event;

import java.util.ArrayList;

public class FindTagFinishEvent extends BaseEvent {
    public ArrayList<String> tags;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            // Unchecked cast: only the ArrayList type is checked here, not the types of the
            // elements it holds.
            this.tags = (ArrayList<String>) params[0];
        }
    }
}
