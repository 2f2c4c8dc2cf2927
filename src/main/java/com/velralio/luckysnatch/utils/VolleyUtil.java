/*
 * Keeps one app-wide Volley RequestQueue in a static field; getRequestQueue returns null until
 * init has run.
 */
package com.velralio.luckysnatch.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局 Volley 请求队列, MyApplication 中初始化
 */
public class VolleyUtil {

	private static RequestQueue requestQueue;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
