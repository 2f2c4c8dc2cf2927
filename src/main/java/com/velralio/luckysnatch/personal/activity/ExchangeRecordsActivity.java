/*
 * Shows the signed-in user's exchange records in a pull-to-refresh list. onCreate sets up the
 * custom title. initView injects the views and wraps the swipe layout in an MVC helper. setDatas
 * gives that helper a data source, a row adapter and a first refresh. The helper is released in
 * onDestroy.
 */
package com.velralio.luckysnatch.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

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
 * 兑换记录
 */
public class ExchangeRecordsActivity extends Activity {

	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.lv_records)
	private ListView lv_records;

	private MVCHelper<List<ExchangeRecord>> listViewHelper;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before setContentView, or the window
		// rejects it; TitleBarStyle then fills in that title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_exchange_records);
		TitleBarStyle.setStyle(ExchangeRecordsActivity.this,
				View.VISIBLE, "兑换记录", null);
		initView();
		setDatas();
	}

	private void initView() {
		// Injection has to run before the helper is built, because swipeRefreshLayout stays null
		// until the annotated fields are filled.
		ViewUtils.inject(this);
		mContext = ExchangeRecordsActivity.this;
		listViewHelper = new MVCSwipeRefreshHelper<List<ExchangeRecord>>(
				swipeRefreshLayout);
	}

	private void setDatas() {
		Map<String, String> params = new HashMap<String, String>();
		// The "dhlist" action together with the stored user id selects this user's records, and
		// the TypeToken makes the data source parse the reply as a ResultList of ExchangeRecord.
		params.put("action", "dhlist");
		params.put("userid", PrefsUtil.getInstance().getString("userid"));
		listViewHelper
				.setDataSource(new CommonListVolleyDataSource(
						new TypeToken<ResultList<ExchangeRecord>>() {
						}.getType(), params));

		listViewHelper
				.setAdapter(new CommonAdapter<ExchangeRecord>(
						ExchangeRecordsActivity.this,
						R.layout.personal_item_exchange_records) {
					@Override
					public void convert(ViewHolder holder,
							ExchangeRecord bean) {
						// Each row shows time, type and amount, with the unit appended, so a money
						// value of 5 is shown as "5元".
						holder.setText(R.id.tv_datetime, bean.getTime())
								.setText(R.id.tv_type, bean.getType())
								.setText(R.id.tv_money,
										bean.getMoney() + "元");
					}
				});
		// Refresh comes only after both the data source and the adapter are set, since the helper
		// loads through the one and shows rows through the other.
		listViewHelper.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listViewHelper.destory();
	}

}
