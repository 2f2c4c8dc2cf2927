// Stand-in for the Umeng social SDK's log helper, an outside library that can't be had here: writes to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	public static void i(String msg) {
		android.util.Log.i("umengsocial", msg);
	}
}
