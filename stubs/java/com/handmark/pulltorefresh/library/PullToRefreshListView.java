// Stand-in for the handmark PullToRefresh library, which no registry here serves: the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose row 0 is the pull header: pulling down from the top past a distance and letting go
 * calls the OnRefreshListener. Item positions count the header.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY = -1;

	/**
	 * Here the view is the ListView itself; the library's view wraps its ListView, reached through
	 * getRefreshableView().
	 */
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		header.setPadding(pad, pad, pad, pad);
		addHeaderView(header, null, false);
		setRefreshing(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		header.setText(refreshing ? "正在刷新..." : "下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				if (downY >= 0 && !refreshing && listener != null
						&& ev.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
					setRefreshing(true);
					listener.onRefresh();
				}
				downY = -1;
				break;
		}
		return super.onTouchEvent(ev);
	}
}
