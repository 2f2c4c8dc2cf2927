/*
 * Lets the user pick one of five fixed amounts or type a custom amount in a grid, then posts
 * action cz with the userid and amount through Volley. The selection lives in selectedPosition and
 * is mirrored into the adapter; grid clicks and focus on the custom input both go through select.
 * On success, the new balance from data.money is saved under money and shown. Otherwise the
 * server's msg or a network tip is shown.
 */
package com.velralio.luckysnatch.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.personal.adapter.RechargeMoneyAdapter;
import com.velralio.luckysnatch.personal.bean.ReCharge;
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 充值: 选择固定金额或输入金额, 经支付后加到账户余额
 */
public class RechargeActivity extends BaseActivity {

	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.gv_money)
	private GridView gv_money;

	/**
	 * Indexes 0 to 4 hold the fixed amounts 10 to 200, and the last index, 5, holds the
	 * custom-amount item of type 2.
	 */
	private List<ReCharge> mDatas;
	private RechargeMoneyAdapter adapter;
	/**
	 * Starts at 0, so the 10 item counts as chosen until the user picks another. select skips work
	 * when the position is unchanged, so this value and the adapter's selection have to agree.
	 */
	private int selectedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_recharge);
		TitleBarStyle.setStyle(this, View.VISIBLE, "充值", null);
		ViewUtils.inject(this);
		// Shows the locally saved balance first; a successful recharge replaces it with the
		// server's figure.
		showMoney(getString("money", "0"));

		mDatas = new ArrayList<ReCharge>();
		for (String money : new String[] { "10", "20", "50", "100", "200" }) {
			mDatas.add(new ReCharge(money, 0));
		}
		// The custom entry has empty money and type 2; onClickPay takes its amount from the input
		// field instead.
		mDatas.add(new ReCharge("", 2));
		adapter = new RechargeMoneyAdapter(this, mDatas);
		gv_money.setAdapter(adapter);
		gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});
		// 输入金额一行自己处理点击, 它获得焦点时选中它
		gv_money.getViewTreeObserver().addOnGlobalFocusChangeListener(
				new ViewTreeObserver.OnGlobalFocusChangeListener() {
					@Override
					public void onGlobalFocusChanged(View oldFocus, View newFocus) {
						// Only focus landing on edittext1 selects the custom item, which is
						// mDatas.size() - 1 = 5. Focus moving anywhere else leaves the selection
						// unchanged.
						if (newFocus != null && newFocus.getId() == R.id.edittext1) {
							select(mDatas.size() - 1);
						}
					}
				});
	}

	/**
	 * Updates both this activity's position and the adapter's, then redraws the grid; choosing the
	 * already selected item does nothing.
	 */
	private void select(int position) {
		if (position != selectedPosition) {
			selectedPosition = position;
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
		}
	}

	private void showMoney(String money) {
		tv_money.setText("账户余额: " + money + "元");
	}

	@OnClick(R.id.btn_pay)
	public void onClickPay(View v) {
		// With selectedPosition 2 the amount sent is "50"; with 5 it is the trimmed text of the
		// input.
		ReCharge bean = mDatas.get(selectedPosition);
		String money = bean.getMoney();
		if (bean.getType() == 2) {
			// The amount is read from the grid's child view with id edittext1, not from the item,
			// whose money is empty.
			money = ((EditText) gv_money.findViewById(R.id.edittext1)).getText().toString().trim();
		}
		recharge(money);
	}

	/**
	 * 充值
	 */
	private void recharge(String money) {
		// The dialog opened here is closed in both the success and the error listener.
		showLoadingDialog("正在充值...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "cz");
		params.put("userid", getString("userid", ""));
		// NormalPostRequest replaces any null value in params with an empty string before sending.
		params.put("money", money);
		Request<JSONObject> request = new NormalPostRequest(Request.Method.POST,
				"http://api.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log("recharge:" + response.toString());
						cancelLoadingDialog();
						try {
							// The reply is read as success plus either data.money or msg. A
							// missing key or wrong type throws a JSONException, which the catch
							// below turns into a parse-failure toast.
							if (response.getBoolean("success")) {
								String balance = response.getJSONObject("data").getString("money");
								// Saving under money means the next read of getString("money"),
								// such as this screen's onCreate, shows the new balance.
								putString("money", balance);
								showMoney(balance);
								ToastShortMessage("充值成功");
							} else {
								ToastShortMessage(response.getString("msg"));
							}
						} catch (Exception e) {
							ToastShortMessage("数据解析失败:" + e.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						cancelLoadingDialog();
						ToastShortMessage(getString(R.string.net_error_tip));
					}
				}, params);
		// Tagging with the activity lets the Volley queue cancel this request by that tag.
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}
}
