// Stand-in for Umeng's social sign-in SDK, an outside service that can't be had here: it grants every
// sign-in with a stand-in account for the platform asked (a test may set it) and revokes with status 200.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

	private static final Map<SHARE_MEDIA, String[]> accounts = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);
	private final String descriptor;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	/** Sets the account that signing in with this platform grants. */
	public static void setAccount(SHARE_MEDIA platform, String uid, String screenName) {
		accounts.put(platform, new String[] { uid, screenName });
	}

	/** Signs in with the platform: grants its stand-in account. */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		String[] account = accounts.get(platform);
		Bundle value = new Bundle();
		value.putString("uid", account != null ? account[0] : platform.name().toLowerCase() + "_standin");
		value.putString("screen_name", account != null ? account[1] : platform.name() + "用户");
		listener.onComplete(value, platform);
	}

	/** Revokes the platform's sign-in. */
	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, new SocializeEntity(descriptor));
	}
}
