/*
 * Counts down to endTime on the main thread: setEndTime drops any pending tick and runs one at
 * once, and each tick reposts itself a second later while time remains. Callbacks fire by
 * comparing the new remainder with lastRemain, so they mark a crossing rather than firing on every
 * later tick; detaching from the window cancels the loop.
 */
package com.velralio.luckysnatch.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时: 每秒显示到 endTime 的剩余时间, 归零时回调一次 timeEnd
 */
public class CustomDigitalClock extends TextView {

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}

	private static final long FIVE_MINUTES = 5 * 60 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long endTime;
	private long lastRemain = -1;
	private ClockListener clockListener;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (tick()) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
		// -1 stops the first tick from counting as a crossing, so an endTime that is already near
		// or past fires no callback.
		this.lastRemain = -1;
		handler.removeCallbacks(ticker);
		ticker.run();
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
	}

	/** @return 是否还要继续计时 */
	private boolean tick() {
		long remain = Math.max(0, endTime - System.currentTimeMillis());
		long seconds = remain / 1000;
		// Hours are not wrapped: 90061 seconds shows as 25:01:01.
		setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
		if (clockListener != null && lastRemain > FIVE_MINUTES && remain <= FIVE_MINUTES) {
			clockListener.remainFiveMinutes();
		}
		// Read before lastRemain is overwritten.
		boolean crossedZero = lastRemain > 0 && remain == 0;
		lastRemain = remain;
		if (crossedZero && clockListener != null) {
			clockListener.timeEnd();
		}
		return remain > 0;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(ticker);
	}
}
