/*
 * Adapter for the category list that tracks one selected position. The selected row is painted
 * white with red text, and every other row gets the gray background and black text. The selection
 * changes only through setSelectedPositionNoNotify, so the caller must refresh the list for the
 * colors to update.
 */
package com.velralio.luckysnatch.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.luckysnatch.R;
import com.velralio.luckysnatch.goods.bean.GoodsCategory;

import java.util.List;

/**
 * 商品分类列表, 选中的分类高亮显示
 */
public class GoodsCategoryAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<GoodsCategory> mCategories;
	/**
	 * Starts at 0, so the first category is highlighted until another position is set.
	 */
	private int selectedPosition;

	public GoodsCategoryAdapter(Context context, List<GoodsCategory> categories) {
		this.mContext = context;
		this.mCategories = categories;
	}

	/** 设置选中的分类, 不刷新列表 */
	public void setSelectedPositionNoNotify(int position) {
		this.selectedPosition = position;
	}

	public String getCateId(int position) {
		return mCategories.get(position).getId();
	}

	@Override
	public int getCount() {
		return mCategories.size();
	}

	@Override
	public GoodsCategory getItem(int position) {
		return mCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both colors are set on every call, so a recycled row never keeps an old highlight.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.goods_item_category, parent, false));
		boolean selected = position == selectedPosition;
		view.setText(getItem(position).getName());
		view.setSelected(selected);
		view.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.white : R.color.gray_bg));
		view.setTextColor(mContext.getResources().getColor(selected ? R.color.theme_red : R.color.black));
		return view;
	}
}
