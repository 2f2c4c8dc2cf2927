// Stand-in for the shizhefei MVCHelper library, which no registry here serves: the members this app calls.
package com.shizhefei.mvc;

/** Loads the data asynchronously and hands it to the sender. */
public interface IAsyncDataSource<DATA> {
	RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

	RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

	boolean hasMore();
}
