/*
 * Category with an id and a name; the no-argument constructor leaves both null.
 */
package com.velralio.luckysnatch.goods.bean;

/**
 * 商品分类
 */
public class GoodsCategory {

	private String id;
	private String name;

	public GoodsCategory() {
	}

	public GoodsCategory(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
