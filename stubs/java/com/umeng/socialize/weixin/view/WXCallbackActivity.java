// Stand-in for Umeng's WeChat callback screen, part of a sign-in service that can't be had here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** WeChat hands its answer to this screen; with no WeChat here, it just closes. */
public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
