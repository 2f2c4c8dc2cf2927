/*
 * Lists the current user's winning records with pull-to-refresh. An MVCHelper pairs a
 * CommonListVolleyDataSource, posting action "zjlist" with the user id, with a CommonAdapter that
 * binds each Goods row, including a status-dependent action button. confirmReceipt posts receipt
 * confirmation and refreshes the list on success; tapping a row opens the goods detail screen, and
 * onDestroy releases the helper.
 */
package com.velralio.luckysnatch.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.velralio.luckysnatch.goods.activity.GoodsDetailActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;
import com.velralio.luckysnatch.view.GridViewAlertDialog;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 中奖记录界面
 * 
 */
public class WinningRecordsActivity extends BaseActivity {

	@ViewInject(R.id.tv_total)
	private TextView tv_total;
	@ViewInject(R.id.lv_records)
	private ListView lv_records;
	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;

	private Context mContext;

	/**
	 * Owns the data source, adapter and refresh cycle; created in initView, which must run before
	 * initDatas uses it.
	 */
	private MVCHelper<List<Goods>> listViewHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 使用自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_winning_records);
		TitleBarStyle.setStyle(this, View.VISIBLE, "中奖记录", null);
		initView();
		initDatas();
	}

	private void initView() {
		ViewUtils.inject(this);
		mContext = this;
		// Wrapping the SwipeRefreshLayout makes the pull gesture trigger a reload through the data
		// source.
		listViewHelper = new MVCSwipeRefreshHelper<List<Goods>>(
				swipeRefreshLayout);
	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "zjlist");
		params.put("userid", PrefsUtil.getInstance().getString("userid"));
		// The TypeToken tells the data source to parse each reply as a ResultList of Goods.
		listViewHelper
				.setDataSource(new CommonListVolleyDataSource(
						new TypeToken<ResultList<Goods>>() {
						}.getType(), params));
		listViewHelper
				.setAdapter(new CommonAdapter<Goods>(mContext,
						R.layout.personal_item_winning_records) {
					@Override
					public void convert(final ViewHolder holder,
							final Goods bean) {
						// tv_total sits outside the list, so every bound row overwrites it and it
						// shows the win count of the most recently bound row.
						tv_total.setText(bean.getWinCount());
						holder.setImageUrl(R.id.iv_image, bean.getImg(),
								R.drawable.mo);

						// Rows are recycled, so every branch sets tv_look's visibility explicitly:
						// empty status hides it, "已发货" (shipped) offers receipt confirmation,
						// "已收货" (received) offers sharing the order, and any other status hides
						// it.
						String status = bean.getStatus();
						holder.setText(R.id.tv_status, status);
						if (TextUtils.isEmpty(status)) {
							holder.getView(R.id.tv_look).setVisibility(
									View.GONE);
						} else if (status.equals("已发货")) {
							holder.setText(R.id.tv_look, "确认收货");
							holder.getView(R.id.tv_look).setVisibility(
									View.VISIBLE);
							// The click posts the record's zjid, captured from this row's bean
							// when it was bound.
							holder.setOnClickListener(R.id.tv_look,
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											confirmReceipt(bean.getZjid(),
													holder.getPosition());
										}
									});
						} else if (status.equals("已收货")) {
							holder.setText(R.id.tv_look, "去晒单");
							holder.getView(R.id.tv_look).setVisibility(
									View.VISIBLE);
							holder.setOnClickListener(R.id.tv_look,
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													mContext,
													ShareOrderActivity.class);
											// ShareOrderActivity receives the goods id as "shopid"
											// and the round from getQs as "qishu".
											intent.putExtra("shopid",
													bean.getId());
											intent.putExtra("qishu",
													bean.getQs());
											startActivity(intent);
										}
									});
						} else {
							holder.getView(R.id.tv_look).setVisibility(
									View.GONE);
						}

						holder.setText(R.id.tv_title, bean.getTitle());
						holder.setText(R.id.tv_participation,
								bean.getParticipation());

						// 显示获奖者信息
						holder.getView(R.id.rl_winner_info).setVisibility(
								View.VISIBLE);
						holder.setText(R.id.tv_winner, bean.getWinner());
						holder.setText(R.id.tv_lucky_num, bean.getLuckyNum());
						holder.setText(R.id.tv_published_time,
								bean.getPublishedTime());

						holder.setOnClickListener(R.id.tv_looknum,
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										// goucode is a comma-separated list, so "1001,1002" shows
										// two numbers in the grid dialog.
										new GridViewAlertDialog(mContext)
												.builder()
												.setTitle(bean.getTitle())
												.setMsg("以下是商品获奖者的所有夺宝号码：")
												.setList(
														bean.getGoucode()
																.split(","))
												.show();
									}
								});

					}
				});
		// Triggers the first load once the source and adapter are set.
		listViewHelper.refresh();

		lv_records.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used directly as an index into the adapter's data list to find the
				// goods id.
				Intent detailIntent = new Intent(mContext,
						GoodsDetailActivity.class);
				detailIntent.putExtra("goodsId", listViewHelper.getAdapter()
						.getData().get(position).getId());
				startActivity(detailIntent);
			}
		});
	}

	/**
	 * 确认收货网络请求方法
	 */
	private void confirmReceipt(String zjid, final int position) {
		// Posts action "qrsh" with the winning-record id; on success the whole list is refreshed
		// so the row picks up its new status from the server.
		showLoadingDialog("正在确认...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "qrsh");
		params.put("id", zjid);

		Request<JSONObject> request = new NormalPostRequest(Method.POST,
				"http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Log("confirmReceipt:" + response.toString());
						cancelLoadingDialog();
						try {
							boolean isSuccess = response
									.getBoolean("success");
							if (isSuccess) {
								ToastShortMessage("确认成功");
								listViewHelper.refresh();
							} else {
								ToastShortMessage(response
										.getString("msg"));
							}
						} catch (Exception e) {
							ToastShortMessage("数据解析失败:" + e.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelLoadingDialog();
						ToastShortMessage(getString(R.string.net_error_tip));
					}
				}, params);
		// Tagged with the activity so this screen's request can be found in the shared Volley
		// queue.
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper's resources once the activity is destroyed.
		listViewHelper.destory();
	}

}
