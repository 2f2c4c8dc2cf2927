// Stand-in for the shizhefei MVCHelper library, which no registry here serves: the members this app calls.
package com.shizhefei.mvc;

/** A running load, which MVCHelper may cancel. */
public interface RequestHandle {
	void cancle();
}
