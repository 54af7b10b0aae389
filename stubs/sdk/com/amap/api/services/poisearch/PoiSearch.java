// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): answers from the free.location place instead of the AMap server, not the real SDK.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import sdkstub.DevicePlace;

/**
 * A keyword search whose only possible hit is the setting's place: page 0 holds it when the
 * keyword names it and the city (if given) is its city; otherwise the result is empty. The
 * result carries the same Query object and arrives on the main looper with code 0.
 */
public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		final String query;
		final String city;
		int pageSize = 20;
		int pageNum;

		public Query(String query, String category, String city) {
			this.query = query;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		DevicePlace place = DevicePlace.current();
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		if (query != null && query.pageNum == 0 && query.pageSize > 0
				&& place.matches(query.query) && place.inCity(query.city)) {
			pois.add(PoiItem.at(place));
		}
		final PoiResult result = new PoiResult(query, pois);
		final OnPoiSearchListener target = listener;
		DevicePlace.postToMain(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onPoiSearched(result, 0);
				}
			}
		});
	}
}
