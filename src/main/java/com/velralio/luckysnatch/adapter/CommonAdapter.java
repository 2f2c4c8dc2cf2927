/*
 * Base list adapter that keeps its items in a list and builds each row through ViewHolder from one
 * layout, leaving subclasses to fill the row in convert. It also acts as MVCHelper's data adapter:
 * the helper pushes loaded data in through notifyDataChanged.
 */
package com.velralio.luckysnatch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器, 也是 MVCHelper 的数据适配器
 */
public abstract class CommonAdapter<T> extends BaseAdapter implements IDataAdapter<List<T>> {

	protected Context mContext;
	protected List<T> mDatas;
	protected int mLayoutId;

	public CommonAdapter(Context context, int layoutId) {
		// Starts with an empty, mutable list so that notifyDataChanged can add to it.
		this(context, new ArrayList<T>(), layoutId);
	}

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mLayoutId = layoutId;
	}

	public abstract void convert(ViewHolder holder, T t);

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	@Override
	public void notifyDataChanged(List<T> data, boolean isRefresh) {
		// A refresh replaces the items; any other load appends. For example, 10 items plus a
		// 10-item load give 20, or 10 on a refresh.
		if (isRefresh) {
			mDatas.clear();
		}
		// A null load leaves the list as it is, but the view is still told to redraw.
		if (data != null) {
			mDatas.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public List<T> getData() {
		// Returns the live list, not a copy, so changes to it show after the next notify.
		return mDatas;
	}
}
