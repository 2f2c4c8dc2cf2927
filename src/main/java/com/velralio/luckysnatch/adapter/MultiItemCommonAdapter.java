/*
 * Extends CommonAdapter to rows with more than one layout. For each position, a
 * MultiItemTypeSupport picks the view type and the layout, and ViewHolder.get inflates a fresh row
 * whenever a recycled row was built from a different layout.
 */
package com.velralio.luckysnatch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种布局的通用适配器, 布局由 MultiItemTypeSupport 决定
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {

	protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

	public MultiItemCommonAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
		this(context, new ArrayList<T>(), multiItemTypeSupport);
	}

	public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
		// The -1 layout is never inflated, because getView asks the type support for the layout
		// instead.
		super(context, datas, -1);
		this.mMultiItemTypeSupport = multiItemTypeSupport;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every type returned by getItemViewType to lie between 0 and this count
		// minus one, so the two methods of the type support must agree.
		return mMultiItemTypeSupport.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return mMultiItemTypeSupport.getItemViewType(position, getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int layoutId = mMultiItemTypeSupport.getLayoutId(position, getItem(position));
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}
}
