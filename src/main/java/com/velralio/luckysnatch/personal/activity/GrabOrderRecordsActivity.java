/*
 * Lists the user's 夺宝 records, filtered by all, published or in progress. initDatas loads the
 * "all" source and sets a row adapter that shows winner details only for drawn items. It also
 * makes item clicks open the goods detail screen. Each radio button swaps the helper's data source
 * for its type code and refreshes. The one MVC helper is shared by all these handlers and released
 * in onDestroy.
 */
package com.velralio.luckysnatch.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RadioButton;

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
import com.velralio.luckysnatch.goods.activity.GoodsDetailActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.view.GridViewAlertDialog;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 夺宝记录
 */
public class GrabOrderRecordsActivity extends BaseActivity {

	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.lv_records)
	private ListView lv_records;
	@ViewInject(R.id.rb_all)
	private RadioButton rb_all;
	@ViewInject(R.id.rb_published)
	private RadioButton rb_published;
	@ViewInject(R.id.rb_going)
	private RadioButton rb_going;

	private MVCHelper<List<Goods>> listViewHelper;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature must be requested before setContentView, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_graborder_records);
		TitleBarStyle.setStyle(GrabOrderRecordsActivity.this,
				View.VISIBLE, "夺宝记录", null);
		initView();
		initDatas();
	}

	private void initView() {
		ViewUtils.inject(this);
		// "All" is checked by hand to match the "0" source that initDatas loads, since a
		// programmatic check does not run the click handlers.
		rb_all.setChecked(true);
		mContext = GrabOrderRecordsActivity.this;
		listViewHelper = new MVCSwipeRefreshHelper<List<Goods>>(
				swipeRefreshLayout);
	}

	private void initDatas() {
		// The data source has to be in place before the refresh below, which loads through it.
		setDataSource("0");

		listViewHelper.setAdapter(new CommonAdapter<Goods>(mContext,
				R.layout.personal_item_graborder_records) {
			@Override
			public void convert(ViewHolder holder, final Goods bean) {
				holder.setImageUrl(R.id.iv_image, bean.getImg(), R.drawable.mo);
				holder.setText(R.id.tv_title, bean.getTitle());
				holder.setText(R.id.tv_participation, bean.getParticipation());

				// An empty lucky number marks an item that is not yet drawn, so the winner block
				// is hidden. Both branches set the visibility, so a reused row never keeps the
				// previous item's state.
				if (TextUtils.isEmpty(bean.getLuckyNum())) {
					holder.getView(R.id.rl_winner_info).setVisibility(View.GONE);
				} else {
					holder.getView(R.id.rl_winner_info).setVisibility(
							View.VISIBLE);
					holder.setText(R.id.tv_winner, bean.getWinner());
					holder.setText(R.id.tv_lucky_num, bean.getLuckyNum());
					holder.setText(R.id.tv_published_time,
							bean.getPublishedTime());
				}
				// Opens a dialog listing every code stored for this item; a code string of
				// "12,34,56" is split into three entries.
				holder.setOnClickListener(R.id.tv_looknum,
						new android.view.View.OnClickListener() {
							@Override
							public void onClick(View view) {
								new GridViewAlertDialog(mContext)
										.builder()
										.setTitle(bean.getTitle())
										.setMsg("以下是商品获奖者的所有夺宝号码：")
										.setList(bean.getGoucode().split(","))
										.show();
							}
						});
			}
		});
		listViewHelper.refresh();

		lv_records.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				// The position indexes the adapter's current data, so the opened item is the one
				// shown under the active filter.
				intent.putExtra("goodsId", listViewHelper.getAdapter().getData()
						.get(position).getId());
				startActivity(intent);
			}
		});
	}

	private void setDataSource(String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "qglist");
		params.put("type", type); // 0全部 1已揭晓 2正在进行
		params.put("userid", PrefsUtil.getInstance().getString("userid"));
		listViewHelper.setDataSource(new CommonListVolleyDataSource(
				new TypeToken<ResultList<Goods>>() {
				}.getType(), params));
	}

	/**
	 * Each filter button builds a new source with its code (all 0, published 1, in progress 2) and
	 * then refreshes, so the list reloads under the new filter.
	 */
	@OnClick(R.id.rb_all)
	public void onClickAll(View v) {
		setDataSource("0");
		listViewHelper.refresh();
	}

	@OnClick(R.id.rb_going)
	public void onClickGoing(View v) {
		setDataSource("2");
		listViewHelper.refresh();
	}

	@OnClick(R.id.rb_published)
	public void onClickPublished(View v) {
		setDataSource("1");
		listViewHelper.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listViewHelper.destory();
	}

}
