/*
 * Shows the user's locally stored score and opens the income and score-exchange screens.
 */
package com.velralio.luckysnatch.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;

/**
 * 推广: 我的积分, 我的收益, 积分兑换
 */
public class PromotionActivity extends BaseActivity {

	@ViewInject(R.id.tv_score)
	private TextView tv_score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_promotion);
		TitleBarStyle.setStyle(this, View.VISIBLE, "推广", null);
		ViewUtils.inject(this);
		// The score is read once after injection, defaulting to "0" when nothing is saved. It is
		// not read again when the user returns from another screen.
		tv_score.setText("我的积分: " + getString("score", "0"));
	}

	@OnClick(R.id.btn_income)
	public void onClickIncome(View v) {
		startActivity(MyIncomeActivity.class);
	}

	@OnClick(R.id.btn_exchange)
	public void onClickExchange(View v) {
		startActivity(ScoreExchangeActivity.class);
	}
}
