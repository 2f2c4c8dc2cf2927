/*
 * Adapts a Volley request to MVCHelper's RequestHandle, so the helper can stop the request through
 * cancle, which forwards to Request.cancel.
 */
package com.velralio.luckysnatch.datasource;

import com.android.volley.Request;
import com.shizhefei.mvc.RequestHandle;

/**
 * 把 Volley 请求交给 MVCHelper 管理
 */
public class VolleyRequestHandle implements RequestHandle {

	private final Request<?> request;

	public VolleyRequestHandle(Request<?> request) {
		this.request = request;
	}

	@Override
	public void cancle() {
		request.cancel();
	}
}
