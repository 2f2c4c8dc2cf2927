/*
 * Search entry screen. The button trims the keyword, rejects an empty one with a toast, and
 * otherwise opens SearchResultActivity with the keyword as an extra.
 */
package com.velralio.luckysnatch.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.activity.BaseActivity;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;

/**
 * 商品搜索: 输入关键字, 打开搜索结果
 */
public class SearchActivity extends BaseActivity {

	@ViewInject(R.id.et_keyword)
	private EditText et_keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_activity_search);
		TitleBarStyle.setStyle(this, View.VISIBLE, "搜索", null);
		ViewUtils.inject(this);
	}

	@OnClick(R.id.btn_search)
	public void onClickSearch(View v) {
		// Trimming means input made only of spaces counts as empty and is rejected below.
		String keyword = et_keyword.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			ToastShortMessage("请输入搜索关键字");
		} else {
			Intent intent = new Intent(this, SearchResultActivity.class);
			intent.putExtra("keyword", keyword);
			startActivity(intent);
		}
	}
}
