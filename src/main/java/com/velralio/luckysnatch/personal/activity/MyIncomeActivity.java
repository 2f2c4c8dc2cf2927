/*
 * Shows the signed-in user's income records in a pull-to-refresh list. onCreate sets up the custom
 * title. initView injects the views and wraps the swipe layout in an MVC helper. setDatas gives
 * that helper a data source, a row adapter and a first refresh. The helper is released in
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
import com.velralio.luckysnatch.personal.bean.Income;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收益
 */
public class MyIncomeActivity extends Activity {

	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.lv_records)
	private ListView lv_records;

	private MVCHelper<List<Income>> listViewHelper;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before setContentView, or the window
		// rejects it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_my_income);
		TitleBarStyle.setStyle(MyIncomeActivity.this, View.VISIBLE,
				"我的收益", null);
		initView();
		setDatas();
	}

	private void initView() {
		// Injection has to run before the helper is built, because swipeRefreshLayout stays null
		// until the annotated fields are filled.
		ViewUtils.inject(this);
		mContext = MyIncomeActivity.this;
		listViewHelper = new MVCSwipeRefreshHelper<List<Income>>(
				swipeRefreshLayout);
	}

	private void setDatas() {
		Map<String, String> params = new HashMap<String, String>();
		// The "qdlist" action together with the stored user id selects this user's records, and
		// the TypeToken makes the data source parse the reply as a ResultList of Income.
		params.put("action", "qdlist");
		params.put("userid", PrefsUtil.getInstance().getString("userid"));
		listViewHelper
				.setDataSource(new CommonListVolleyDataSource(
						new TypeToken<ResultList<Income>>() {
						}.getType(), params));

		listViewHelper
				.setAdapter(new CommonAdapter<Income>(MyIncomeActivity.this,
						R.layout.personal_item_my_income) {
					@Override
					public void convert(ViewHolder holder, Income bean) {
						holder.setText(R.id.tv_datetime, bean.getTime());
						holder.setText(R.id.tv_way, bean.getWay());
						// Appending "" turns the score into a String for the text view, so a score
						// of 20 is shown as "20".
						holder.setText(R.id.tv_score, bean.getScore() + "");
					}
				});
		// Refresh comes only after both the data source and the adapter are set.
		listViewHelper.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listViewHelper.destory();
	}

}
