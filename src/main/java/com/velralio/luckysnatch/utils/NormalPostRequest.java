/*
 * A Volley request that sends a form-encoded parameter map and hands the reply, parsed as a
 * JSONObject, to a listener. Parsing happens in parseNetworkResponse. Only a successfully parsed
 * object reaches deliverResponse; anything else becomes a ParseError for the error listener.
 */
package com.velralio.luckysnatch.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 表单 POST 请求, 返回 JSONObject
 */
public class NormalPostRequest extends Request<JSONObject> {

	private final Response.Listener<JSONObject> mListener;
	private final Map<String, String> mParams;

	public NormalPostRequest(int method, String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(method, url, errorListener);
		this.mListener = listener;
		this.mParams = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// 调用方会放入 null (未登录时的 userid 等), Volley 的编码不接受 null
		Map<String, String> params = new HashMap<String, String>();
		// Copies into a new map so the caller's map is left unchanged; {userid=null} is sent as
		// userid with an empty value.
		for (Map.Entry<String, String> entry : mParams.entrySet()) {
			params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
		}
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Uses the charset from the Content-Type header, falling back to UTF-8, and the cache
			// headers let Volley cache the reply as the server allows.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
}
