/*
 * One cart row. Server fields are read through getters, and number and select are the two values
 * the client can change through setters.
 */
package com.velralio.luckysnatch.goods.bean;

/**
 * 购物车中的一行; select 只在客户端使用
 */
public class ShoppingCart {

	private int cart_id;
	private String title;
	private String img;
	private String total;
	private int balance;
	private int number;
	private double yunjiage;
	/**
	 * Gson and Java serialization both skip transient fields, so select never comes from a reply
	 * and always starts false.
	 */
	private transient boolean select;

	public int getCart_id() {
		return cart_id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getTotal() {
		return total;
	}

	public int getBalance() {
		return balance;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public double getYunjiage() {
		return yunjiage;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
