// Stand-in for Umeng's social sign-in SDK, an outside service that can't be had here: the listeners this app uses.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	/** The answer to a sign-in: value holds the account's "uid" and "screen_name". */
	public interface UMAuthListener {
		void onComplete(Bundle value, SHARE_MEDIA platform);
	}

	/** The answer to revoking a sign-in: status 200 is success. */
	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}
}
