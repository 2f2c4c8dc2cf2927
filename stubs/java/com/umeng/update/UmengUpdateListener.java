// Stand-in for Umeng's update check, an outside service that can't be had here.
package com.umeng.update;

/** The check's answer: status 0 an update, 1 none, 3 a timeout. */
public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
