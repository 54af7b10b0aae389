/*
 * Carries a list of Relation objects passed as a single argument.
 */
package com.mobile.zhichun.free.event;

import com.mobile.zhichun.free.model.Relation;

import java.util.ArrayList;

public class InviteListEvent extends BaseEvent {
    public ArrayList<Relation> mRelations;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            // Unchecked cast: only the ArrayList type is checked, so the elements are not verified
            // as Relation here.
            this.mRelations = (ArrayList<Relation>) params[0];
        }

    }
}
