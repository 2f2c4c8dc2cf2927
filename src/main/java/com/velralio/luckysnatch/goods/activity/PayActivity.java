/*
 * Checkout screen that shows the total price and item count passed in by the caller, plus the
 * stored balance, and pays with that balance. The pay button posts pay_cart with the stored userid
 * and the selectedCatId extra. On success it saves data.money from the reply and closes; otherwise
 * it shows the server's msg.
 */
package com.velralio.luckysnatch.goods.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.velralio.luckysnatch.utils.NormalPostRequest;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 结算: 用账户余额支付购物车中选中的商品
 */
public class PayActivity extends BaseActivity {

	@ViewInject(R.id.tv_total_price)
	private TextView tv_total_price;
	@ViewInject(R.id.tv_total_num)
	private TextView tv_total_num;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this precedes
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_activity_pay);
		TitleBarStyle.setStyle(this, View.VISIBLE, "结算", null);
		ViewUtils.inject(this);
		// Missing extras show as 0, and because the price is an int extra, no fraction is ever
		// shown.
		tv_total_price.setText("￥" + getIntent().getIntExtra("totalPrice", 0));
		tv_total_num.setText(getIntent().getIntExtra("totalNum", 0) + "件商品");
		// Shows the balance last saved under money, or 0 if none has been saved.
		tv_money.setText("账户余额：" + PrefsUtil.getInstance().getString("money", "0"));
	}

	@OnClick(R.id.btn_pay)
	public void onClickPay(View v) {
		showLoadingDialog("正在支付...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "pay_cart");
		params.put("userid", PrefsUtil.getInstance().getString("userid"));
		// A missing extra puts null into the params under id.
		params.put("id", getIntent().getStringExtra("selectedCatId"));
		Request<JSONObject> request = new NormalPostRequest(Request.Method.POST,
				"http://api.shop.example/appapi/USERAPI.php", new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log("pay:" + response.toString());
						cancelLoadingDialog();
						try {
							// getBoolean throws if success is missing or not a boolean; the catch
							// then turns that into a parse-error toast.
							if (response.getBoolean("success")) {
								// Saves the reply's data.money under the money key before closing.
								putString("money", response.getJSONObject("data").getString("money"));
								ToastShortMessage("支付成功");
								finish();
							} else {
								ToastShortMessage(response.getString("msg"));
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
		// Tagging the request with this activity lets the queue cancel it by tag.
		request.setTag(this);
		VolleyUtil.getRequestQueue().add(request);
	}
}
