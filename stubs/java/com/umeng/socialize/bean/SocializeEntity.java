// Stand-in for Umeng's social sign-in SDK, an outside service that can't be had here.
package com.umeng.socialize.bean;

/** The sign-in service an answer comes from, named by its descriptor. */
public class SocializeEntity {

	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
