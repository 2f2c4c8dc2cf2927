// Stand-in for Umeng's social sign-in SDK, an outside service that can't be had here: the platforms this app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN
}
