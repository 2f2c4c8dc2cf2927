// Stand-in for Umeng's update check, an outside service that can't be had here: there is no update
// unless a test sets one.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

public class UmengUpdateAgent {

	private static boolean autoPopup = true;
	private static UmengUpdateListener listener;
	private static UpdateResponse update;

	/** Sets the update the check finds; null for none. */
	public static void setUpdate(UpdateResponse response) {
		update = response;
	}

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(update != null ? 0 : 1, update);
		}
		if (autoPopup && update != null) {
			showUpdateDialog(context, update);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("v" + response.version)
				.setPositiveButton("立即更新", null).setNegativeButton("以后再说", null).show();
	}
}
