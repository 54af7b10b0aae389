/*
 * Carries one AMap PoiItem, taken as the single argument to setParameters.
 */
package com.mobile.zhichun.free.event;

import com.amap.api.services.core.PoiItem;

public class LocationResultClickEvent extends BaseEvent {
    public PoiItem item;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 1) {
            // An argument that is not a PoiItem throws ClassCastException here.
            this.item = (PoiItem) params[0];
        }
    }
}
