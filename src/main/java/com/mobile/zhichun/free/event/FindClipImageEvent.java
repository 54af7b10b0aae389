/*
 * Carries a Bitmap and the PostImg it belongs to, set only when exactly two arguments arrive in
 * that order.
 */
package com.mobile.zhichun.free.event;

import android.graphics.Bitmap;

import com.mobile.zhichun.free.model.PostImg;

public class FindClipImageEvent extends BaseEvent {
    public Bitmap bitmap;
    public PostImg postImg;

    @Override
    public void setParameters(Object... params) {
        if (params != null && params.length == 2) {
            // Swapping the two arguments throws ClassCastException here, since each position is
            // cast to a fixed type.
            this.bitmap = (Bitmap) params[0];
            this.postImg = (PostImg) params[1];
        }
    }
}
