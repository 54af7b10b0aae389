/*
 * Subclass of ClipImageEvent that stores its single Bitmap argument in its own field.
 */
package com.mobile.zhichun.free.event;

import android.graphics.Bitmap;

public class RegistClipImageEvent extends ClipImageEvent {

	/**
	 * Hides the inherited mHeadBitmap; through a ClipImageEvent reference the inherited field is
	 * read instead.
	 */
	public Bitmap mHeadBitmap;

	/**
	 * Does not call super, so the inherited mHeadBitmap is left null.
	 */
	@Override
	public void setParameters(Object... params) {
		if (params != null && params.length == 1) {
			this.mHeadBitmap = (Bitmap) params[0];
		}
	}
}
