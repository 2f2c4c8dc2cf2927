/*
 * Lists the past published rounds of one goods item, whose id arrives as the "sid" intent extra.
 * initView creates the views, the swipe-refresh list helper and the row adapter. setDatas then
 * gives the helper a Volley data source with the request parameters and starts the first load; it
 * must run after initView because it uses the helper and adapter that initView creates. A row can
 * open the winner's profile in OtherCenterActivity or the goods detail screen, and onDestroy
 * releases the helper.
 */
package com.velralio.luckysnatch.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Goods;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：往期揭晓
 */
public class PassRecordsActivity extends BaseActivity {


    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.lv_records)
    private ListView lv_records;
    private MVCHelper<List<Goods>> listViewHelper;
    private Context mContext;
    private CommonAdapter<Goods> passRecordsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_activity_pass_records);
        TitleBarStyle.setStyle(this, View.VISIBLE, "往期揭晓", null);
        initView();
        setDatas();
    }

    private void initView() {
        ViewUtils.inject(this);
        // Kept in a field so the anonymous listeners below can reach the activity, because inside
        // them this names the listener itself.
        mContext = this;
        // The helper drives loading through the SwipeRefreshLayout, so pulling the list down runs
        // the data source again.
        listViewHelper = new MVCSwipeRefreshHelper<List<Goods>>(swipeRefreshLayout);
        passRecordsAdapter = new CommonAdapter<Goods>(mContext, R.layout.goods_item_pass_records) {
            @Override
            public void convert(ViewHolder holder, final Goods bean) {
                holder.setText(R.id.tv_period, bean.getQs());
                holder.setText(R.id.tv_published_time, "揭晓时间：" + bean.getPublishedTime());
                holder.setText(R.id.tv_winner, bean.getWinner());
                holder.setText(R.id.tv_lucky_num, bean.getLuckyNum());
                holder.setText(R.id.tv_participation, bean.getParticipation());
                holder.setCicleImageUrl(R.id.iv_head, bean.getImg(), R.drawable.tou);
                holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keys userid, userhead and username are the extras
                        // OtherCenterActivity reads to fill its header and its tabs.
                        Intent intent = new Intent(mContext, OtherCenterActivity.class);
                        intent.putExtra("userid", bean.getUserid());
                        intent.putExtra("userhead", bean.getImg());
                        intent.putExtra("username", bean.getWinner());
                        startActivity(intent);
                    }
                });
            }
        };

    }

    private void setDatas() {
        Map<String, String> params = new HashMap<>();
        // action names the request, and sid identifies the goods item that the launching screen
        // passed in.
        params.put("action", "wqjxlist");
        Log("sid==" + getIntent().getStringExtra("sid"));
        params.put("sid", getIntent().getStringExtra("sid"));
        // The anonymous TypeToken subclass keeps the generic ResultList<Goods> type available at
        // runtime, so Gson can parse the response into Goods objects.
        listViewHelper.setDataSource(new CommonListVolleyDataSource<Goods>(new TypeToken<ResultList<Goods>>() {
        }.getType(), params));
        listViewHelper.setAdapter(passRecordsAdapter);
        // Starts the first load; later loads come from pulling the list down.
        listViewHelper.refresh();
        lv_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The clicked position indexes the adapter's data directly, so that row's goods id
                // is passed on as goodsId.
                intent.putExtra("goodsId", passRecordsAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper that was tied to this screen's swipe layout.
        listViewHelper.destory();
    }
}
