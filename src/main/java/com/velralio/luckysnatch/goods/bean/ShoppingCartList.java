/*
 * Cart reply body with the total price, the total count and the list of rows. The totals are
 * stored as given, not computed from goods, which is null until filled.
 */
package com.velralio.luckysnatch.goods.bean;

import java.util.List;

/**
 * 购物车: 总价、总数和商品
 */
public class ShoppingCartList {

	private double totalprice;
	private int totalnum;
	private List<ShoppingCart> goods;

	public double getTotalprice() {
		return totalprice;
	}

	public int getTotalnum() {
		return totalnum;
	}

	public List<ShoppingCart> getGoods() {
		return goods;
	}
}
