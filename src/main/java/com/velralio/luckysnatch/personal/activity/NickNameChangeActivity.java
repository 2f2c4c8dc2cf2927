/*
 * Lets the user change their nickname. The confirm button runs inputCheck and then updateNickName,
 * which posts the trimmed name with the stored user id. On success the new name is saved in
 * preferences under "nickname" and the screen closes; any failure only shows a toast.
 */
package com.velralio.luckysnatch.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改昵称
 */
public class NickNameChangeActivity extends BaseActivity {

	@ViewInject(R.id.et_newnickname)
	private EditText et_newnickname;
	@ViewInject(R.id.btn_change_ok)
	private Button btn_change_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature is requested before setContentView, as the window requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.personal_activity_change_nickname);
		TitleBarStyle.setStyle(NickNameChangeActivity.this,
				View.VISIBLE, "修改昵称", null);
		// Injection fills the fields and binds onClickChangeOk, and it must follow setContentView
		// because the views are looked up in that layout.
		ViewUtils.inject(this);
	}

	/**
	 * Returns false and shows a toast when the trimmed nickname is empty, so input made only of
	 * spaces is rejected before any request.
	 */
	private boolean inputCheck() {
		boolean valid = true;
		String nickName = et_newnickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickName)) {
			valid = false;
			ToastShortMessage("您还没有填写新的昵称！");
		}
		return valid;
	}

	private void updateNickName() {
		showLoadingDialog("正在修改...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "update_zl");
		// An empty uid is sent when no user id is stored.
		params.put("uid", PrefsUtil.getInstance().getString("userid", ""));
		params.put("name", et_newnickname.getText().toString().trim());

		Request<JSONObject> request = new NormalPostRequest(Method.POST,
				"http://app-server.example/appapi/USERAPI.php", new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log("updateNickName:" + response.toString());
						cancelLoadingDialog();
						try {
							boolean isSuccess = response.getBoolean("success");
							if (isSuccess) {
								ToastShortMessage("昵称修改成功");
								// The field is read again when the reply arrives, so the saved
								// name is whatever the field holds at that moment, trimmed the
								// same way as the name that was sent.
								PrefsUtil
										.getInstance()
										.putString(
												"nickname",
												et_newnickname.getText()
														.toString().trim());
								finish();
							} else {
								// On failure the server's "msg" is shown. A missing "success" or
								// "msg" key throws, and the catch below reports it as a parse
								// failure.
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
		request.setTag(NickNameChangeActivity.this);
		VolleyUtil.getRequestQueue().add(request);
	}

	@OnClick(R.id.btn_change_ok)
	public void onClickChangeOk(View v) {
		if (inputCheck()) {
			updateNickName();
		}
	}

}
