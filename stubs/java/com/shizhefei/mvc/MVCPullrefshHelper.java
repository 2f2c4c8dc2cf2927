// Stand-in for the shizhefei MVCHelper library, which no registry here serves: the members this app calls.
package com.shizhefei.mvc;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** MVCHelper on a PullToRefreshListView: the list itself, whose pull refreshes. */
public class MVCPullrefshHelper<DATA> extends MVCHelper<DATA> {

	private final PullToRefreshListView listView;

	public MVCPullrefshHelper(PullToRefreshListView listView) {
		super(listView);
		this.listView = listView;
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
	}

	@Override
	protected void showRefreshing(boolean refreshing) {
		listView.setRefreshing(refreshing);
	}
}
