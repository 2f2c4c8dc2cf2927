/*
 * Runs the forgot-password screen. The user requests an SMS code for a phone number, then enters
 * the code and a new password twice, and the reset is posted to the user API. A successful code
 * request returns the code in its "msg" field, which is kept in checkCode; inputCheck compares the
 * typed code with it before resetPassword runs. After a code is sent, a background thread counts
 * down from 30. It messages the main-thread handler, which shows the seconds on the send button
 * and re-enables the button at the end.
 */
package com.velralio.luckysnatch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.ToastUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FindPassWordActivity extends Activity {
    private static final String TAG = "FindPassWordActivity";

    private Context mContext;

    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_msg_check)
    private EditText et_msg_check;
    @ViewInject(R.id.et_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.et_confirm_pwd)
    private EditText et_confirm_pwd;
    @ViewInject(R.id.btn_get_msg_check)
    private Button btn_get_msg_check;

    /**
     * Seconds left before a new code can be requested. It is volatile because the countdown thread
     * lowers it while the main-thread handler reads it and resets it.
     */
    private volatile int countdown = 30;

    /**
     * Stays null until a code request succeeds. Until then, any typed code fails the equals check
     * in inputCheck.
     */
    private String checkCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A custom title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_findpassword);
        TitleBarStyle.setStyle(this, View.VISIBLE, "找回密码", null);

        // Binds the @ViewInject fields and @OnClick methods. It must come after setContentView,
        // because the views do not exist before it.
        ViewUtils.inject(this);
        mContext = this;
    }

    @OnClick(R.id.btn_get_msg_check)
    public void onClickGetMsgCheck(View view){
        getMsgCheck();
    }

    /**
     * 获取短信验证码，
     */
    private void getMsgCheck() {
        String phone = et_phone.getText().toString().trim();

        // Input is trimmed first, so a phone made only of spaces counts as empty.
        if (phone.isEmpty()) {
            ToastUtil.showShort(mContext, "您还没有填写手机号码！");
        } else {

            // ---http请求参数---
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "sendcodeupdate");
            params.put("mobile", phone);

            // url
            String url = "http://server.example/appapi/USERAPI.php";

            Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i(TAG, "response:" + response.toString());
                    try {
                        // getBoolean throws if "success" is missing or not a boolean. The catch
                        // below turns that into a parse-failure toast.
                        boolean isSuccess = response.getBoolean("success");
                        if(isSuccess) {
                            checkCode = response.getString("msg"); // 后台返回的验证码
                            // 改变按钮的可点击和不可点击状态
                            btn_get_msg_check.setClickable(false);
                            // Shows the starting count right away; the thread then updates it.
                            btn_get_msg_check.setText("重新发送(" + countdown + ")");
                            // Trace from 30: the thread sends message 1 (button shows 30), sleeps
                            // about a second and drops the count to 29. This repeats until the
                            // count shown as 1 drops to 0. The loop then ends and message 0
                            // re-enables the button. That gives 30 updates about one second apart.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (countdown > 0) {
                                        handler.sendEmptyMessage(1);
                                        if (countdown <= 0) {
                                            break;
                                        }
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        countdown--;
                                    }
                                    handler.sendEmptyMessage(0);
                                }
                            }).start();
                            ToastUtil.showShort(mContext, "我们已经发送一条短信验证码到您的手机，请注意查收");
                        } else {
                            ToastUtil.showShort(mContext, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showShort(mContext,"数据解析失败:" + e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showLong(mContext, getString(R.string.net_error_tip));
                }
            }, params);

            // 一般来说最好都要给请求设置一个TAG,以便于在所在页面退出时候注销调此网络请求
            // 这样可以避免出现性能的消耗或者Crash
            request.setTag(this);

            // Volley delivers these callbacks on the main thread, so they can touch views
            // directly.
            VolleyUtil.getRequestQueue().add(request);
        }
    }

    /**
     * Button 可点击状态的改变
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // what 1 redraws the remaining seconds. what 0 ends the countdown and restores the button.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                btn_get_msg_check.setText("重新发送(" + countdown + ")");
            } else if (msg.what == 0) {
                btn_get_msg_check.setText("获取验证码");
                btn_get_msg_check.setClickable(true);
                // Reset to 30 so the next code request starts a full countdown.
                countdown = 30;
            }
        }
    };

    /**
     * 校验输入
     */
    private boolean inputCheck() {
        // Checks run in order, and only the first failure is shown. For example, "abc123" and
        // "abc124" report a mismatch, while "abc12" typed twice reports a short password.
        boolean valid = false;
        String account = et_phone.getText().toString().trim();
        String password = et_pwd.getText().toString().trim();
        String confirmpass = et_confirm_pwd.getText().toString().trim();
        String vcode = et_msg_check.getText().toString().trim();
        if (account.isEmpty() || password.isEmpty() || confirmpass.isEmpty() || vcode.isEmpty()) {
            ToastUtil.showShort(mContext, "你还有地方空着哦");
        } else if (!password.equals(confirmpass)) {
            ToastUtil.showShort(mContext, "两次密码输入不一致");
        } else if (password.length() < 6) {
            ToastUtil.showShort(mContext, "密码长度小于6");
        } else if (!vcode.equals(checkCode)) {
            ToastUtil.showShort(mContext, "验证码输入有误");
        } else {
            valid = true;
        }
        return valid;
    }

    private void resetPassword() {
        String phone = et_phone.getText().toString().trim();

        if (phone.isEmpty()) {
            ToastUtil.showShort(mContext, "您还没有填写手机号码！");
        } else {

            // ---http请求参数---
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "wjmm");
            // Sends the same trimmed password that inputCheck validated.
            params.put("password", et_pwd.getText().toString().trim());
            params.put("mobile", phone);

            // url
            String url = "http://server.example/appapi/USERAPI.php";

            Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.i(TAG, "response:" + jsonObject.toString());
                    try {
                        boolean isSuccess = jsonObject.getBoolean("success");
                        if (isSuccess) {
                            ToastUtil.showShort(mContext, "重置成功");
                            // Closes this screen after a successful reset, going back to the
                            // previous one.
                            finish();
                        } else {
                            ToastUtil.showShort(mContext, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showShort(mContext,"数据解析失败:" + e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showLong(mContext, getString(R.string.net_error_tip));
                }
            }, params);

            // 一般来说最好都要给请求设置一个TAG,以便于在所在页面退出时候注销调此网络请求
            // 这样可以避免出现性能的消耗或者Crash
            request.setTag(this);

            VolleyUtil.getRequestQueue().add(request);
        }
    }

    @OnClick(R.id.btn_sure)
    public void onClickSure(View view) {
        // The reset request is only sent once every input check passes.
        if(inputCheck()){
            resetPassword();
        }
    }
}
