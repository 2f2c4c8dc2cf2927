/*
 * Banner built in code: a ViewPager fills the frame, with a row of dot views drawn over its bottom
 * edge. setImageResources keeps the URL list and listener, makes one dot per URL, installs a new
 * adapter and restarts auto-advance; each page is a new ImageView that the listener loads and
 * whose taps it receives by index. Scale type, interval and auto play are read later, at page
 * creation, repost or start, and are not applied to what already runs.
 */
package com.velralio.luckysnatch.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: ViewPager + 底部指示点, 可自动翻页
 */
public class ImageCycleView extends FrameLayout {

	public interface ImageCycleViewListener {
		/** 把 imageURL 加载到 imageView */
		void displayImage(String imageURL, ImageView imageView);

		/** position 为图片在列表中的下标 */
		void onImageClick(int position, View imageView);
	}

	private final ViewPager pager;
	private final LinearLayout indicators;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private List<String> imageUrls = new ArrayList<String>();
	private ImageCycleViewListener listener;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
	private boolean autoPlay = true;
	private long interval = 3000;

	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			// Wraps after the last page: with 4 images, page 3 moves to (3+1)%4 = 0.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % imageUrls.size());
			handler.postDelayed(this, interval);
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		// Added before the dot row, so the frame draws the dots on top of the pages.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicators = new LinearLayout(context);
		addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	/**
	 * The listener must not be null, because pages call it without a check.
	 */
	public void setImageResources(List<String> imageUrls, ImageCycleViewListener listener) {
		this.imageUrls = imageUrls;
		this.listener = listener;
		indicators.removeAllViews();
		// 8dp in pixels: at density 3.0 each dot is 24 px square, with 12 px side margins and 24
		// px top and bottom margins.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < imageUrls.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, size, size / 2, size);
			indicators.addView(new View(getContext()), params);
		}
		pager.setAdapter(new CyclePagerAdapter());
		showIndicator(0);
		startImageCycle();
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void SetCurrentItem(int position) {
		pager.setCurrentItem(position, false);
	}

	public void setBroadcastTimeIntevel(long interval) {
		this.interval = interval;
	}

	public void setImageScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	/** 开始自动轮播 */
	public void startImageCycle() {
		// Removing first means repeated starts never stack two cycles.
		pushImageCycle();
		// One image or none never cycles, which also keeps the modulo in cycle from dividing by
		// zero.
		if (autoPlay && imageUrls.size() > 1) {
			handler.postDelayed(cycle, interval);
		}
	}

	/** 停止自动轮播 */
	public void pushImageCycle() {
		handler.removeCallbacks(cycle);
	}

	private void showIndicator(int position) {
		for (int i = 0; i < indicators.getChildCount(); i++) {
			// An index past the dot count leaves every dot gray.
			indicators.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the posted runnable once the view leaves the window.
		pushImageCycle();
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(scaleType);
			// position is captured per page, so a tap reports the index the page was built for.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(position, v);
				}
			});
			container.addView(imageView);
			listener.displayImage(imageUrls.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Nothing is recycled; a page shown again gets a fresh ImageView and a fresh load.
			container.removeView((View) object);
		}
	}
}
