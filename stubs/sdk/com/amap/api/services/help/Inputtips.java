// Stand-in for the AMap search SDK (com.amap.api.services.help.Inputtips): answers from the free.location place instead of the AMap server, not the real SDK.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

import sdkstub.DevicePlace;

/**
 * Suggests the setting's place when the keyword names it (and the city, if given, is its city);
 * otherwise an empty list. The answer arrives on the main looper with code 0.
 */
public class Inputtips {
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		if (keyword == null) {
			throw new AMapException("invalid parameter: keyword is null");
		}
		DevicePlace place = DevicePlace.current();
		final List<Tip> tips = new ArrayList<Tip>();
		if (place.matches(keyword) && place.inCity(city)) {
			tips.add(new Tip(place.address));
		}
		DevicePlace.postToMain(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetInputtips(tips, 0);
				}
			}
		});
	}
}
