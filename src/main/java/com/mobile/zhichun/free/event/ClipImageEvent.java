/*
 * Carries one Bitmap in mHeadBitmap, assigned only by a call with exactly one argument.
 */
package com.mobile.zhichun.free.event;

import android.graphics.Bitmap;

public class ClipImageEvent extends BaseEvent {
	public Bitmap mHeadBitmap;

	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.mHeadBitmap = (Bitmap) params[0];
		}
	}
}
