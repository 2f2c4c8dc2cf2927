/*
 * Entry screen for signing in. If a stored islogin flag is set, it jumps straight to MainActivity;
 * otherwise it shows phone and password fields plus QQ and WeChat buttons. The login button trims
 * and checks both fields, then posts them to the user API with Volley. On a successful
 * Result<User>, the user's details go into PrefsUtil, islogin becomes true and MainActivity
 * replaces this screen. Third-party login runs the Umeng OAuth flow and passes the platform, uid
 * and screen name to ThirdPartyRegisterActivity.
 */
package com.velralio.luckysnatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.bean.Result;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.bean.User;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录: 已登录直接进入主页面; 手机号密码登录, 或 QQ、微信授权后完善资料
 */
public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_pwd)
	private EditText et_pwd;

	/**
	 * Set by onClickLogin just before login2Server runs, and read again by save2Preferences after
	 * the reply, so they hold exactly the values that were sent.
	 */
	private String account, password;
	/**
	 * Umeng social controller that loginWith uses for the OAuth step.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		// Already logged in, so the form is skipped; the return keeps setContentView and injection
		// from running on an activity that is finishing.
		if (PrefsUtil.getInstance().getBoolean("islogin")) {
			startActivity(MainActivity.class);
			finish();
			return;
		}
		setContentView(R.layout.activity_login);
		TitleBarStyle.setStyle(this, View.GONE, "登录", null);
		// Injection binds the @ViewInject fields and the @OnClick handlers, so it must follow
		// setContentView, when the views exist.
		ViewUtils.inject(this);
	}

	private void login2Server() {
		showLoadingDialog("正在登录...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "user_login");
		params.put("mobile", account);
		params.put("password", password);
		Request<JSONObject> request = new NormalPostRequest(Request.Method.POST,
				"http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log("login2Server:" + response.optBoolean("success"));
						cancelLoadingDialog();
						try {
							// The TypeToken keeps the generic type, so Gson fills data as a User
							// rather than as a plain map.
							Type type = new TypeToken<Result<User>>() {
							}.getType();
							Result<User> result = new Gson().fromJson(response.toString(), type);
							// Only a successful result saves the session and opens MainActivity;
							// otherwise the server's msg is shown and the form stays open.
							if (result.isSuccess()) {
								save2Preferences(result.getData());
								startActivity(MainActivity.class);
								finish();
							} else {
								ToastShortMessage(result.getMsg());
							}
						} catch (Exception e) {
							// Any parse failure ends here as a toast. So does a success with a
							// null data, since save2Preferences then calls a getter on null.
							ToastShortMessage("数据解析失败:" + e.toString());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The dialog is closed on both reply paths before any toast.
						cancelLoadingDialog();
						ToastShortMessage(getString(R.string.net_error_tip));
					}
				}, params);
		// Tagging the request with this activity lets the queue cancel it by tag.
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}

	/** 保存用户信息 */
	private void save2Preferences(User user) {
		PrefsUtil.getInstance().putString("account", account);
		PrefsUtil.getInstance().putString("password", password);
		PrefsUtil.getInstance().putString("userid", user.getUid());
		PrefsUtil.getInstance().putString("score", user.getScore());
		PrefsUtil.getInstance().putString("nickname", user.getNickname());
		PrefsUtil.getInstance().putString("mobile", user.getMobile());
		PrefsUtil.getInstance().putString("money", user.getMoney());
		PrefsUtil.getInstance().putString("head_img", user.getImg());
		// islogin is written last, after every user field; onCreate checks it to skip this screen
		// on the next launch.
		PrefsUtil.getInstance().putBoolean("islogin", true);
	}

	/**
	 * 第三方授权登录, 成功后完善资料
	 */
	private void loginWith(SHARE_MEDIA platform) {
		// On completion, the bundle's uid and screen_name are passed to the registration screen;
		// this activity is not finished and stays underneath.
		mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// Only WeChat sets iswechatlogin; a QQ login leaves the stored value as it was.
				if (platform == SHARE_MEDIA.WEIXIN) {
					PrefsUtil.getInstance().putBoolean("iswechatlogin", true);
				}
				Intent intent = new Intent(LoginActivity.this, ThirdPartyRegisterActivity.class);
				intent.putExtra("type", platform.toString());
				// The platform uid travels under the key code.
				intent.putExtra("code", value.getString("uid"));
				intent.putExtra("nickname", value.getString("screen_name"));
				startActivity(intent);
			}
		});
	}

	@OnClick(R.id.btn_login)
	public void onClickLogin(View v) {
		// Both values are trimmed, so input made only of spaces counts as empty and is rejected
		// below.
		account = et_phone.getText().toString().trim();
		password = et_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			ToastShortMessage("你还有地方空着哦");
		} else {
			login2Server();
		}
	}

	@OnClick(R.id.tv_register)
	public void onClickRegister(View v) {
		startActivity(RegisterActivity.class);
	}

	@OnClick(R.id.tv_forget_pwd)
	public void onClickForgetPwd(View v) {
		startActivity(FindPassWordActivity.class);
	}

	@OnClick(R.id.btn_qq)
	public void onClickQQ(View v) {
		loginWith(SHARE_MEDIA.QQ);
	}

	@OnClick(R.id.btn_wechat)
	public void onClickWechat(View v) {
		loginWith(SHARE_MEDIA.WEIXIN);
	}
}
