// Stand-in for Umeng's update check, an outside service that can't be had here.
package com.umeng.update;

/** A newer version of the app. */
public class UpdateResponse {

	public String version;

	public UpdateResponse(String version) {
		this.version = version;
	}
}
