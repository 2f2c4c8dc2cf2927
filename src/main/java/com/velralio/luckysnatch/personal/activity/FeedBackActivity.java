/*
 * Sends feedback text with a contact phone number to the server and closes on success. The send
 * button runs sendFeedBack, which checks both fields, shows a loading dialog and posts the form
 * through the shared Volley queue. Either the response callback or the error callback closes the
 * dialog and reports the outcome with a toast.
 */
package com.velralio.luckysnatch.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

	@ViewInject(R.id.et_content)
	private EditText et_content;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature must be requested before setContentView, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_feedback);
		TitleBarStyle.setStyle(FeedBackActivity.this, View.VISIBLE,
				"意见反馈", null);
		initView();
	}

	private void initView() {
		// Fills et_content and et_phone and binds onClickSend to the send button, so it has to run
		// after setContentView.
		ViewUtils.inject(this);

	}

	/**
	 * 发送意见反馈
	 */
	private void sendFeedBack() {
		String content = et_content.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		// Both fields are trimmed first, so input made only of spaces counts as empty and no
		// request is sent.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(phone)) {
			ToastShortMessage("您还有地方空着哦");
			return;
		}
		showLoadingDialog("正在发送...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "yjfk");
		params.put("mobile", phone); // 手机号
		params.put("content", content); // 内容
		Request<JSONObject> request = new NormalPostRequest(Method.POST,
				"http://app-server.example/appapi/USERAPI.php", new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log("sendFeedBack:" + response.toString());
						// The dialog is dismissed before parsing, so it also closes when the reply
						// cannot be parsed.
						cancelLoadingDialog();
						try {
							// A true "success" closes the screen, and otherwise the server's "msg"
							// is shown. If "success" or "msg" is missing, JSONObject throws, and
							// the catch below reports it as a parse failure.
							boolean isSuccess = response.getBoolean("success");
							if (isSuccess) {
								ToastShortMessage("发送成功");
								finish();
							} else {
								ToastShortMessage(response.getString("msg"));
							}
						} catch (Exception e) {
							ToastShortMessage("数据解析失败:" + e.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelLoadingDialog();
						ToastShortMessage(getString(R.string.net_error_tip));
					}
				}, params);
		// Tagging the request with this activity lets requests from this screen be found by tag on
		// the shared queue.
		request.setTag(FeedBackActivity.this);
		VolleyUtil.getRequestQueue().add(request);
	}

	@OnClick(R.id.btn_send)
	public void onClickSend(View v) {
		sendFeedBack();
	}
}
