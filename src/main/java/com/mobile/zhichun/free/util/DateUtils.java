package com.mobile.zhichun.free.util;

import java.util.Date;

/**
 * 私信时间的格式化（年-月-日 时:分:秒），见 DateUtil
 */
public class DateUtils {

	public static String format(Date date) {
		return DateUtil.format(date, DateUtil.FORMAT_LONG);
	}
}
