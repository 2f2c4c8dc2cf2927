/*
 * Immutable pair of a drawable resource id and a label for one grid cell.
 */
package com.velralio.luckysnatch.personal.bean;

/**
 * 个人中心九宫格的一项: 图标和名称
 */
public class Item {

	private int resId;
	private String name;

	public Item(int resId, String name) {
		this.resId = resId;
		this.name = name;
	}

	public int getResId() {
		return resId;
	}

	public String getName() {
		return name;
	}
}
