/*
 * Holds one purchase record with string fields read through getters. type is the only field with a
 * setter, so client code marks each record's kind after parsing.
 */
package com.velralio.luckysnatch.goods.bean;

/**
 * 计算公式中的一条购买记录; type 由客户端设置: 1 计算过程, 2 购买记录
 */
public class BuyRecord {

	private int type;
	private String date;
	private String time;
	private String yj;
	private String username;
	private String zs;
	private String dbm;
	private String number;
	private String yus;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getYj() {
		return yj;
	}

	public String getUsername() {
		return username;
	}

	public String getZs() {
		return zs;
	}

	public String getDbm() {
		return dbm;
	}

	public String getNumber() {
		return number;
	}

	public String getYus() {
		return yus;
	}
}
