// Stand-in for Umeng's social SDK log helper, part of a service that can't be had here.
package com.umeng.socialize.utils;

public class Log {

	public static void i(String msg) {
		android.util.Log.i("umeng", msg);
	}
}
