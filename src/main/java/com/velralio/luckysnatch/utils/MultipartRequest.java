/*
 * Sends the params and one file as a multipart/form-data POST, reusing NormalPostRequest for the
 * URL, listeners and JSON parsing. getBody writes one part per form field, then the file part,
 * then the closing boundary, all in memory.
 */
package com.velralio.luckysnatch.utils;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传文件的 POST 请求 (multipart/form-data): 表单字段加一个文件, 返回 JSONObject
 */
public class MultipartRequest extends NormalPostRequest {

	/**
	 * The creation time makes the boundary unlikely to appear in field values or file bytes. The
	 * same value goes into the content type and the body.
	 */
	private final String boundary = "----LuckySnatch" + System.currentTimeMillis();
	private final String mFilePartName;
	private final File mFile;

	public MultipartRequest(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, String filePartName, File file, Map<String, String> params) {
		super(Method.POST, url, listener, errorListener, params);
		this.mFilePartName = filePartName;
		this.mFile = file;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// getParams comes from NormalPostRequest, so any null value is already an empty string
			// here.
			for (Map.Entry<String, String> entry : getParams().entrySet()) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n");
			}
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + mFilePartName
					+ "\"; filename=\"" + mFile.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			InputStream in = new FileInputStream(mFile);
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream, so the loop copies the whole file in 8 KB steps.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The leading CRLF ends the file data, and the boundary followed by two dashes closes
			// the body.
			write(out, "\r\n--" + boundary + "--\r\n");
		} catch (IOException e) {
			// Volley 把这个异常交给 ErrorListener
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}
