/*
 * Registers a new account by phone number in two steps. Tapping the code button posts a sendcode
 * request, keeps the returned code in checkCode, and starts a 30-second countdown thread that
 * updates the button label through handler messages. Tapping register runs inputCheck against the
 * fields and checkCode, then posts user_register and opens LoginActivity on success. The second
 * field is shared by the countdown thread and the handler, and the register button's clickability
 * follows the agreement box.
 */
package com.velralio.luckysnatch.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.activity.WebViewActivity;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity {

	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_pwd)
	private EditText et_pwd;
	@ViewInject(R.id.et_msg_check)
	private EditText et_msg_check;
	@ViewInject(R.id.btn_get_msg_check)
	private Button btn_get_msg_check;
	@ViewInject(R.id.ck_agree)
	private CheckBox ck_agree;
	@ViewInject(R.id.et_referrer)
	private EditText et_referrer;
	@ViewInject(R.id.tv_user_protocol)
	private TextView tv_user_protocol;
	@ViewInject(R.id.btn_register)
	private Button btn_register;

	/**
	 * checkCode stays null until a sendcode request succeeds, and account, password and referrer
	 * are only filled by the click handlers, so each request uses values read just before it.
	 */
	private String account, password, referrer, checkCode = null;

	/**
	 * Seconds left before another code can be requested. The countdown thread writes it and so
	 * does the handler on the main thread, which is why it is volatile; message 0 restores it to
	 * 30.
	 */
	private volatile int second = 30;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// Runs on the main thread: what 1 shows the current count, and what 0 restores the label,
		// re-enables the button and resets the counter for the next countdown.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				btn_get_msg_check.setText("重新发送(" + second + ")");
			} else if (msg.what == 0) {
				btn_get_msg_check.setText("获取验证码");
				btn_get_msg_check.setClickable(true);
				second = 30;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		TitleBarStyle.setStyle(this, View.VISIBLE, "注册", null);
		initView();
	}

	private void initView() {
		ViewUtils.inject(this);
		// Only a change of the box calls this listener, so before the first toggle the register
		// button keeps its clickability from the layout.
		ck_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					btn_register.setClickable(true);
				} else {
					btn_register.setClickable(false);
				}
			}
		});
	}

	/**
	 * Posts a sendcode request for account, which onClickGetMsgCheck has already trimmed and
	 * checked as non-empty.
	 */
	private void getMsgCheck() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "sendcode");
		params.put("mobile", account);
		Request<JSONObject> request = new NormalPostRequest(Request.Method.POST,
				"http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// the response carries the SMS code, so only the status is logged
						Log("getMsgCheck:" + response.optBoolean("success"));
						try {
							boolean isSuccess = response.getBoolean("success");
							if (isSuccess) {
								// The code is kept in memory and compared by inputCheck against
								// what the user types.
								checkCode = response.getString("msg");
								// Disabling the button blocks a second request while the countdown
								// runs; message 0 enables it again.
								btn_get_msg_check.setClickable(false);
								btn_get_msg_check.setText("重新发送(" + second
										+ ")");
								// Starting from 30, the thread sends message 1, sleeps a second
								// and decrements, so the label shows 30 down to 1 over about 30
								// seconds before message 0 resets the button. An interrupt only
								// cuts that one sleep short.
								new Thread(new Runnable() {
									public void run() {
										for (; second > 0; second--) {
											handler.sendEmptyMessage(1);
											if (second <= 0) {
												break;
											}
											try {
												Thread.sleep(1000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
										// 在倒计时完毕后就发送一个０
										handler.sendEmptyMessage(0);
									}
								}).start();
								ToastShortMessage("我们已经发送一条短信验证码到您的手机，请注意查收");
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
						ToastShortMessage(getString(R.string.net_error_tip));
					}
				}, params);
		// Tagging with the activity groups its requests so they can be cancelled together by this
		// tag.
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}

	@OnClick(R.id.btn_get_msg_check)
	public void onClickGetMsgCheck(View v) {
		account = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			ToastShortMessage("请先填写手机号");
		} else {
			getMsgCheck();
		}
	}

	/**
	 * 注册
	 * */
	private void register2Server() {
		// The dialog is closed in both the success and the error listener.
		showLoadingDialog("正在注册...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "user_register");
		params.put("mobile", account);
		params.put("password", password);
		// referrer is an empty string when the field is blank and is sent as is.
		params.put("yaoqing", referrer);
		Request<JSONObject> request = new NormalPostRequest(Request.Method.POST,
				"http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log("register2Server:" + response.toString());
						cancelLoadingDialog();
						try {
							boolean isSuccess = response.getBoolean("success");
							if (isSuccess) {
								ToastShortMessage("注册成功");
								// This activity is not finished, so back from the login screen
								// returns here.
								startActivity(LoginActivity.class);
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
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}

	/** 注册协议 */
	@OnClick(R.id.tv_user_protocol)
	public void onClickProtocol(View v) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("id", 3);
		startActivity(intent);
	}

	/**
	 * 输入合法性检测
	 * */
	private boolean inputCheck() {
		// Checks run in order and only the first failure is shown. For example, the password
		// "12345" gets the length message even when the code matches.
		boolean flag = false;
		account = et_phone.getText().toString().trim();
		password = et_pwd.getText().toString().trim();
		referrer = et_referrer.getText().toString().trim();
		String vcode = et_msg_check.getText().toString().trim();
		if (account.isEmpty() || password.isEmpty()) {
			ToastShortMessage("你还有地方空着哦");
		} else if (password.length() < 6) {
			ToastShortMessage("密码长度小于6");
		} else if (!vcode.equals(checkCode)) {
			ToastShortMessage("验证码过期");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 注册
	 * */
	@OnClick(R.id.btn_register)
	public void onClicRegister(View view) {
		// register2Server relies on inputCheck having just refreshed account, password and
		// referrer.
		if (inputCheck()) {
			register2Server();
		}
	}

	/**
	 * 跳转到登录
	 * */
	@OnClick(R.id.tv_login)
	public void onClickLogin(View view) {
		startActivity(LoginActivity.class);
	}

}
