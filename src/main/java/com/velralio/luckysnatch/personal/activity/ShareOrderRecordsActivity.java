/*
 * Lists share posts in a swipe-to-refresh list, either for the signed-in user or for one product
 * depending on the sid extra, and opens the product detail page when a post is tapped. The sid
 * read during onCreate picks the title and the request action. The MVC helper then loads pages
 * through a Volley list data source into ShareOrdersAdapter, and it is torn down in onDestroy.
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
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.datasource.CommonListVolleyDataSource;
import com.velralio.luckysnatch.goods.activity.GoodsDetailActivity;
import com.velralio.luckysnatch.goods.bean.ShareOrder;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.adapter.ShareOrdersAdapter;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 晒单页面，展示用户或商品所有的晒单
 * 
 */
public class ShareOrderRecordsActivity extends BaseActivity {
	@ViewInject(R.id.lv_records)
	private ListView lv_records;
	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	private MVCHelper<List<ShareOrder>> listViewHelper;
	/** 商品id，不为空则显示商品的晒单，为空则显示用户的晒单 **/
	private String sid;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_shareorder_records);
		// sid has to be read before setDatas, which builds the request parameters from it.
		initGentIntent();
		initView();
		setDatas();
	}
	
	private void initGentIntent() {
		sid = getIntent().getStringExtra("sid");
		if (TextUtils.isEmpty(sid)) {
			TitleBarStyle.setStyle(this, View.VISIBLE, "晒单记录", null);
		} else {
			TitleBarStyle.setStyle(this, View.VISIBLE, "商品晒单", null);
		}
	}

	private void initView() {
		ViewUtils.inject(this);
		mContext = this;
		listViewHelper = new MVCSwipeRefreshHelper<List<ShareOrder>>(
				swipeRefreshLayout);
	}
	
	public void title_right(View v) {
		
	}

	private void setDatas() {
		Map<String, String> params = new HashMap<String, String>();
		// An empty sid fetches the user's own posts by the stored userid; otherwise it fetches the
		// posts for the product passed as shopid.
		if (TextUtils.isEmpty(sid)) {
			params.put("action", "sdlist");
			params.put("userid", PrefsUtil.getInstance().getString("userid"));
		} else {
			params.put("action", "spshaidan");
			params.put("shopid", sid);
		}
		// The anonymous TypeToken subclass keeps the generic ResultList<ShareOrder> type so the
		// response can be parsed into ShareOrder items.
		listViewHelper.setDataSource(new CommonListVolleyDataSource<ShareOrder>(
				new TypeToken<ResultList<ShareOrder>>() {
				}.getType(), params));
		listViewHelper.setAdapter(new ShareOrdersAdapter(mContext));
		// Triggers the first load, which needs both the data source and the adapter already set.
		listViewHelper.refresh();
		
		lv_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				// The tapped position indexes the adapter's data directly, and the post's id is
				// passed on as the product id.
				intent.putExtra("goodsId", listViewHelper.getAdapter().getData()
						.get(position).getId());
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		listViewHelper.destory();
	}

}
