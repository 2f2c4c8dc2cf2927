/*
 * Contract that lets an adapter pick a layout and view type for each item.
 */
package com.velralio.luckysnatch.adapter;

/**
 * Description：多布局支持
 */

public interface MultiItemTypeSupport<T> {
    public int getViewTypeCount();

    public int getLayoutId(int position, T t);

    public int getItemViewType(int position, T t);
}
