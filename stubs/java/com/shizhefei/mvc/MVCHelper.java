// Stand-in for the shizhefei MVCHelper library, which no registry here serves: the members this app calls.
package com.shizhefei.mvc;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Joins a data source to an adapter: refresh() asks the source and hands its answer to the
 * adapter; reaching the end of a list loads more while the source has more; an error shows.
 * Subclasses bind a pull-to-refresh view to refresh() and show its state.
 */
public class MVCHelper<DATA> {

	private final View contentView;
	private IAsyncDataSource<DATA> dataSource;
	private IDataAdapter<DATA> dataAdapter;
	private RequestHandle requestHandle;
	private boolean loading;

	public MVCHelper(View contentView) {
		this.contentView = contentView;
		if (contentView instanceof AbsListView) {
			((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
					// a list's header rows are not data: an empty list asks for no more
					int headers = view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
					if (total > headers && first + visible >= total) {
						loadMore();
					}
				}
			});
		}
	}

	public void setDataSource(IAsyncDataSource<DATA> dataSource) {
		this.dataSource = dataSource;
	}

	public void setAdapter(IDataAdapter<DATA> adapter) {
		this.dataAdapter = adapter;
		if (adapter instanceof ListAdapter && contentView instanceof AbsListView) {
			((AbsListView) contentView).setAdapter((ListAdapter) adapter);
		}
	}

	public IDataAdapter<DATA> getAdapter() {
		return dataAdapter;
	}

	public void refresh() {
		load(true);
	}

	public void loadMore() {
		if (!isLoading() && dataSource.hasMore()) {
			load(false);
		}
	}

	/** A load runs until its answer has reached the adapter or shown its error. */
	public boolean isLoading() {
		return loading;
	}

	public void destory() {
		if (requestHandle != null) {
			requestHandle.cancle();
		}
	}

	private void load(final boolean isRefresh) {
		destory();
		loading = true;
		ResponseSender<DATA> sender = new ResponseSender<DATA>() {
			@Override
			public void sendData(DATA data) {
				loading = false;
				showRefreshing(false);
				dataAdapter.notifyDataChanged(data, isRefresh);
			}

			@Override
			public void sendError(Exception e) {
				loading = false;
				showRefreshing(false);
				Toast.makeText(contentView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
			}
		};
		try {
			showRefreshing(isRefresh);
			requestHandle = isRefresh ? dataSource.refresh(sender) : dataSource.loadMore(sender);
		} catch (Exception e) {
			sender.sendError(e);
		}
	}

	/** Shows or hides the pull view's refreshing state. */
	protected void showRefreshing(boolean refreshing) {
	}
}
