package com.mobile.zhichun.free.util;

import android.widget.EditText;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图的小工具
 */
public class AMapUtil {

	/**
	 * 搜索结果的坐标转为地图坐标
	 */
	public static LatLng convertToLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * 输入框去掉首尾空格后的文字；输入框为 null 时返回空串
	 */
	public static String checkEditText(EditText editText) {
		if (editText != null && editText.getText() != null) {
			return editText.getText().toString().trim();
		}
		return "";
	}
}
