// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.ImageInputProvider): plain in-memory replacement, not the real SDK.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

	public ImageInputProvider(RongContext context) {
		super(context);
	}
}
