/*
 * Shows a pull-to-refresh list of notices for the category given in the catid extra. An
 * MVCSwipeRefreshHelper gets data from a CommonListVolleyDataSource built with action news_list
 * and passes it to a CommonAdapter, which shows each row's title and time. Tapping a row opens
 * WebViewActivity with that notice's id. The helper is created in onCreate and released in
 * onDestroy.
 */
package com.velralio.luckysnatch.activity;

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
import com.velralio.luckysnatch.adapter.CommonAdapter;
import com.velralio.luckysnatch.adapter.ViewHolder;
import com.velralio.luckysnatch.bean.Notice;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.activity.WebViewActivity;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告列表 (首页标题栏: catid 43 公告, 44 消息)
 */
public class NoticeListActivity extends BaseActivity {

	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.lv_notice)
	private ListView lv_notice;

	private MVCHelper<List<Notice>> listViewHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);
		String catid = getIntent().getStringExtra("catid");
		// Only catid "43" gets the 公告 title; any other value, including a missing extra, is titled
		// 消息.
		TitleBarStyle.setStyle(NoticeListActivity.this, View.VISIBLE, "43".equals(catid) ? "公告" : "消息", null);
		ViewUtils.inject(this);

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "news_list");
		params.put("catid", catid);
		listViewHelper = new MVCSwipeRefreshHelper<List<Notice>>(swipeRefreshLayout);
		// The TypeToken tells the data source to parse each reply as a ResultList of Notice.
		listViewHelper.setDataSource(new CommonListVolleyDataSource<Notice>(
				new TypeToken<ResultList<Notice>>() {
				}.getType(), params));
		// The adapter is final so that the click listener can read its items.
		final CommonAdapter<Notice> adapter = new CommonAdapter<Notice>(this, R.layout.item_notice) {
			@Override
			public void convert(ViewHolder holder, Notice bean) {
				holder.setText(R.id.tv_title, bean.getTitle()).setText(R.id.tv_time, bean.getTime());
			}
		};
		listViewHelper.setAdapter(adapter);
		// 点击打开公告页面 helpnews.php?id=
		lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NoticeListActivity.this, WebViewActivity.class);
				// The notice id is an int, so WebViewActivity receives an int extra.
				intent.putExtra("id", adapter.getItem(position).getId());
				startActivity(intent);
			}
		});
		// The first load starts only after both the data source and the adapter are set.
		listViewHelper.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper that onCreate created.
		listViewHelper.destory();
	}
}
