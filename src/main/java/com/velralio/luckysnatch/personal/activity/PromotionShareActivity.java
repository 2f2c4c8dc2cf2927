/*
 * Shows the user's stored userid as an invitation code and shares it as plain text through the
 * system chooser. The code is read once in onCreate and kept in a field, so the share click sends
 * the same value that is shown.
 */
package com.velralio.luckysnatch.personal.activity;

import android.content.Intent;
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
import com.velralio.luckysnatch.utils.PrefsUtil;

/**
 * 推广分享: 显示邀请码 (用户的 uid, 注册时填作 yaoqing) 并分享给好友
 */
public class PromotionShareActivity extends BaseActivity {

	@ViewInject(R.id.tv_code)
	private TextView tv_code;

	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_promotion_share);
		TitleBarStyle.setStyle(this, View.VISIBLE, "推广分享", null);
		ViewUtils.inject(this);
		// Without a default, PrefsUtil returns null here when no userid has been saved.
		code = PrefsUtil.getInstance().getString("userid");
		tv_code.setText(code);
	}

	@OnClick(R.id.btn_share)
	public void onClickShare(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "一元就能夺宝，快来" + getString(R.string.app_name) + "！注册时填写我的邀请码：" + code);
		// createChooser makes the system show the app picker every time instead of going straight
		// to a default app for ACTION_SEND.
		startActivity(Intent.createChooser(intent, "分享给好友"));
	}
}
