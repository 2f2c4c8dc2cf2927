/*
 * Passes ScrollView over-scroll events to a single listener, skipping those at the very top; the
 * flag it passes is clampedY, true when the scroll is pinned at the bottom edge.
 */
package com.velralio.luckysnatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部时回调的 ScrollView
 */
public class BottomScrollView extends ScrollView {

	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}

	private OnScrollToBottomListener onScrollToBottomListener;

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		this.onScrollToBottomListener = listener;
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// 滚到顶部或底部时 clampedY 为 true, 顶部时 scrollY 为 0
		if (scrollY != 0 && onScrollToBottomListener != null) {
			// The listener also gets false on ordinary over-scroll passes, so it must test the
			// flag rather than treat the call itself as reaching the bottom.
			onScrollToBottomListener.onScrollBottomListener(clampedY);
		}
	}
}
