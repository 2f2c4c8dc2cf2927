/*
 * Shows the detail screen for one draw period, identified by the "goodsId" intent extra. onCreate
 * injects the views and calls initData, which posts a goods_view request. Its response fills the
 * carousel, the lucky-number list, the next-period id and a layout chosen by hj_status, then calls
 * initParticipationRecord for the first page of records. Later pages load through loadMoreData,
 * triggered by the scroll view reaching its bottom; page, pageCount and isFirstToBottom are the
 * state those calls share. The click handlers read fields that stay null until the detail response
 * arrives, and the cart actions post add_cat only for logged-in users.
 */
package com.velralio.luckysnatch.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.activity.MainActivity;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Goods;
import com.velralio.luckysnatch.bean.Result;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.goods.bean.ParticipationRecord;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.activity.ShareOrderRecordsActivity;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.TimeUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.velralio.luckysnatch.view.BottomScrollView;
import com.velralio.luckysnatch.view.CircleImageView;
import com.velralio.luckysnatch.view.CustomDigitalClock;
import com.velralio.luckysnatch.view.GridViewAlertDialog;
import com.velralio.luckysnatch.view.ImageCycleView;
import com.velralio.luckysnatch.view.MyListView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseActivity {
    @ViewInject(R.id.adv_cycle_view)
    private ImageCycleView imageCycleView;// 广告轮播
    @ViewInject(R.id.tv_title)
    private TextView tv_title;// 商品标题
    @ViewInject(R.id.tv_winner)
    private TextView tv_winner;// 获奖者
    @ViewInject(R.id.tv_total_participation)
    private TextView tv_total_participation;// 获奖者总参与人次
    @ViewInject(R.id.tv_published_time)
    private TextView tv_published_time;// 揭晓时间
    @ViewInject(R.id.tv_lucky_num)
    private TextView tv_lucky_num;// 幸运号码
    @ViewInject(R.id.rl_percent)
    private RelativeLayout rl_percent;// 进度布局
    @ViewInject(R.id.progress_percent)
    private ProgressBar progress_percent;// 进度条
    @ViewInject(R.id.tv_totalPenson)
    private TextView tv_totalPenson;// 总需人次
    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;// 剩余人次
    @ViewInject(R.id.rl_winner)
    private RelativeLayout rl_winner;// 获奖者布局
    @ViewInject(R.id.rl_luckynum)
    private RelativeLayout rl_luckynum;// 幸运号码布局
    @ViewInject(R.id.rl_countdown)
    private RelativeLayout rl_countdown;// 倒计时布局
    @ViewInject(R.id.rl_failed)
    private RelativeLayout rl_failed;// 揭晓失败布局
    @ViewInject(R.id.tv_state)
    private TextView tv_state;// 状态:进行中、倒计时、揭晓中、已揭晓
    @ViewInject(R.id.lv_participation_records)
    private MyListView lv_participation_records;// 所有参与记录
    @ViewInject(R.id.iv_head)
    private CircleImageView iv_head;// 中奖者头像
    @ViewInject(R.id.ll_go_buy)
    private LinearLayout ll_go_buy;// 夺宝中的操作按钮
    @ViewInject(R.id.ll_go_next_buy)
    private LinearLayout ll_go_next_buy;// 已公布后的操作按钮
    @ViewInject(R.id.clock_countdown)
    private CustomDigitalClock clock_countdown;// 开奖的倒计时
    /**
     * Made visible, with loadingView hidden, only after a detail response that succeeds and is
     * fully applied.
     */
    @ViewInject(R.id.scrollview)
    private BottomScrollView bottomScrollView;// 监听滑动到底部
    @ViewInject(R.id.tv_load_more)
    private TextView tv_load_more;// 显示到底部，提示是否还有更多内容
    @ViewInject(R.id.pb_load_progress)
    private ProgressBar pb_load_progress;// 显示到底部，自动加载

    @ViewInject(R.id.loadingView)
    private LoadingView loadingView;

    /**
     * Set from the detail response and passed as the "sid" extra to the past-records and
     * share-order screens; it is still null if they are opened before that response arrives.
     */
    private String sid = null;// 商品所属期
    /**
     * Overwritten only when the response's zxid is non-empty; OnClickGONext treats an empty value
     * as there being no newer period.
     */
    private String nextId; // 已公布的商品的新id
    /**
     * goucode split on commas, so "1001,1002" gives two entries; it stays null when goucode is
     * empty.
     */
    private String[] allNumList;// 全部号码
    /**
     * Sent as "qishu" in every record request; initParticipationRecord runs only after this is
     * set.
     */
    private String qs; // 商品期数

    private Context mContext;
    /**
     * The whole array goes to AdvDetailActivity along with the clicked position, so that index
     * points into this same array.
     */
    private String[] picArr; // 轮播图图片

    /**
     * Replaced by the page-1 result and appended to for later pages; setAdapter receives this same
     * list each time.
     */
    private List<ParticipationRecord> participationRecordList;// 所有参数记录列表
    private CommonAdapter<ParticipationRecord> participationRecordAdapter;// 所有参数记录适配

    private Handler handler = new Handler();
    /**
     * True while a load-more is pending. Both delayed runnables in loadMoreData reset it to false,
     * so only one load runs per trip to the bottom.
     */
    private boolean isFirstToBottom = false; // 回弹一个来回只会调用一次去加载更多商品
    /**
     * Next page to request. It is incremented after each successful record response, so it holds 2
     * once page 1 has loaded; the countdown's timeEnd resets it to 1.
     */
    private int page = 1; // 请求第几页的数据
    /**
     * Total pages reported by the latest record response; loadMoreData compares page against it.
     */
    private int pageCount = 0; // 页面总数
    /**
     * Sent as the "size" parameter of each record request.
     */
    private static final int pageSize = 10; // 每页数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_activity_goodsdetail);

        TitleBarStyle.setStyle(GoodsDetailActivity.this, View.VISIBLE, "奖品详情", R.drawable.csts);// 设置自定义标题栏

        // initView must run first so the injected views exist when initData's response fills them.
        initView();
        initData();
    }

    private void initView() {
        // Fills the @ViewInject fields and binds the @OnClick methods below to their views.
        ViewUtils.inject(this); // 注解赋值
        // Used by the inner listeners, where "this" would refer to the anonymous class, to build
        // intents and load images.
        mContext = this;
    }

    /**
     * Set from the detail response; OnClickLooNum requires it to be non-empty before it opens the
     * number dialog.
     */
    private String title;
    /**
     * onImageClick opens AdvDetailActivity with the clicked index. displayImage loads each URL
     * with Picasso, using the banner drawable as a placeholder.
     */
    private ImageCycleView.ImageCycleViewListener advCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {// 单击图片事件
            Intent intent = new Intent(mContext, AdvDetailActivity.class);
            intent.putExtra("picArr", picArr);
            intent.putExtra("position", position);
            startActivity(intent);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {// 显示图片
            Picasso.with(mContext).load(imageURL).placeholder(R.drawable.banner).into(imageView);
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "goods_view");
        // The same goodsId extra also identifies the goods in the record, cart and formula
        // requests.
        params.put("id", getIntent().getStringExtra("goodsId"));
        // Volley delivers both callbacks on the main thread, so the listeners below can touch
        // views directly.
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://backend.example/appapi/USERAPI.php",
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log("initData:" + response.toString());
                try {
                    Gson mGson = new Gson();
                    Type type = new TypeToken<Result<Goods>>() {
                    }.getType();
                    // Malformed JSON makes Gson throw here; the catch below turns that into a
                    // parse-failure toast.
                    Result<Goods> result = mGson.fromJson(response.toString(), type);
                    if (result.isSuccess()) {
                        final Goods data = result.getData();
                        // 设置广告轮播
                        picArr = data.getPicarr(); // 轮播图数组
                        Log("picArr==" + picArr);
                        // With no picture array the carousel is left unconfigured.
                        if (picArr != null) {
                            List<String> advImageUrl = Arrays.asList(picArr);
                            // The interval is in milliseconds: 10000L is 10 seconds.
                            imageCycleView.setBroadcastTimeIntevel(10000L);// 广播间隔为10秒
                            imageCycleView.setImageResources(advImageUrl, advCycleViewListener);
                        }

                        // 幸运号码
                        if (!TextUtils.isEmpty(data.getGoucode())) {
                            allNumList = data.getGoucode().split(",");
                        }
                        // 提前获取下一个商品详情请求的id
                        if (!TextUtils.isEmpty(data.getZxid())) {
                            nextId = data.getZxid();
                        }

                        // 显示页面布局
                        if (data.getHj_status() == 0) {// 正在夺宝
                            ll_go_buy.setVisibility(View.VISIBLE);
                            ll_go_next_buy.setVisibility(View.GONE);
                            rl_percent.setVisibility(View.VISIBLE);
                            tv_state.setText("进行中");
                        } else {
                            ll_go_buy.setVisibility(View.GONE);
                            ll_go_next_buy.setVisibility(View.VISIBLE);
                            rl_percent.setVisibility(View.GONE);
                            // Hides the title bar's right button for every status except 0.
                            TitleBarStyle.setIvTitleRightVisible(View.GONE);// 不显示更多按钮
                            if (data.getHj_status() == 1) { // 已公布
                                tv_state.setText("已揭晓");
                                rl_luckynum.setVisibility(View.VISIBLE);
                                rl_winner.setVisibility(View.VISIBLE);
                                rl_countdown.setVisibility(View.GONE);
                            } else {
                                rl_luckynum.setVisibility(View.GONE);
                                rl_winner.setVisibility(View.GONE);
                                if (data.getHj_status() == 2) { // 倒计时
                                    tv_state.setText("倒计时");
                                    rl_countdown.setVisibility(View.VISIBLE);
                                    // The countdown's end is the publish-time string converted by
                                    // TimeUtil.getTimeStamp.
                                    clock_countdown.setEndTime(TimeUtil.getTimeStamp(data.getPublishedTime()));
                                    clock_countdown.setClockListener(new CustomDigitalClock.ClockListener() {

                                        @Override
                                        public void timeEnd() {
                                            // When the countdown ends, page returns to 1 and the
                                            // details are fetched again. The layout then follows
                                            // whatever status the server now reports, and the
                                            // record list is replaced from page 1.
                                            page = 1;
                                            initData();
                                        }

                                        @Override
                                        public void remainFiveMinutes() {
                                        }
                                    });
                                } else { // 公布失败
                                    tv_state.setText("揭晓中");
                                    rl_failed.setVisibility(View.VISIBLE);
                                    rl_countdown.setVisibility(View.GONE);
                                    rl_luckynum.setVisibility(View.GONE);
                                    rl_winner.setVisibility(View.GONE);
                                }
                            }

                        }
                        // These fields and views are filled for every status, including winner
                        // views that are hidden while the draw is still in progress.
                        sid = data.getSid();
                        title = data.getTitle();
                        tv_title.setText(data.getTitle());
                        tv_title.setSelected(true);
                        tv_winner.setText(data.getWinner());
                        tv_total_participation.setText(data.getParticipation() + "次");
                        tv_published_time.setText(data.getPublishedTime());
                        tv_lucky_num.setText(data.getLuckyNum());
                        // A percent that is not an integer throws NumberFormatException, which the
                        // catch reports as a parse-failure toast. The steps above stay applied,
                        // but records are not requested and the loading view stays shown.
                        progress_percent.setProgress(Integer.parseInt(data.getPercent()));
                        tv_totalPenson.setText("总需" + data.getTotal() + "次数");
                        tv_balance.setText("剩余" + data.getBalance() + "人次");
                        Picasso.with(mContext).load(data.getImg()).placeholder(R.drawable.tou).into(iv_head);
                        // Tapping the winner's avatar opens that user's page with the winner's id,
                        // avatar and name.
                        iv_head.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, OtherCenterActivity.class);
                                intent.putExtra("userid", data.getUserid());
                                intent.putExtra("userhead", data.getImg());
                                intent.putExtra("username", data.getWinner());
                                startActivity(intent);
                            }
                        });
                        qs = data.getQs();

                        // Called only here, after qs is set, so the first record request always
                        // carries the period number.
                        initParticipationRecord();// 初始化所有参与记录

                        loadingView.setVisibility(View.GONE);
                        bottomScrollView.setVisibility(View.VISIBLE);
                    } else {
                        ToastShortMessage(result.getMsg());
                    }
                } catch (Exception e) {
                    ToastShortMessage("数据解析失败:" + e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastShortMessage("产品详情加载失败，请检查您的网络配置");
            }
        }, params);
        // The activity becomes the request's tag, which is the key Volley's cancelAll(Object)
        // matches on.
        request.setTag(this);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * 所有参数记录
     */
    private void initParticipationRecord() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "cyjllist");
        params.put("id", getIntent().getStringExtra("goodsId"));
        params.put("qishu", qs);
        // page is read when the request is built, so the value current at call time is the page
        // that gets fetched.
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://backend.example/appapi/USERAPI.php",
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log("initParticipationRecord:" + response.toString());
                try {
                    Gson mGson = new Gson();
                    Type type = new TypeToken<ResultList<ParticipationRecord>>() {
                    }.getType();
                    ResultList<ParticipationRecord> result = mGson.fromJson(response.toString(), type);
                    if (result.isSuccess()) {
                        // With pageCount 3: page 1 loads and page becomes 2; two bottom reaches
                        // fetch pages 2 and 3, leaving page at 4. The next reach finds 4 > 3 and
                        // shows "没有更多内容了".
                        pageCount = result.getPageCount();
                        // Page 1 replaces the list, which also covers a reload after the
                        // countdown; later pages append to it.
                        if (page == 1) {
                            participationRecordList = result.getData();
                        } else {
                            participationRecordList.addAll(result.getData());
                        }
                        page++;
                        // A fresh adapter over the full accumulated list is built after each page.
                        setAdapter(participationRecordList);

                        // 监听滚动到底部
                        bottomScrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {

                            @Override
                            public void onScrollBottomListener(boolean isBottom) {
                                if (isBottom && isFirstToBottom == false) {
                                    loadMoreData();
                                    isFirstToBottom = true;
                                }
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
            public void onErrorResponse(VolleyError error) {
                ToastShortMessage("所有参与记录加载失败，请检查您的网络配置");
            }
        }, params);
        request.setTag(this);
        VolleyUtil.getRequestQueue().add(request);
    }

    /**
     * 设置适配数据
     *
     * @param list
     */
    private void setAdapter(List<ParticipationRecord> list) {
        // The row layout binds the username, a circular avatar (the tou drawable is its
        // placeholder), the participation count and the time.
        participationRecordAdapter = new CommonAdapter<ParticipationRecord>(mContext, list,
                R.layout.goods_item_participation_records) {

            @Override
            public void convert(ViewHolder holder, final ParticipationRecord bean) {
                holder.setText(R.id.tv_nickname, bean.getUsername());
                holder.setCicleImageUrl(R.id.iv_head, bean.getImg(), R.drawable.tou);
                holder.setText(R.id.tv_participation, String.valueOf(bean.getParticipation()));
                holder.setText(R.id.tv_datetime, bean.getTime());

                // The avatar in each row opens the page of that record's own user, not the
                // winner's.
                holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OtherCenterActivity.class);
                        intent.putExtra("userid", bean.getUserid());
                        intent.putExtra("userhead", bean.getImg());
                        intent.putExtra("username", bean.getUsername());
                        startActivity(intent);
                    }
                });
            }
        };
        lv_participation_records.setAdapter(participationRecordAdapter);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // The loading text shows before the check below, so it also appears briefly when no pages
        // remain.
        tv_load_more.setText("正在加载中...");
        tv_load_more.setVisibility(View.VISIBLE);
        pb_load_progress.setVisibility(View.VISIBLE);// 显示加载动画
        Log("page==" + page);
        Log("pageCount==" + pageCount);
        // More pages remain while page, the next page to fetch, is at most pageCount.
        if (page <= pageCount) {
            // After 500 ms the indicator is hidden and the next page is requested. Clearing the
            // flag straight away means another bottom reach during that request can start a second
            // load.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pb_load_progress.setVisibility(View.GONE);// 隐藏加载动画
                    tv_load_more.setVisibility(View.GONE);// 隐藏 [正在加载中...] 提示
                    initParticipationRecord();// 加载下一页的数据，同时，page++
                    isFirstToBottom = false; // 允许下一次监听滚动条
                }
            }, 500);
        } else {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // In this branch tv_load_more stays visible, now showing the end-of-list text.
                    tv_load_more.setText("没有更多内容了");
                    pb_load_progress.setVisibility(View.GONE);// 隐藏加载动画
                    isFirstToBottom = false; // 允许下一次监听滚动条
                }
            }, 500);
        }
    }

    /**
     * 添加到购物车接口
     */
    private void addShoppingCart(final boolean toBuy) {
        Boolean isLogin = PrefsUtil.getInstance().getBoolean("islogin");
        // Not logged in: no request is sent.
        if (!isLogin) {
            ToastShortMessage("请先登录");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "add_cat");
        params.put("userid", PrefsUtil.getInstance().getString("userid"));
        params.put("shopid", getIntent().getStringExtra("goodsId"));
        // Each tap adds a quantity of one.
        params.put("number", "1");
        Request<JSONObject> request = new NormalPostRequest(Request.Method.POST, "http://backend.example/appapi/USERAPI.php",
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log("addShoppingCart:" + response.toString());
                try {
                    // A response without a "success" key throws JSONException, which ends in the
                    // parse-failure toast.
                    if (response.getBoolean("success")) {
                        if (toBuy) { // 去结算
                            // The tab index is stored in prefs before MainActivity starts, so it
                            // is already there when that screen launches.
                            PrefsUtil.getInstance().putInt("go_tab", 3); // 跳转到购物车
                            startActivity(MainActivity.class);
                        } else { // 添加购物车
                            ToastShortMessage("添加成功");
                        }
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
        request.setTag(this);
        VolleyUtil.getRequestQueue().add(request);
    }

    /*******************************************************************************************************
     * ************************************ 触发事件 *
     **************************************************
     **********/

    @OnClick(R.id.tv_check_all_number)
    public void OnClickLooNum(View v) {
        // Requires a successful detail response with a non-empty title and a non-empty goucode;
        // otherwise only a toast is shown.
        if (!TextUtils.isEmpty(title) && allNumList != null && allNumList.length != 0) {
            new GridViewAlertDialog(mContext).builder().setTitle(title).setMsg("以下是商品获奖者的所有夺宝号码：")
            .setList(allNumList).show();
        } else {
            ToastShortMessage("奖品信息请求失败，无法查看号码");
        }
    }

    /**
     * Both the icon and the text view open the formula screen through this one handler.
     */
    @OnClick({ R.id.iv_look_work, R.id.tv_calculate })
    public void OnClickLookWork(View v) {
        Intent intent = new Intent(mContext, ComputationalFormulaActivity.class);
        intent.putExtra("goodsId", getIntent().getStringExtra("goodsId"));
        startActivity(intent);
    }

    @OnClick(R.id.iv_check_records_period)
    public void OnClickPassRecords(View v) {
        Intent intent = new Intent(mContext, PassRecordsActivity.class);
        // sid is null if the details have not loaded yet.
        intent.putExtra("sid", sid);
        startActivity(intent);
    }

    @OnClick(R.id.iv_share_records_period)
    public void OnClickShareOrderRecords(View v) {
        Intent intent = new Intent(mContext, ShareOrderRecordsActivity.class);
        intent.putExtra("sid", sid);
        startActivity(intent);
    }

    @OnClick(R.id.tv_add_shopping_cart)
    public void OnClickAddShoppingCart(View v) {
        // false keeps the user on this screen with a success toast.
        addShoppingCart(false);
    }

    @OnClick(R.id.tv_buy)
    public void OnClickBuy(View v) {
        // true goes straight to MainActivity after the item has been added.
        addShoppingCart(true); // 先添加到购物车
    }

    @OnClick(R.id.tv_go_next)
    public void OnClickGONext(View v) {
        // null and "" both count as no newer period.
        if (TextUtils.isEmpty(nextId)) {
            ToastShortMessage("没有最新了");
            return;
        }
        // Opens another instance of this same screen for the newer period, on top of the current
        // one.
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("goodsId", nextId);
        startActivity(intent);
    }

    /**
     * 右上角“更多”按钮
     *
     * @param view
     */
    public void title_right(View view) {
        // Same login check as the cart actions, but this goes to tab 3 without adding anything.
        Boolean isLogin = PrefsUtil.getInstance().getBoolean("islogin");
        if (!isLogin) {
            ToastShortMessage("请先登录");
            return;
        }
        PrefsUtil.getInstance().putInt("go_tab", 3);
        startActivity(MainActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel cycles only while the screen is in the foreground: it starts here and is
        // pushed again in onPause and onDestroy.
        if (imageCycleView != null) {
            imageCycleView.startImageCycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (imageCycleView != null) {
            imageCycleView.pushImageCycle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageCycleView != null) {
            imageCycleView.pushImageCycle();
        }
    }
}
