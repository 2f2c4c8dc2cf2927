/*
 * Writes info-level log lines, using the fixed tag when none is given; String.valueOf turns a null
 * message into "null".
 */
package com.velralio.luckysnatch.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

	private static final String TAG = "LuckySnatch";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
