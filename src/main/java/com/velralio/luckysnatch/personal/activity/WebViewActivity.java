/*
 * Shows a help-style web page chosen by the integer extra "id". initIntent reads the id and picks
 * the title bar text for it, then initView configures the WebView and loads the page prefix with
 * the id appended.
 */
package com.velralio.luckysnatch.personal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.goods.view.TitleBarStyle;
import com.velralio.luckysnatch.view.ProgressWebView;

public class WebViewActivity extends Activity {
	@ViewInject(R.id.webView)
	private ProgressWebView webView;

	/**
	 * Ends in an id query parameter; initView appends the numeric id, so id 3 loads this prefix
	 * followed by "3".
	 */
	private String url = "http://api.example/appapi/helpnews.php?id=";
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.personal_activity_webview);
		initIntent();
		initView();
	}

	private void initIntent() {
		// The extras must hold an Integer under "id", otherwise this line throws; ids other than
		// 1, 3 and 13 leave the title null.
		id = (Integer) getIntent().getExtras().get("id");
		String title = null;
		if (id == 1) {
			title = "帮助中心";
		} else if (id == 3) {
			title = "服务协议";
		} else if (id == 13) {
			title = "关于我们";
		}
		TitleBarStyle.setStyle(this, View.VISIBLE, title, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		ViewUtils.inject(this);

		WebSettings setting = webView.getSettings();
		webView.requestFocus();
		webView.requestFocusFromTouch();
		setting.setTextSize(TextSize.LARGEST);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setting.setPluginState(WebSettings.PluginState.ON);
		// 支持js
		setting.setJavaScriptEnabled(true);
		// 开启应用缓存
		setting.setAppCacheEnabled(true);
		// 将图片调整到适合WebView的大小
		setting.setUseWideViewPort(true);
		// 缩放至屏幕的大小
		setting.setLoadWithOverviewMode(true);
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		setting.setDefaultTextEncodingName("utf-8");
		// An empty HTML document is loaded before the real page.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		// 滚动条风格，滚动条不占用空间，直接覆盖在网页上
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// setInitialScale takes a percentage, so pages start at 10 percent before overview mode
		// fits them.
		webView.setInitialScale(10);
		webView.loadUrl(url + id);
	}

}
