// Stand-in for the shizhefei MVCHelper library, which no registry here serves: the members this app calls.
package com.shizhefei.mvc;

/** Receives the data that MVCHelper loads. */
public interface IDataAdapter<DATA> {
	void notifyDataChanged(DATA data, boolean isRefresh);

	boolean isEmpty();

	DATA getData();
}
