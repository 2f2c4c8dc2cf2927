/*
 * A home screen fragment that fills three areas from POST requests to one endpoint: a banner
 * carousel, three featured goods with a winner text or a countdown, and a sortable grid of goods
 * loaded page by page. initView must run first, because it inflates the layout and injects the
 * view fields and click handlers that every other step uses. Each response callback parses the
 * JSON with Gson into ResultList and then updates views. Paging state (page, pageCount) and sort
 * state (type, order) are shared by initGoodsList, loadMoreData and the sort button handlers.
 * Every request is tagged with this fragment so onDestroy can cancel any still pending.
 */
package com.velralio.luckysnatch.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mingle.widget.LoadingView;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.NoticeListActivity;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Banner;
import com.velralio.luckysnatch.bean.Goods;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.goods.activity.GoodsDetailActivity;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.TimeUtil;
import com.velralio.luckysnatch.utils.ToastUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.velralio.luckysnatch.view.BottomScrollView;
import com.velralio.luckysnatch.view.CustomDigitalClock;
import com.velralio.luckysnatch.view.ImageCycleView;
import com.velralio.luckysnatch.view.MyGridView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomePageFragment extends Fragment {

    private static final String TAG = "HomeFragment";

    @ViewInject(R.id.iv_titlebar_left)
    private ImageView iv_titlebar_left;
    @ViewInject(R.id.iv_titlebar_right)
    private ImageView iv_titlebar_right;
    @ViewInject(R.id.adv_cycle_view)
    private ImageCycleView imageCycleView;//广告栏

    @ViewInject(R.id.iv_pic1)
    private ImageView iv_pic1;
    @ViewInject(R.id.iv_pic2)
    private ImageView iv_pic2;
    @ViewInject(R.id.iv_pic3)
    private ImageView iv_pic3;

    @ViewInject(R.id.tv_title1)
    private TextView tv_title1;
    @ViewInject(R.id.tv_title2)
    private TextView tv_title2;
    @ViewInject(R.id.tv_title3)
    private TextView tv_title3;

    @ViewInject(R.id.tv_winner1)
    private TextView tv_winner1;
    @ViewInject(R.id.tv_winner2)
    private TextView tv_winner2;
    @ViewInject(R.id.tv_winner3)
    private TextView tv_winner3;

    @ViewInject(R.id.clock_countdown1)
    private CustomDigitalClock clock_countdown1;
    @ViewInject(R.id.clock_countdown2)
    private CustomDigitalClock clock_countdown2;
    @ViewInject(R.id.clock_countdown3)
    private CustomDigitalClock clock_countdown3;

    @ViewInject(R.id.gv_goods)
    private MyGridView gv_goods;//商品列表

    @ViewInject(R.id.tv_load_more)
    private TextView tv_load_more;//listview 加载更多提示

    @ViewInject(R.id.pb_load_progress)
    private ProgressBar pb_load_progress;//listview 滚到底部时显示progressbar

    @ViewInject(R.id.loadingView)
    private LoadingView loadingView;

    @ViewInject(R.id.bottomScrollView)
    private BottomScrollView bottomScrollView;

    @ViewInject(R.id.rb_popularity)
    private RadioButton rb_popularity;  //人气
    @ViewInject(R.id.rb_newest)
    private RadioButton rb_newest;      //最新
    @ViewInject(R.id.rb_percent)
    private RadioButton rb_percent;     //进度
    @ViewInject(R.id.rb_totalnum)
    private RadioButton rb_totalnum;    //总需

    private Context mContext;
    private Handler handler = new Handler();
    private CommonAdapter<Goods> goodsAdapter;

    /**
     * Flipped on each tap of the total button. It starts false, so the first tap asks for "asc"
     * and the second asks for "desc" again.
     */
    private boolean isTotalNumDown = false;     //总需排序方向 true为升序，false为降序
    /**
     * Makes one arrival at the bottom start one load only. It is set true once loadMoreData is
     * called and cleared 500 ms later in both branches there.
     */
    private boolean isFirstToBottom = false;

    /**
     * Filled by setPublishNewest and passed to the detail page when a featured item is tapped;
     * each stays null until the first successful response.
     */
    private String goodsID1;
    private String goodsID2;
    private String goodsID3;

    private static final int pageSize = 10;
    /**
     * Next page to request, counting from 1. After each successful list response it moves up by
     * one, so it is always one past the last page loaded.
     */
    private int page = 1;
    /**
     * Total page count reported by the server on each list response; it starts at 0 until then.
     */
    private int pageCount = 0;
    /**
     * Current sort key and direction sent with every list request; only resetGoodList changes them
     * after creation.
     */
    private String type = "renqi";
    private String order = "desc";

    private View rootView;
    /**
     * Kept parallel by index to banners, since both come from the same loop, so a clicked carousel
     * position maps to its banner.
     */
    private ArrayList<String> advImageUrl;
    private List<Banner> banners;
    /**
     * Backs the grid. It is replaced when page 1 arrives and appended to otherwise; item clicks
     * and the cart both index it by position.
     */
    private List<Goods> goodsList;

    //广告栏item点击事件
    private ImageCycleView.ImageCycleViewListener advCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            Intent intent = new Intent(mContext,GoodsDetailActivity.class);
            // position comes from the carousel and indexes banners, which works because
            // advImageUrl was built from banners in the same order.
            intent.putExtra("goodsId", banners.get(position).getId());
            startActivity(intent);//打开商品详情页面
        }
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            Picasso.with(mContext).load(imageURL).placeholder(R.drawable.banner).into(imageView);
        }
    };

    /**
     * One listener is shared by all three countdown clocks, so when any of them ends, all three
     * featured items are fetched again.
     */
    private CustomDigitalClock.ClockListener clockListener = new CustomDigitalClock.ClockListener() {
        @Override
        public void timeEnd() {
            initPublishNewest();
        }

        @Override
        public void remainFiveMinutes() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept. When the fragment's view is created again, the cached
        // root is detached from its old parent first, because a View can have only one parent and
        // returning it while still attached would fail on add.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // initView must come first: it sets mContext and binds the injected fields that the
            // following calls use.
            initView(container);
            initTitlebar();
            initAdv();
            initPublishNewest();
            // The first list request uses the default type and order with page 1, so its response
            // replaces goodsList.
            initGoodsList(type, order);
        }
        return rootView;
    }

    private void initView(ViewGroup container) {
        mContext = getActivity();
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_page,container,false);
        // Besides the fields, this also wires the @OnClick methods at the bottom of the class to
        // their views.
        ViewUtils.inject(this, rootView);//注入view和事件
        // This matches the default type "renqi", which is the same key the popularity handler
        // sends.
        rb_popularity.setChecked(true);//默认人气排行
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter is built from goodsList, so a grid position is a goodsList
                // index.
                String goodsId = goodsList.get(position).getId();
                startGoodsDetailActivity(goodsId);
            }
        });
    }

    private void initTitlebar() {
        iv_titlebar_left.setImageResource(R.drawable.top_tong);
        iv_titlebar_right.setImageResource(R.drawable.top_xin);
        iv_titlebar_left.setVisibility(View.VISIBLE);
        iv_titlebar_right.setVisibility(View.VISIBLE);
    }

    private void initAdv() {
        // A fresh list on each call keeps a repeated call from appending to URLs left over from an
        // earlier one.
        advImageUrl = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("action", "banner");
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST,"http://api.example/appapi/USERAPI.php",new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "initAdv:" + response.toString());

                Gson gson = new Gson();
                try {
                    Type type = new TypeToken<ResultList<Banner>>(){}.getType();
                    ResultList<Banner> msg = gson.fromJson(response.toString(), type);
                    if (msg.isSuccess()) {
                        banners = msg.getData();
                        for (Banner banner : banners) {
                            advImageUrl.add(banner.getImg());
                        }
                        // 设置轮播图的uri地址集合
                        imageCycleView.setImageScaleType(ImageView.ScaleType.FIT_XY);
                        // Time between slides in milliseconds: 10000 is 10 seconds.
                        imageCycleView.setBroadcastTimeIntevel(10000L);
                        imageCycleView.setImageResources(advImageUrl,advCycleViewListener);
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
        // The tag is what lets onDestroy cancel this request through cancelAll(this).
        request.setTag(this);
        VolleyUtil.getRequestQueue().add(request);
    }

    private void initPublishNewest() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "jx_goods");
        Request<JSONObject> jsonRequest = new NormalPostRequest(Request.Method.POST, "http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "initPublishNewest:" + response.toString());
                Gson gson = new Gson();
                try {
                    Type type = new TypeToken<ResultList<Goods>>(){}.getType();
                    ResultList<Goods> msg = gson.fromJson(response.toString(), type);
                    if (msg.isSuccess()) {
                        setPublishNewest(msg.getData());
                    } else {
                        ToastUtil.showShort(mContext, msg.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(mContext, "数据解析失败：" + e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(mContext, getString(R.string.net_error_tip));
            }
        }, params);
        jsonRequest.setTag(this);
        VolleyUtil.getRequestQueue().add(jsonRequest);
    }

    /**
     * Needs at least three items, read at indexes 0, 1 and 2. With fewer, get throws, the caller's
     * catch shows the parse-failure toast, and the scroll view stays hidden behind the loading
     * view. For each item, hj_status 1 shows the winner text, 2 shows a countdown, and any other
     * value shows a fixed text; in the first and last cases the clock is hidden.
     */
    private void setPublishNewest(List<Goods> list) {
        //第一个正在进行的商品
        Goods goods1 = list.get(0);
        int hj_status = goods1.getHj_status();
        if (hj_status == 1) {
            tv_winner1.setText("获奖者：" + goods1.getWinner());
            clock_countdown1.setVisibility(View.GONE);
            tv_winner1.setVisibility(View.VISIBLE);
        } else if (hj_status == 2) {
            tv_winner1.setVisibility(View.GONE);
            clock_countdown1.setVisibility(View.VISIBLE);
            // The countdown ends at the item's published time, converted to a timestamp. The
            // shared listener is attached so that expiry refetches the featured items.
            clock_countdown1.setEndTime(TimeUtil.getTimeStamp(goods1.getPublishedTime()));
            clock_countdown1.setClockListener(clockListener);
        } else {
            tv_winner1.setText("正在开奖中");
            clock_countdown1.setVisibility(View.GONE);
            tv_winner1.setVisibility(View.VISIBLE);
        }
        goodsID1 = goods1.getId();              //商品ID
        tv_title1.setText(goods1.getTitle());   //商品标题
        Picasso.with(mContext).load(goods1.getImg()).placeholder(R.drawable.mor).into(iv_pic1);

        //第二个正在进行的商品
        Goods goods2 = list.get(1);
        hj_status = goods2.getHj_status();
        if (hj_status == 1) {
            tv_winner2.setText("获奖者：" + goods2.getWinner());
            clock_countdown2.setVisibility(View.GONE);
            tv_winner2.setVisibility(View.VISIBLE);
        } else if (hj_status == 2) {
            tv_winner2.setVisibility(View.GONE);
            clock_countdown2.setVisibility(View.VISIBLE);
            clock_countdown2.setEndTime(TimeUtil.getTimeStamp(goods2.getPublishedTime()));
            clock_countdown2.setClockListener(clockListener);
        } else {
            tv_winner2.setText("正在开奖中");
            clock_countdown2.setVisibility(View.GONE);
            tv_winner2.setVisibility(View.VISIBLE);
        }
        goodsID2 = goods2.getId();              //商品ID
        tv_title2.setText(goods2.getTitle());   //商品标题
        Picasso.with(mContext).load(goods2.getImg()).placeholder(R.drawable.mo).into(iv_pic2);

        //第三个正在进行的商品
        Goods goods3 = list.get(2);
        hj_status = goods3.getHj_status();
        if (hj_status == 1) {
            tv_winner3.setText("获奖者：" + goods3.getWinner());
            clock_countdown3.setVisibility(View.GONE);
            tv_winner3.setVisibility(View.VISIBLE);
        } else if (hj_status == 2) {
            tv_winner3.setVisibility(View.GONE);
            clock_countdown3.setVisibility(View.VISIBLE);
            clock_countdown3.setEndTime(TimeUtil.getTimeStamp(goods3.getPublishedTime()));
            clock_countdown3.setClockListener(clockListener);
        } else {
            tv_winner3.setText("正在开奖中");
            clock_countdown3.setVisibility(View.GONE);
            tv_winner3.setVisibility(View.VISIBLE);
        }
        goodsID3 = goods3.getId();              //商品ID
        tv_title3.setText(goods3.getTitle());   //商品标题
        Picasso.with(mContext).load(goods3.getImg()).placeholder(R.drawable.mo).into(iv_pic3);

        // The content appears only once the featured items are set. The grid may load earlier but
        // stays hidden inside the scroll view until this point.
        bottomScrollView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The type and order parameters hide the fields of the same names; every caller passes the
     * fields. The page is not a parameter and is read from the field.
     */
    private void initGoodsList(String type,String order) {
        Map<String, String> params = new HashMap<>();

        params.put("action", "rq_goods");
        params.put("type", type);
        params.put("order", order);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        Request<JSONObject> jsonRequest = new NormalPostRequest(Request.Method.POST,
                "http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "initGoodsList:" + response.toString());
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResultList<Goods>>(){}.getType();
                    ResultList<Goods> msg = gson.fromJson(response.toString(), type);
                    if (msg.isSuccess()) {
                        // Worked example with pageCount 3: the first response arrives with page 1,
                        // replaces the list, and page becomes 2. Bottom loads then append pages 2
                        // and 3, leaving page at 4, after which loadMoreData shows the end
                        // message.
                        pageCount = msg.getPageCount();     //获取服务器的分页
                        if (page == 1) { //第一次加载
                            goodsList = msg.getData();
                        } else { //否则为加载更多
                            goodsList.addAll(msg.getData());
                        }
                        page ++;
                        setAdapter(goodsList);
                        // Each successful response installs a new scroll listener in place of the
                        // last one, so only one is active at a time.
                        bottomScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
                            @Override
                            public void onScrollBottomListener(boolean isBottom) {
                                // isBottom may be reported repeatedly while the user stays at the
                                // bottom; the flag limits that to one loadMoreData call until it
                                // is cleared.
                                if (isBottom && !isFirstToBottom) {
                                    loadMoreData();
                                    isFirstToBottom = true;
                                }
                            }
                        });
                    } else {
                        ToastUtil.showShort(mContext, msg.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(mContext, "数据解析失败：" + e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(mContext, mContext.getString(R.string.net_error_tip));
            }
        }, params);
        jsonRequest.setTag(this);
        VolleyUtil.getRequestQueue().add(jsonRequest);
    }

    /**
     * Each call builds a new adapter over the whole list, so the grid redraws from scratch instead
     * of being notified of added items.
     */
    private void setAdapter(List<Goods> list) {
        goodsAdapter = new CommonAdapter<Goods>(mContext, list, R.layout.item_grid_goods) {
            @Override
            public void convert(ViewHolder holder, Goods bean) {
                holder.setText(R.id.tv_name,bean.getTitle());
                holder.setText(R.id.tv_percent,bean.getPercent() + "%");
                // getPercent must be a whole-number string, because it is parsed as an int for the
                // progress bar.
                holder.setProgress(R.id.progress_percent,Integer.parseInt(bean.getPercent()));
                holder.setImageUrl(R.id.iv_image, bean.getImg(),R.drawable.mo);
                holder.setOnClickListener(R.id.tv_addlist, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the button is clicked and used as a goodsList
                        // index.
                        int position = holder.getPosition();
                        addShoppingCart(position);//加入购物车
                    }
                });
            }
        };
        gv_goods.setAdapter(goodsAdapter);
    }

    //加入购物车
    private void addShoppingCart(int position) {
        Boolean isLogin = PrefsUtil.getInstance().getBoolean("islogin");
        // When not logged in, the user sees a toast and no request is sent.
        if(!isLogin){
            ToastUtil.showShort(mContext,"请先登录");
            return;
        }
        Map<String, String> params = new HashMap<String,String>();
        params.put("action", "add_cat");
        params.put("userid", PrefsUtil.getInstance().getString("userid"));
        params.put("shopid", goodsList.get(position).getId());
        // Each tap adds exactly one unit of the item.
        params.put("number", "1");
        Request<JSONObject> jsonRequest = new NormalPostRequest(Request.Method.POST,
                "http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "addShoppingCart:" + response.toString());
                try {
                    // Unlike the other callbacks, this reads the raw JSON keys success and msg
                    // without Gson. A missing key throws JSONException, which the catch below
                    // reports.
                    if(response.getBoolean("success")){
                        ToastUtil.showShort(mContext,"添加成功");
                    }else{
                        ToastUtil.showShort(mContext,response.getString("msg"));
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
        },params);
        jsonRequest.setTag(this);
        VolleyUtil.getRequestQueue().add(jsonRequest);
    }

    //滚动到底部时加载更多数据
    private void loadMoreData() {
        tv_load_more.setText("正在加载中...");
        tv_load_more.setVisibility(View.VISIBLE);
        pb_load_progress.setVisibility(View.VISIBLE);
        // More pages remain while page is at most pageCount; for example, page 2 with pageCount 3
        // loads, but page 4 with pageCount 3 does not.
        if (page <= pageCount) {
            // The 500 ms delay keeps the loading text and progress bar on screen briefly before
            // the request goes out.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pb_load_progress.setVisibility(View.GONE);
                    tv_load_more.setVisibility(View.GONE);
                    initGoodsList(type,order);//刷新网络数据
                    // Clearing the flag lets the next arrival at the bottom trigger another load.
                    isFirstToBottom = false;
                }
            }, 500);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // In this branch the text stays visible with the end message; only the
                    // progress bar is hidden.
                    tv_load_more.setText("没有更多内容了");
                    pb_load_progress.setVisibility(View.GONE);
                    isFirstToBottom = false;
                }
            }, 500);
        }
    }

    //打开商品详情页面
    private void startGoodsDetailActivity(String goodsID) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsID);
        startActivity(intent);
    }

    /**
     * Callers pass page 1 so that the response replaces goodsList rather than appending to the old
     * sort's items.
     */
    private void resetGoodList(int mPage, String mType, String mOrder) {
        page = mPage;
        type = mType;
        order = mOrder;
        initGoodsList(type, order);
    }

    /**
     * 以下是事件驱动
     */
    //人气
    @OnClick(R.id.rb_popularity)
    public void onClickPupularity(View fgView) {
        resetGoodList(1, "renqi","desc");
    }

    //最新
    @OnClick(R.id.rb_newest)
    public void onClickNewest(View fgView) {
        resetGoodList(1, "news","desc");
    }

    //进度
    @OnClick(R.id.rb_percent)
    public void onClickPercent(View fgView) {
        resetGoodList(1, "jd","desc");
    }

    //总需
    @OnClick(R.id.rb_totalnum)
    public void onClickTotalnum(View fgView) {
        // The selected state of the button follows the direction: selected while ascending,
        // cleared while descending.
        if (isTotalNumDown) {
            rb_totalnum.setSelected(false);
            isTotalNumDown = false;
            resetGoodList(1, "rs","desc");
        } else {
            rb_totalnum.setSelected(true);
            isTotalNumDown = true;
            resetGoodList(1, "rs","asc");
        }
    }

    @OnClick(R.id.ll_newestitem1)
    public void onClickGoods1(View fgView) {
        startGoodsDetailActivity(goodsID1);
    }

    @OnClick(R.id.ll_newestitem2)
    public void onClickGoods2(View fgView) {
        startGoodsDetailActivity(goodsID2);
    }

    @OnClick(R.id.ll_newestitem3)
    public void onClickGoods3(View fgView) {
        startGoodsDetailActivity(goodsID3);
    }

    @OnClick(R.id.iv_titlebar_right)
    public void onClickTitleRight(View fgView) {
        Intent intent = new Intent(mContext, NoticeListActivity.class);
        // Each title bar button opens the same list screen, with its own fixed catid.
        intent.putExtra("catid", "44");
        startActivity(intent);
    }

    @OnClick(R.id.iv_titlebar_left)
    public void onClickTitleLeft(View fgView) {
        Intent intent = new Intent(mContext, NoticeListActivity.class);
        intent.putExtra("catid", "43");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // The null check covers the case where the carousel field has not been injected yet.
        if (imageCycleView != null) {
            //开始滚动图片
            imageCycleView.startImageCycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        if (imageCycleView != null) {
            //停止滚动图片
            imageCycleView.pushImageCycle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Volley delivers no callback for a cancelled request, so no response handler touches this
        // fragment's views after it is destroyed.
        VolleyUtil.getRequestQueue().cancelAll(this);
        if (imageCycleView != null) {
            //停止滚动图片
            imageCycleView.pushImageCycle();
        }
    }
}
