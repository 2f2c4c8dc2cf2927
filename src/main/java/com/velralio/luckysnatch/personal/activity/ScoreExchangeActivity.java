/*
 * Shows the list of score-to-money exchange options fetched from the server and lets the user
 * redeem one. After the views are injected, initData posts action "jflist"; a successful
 * ResultList fills the ExpandableListView through ScoreExchangeAdapter and installs a child-click
 * listener that passes the tapped item's score and money to exchangeScore. exchangeScore posts
 * action "dh" with the stored user id and shows the server's verdict in a toast. Each request
 * shows a loading dialog that both its response and its error path cancel. The title bar's right
 * button opens ExchangeRecordsActivity.
 */
package com.velralio.luckysnatch.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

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
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.adapter.ScoreExchangeAdapter;
import com.velralio.luckysnatch.personal.bean.ScoreExchange;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Title ScoreExchangeActivity 积分兑换
 * @Package com.velralio.luckysnatch.personal.activity
 */
public class ScoreExchangeActivity extends BaseActivity {

    @ViewInject(R.id.expanlv_score_exchange)
    private ExpandableListView expanlv_score_exchange;
    /**
     * Holds the list from the last successful jflist call; it is null until then and is read by
     * the child-click listener.
     */
    private List<ScoreExchange> mDatas;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before setContentView, which is why it
        // comes first here.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_activity_score_exchange);
        TitleBarStyle.setStyle(this, View.VISIBLE, "积分兑换", null);

        // initView must run before initData, because the request callbacks use the injected list
        // view and mContext.
        initView();
        initData();
    }

    private void initView() {
        // xUtils fills the @ViewInject fields and binds the @OnClick method; before this call
        // expanlv_score_exchange is null.
        ViewUtils.inject(this);
        mContext = this;
    }

    /**
     * 获取积分兑换列表
     */
    private void initData() {
        showLoadingDialog("正在请求...");
        Map<String, String> params = new HashMap<>();
        params.put("action", "jflist");
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log("initData:" + response.toString());
                cancelLoadingDialog();
                try {
                    final Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // ScoreExchange elements rather than untyped maps.
                    final Type type = new TypeToken<ResultList<ScoreExchange>>() {
                    }.getType();
                    // A malformed body or a null result throws inside this try and ends up as the
                    // parse-failure toast below.
                    final ResultList<ScoreExchange> result = gson.fromJson(response.toString(), type);
                    if (result.isSuccess()) {
                        mDatas = result.getData();
                        expanlv_score_exchange.setAdapter(new ScoreExchangeAdapter(mContext, mDatas));
                        expanlv_score_exchange.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                                // The bean is picked from the flat list by childPosition; for
                                // example, the third child row reads mDatas.get(2).
                                ScoreExchange bean = mDatas.get(childPosition);
                                exchangeScore(bean.getScore(), bean.getMoney());
                                // Returning false leaves the click unconsumed, so the list's own
                                // click handling still runs.
                                return false;
                            }
                        });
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
                cancelLoadingDialog();
                ToastShortMessage(getString(R.string.net_error_tip));
            }
        }, params);
        // Tagging with the activity lets every request from this screen be cancelled together by
        // tag.
        request.setTag(this);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * 兑换积分
     */
    private void exchangeScore(String jf, String money) {
        showLoadingDialog("正在兑换...");
        Map<String, String> params = new HashMap<>();
        params.put("action", "dh");
        // The user id comes from preferences; jf and money are the strings of the tapped item.
        params.put("userid", PrefsUtil.getInstance().getString("userid"));
        params.put("jf", jf);
        params.put("money", money);

        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log("exchangeScore:" + response.toString());
                cancelLoadingDialog();
                try {
                    // getBoolean and getString throw if the key is missing, and that case falls
                    // into the catch below.
                    if (response.getBoolean("success")) {
                        ToastShortMessage("兑换成功");
                    } else {
                        ToastShortMessage(response.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastShortMessage("数据解析失败:" + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                cancelLoadingDialog();
                ToastShortMessage(getString(R.string.net_error_tip));
            }
        }, params);
        request.setTag(this);
        VolleyUtil.getRequestQueue().add(request);
    }

    @OnClick(R.id.include_tv_title_right)
    public void onClickTitleRight(View view) {
        startActivity(new Intent(mContext, ExchangeRecordsActivity.class));
    }

}
