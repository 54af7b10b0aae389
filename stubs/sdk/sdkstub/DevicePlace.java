// Stand-in helper shared by the AMap and Tencent map stand-ins: the one place the stand-in location device and search server know.
package sdkstub;

import android.os.Handler;
import android.os.Looper;

/**
 * The place read from the system property {@code free.location}
 * ("latitude,longitude,province,city,district,address"), parsed again at every call. A missing
 * or unreadable part takes the default value of that part.
 */
public final class DevicePlace {
	public static final String PROPERTY = "free.location";
	public static final String DEFAULT = "30.6586,104.0648,\u56db\u5ddd\u7701,\u6210\u90fd\u5e02,\u9526\u6c5f\u533a,\u5929\u5e9c\u5e7f\u573a";

	public final double latitude;
	public final double longitude;
	public final String province;
	public final String city;
	public final String district;
	public final String address;

	private DevicePlace(double latitude, double longitude, String province, String city,
			String district, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;
	}

	/** Reads and parses the setting now. */
	public static DevicePlace current() {
		String[] defaults = DEFAULT.split(",", -1);
		String[] parts = System.getProperty(PROPERTY, DEFAULT).split(",", -1);
		String[] values = new String[defaults.length];
		for (int i = 0; i < defaults.length; i++) {
			String part = i < parts.length ? parts[i].trim() : "";
			values[i] = part.length() > 0 ? part : defaults[i];
		}
		return new DevicePlace(number(values[0], defaults[0]), number(values[1], defaults[1]),
				values[2], values[3], values[4], values[5]);
	}

	private static double number(String text, String fallback) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return Double.parseDouble(fallback);
		}
	}

	/** Province, city, district and address run together, e.g. for a formatted address. */
	public String fullAddress() {
		StringBuilder sb = new StringBuilder();
		sb.append(province);
		// a municipality repeats itself as province and city; write it once
		if (!city.equals(province)) {
			sb.append(city);
		}
		sb.append(district).append(address);
		return sb.toString();
	}

	/** True when the keyword names this place or a part of it. */
	public boolean matches(String keyword) {
		if (keyword == null) {
			return false;
		}
		String k = keyword.trim();
		if (k.length() == 0) {
			return false;
		}
		return address.contains(k) || k.contains(address)
				|| (province + city + district + address).contains(k)
				|| fullAddress().contains(k);
	}

	/** True when the city filter is empty or names the same city as this place. */
	public boolean inCity(String cityFilter) {
		if (cityFilter == null || cityFilter.trim().length() == 0) {
			return true;
		}
		String c = cityFilter.trim();
		return city.contains(c) || c.contains(city);
	}

	/** Great-circle distance in metres from this place to the given point. */
	public double distanceTo(double lat, double lng) {
		double r = 6371000d;
		double dLat = Math.toRadians(lat - latitude);
		double dLng = Math.toRadians(lng - longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Runs the given work on the main looper, as the SDKs deliver their callbacks. */
	public static void postToMain(Runnable work) {
		new Handler(Looper.getMainLooper()).post(work);
	}
}
