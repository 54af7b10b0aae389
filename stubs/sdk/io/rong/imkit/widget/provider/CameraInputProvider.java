// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.CameraInputProvider): plain in-memory replacement, not the real SDK.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

	public CameraInputProvider(RongContext context) {
		super(context);
	}
}
