/*
 * Centers the map on a received location and then queues the activity's LocationUpdateRunnable on
 * its handler rather than running it inline.
 */
package com.mobile.zhichun.free.activity;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

class SosoLocationRunnable implements Runnable {
    final SOSOLocationActivity activity;
    final TencentLocation location;

    SosoLocationRunnable(SOSOLocationActivity activity, TencentLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        // GeoPoint takes coordinates in microdegrees
        GeoPoint point = new GeoPoint((int) (this.location.getLatitude() * 1000000.0d), (int) (this
                .location.getLongitude() * 1000000.0d));
        // The point's scaling and int cast truncate toward zero, e.g. latitude 12.3456789 becomes
        // 12345678; the full range of 180 degrees either way still fits in an int.
        this.activity.mapView.getController().setCenter(point);
        this.activity.handler.post(this.activity.new LocationUpdateRunnable());
    }

}
