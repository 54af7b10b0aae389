// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongContext): plain in-memory replacement, not the real SDK.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/** The application context kept by RongIM.init; null before init. */
public class RongContext extends ContextWrapper {
	private static RongContext instance;

	private RongContext(Context base) {
		super(base);
	}

	static synchronized void init(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new RongContext(app != null ? app : context);
		}
	}

	public static synchronized RongContext getInstance() {
		return instance;
	}
}
