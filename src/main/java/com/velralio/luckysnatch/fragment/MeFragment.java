/*
 * Shows the user's personal center: a title bar with a settings icon, an avatar, a masked phone
 * number and balance fetched from the server, and a grid of shortcuts to record, address, feedback
 * and other screens. The view is built once per fragment instance and cached in rootView, while
 * the profile request runs again on every onResume, so the header is refreshed each time the
 * screen comes back. Fetched profile fields are also written to PrefsUtil for use elsewhere.
 * Pending requests are tagged with this fragment and cancelled in onDestroy.
 */
package com.velralio.luckysnatch.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Result;
import com.velralio.luckysnatch.personal.activity.CounselingActivity;
import com.velralio.luckysnatch.personal.activity.DeliveryAddressActivity;
import com.velralio.luckysnatch.personal.activity.FeedBackActivity;
import com.velralio.luckysnatch.personal.activity.GrabOrderRecordsActivity;
import com.velralio.luckysnatch.personal.activity.PersonalDataActivity;
import com.velralio.luckysnatch.personal.activity.PromotionActivity;
import com.velralio.luckysnatch.personal.activity.RechargeActivity;
import com.velralio.luckysnatch.personal.activity.RechargeRecordsActivity;
import com.velralio.luckysnatch.personal.activity.SettingActivity;
import com.velralio.luckysnatch.personal.activity.ShareOrderRecordsActivity;
import com.velralio.luckysnatch.personal.activity.WinningRecordsActivity;
import com.velralio.luckysnatch.personal.bean.Item;
import com.velralio.luckysnatch.personal.bean.User;
import com.velralio.luckysnatch.utils.LogUtil;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.ToastUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.velralio.luckysnatch.view.CircleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MeFragment extends Fragment {
    private static final String TAG = "MeFragment";

    @ViewInject(R.id.tv_titlebar_title)
    private TextView tv_titlebar_title;
    @ViewInject(R.id.iv_titlebar_right)
    private ImageView iv_titlebar_right;
    @ViewInject(R.id.gv_me)
    private GridView gv_me;
    @ViewInject(R.id.iv_avatar)
    private CircleImageView iv_avatar;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;

    /**
     * Inflated once and reused across onCreateView calls, so views and field injection survive
     * while the fragment instance lives.
     */
    private View rootView;

    private Context mContext;

    private List<Item> mDatas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached view may still be attached to the container from a previous pass; removing it
        // first avoids adding a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Order matters: initView injects the annotated fields, which the next three calls
            // dereference, so they would hit nulls if run earlier.
            initView(container);
            initTitleBar();
            initDatas();
            setClickListenner();
        }

        return rootView;
    }

    private void initView(ViewGroup container) {
        mContext = getActivity();
        rootView = LayoutInflater.from(mContext).inflate(
                R.layout.fragment_me, container, false);
        // Fills the @ViewInject fields and binds the @OnClick methods below to views inside
        // rootView.
        ViewUtils.inject(this, rootView);
    }

    private void initTitleBar() {
        tv_titlebar_title.setText("个人中心");
        iv_titlebar_right.setImageResource(R.drawable.shezhi);
        iv_titlebar_right.setVisibility(View.VISIBLE);
    }

    /**
     * Posts a user_view action with the stored user id; the response is parsed as Result<User> and
     * drives both the header views and the cached preferences.
     */
    private void initUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "user_view");
        params.put("uid", PrefsUtil.getInstance().getString("userid"));
        // Tagged with this fragment below so onDestroy can cancel it.
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://api.example/appapi/USERAPI.php",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.i("initUserInfo:" + response.toString());
                        try {
                            Gson gson = new Gson();
                            // TypeToken keeps the generic User argument, which a plain
                            // Result.class would lose, so getData returns a User rather than a
                            // map.
                            Type type = new TypeToken<Result<User>>() {}.
                                    getType();
                            Result<User> result = gson.fromJson(response.toString(), type);

                            // When the server reports failure, only its message is toasted and the
                            // header keeps whatever it showed before.
                            if (result.isSuccess()) {
                                User user = result.getData();
                                // Preferences are written before the views are touched, so the
                                // cached values are stored even if a later step in this block
                                // throws.
                                save2Preferences(user);
								// The placeholder image is shown until Picasso finishes loading
								// the avatar URL.
								Picasso.with(mContext).load(user.getImg()).placeholder
										(R.drawable.tou).into(iv_avatar);
                                // mask the middle digits of the phone number
                                String mobile = user.getMobile();
                                // Keeps the first three and everything from index 8 on, e.g.
                                // 13812345678 becomes 138*****678. A number shorter than 8
                                // characters throws here, which the catch below turns into the
                                // parse-failure toast.
                                tv_account.setText(mobile.substring(0, 3) + "*****" + mobile.substring(8));
                                tv_money.setText(user.getMoney());
                            } else {
                                ToastUtil.showShort(mContext, result.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or view updates, including a null result or
                            // null fields, ends here and shows its text in a toast.
                            ToastUtil.showShort(mContext, "数据解析失败:" + e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show a generic tip and leave the header unchanged.
                ToastUtil.showShort(mContext, getString(R.string
                        .net_error_tip));
            }
        }, params);
        request.setTag(this);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Stores the profile fields under fixed keys; other screens read them by these same key names,
     * so renaming a key needs matching changes there.
     */
    private void save2Preferences(User user) {
        PrefsUtil.getInstance().putString("score", user.getScore());
        PrefsUtil.getInstance().putString("nickname", user.getNickname());
        PrefsUtil.getInstance().putString("mobile", user.getMobile());
        PrefsUtil.getInstance().putString("money", user.getMoney());
        PrefsUtil.getInstance().putString("head_img", user.getImg());
    }

    /**
     * The order of this list fixes each tile's grid position, which the switch in
     * setClickListenner maps to a screen.
     */
    private void initDatas() {
        mDatas = new ArrayList<>();
        mDatas.add(new Item(R.drawable.me_qiang, "夺宝记录"));
        mDatas.add(new Item(R.drawable.me_jiang, "中奖记录"));
        mDatas.add(new Item(R.drawable.me_sai, "晒单记录"));
        mDatas.add(new Item(R.drawable.me_chong, "充值记录"));
        mDatas.add(new Item(R.drawable.me_tui, "推广"));
        mDatas.add(new Item(R.drawable.me_di, "收货地址"));
        mDatas.add(new Item(R.drawable.me_wu, "物流发放"));
        mDatas.add(new Item(R.drawable.me_ke, "客服咨询"));
        mDatas.add(new Item(R.drawable.me_xi, "意见反馈"));
        // Each grid cell is bound from its Item: name to the text view, drawable to the image
        // view.
        gv_me.setAdapter(new CommonAdapter<Item>(mContext, mDatas, R.layout.personal_item_grid_me) {
            @Override
            public void convert(ViewHolder holder, Item bean) {
                holder.setText(R.id.textview, bean.getName());
                holder.setImageResource(R.id.imageview, bean.getResId());
            }
        });
    }

    /**
     * Positions follow the order in initDatas; adding, removing or reordering an item there
     * requires shifting these cases to match.
     */
    private void setClickListenner() {
        gv_me.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(mContext, GrabOrderRecordsActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(mContext, WinningRecordsActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mContext, ShareOrderRecordsActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(mContext, RechargeRecordsActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(mContext, PromotionActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(mContext, DeliveryAddressActivity.class));
                        break;
                    case 6:
                        // Position 6 opens nothing and only shows a toast.
                        ToastUtil.showShort(mContext, "该功能暂时为开放");
                        break;
                    case 7:
                        startActivity(new Intent(mContext, CounselingActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(mContext, FeedBackActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Bound by ViewUtils.inject; the pay row opens the recharge screen.
     */
    @OnClick(R.id.ll_pay)
    public void onClickPay(View v) {
        startActivity(new Intent(mContext, RechargeActivity.class));
    }

    @OnClick(R.id.iv_avatar)
    public void onClickHead(View v) {
        startActivity(new Intent(mContext, PersonalDataActivity.class));
    }

    @OnClick(R.id.iv_titlebar_right)
    public void onClickTitleRight(View view) {
        startActivity(new Intent(mContext, SettingActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics library records this page's visible
        // time.
        MobclickAgent.onPageStart(TAG);
        // Runs on every resume, so returning from recharge or personal-data screens shows fresh
        // balance and avatar.
        initUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any profile request still in flight so its callback does not run after the
        // fragment is destroyed.
        VolleyUtil.getRequestQueue().cancelAll(this);
    }
}
