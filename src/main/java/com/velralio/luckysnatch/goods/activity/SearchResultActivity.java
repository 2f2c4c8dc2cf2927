/*
 * Shows goods matching a search keyword in a swipe-to-refresh list, and lets the user open a
 * product or add one unit of it to the cart. onCreate injects the views and wraps the
 * SwipeRefreshLayout in an MVCSwipeRefreshHelper. It then gives that helper a Volley data source
 * built from the keyword and an adapter that binds each Goods row, and only then triggers the
 * first load. Tapping a row starts GoodsDetailActivity with that row's goods id, while the cart
 * icon posts a request whose reply only produces a toast. The helper is torn down in onDestroy.
 */
package com.velralio.luckysnatch.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Goods;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索结果
 *
 */
public class SearchResultActivity extends BaseActivity {
    private Context mContext;
    @ViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Couples the data source, the adapter and the swipe layout; it is created in initView and
     * must exist before setDatas runs.
     */
    private MVCHelper<List<Goods>> listViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_activity_search_result);

        initView();
        setDatas();
    }

    private void initView() {
        // Injection has to run before the helper is built, because it fills swipeRefreshLayout and
        // lv_search_result from the layout; otherwise both fields would still be null here.
        ViewUtils.inject(this);
        mContext = this;

        listViewHelper = new MVCSwipeRefreshHelper<List<Goods>>(swipeRefreshLayout);
    }

    private void setDatas() {
        // The keyword arrives as the intent extra "keyword" and is sent unchanged as the title
        // parameter.
        String keyword = getIntent().getStringExtra("keyword");

        Map<String, String> params = new HashMap<>();
        params.put("action", "search_goods");
        params.put("title", keyword);

        // The TypeToken keeps the generic type ResultList<Goods> at run time so the data source
        // can parse the reply into it; the params map selects the search_goods action.
        listViewHelper.setDataSource(new CommonListVolleyDataSource<Goods>(
                new TypeToken<ResultList<Goods>>() {
                }.getType(), params));
        listViewHelper.setAdapter(new CommonAdapter<Goods>(mContext, R.layout.goods_item_goodslist) {
            @Override
            public void convert(ViewHolder holder, final Goods bean) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_total, "总需 " + bean.getTotal());
                holder.setText(R.id.tv_balance, "剩余 " + bean.getBalance());
                holder.setImageUrl(R.id.iv_image, bean.getImg(), R.drawable.mo);
                // The percent field is a string, so Integer.parseInt throws NumberFormatException
                // if it is not a whole number such as "45".
                holder.setProgress(R.id.progress_percent, Integer.parseInt(bean.getPercent()));
                // The bean parameter is final so this listener can capture the row's own goods id.
                holder.setOnClickListener(R.id.iv_add_cart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addShoppingCart(bean.getId());
                    }
                });
            }
        });

        lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The position indexes the adapter's current data list, so the id comes from the
                // goods bound to the tapped row.
                intent.putExtra("goodsId", listViewHelper.getAdapter().getData().get(position).getId());
                startActivity(intent);
            }
        });

        // Called last, after both data source and adapter are set, so the first load has a source
        // to read and an adapter to fill.
        listViewHelper.refresh();
    }

    private void addShoppingCart(String id) {
        // Only logged-in users can add to the cart; the login flag and the user id both come from
        // PrefsUtil.
        Boolean isLogin = PrefsUtil.getInstance().getBoolean("islogin");
        if (!isLogin) {
            ToastShortMessage("请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "add_cat");
            params.put("userid", PrefsUtil.getInstance().getString("userid"));
            params.put("shopid", id);
            params.put("number", "1");
            // Posts action add_cat with a quantity of 1 for the given goods id; the reply's
            // success flag decides between a success toast and the server's msg text.
            NormalPostRequest request = new NormalPostRequest(Request.Method.POST, "http://shop.example/appapi/USERAPI.php",
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log("addShoppingCart:" + response.toString());
                            // A reply missing success or msg throws a JSONException, which the
                            // catch turns into a parse-failure toast.
                            try {
                                boolean success = response.getBoolean("success");
                                if (success) {
                                    ToastShortMessage("添加成功");
                                } else {
                                    ToastShortMessage(response.getString("msg"));
                                }
                            } catch (Exception e) {
                                ToastShortMessage("数据解析失败:" + e.toString());
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastShortMessage(getString(R.string.net_error_tip));
                        }
                    }, params);
            // Tagging with the activity lets its pending requests be cancelled together through
            // the queue by this tag.
            request.setTag(this);
            VolleyUtil.getRequestQueue().add(request);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClickBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the helper together with the activity.
        listViewHelper.destory();
    }
}
