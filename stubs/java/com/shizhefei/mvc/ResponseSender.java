// Stand-in for the shizhefei MVCHelper library, which no registry here serves: the members this app calls.
package com.shizhefei.mvc;

/** A data source's answer: the data, or the error. */
public interface ResponseSender<DATA> {
	void sendData(DATA data);

	void sendError(Exception e);
}
