/*
 * Parses a date-time text into epoch milliseconds with a SimpleDateFormat built fresh on each
 * call.
 */
package com.velralio.luckysnatch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	/**
	 * "yyyy-MM-dd HH:mm:ss" 格式的时间转为毫秒时间戳, 无法解析时返回 0
	 */
	public static long getTimeStamp(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
		} catch (ParseException | NullPointerException e) {
			// A NullPointerException is mapped to 0 as well, not only a parse failure.
			return 0;
		}
	}
}
