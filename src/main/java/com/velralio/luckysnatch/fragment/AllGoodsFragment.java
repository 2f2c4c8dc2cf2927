/*
 * Shows a goods screen with a category list and a paged, pull-to-refresh goods list. The first
 * view creation inflates the layout, injects the views, wires the listeners and requests the
 * categories. When the categories arrive, an all-goods entry with id 0 is put first and selected,
 * and the goods list is built for it. Picking a category installs a new list data source for that
 * id and refreshes. A goods row opens a detail screen, and its cart button posts an add-to-cart
 * request. The category and cart requests are tagged with the fragment so onDestroy can cancel
 * them.
 */
package com.velralio.luckysnatch.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mingle.widget.LoadingView;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Goods;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.goods.activity.GoodsDetailActivity;
import com.velralio.luckysnatch.goods.activity.SearchActivity;
import com.velralio.luckysnatch.goods.adapter.GoodsCategoryAdapter;
import com.velralio.luckysnatch.goods.bean.GoodsCategory;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.ToastUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCPullrefshHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AllGoodsFragment extends Fragment {
    private static final String TAG = "AllGoodsFragment";
    private Context mContext;
    private View rootView;
    @ViewInject(R.id.lv_categories)
    private ListView lv_categories;
    @ViewInject(R.id.lv_goods)
    private PullToRefreshListView lv_goods;
    @ViewInject(R.id.lv_all_goods)
    private LinearLayout lv_all_goods;
    @ViewInject(R.id.loadingView)
    private LoadingView loadingView;

    /**
     * Null until the category request succeeds; until then the category list has no adapter and so
     * no rows to click.
     */
    private GoodsCategoryAdapter goodsCategoryAdapter;
    private List<GoodsCategory> mCategories;

    private CommonAdapter<Goods> commonAdapter;
    /**
     * Built once per root view around lv_goods; a category change swaps only its data source, not
     * the helper.
     */
    private MVCHelper<List<Goods>> listViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so a cached view is first detached from its old
        // parent, because Android will not add a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Order matters: initView injects lv_categories and lv_goods, which the category
            // callback and setListener both use.
            initView(container);
            initGoodsCategoryList();
            setListener();
        }
        return rootView;
    }

    private void initView(ViewGroup container) {
        mContext = getActivity();
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_all_goods, container, false);
        ViewUtils.inject(this, rootView);
        // Must come after inject, since lv_goods is null until then.
        listViewHelper = new MVCPullrefshHelper<List<Goods>>(lv_goods);
    }

    private void initGoodsCategoryList() {
        // Empty placeholder; it is replaced by the server's list only when the reply succeeds.
        mCategories = new ArrayList<GoodsCategory>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_category");
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://shop.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "initGoodsCategoryList:" + response.toString());
                Gson gson = new Gson();
                try {
                    Type type = new TypeToken<ResultList<GoodsCategory>>() {
                    }.getType();
                    ResultList<GoodsCategory> msg = gson.fromJson(response.toString(), type);
                    if (msg.isSuccess()) {
                        mCategories = msg.getData();
                        // Position 0 becomes the all-goods entry with id 0, so server categories
                        // start at position 1, and initGoodsList("0") below loads that entry.
                        mCategories.add(0, new GoodsCategory("0", "全部商品"));
                        goodsCategoryAdapter = new GoodsCategoryAdapter(mContext, mCategories);
                        // The selection is set before setAdapter, so no notify is needed and the
                        // first layout already shows it.
                        goodsCategoryAdapter.setSelectedPositionNoNotify(0);
                        lv_categories.setAdapter(goodsCategoryAdapter);
                        //先加载全部商品
                        initGoodsList("0");
                        loadingView.setVisibility(View.GONE);
                        lv_all_goods.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showShort(mContext, msg.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(mContext, "数据解析失败：" + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(mContext, getString(R.string.net_error_tip));
            }
        }, params);
        // The tag lets onDestroy cancel this request through cancelAll(this).
        request.setTag(this);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * Each category gets a fresh data source with its own params map, so paging starts again at
     * page 1 and no page count carries over from another category.
     */
    private void setDataSource(String catid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "cat_goods");
        params.put("catid", catid);
        listViewHelper.setDataSource(new CommonListVolleyDataSource<Goods>(new TypeToken<ResultList<Goods>>() {
        }.getType(), params));
    }

    private void initGoodsList(String catid) {
        Log.i("test", "initGoodsList");
        //第一个参数上下文,第二个设置适配器布局
        setDataSource(catid);
        // Called only from the category callback in this class, so the adapter is built once per
        // successful category load.
        commonAdapter = new CommonAdapter<Goods>(mContext, R.layout.goods_item_goodslist) {
            @Override
            public void convert(final ViewHolder holder, Goods bean) {
                //设置item条目的值
                holder.setText(R.id.tv_title, bean.getTitle());
                // percent must be an integer string; Integer.parseInt throws NumberFormatException
                // for anything else.
                holder.setProgress(R.id.progress_percent, Integer.parseInt(bean.getPercent()));
                holder.setText(R.id.tv_total, "总需 " + bean.getTotal());
                holder.setText(R.id.tv_balance, "剩余 " + bean.getBalance());
                holder.setImageUrl(R.id.iv_image, bean.getImg(), R.drawable.mo);
                //设置点击事件
                holder.setOnClickListener(R.id.iv_add_cart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's position indexes commonAdapter's data directly, unlike the
                        // row click below, which subtracts one.
                        addShoppingCart(holder.getPosition());
                    }
                });
            }
        };
        Log.i("test", "size==" + commonAdapter.getData().size());
        listViewHelper.setAdapter(commonAdapter);
        // 进入后刷新显示列表的数据
        listViewHelper.refresh();
    }

    private void setListener() {
        //设置选中监听
        lv_categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored without notifying, then one notifyDataSetChanged redraws
                // the highlight.
                goodsCategoryAdapter.setSelectedPositionNoNotify(position);
                goodsCategoryAdapter.notifyDataSetChanged();
                // Row 0 is the all-goods entry added in the category callback; the other rows come
                // from the server.
                setDataSource(goodsCategoryAdapter.getCateId(position));
                listViewHelper.refresh();
            }

        });
        lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The position reported here is one more than the adapter index, so tapping the
                // first goods row gives position 1 and reads index 0.
                intent.putExtra("goodsId", commonAdapter.getData().get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 添加至购物车
     *
     * @param position
     */
    private void addShoppingCart(int position) {
        // Login state is read from preferences; no request is sent when it is false.
        Boolean isLogin = PrefsUtil.getInstance().getBoolean("islogin");
        if (!isLogin) {
            ToastUtil.showShort(mContext, "请先登录");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("action", "add_cat");
            params.put("userid", PrefsUtil.getInstance().getString("userid"));
            params.put("shopid", commonAdapter.getData().get(position).getId());
            // Each tap adds one unit of the item.
            params.put("number", "1");
            Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://shop.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i(TAG, "addShoppingCart:" + response.toString());
                    try {
                        // The reply is read as raw JSON: the success flag picks the toast and msg
                        // carries the server's reason. A missing key throws JSONException, which
                        // the catch below turns into a toast.
                        if (response.getBoolean("success")) {
                            ToastUtil.showShort(mContext, "添加成功");
                        } else {
                            ToastUtil.showShort(mContext, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showShort(mContext, "数据解析失败:" + e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showShort(mContext, getString(R.string.net_error_tip));
                }
            }, params);
            // Tagged like the category request, so leaving the screen cancels a pending cart add.
            request.setTag(this);
            VolleyUtil.getRequestQueue().add(request);
        }
    }

    @OnClick(R.id.btn_search)
    public void onClickSearch(View v) {
        startActivity(new Intent(mContext, SearchActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AllGoodsFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AllGoodsFragment"); //统计页面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list helper, then cancels every queued request tagged with this fragment,
        // which covers the category load and the cart adds.
        listViewHelper.destory();
        VolleyUtil.getRequestQueue().cancelAll(this);
    }

    /**
     * dip转为PX
     */
    public static int dipToPix(Context context, int dip) {
        // applyDimension scales by screen density and the cast truncates: at density 1.5, 5 dip
        // gives 7.5, which is returned as 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

}
