/*
 * Fetches the buy records for one goods id and lists them. initData posts a fixed action and the
 * goodsId Intent extra through Volley. The JSON reply is parsed with Gson into a ResultList of
 * BuyRecord. On success, the last record is moved to the top and marked type 1, and the rest are
 * marked type 2, before BuyRecordsAdapter shows them. A failed result shows the server message,
 * while parse errors and network errors show a toast.
 */
package com.velralio.luckysnatch.goods.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.bean.ResultList;
import com.velralio.luckysnatch.goods.adapter.BuyRecordsAdapter;
import com.velralio.luckysnatch.goods.bean.BuyRecord;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ComputationalFormulaActivity extends BaseActivity {
	
	@ViewInject(R.id.lv_buy_records)
    private ListView lv_buy_records;
	
	private Context mContext;
	private List<BuyRecord> mDatas;
	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_activity_computational_formula);
		TitleBarStyle.setStyle(this, View.VISIBLE, "计算公式", null);
		initView();
		
		initData();
	}
	
	private void initView() {
		ViewUtils.inject(this);
		mContext = this;
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "jsgs");
		params.put("id", getIntent().getStringExtra("goodsId"));
		
		// Volley calls both listeners on the main thread, so they can update the list view
		// directly.
		Request<JSONObject> postRequest = new NormalPostRequest(Request.Method.POST, "http://app-server.example/appapi/USERAPI.php", 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log("initData:" + response.toString());
						cancelLoadingDialog();
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<ResultList<BuyRecord>>(){}.getType();
					        ResultList<BuyRecord> result = gson.fromJson(response.toString(), type);
							if(result.isSuccess()) {
								mDatas = result.getData();
								// An empty list makes get(size - 1) throw, and the catch below
								// reports it as a parse failure.
								int size = mDatas.size();
								//每期中奖记录最后一条最特殊,单独取出来放在首位
								BuyRecord workRecord = mDatas.get(size - 1); 
								mDatas.remove(workRecord);
								// Tracing records A, B, C: C is removed, leaving A, B, so the loop
								// over the first size - 1 = 2 positions marks A and B as type 2; C
								// is then marked type 1 and inserted at index 0, giving C, A, B.
								for (int i = 0; i < size - 1; i++) {
									mDatas.get(i).setType(2);
								}
								workRecord.setType(1);
								mDatas.add(0, workRecord);
								
								lv_buy_records.setAdapter(new BuyRecordsAdapter(mContext, mDatas));
							} else {
								ToastShortMessage(result.getMsg());
							}
						} catch (Exception e) {
							// Any exception in the block, including a null data list, ends here
							// rather than crashing the callback.
							ToastShortMessage("数据解析失败:" + e.toString());
						}
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelLoadingDialog();
						ToastShortMessage(getString(R.string.net_error_tip));
					}
				}, 
				params);
		// Tagging with the activity lets its pending requests be cancelled as a group through the
		// queue's cancelAll(tag).
		postRequest.setTag(this);
		VolleyUtil.getRequestQueue().add(postRequest);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
