/*
 * Changes the user's password after local checks. The confirm button runs inputCheck, which
 * compares the old password against the one kept in preferences. updatePassword then posts the old
 * and new passwords with the user id. On success the new password replaces the stored one and the
 * screen closes; failures only show a toast.
 */
package com.velralio.luckysnatch.personal.activity;

import android.os.Bundle;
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

public class PasswordChangeActivity extends BaseActivity {

	@ViewInject(R.id.et_oldpassword)
	private EditText et_oldpassword;
	@ViewInject(R.id.et_newpassword)
	private EditText et_newpassword;
	@ViewInject(R.id.et_confirm_newpassword)
	private EditText et_confirm_newpassword;
	@ViewInject(R.id.btn_change_ok)
	private Button btn_change_ok;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature is requested before setContentView, as the window requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.personal_activity_change_password);
		TitleBarStyle.setStyle(PasswordChangeActivity.this, View.VISIBLE, "修改密码", null);
		// Injection fills the three password fields and binds onClickChangeOk to the confirm
		// button.
		ViewUtils.inject(this);
	}
	
	@OnClick(R.id.btn_change_ok)
	public void onClickChangeOk(View v){
		if(inputCheck()){
			updatePassword();
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure, each with its own toast: an empty field,
	 * an old password that differs from the stored one, a new password that differs from the
	 * confirmation, and a new password shorter than 6. For example, a correct old password with
	 * "abc12" typed twice passes the first three checks but fails on length (5 < 6).
	 */
	private boolean inputCheck() {
		boolean valid = true;
		String oldpassword = et_oldpassword.getText().toString().trim();
		String newpassword = et_newpassword.getText().toString().trim();
		String confirmpass = et_confirm_newpassword.getText().toString().trim();
		// When no password is stored, the "" default can never match, because an empty old
		// password is already rejected above.
		String password = PrefsUtil.getInstance().getString("password", "");
		if (oldpassword.isEmpty() || newpassword.isEmpty()
				|| confirmpass.isEmpty()) {
			valid = false;
			ToastShortMessage("你还有地方空着哦！");
		} else if (!oldpassword.equals(password)) {
			valid = false;
			ToastShortMessage("旧密码输入错误！");
		} else if (!newpassword.equals(confirmpass)) {
			valid = false;
			ToastShortMessage("两次密码输入不一致!");
		} else if (newpassword.length() < 6) {
			valid = false;
			ToastShortMessage("密码长度小于6!");
		}
		return valid;
	}
	
	private void updatePassword(){
		showLoadingDialog("正在修改...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "update_pw");
		params.put("uid", PrefsUtil.getInstance().getString("userid", ""));
		// Both values are trimmed the same way as in inputCheck, so the server gets exactly what
		// was checked locally.
		params.put("oldpassword", et_oldpassword.getText().toString().trim());
		params.put("newspassword", et_newpassword.getText().toString().trim());
		
		Request<JSONObject> request = new NormalPostRequest(Method.POST, "http://app-server.example/appapi/USERAPI.php", new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log("updatePassword:" + response.toString());
				cancelLoadingDialog();
				try {
					boolean isSuccess = response.getBoolean("success");
					if (isSuccess) {
						ToastShortMessage("修改密码成功");
						// Storing the new password makes the next change compare against it. The
						// field is read again at reply time, so it holds whatever the field
						// contains then.
						PrefsUtil.getInstance().putString("password", et_newpassword.getText().toString().trim());
						finish();
					} else {
						// On failure the server's "msg" is shown. A missing "success" or "msg" key
						// throws, and the catch below reports it as a parse failure.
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
		request.setTag(PasswordChangeActivity.this);
		VolleyUtil.getRequestQueue().add(request);
	}
	
}
