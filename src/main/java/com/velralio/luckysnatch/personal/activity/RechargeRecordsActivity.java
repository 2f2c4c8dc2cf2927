/*
 * Shows the user's recharge history in a pull-to-refresh list. An MVC swipe-refresh helper wraps
 * the SwipeRefreshLayout and is given a Volley data source posting action czlist with the saved
 * userid. It also gets an adapter that prints time, type and amount per row. The screen reuses the
 * exchange-records layout and the ExchangeRecord bean. The helper is refreshed once at the end of
 * onCreate and released in onDestroy.
 */
package com.velralio.luckysnatch.personal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.bean.ExchangeRecord;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值记录
 */
public class RechargeRecordsActivity extends Activity {

	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;

	private MVCHelper<List<ExchangeRecord>> listViewHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_exchange_records);
		TitleBarStyle.setStyle(this, View.VISIBLE, "充值记录", null);
		ViewUtils.inject(this);
		// The helper needs the injected swipeRefreshLayout, so it can only be created after
		// ViewUtils.inject.
		listViewHelper = new MVCSwipeRefreshHelper<List<ExchangeRecord>>(swipeRefreshLayout);

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "czlist");
		params.put("userid", PrefsUtil.getInstance().getString("userid"));
		listViewHelper.setDataSource(new CommonListVolleyDataSource<ExchangeRecord>(
				new TypeToken<ResultList<ExchangeRecord>>() {
				}.getType(), params));
		// Data source and adapter are set before refresh, which loads the list through them.
		listViewHelper.setAdapter(new CommonAdapter<ExchangeRecord>(this,
				R.layout.personal_item_exchange_records) {
			@Override
			public void convert(ViewHolder holder, ExchangeRecord bean) {
				// setText is chained on its return value; the amount gets a yuan suffix, so "30"
				// shows as 30元.
				holder.setText(R.id.tv_datetime, bean.getTime())
						.setText(R.id.tv_type, bean.getType())
						.setText(R.id.tv_money, bean.getMoney() + "元");
			}
		});
		listViewHelper.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper after the activity's own teardown.
		listViewHelper.destory();
	}
}
