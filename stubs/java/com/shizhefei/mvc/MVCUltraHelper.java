// Stand-in for the shizhefei MVCHelper library, which no registry here serves: the members this app calls.
package com.shizhefei.mvc;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** MVCHelper on ultra-ptr's PtrFrameLayout: its pull refreshes, and the header closes when the data comes. */
public class MVCUltraHelper<DATA> extends MVCHelper<DATA> {

	private final PtrFrameLayout ptrFrameLayout;

	public MVCUltraHelper(PtrFrameLayout ptrFrameLayout) {
		super(ptrFrameLayout.getContentView());
		this.ptrFrameLayout = ptrFrameLayout;
		ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refresh();
			}
		});
	}

	@Override
	protected void showRefreshing(boolean refreshing) {
		if (!refreshing) {
			ptrFrameLayout.refreshComplete();
		}
	}
}
