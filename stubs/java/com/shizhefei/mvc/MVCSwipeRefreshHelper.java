// Stand-in for the shizhefei MVCHelper library, which no registry here serves: the members this app calls.
package com.shizhefei.mvc;

import android.support.v4.widget.SwipeRefreshLayout;

/** MVCHelper on a SwipeRefreshLayout, whose only child is the list. */
public class MVCSwipeRefreshHelper<DATA> extends MVCHelper<DATA> {

	private final SwipeRefreshLayout swipeRefreshLayout;

	public MVCSwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
		super(swipeRefreshLayout.getChildAt(0));
		this.swipeRefreshLayout = swipeRefreshLayout;
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
	}

	@Override
	protected void showRefreshing(boolean refreshing) {
		swipeRefreshLayout.setRefreshing(refreshing);
	}
}
