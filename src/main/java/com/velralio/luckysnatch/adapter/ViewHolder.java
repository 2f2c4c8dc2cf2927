/*
 * Row holder for list adapters. It inflates a layout once, stores itself as the row's tag and
 * caches child views by id, so each id is looked up at most once per row once found. get decides
 * whether a recycled row can be reused. The chainable setters cast the cached view to the expected
 * widget and set text, images, progress, checks, listeners or a countdown clock on it.
 */
package com.velralio.luckysnatch.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velralio.luckysnatch.view.CustomDigitalClock;

/**
 * 通用 ViewHolder, 缓存一行中的 View
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final int mLayoutId;
	/**
	 * Updated on every reuse, so it always holds the row's current position.
	 */
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mLayoutId = layoutId;
		// Inflating against the parent without attaching gives the row the parent's layout params,
		// while the adapter itself returns the row.
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag links the row view back to this holder, which is how get finds it on reuse.
		mConvertView.setTag(this);
	}

	/**
	 * 复用的行只在布局相同时使用, 否则重新加载布局
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A recycled row is reused only when its holder has the same layout id. For example, a row
		// built from layout A that is offered to a position needing layout B is dropped and B is
		// inflated fresh.
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (holder == null || holder.mLayoutId != layoutId) {
			holder = new ViewHolder(context, parent, layoutId);
		}
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getLayoutId() {
		return mLayoutId;
	}

	public int getPosition() {
		return mPosition;
	}

	/**
	 * The first call searches the row and caches the result; returns null if the layout has no
	 * such id.
	 */
	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setEditText(int viewId, String text) {
		((EditText) getView(viewId)).setText(text);
		return this;
	}

	public String getEditText(int viewId) {
		// The returned text is trimmed.
		return ((EditText) getView(viewId)).getText().toString().trim();
	}

	public ViewHolder setImageUrl(int viewId, String url, int placeholderResId) {
		ImageView view = (ImageView) getView(viewId);
		// A null or empty URL sets the placeholder directly, without starting a load.
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(placeholderResId);
		} else {
			// Picasso shows the placeholder while loading and, on a recycled ImageView, replaces
			// any earlier request for that view.
			Picasso.with(mConvertView.getContext()).load(url).placeholder(placeholderResId).into(view);
		}
		return this;
	}

	/**
	 * 头像, iv_head 为圆形 ImageView
	 */
	public ViewHolder setCicleImageUrl(int viewId, String url, int placeholderResId) {
		// Same as setImageUrl; any round shape must come from the ImageView in the layout.
		return setImageUrl(viewId, url, placeholderResId);
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		((ImageView) getView(viewId)).setImageBitmap(bitmap);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}

	public ViewHolder setProgress(int viewId, int progress) {
		((ProgressBar) getView(viewId)).setProgress(progress);
		return this;
	}

	public ViewHolder setChecked(int viewId, boolean checked) {
		((CompoundButton) getView(viewId)).setChecked(checked);
		return this;
	}

	public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public ViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
		((CompoundButton) getView(viewId)).setOnCheckedChangeListener(listener);
		return this;
	}

	public ViewHolder setDigitalClock(int viewId, long endTime) {
		((CustomDigitalClock) getView(viewId)).setEndTime(endTime);
		return this;
	}

	public ViewHolder setOnClockListener(int viewId, CustomDigitalClock.ClockListener listener) {
		((CustomDigitalClock) getView(viewId)).setClockListener(listener);
		return this;
	}
}
