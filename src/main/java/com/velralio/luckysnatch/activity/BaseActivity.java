/*
 * Common parent for activities: it shows toasts, info dialogs and a loading dialog, starts
 * activities by class, and reads and writes preferences through PrefsUtil. It also reports page
 * views to Umeng analytics. onCreate turns off automatic activity duration tracking, so onResume
 * and onPause mark each page start and end by hand, using the subclass's class name.
 */
package com.velralio.luckysnatch.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.velralio.luckysnatch.utils.LogUtil;
import com.velralio.luckysnatch.utils.PrefsUtil;
import com.velralio.luckysnatch.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity 公共父类
 */
public class BaseActivity extends FragmentActivity {

	private Context mContext;
	/**
	 * Created on first use in showLoadingDialog and reused after that, so each activity has at
	 * most one loading dialog.
	 */
	private ProgressDialog loadingDialog;

	/**
	 * getClass() gives the runtime subclass, so each screen is reported under its own fully
	 * qualified name.
	 */
	private final String mPageName = getClass().getName();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		// 在调试工程时，设置 MobclickAgent.setDebugMode(true)
		// 可以在控制台看到实时数据接收情况，以及错误调试Log。
		// 在发布应用时，建议不要调用此接口，避免影响应用的性能。
		MobclickAgent.setDebugMode(true);
		// 开启U盟 页面统计的手动模式
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * Log tag is the runtime subclass name, so messages show which screen wrote them.
	 */
	public void Log(String msg) {
		LogUtil.i(getClass().getName(), msg);
	}

	public void ToastShortMessage(String msg) {
		ToastUtil.showShort(this, msg);
	}

	public void ToastLongMessage(String msg) {
		ToastUtil.showLong(this, msg);
	}

	public void showInfoDialog(String message) {
		showInfoDialog(null, message);
	}

	/**
	 * The positive button has no listener, so pressing it only closes the dialog.
	 */
	public void showInfoDialog(String title, String message) {
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
		.setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public void showInfoDialog(String title, String message, String okButtonText) {
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
		.setTitle(title)
				.setMessage(message)
				.setPositiveButton(okButtonText, null).show();
	}

	/**
	 * Repeated calls reuse the same dialog and only swap its message. Touching outside does not
	 * cancel it.
	 */
	public void showLoadingDialog(String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.setMessage(message);
		loadingDialog.show();
	}

	/**
	 * Does nothing if showLoadingDialog was never called.
	 */
	public void cancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	public void startActivity(Class<?> _class) {
		startActivity(new Intent(this, _class));
	}

	/**
	 * A null bundle starts the activity with no extras.
	 */
	public void startActivity(Class<?> _class, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, _class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * These helpers pass straight through to the shared preferences file set up in MyApplication.
	 */
	public void putString(String key, String value) {
		PrefsUtil.getInstance().putString(key, value);
	}

	public String getString(String key, String defaultVal) {
		return PrefsUtil.getInstance().getString(key, defaultVal);
	}

	public void putInt(String key, int value) {
		PrefsUtil.getInstance().putInt(key, value);
	}

	public int getInt(String key, int defaultVal) {
		return PrefsUtil.getInstance().getInt(key, defaultVal);
	}

	public void putBoolean(String key, Boolean value) {
		PrefsUtil.getInstance().putBoolean(key, value);
	}

	public Boolean getBoolean(String key, Boolean defaultVal) {
		return PrefsUtil.getInstance().getBoolean(key, defaultVal);
	}


	// 添加U盟页面统计
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same name, so Umeng can measure time spent on
		// the page.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	// 添加U盟页面统计
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}
}
