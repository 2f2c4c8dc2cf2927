/*
 * Drives the settings screen: it shows the installed version name, opens numbered web pages in
 * WebViewActivity, checks for updates through UmengUpdateAgent, dials a customer-service number
 * fetched from the server, and signs the user out. xUtils binds the views and click handlers in
 * initView. To sign out, the user confirms in a dialog. The islogin flag is then cleared,
 * authorization is revoked for each social platform whose preference flag is set, LoginActivity is
 * opened and this screen finishes. The server lookup goes through the shared Volley queue, tagged
 * with the activity.
 */
package com.velralio.luckysnatch.personal.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.activity.LoginActivity;
import com.velralio.luckysnatch.bean.Result;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.bean.Consult;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Title SettingActivity 设置界面
 * @Package com.velralio.luckysnatch.personal.activity
 */
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.rl_help_center)
    private RelativeLayout rl_help_center;
    @ViewInject(R.id.rl_system_version)
    private RelativeLayout rl_system_version;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    @ViewInject(R.id.rl_service_protocal)
    private RelativeLayout rl_service_protocal;
    @ViewInject(R.id.rl_about_us)
    private RelativeLayout rl_about_us;
    @ViewInject(R.id.rl_join_us)
    private RelativeLayout rl_join_us;

    /**
     * Set in initView and used by the dialogs, toasts and listeners, which need an activity
     * context.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView; calling it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_activity_setting);
        TitleBarStyle.setStyle(this, View.VISIBLE, "设置", null);

        initView();
    }

    private void initView() {
        ViewUtils.inject(this);
        mContext = this;
        // Puts "v" in front of the manifest versionName, so a versionName of 2.1 shows as v2.1.
        tv_version.setText("v" + getPackageInfo(this).versionName);
    }

    /**
     * Posts action "kfzx" and, when the returned cell is non-empty, opens the dialer with that
     * number already filled in. No loading dialog is shown, so no callback has one to cancel.
     */
    private void getServiceTel() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "kfzx");
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log("getServiceTel:" + response.toString());
                try {
                    final Gson gson = new Gson();
                    final Type type = new TypeToken<Result<Consult>>() {
                    }.getType();
                    // Here the data is a single Consult object, not a list, so Result is used
                    // instead of ResultList.
                    final Result<Consult> result = gson.fromJson(response.toString(), type);
                    if (result.isSuccess()) {
                        Consult consult = result.getData();
                        // TextUtils.isEmpty is true for both null and "", so either case shows the
                        // empty-number toast.
                        if (!TextUtils.isEmpty(consult.getCell())) {
                            // ACTION_DIAL only opens the dialer and does not place the call; a
                            // cell of 12345 becomes the URI tel:12345.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consult.getCell()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "号码为空！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastShortMessage(result.getMsg());
                    }
                } catch (Exception e) {
                    ToastShortMessage("数据解析失败:" + e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                ToastShortMessage(getString(R.string.net_error_tip));
            }
        }, params);
        request.setTag(this);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Looks up this app's own PackageInfo by package name; on any exception it prints the stack
     * trace and returns null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Built at instance construction, before onCreate, from the descriptor string; logout uses it
     * to revoke platform authorization.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    /**
     * 账户退出登录授权
     */
    private void logout(final SHARE_MEDIA platform) {
        mController.deleteOauth(mContext, platform, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                String showText;
                // Any status other than 200 counts as failure and is shown in brackets; status
                // 500, for example, ends the message with [500].
                if (status != 200) {
                    showText = "解除" + platform.toString() + "平台授权失败" + "[" + status + "]";
                } else {
                    showText = "解除" + platform.toString() + "平台授权成功";
                    // On success both isqqlogin and iswechatlogin are cleared, whichever platform
                    // was revoked.
                    PrefsUtil.getInstance().putBoolean("isqqlogin", false);
                    PrefsUtil.getInstance().putBoolean("iswechatlogin", false);
                }
                Toast.makeText(mContext, showText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The id goes in as an int extra, so the receiving activity must read it as an int.
     */
    private void startWebViewActivity(int catid) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("id", catid);
        startActivity(intent);
    }

    @OnClick(R.id.rl_help_center)
    public void onClickHelpCenter(View view) {
        startWebViewActivity(1);
    }

    //版本更新
    @OnClick(R.id.rl_system_version)
    public void onClickSystemVersion(View view) {
        // Auto popup is turned off so that this listener decides what happens for each result.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int i, UpdateResponse updateResponse) {
                // Only statuses 0, 1 and 3 are handled, and any other value does nothing; status 0
                // opens the update dialog and shows the offered version in the label.
                switch (i) {
                    case 0:
                        UmengUpdateAgent.showUpdateDialog(mContext, updateResponse);
                        tv_version.setText("v" + updateResponse.version);
                        break;
                    case 1://当前已经是最新版
                        Toast.makeText(mContext, "当前已经是最新版", Toast.LENGTH_SHORT).show();
                        break;
                    case 3://超时
                        Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        // The listener is registered before update starts the check, so the result goes to it.
        UmengUpdateAgent.update(this);
    }

    @OnClick(R.id.rl_service_protocal)
    public void onClickServiceProtocal(View view) {
        startWebViewActivity(3);
    }

    @OnClick(R.id.rl_about_us)
    public void onClickAboutUs(View view) {
        startWebViewActivity(13);
    }

    @OnClick(R.id.rl_join_us)
    public void onClickJoinUs(View view) {
        // The join-us row dials the customer-service number.
        getServiceTel();
    }

    @OnClick(R.id.btn_exit)
    public void onClickExit(View view) {
        new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(R.string.open_switch_account)
                .setMessage(R.string.open_switch_account_msg)
                .setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // Confirmation is on the negative button, labelled yes; the positive button,
                    // labelled no, has no listener and only dismisses the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                        // islogin is cleared first, so the signed-out state is stored whatever the
                        // revocation below returns.
                        PrefsUtil.getInstance().putBoolean("islogin", false);
                        if (PrefsUtil.getInstance().getBoolean("isqqlogin", false)) {
                            // Each flag is checked on its own, so a user with both flags set gets
                            // two revocations and two toasts.
                            logout(SHARE_MEDIA.QQ);
                        }
                        if (PrefsUtil.getInstance().getBoolean("iswechatlogin", false)) {
                            logout(SHARE_MEDIA.WEIXIN);
                        }

                        startActivity(LoginActivity.class);
                        // finish removes settings from the back stack, so pressing back from the
                        // login screen does not return here.
                        finish();
                    }
                })
                .setPositiveButton(android.R.string.no, null)
                .create()
                .show();
    }
}
