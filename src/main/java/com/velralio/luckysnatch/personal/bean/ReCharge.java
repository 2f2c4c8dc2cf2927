/*
 * Immutable amount item. RechargeActivity builds five fixed entries with type 0 and one empty
 * custom entry with type 2.
 */
package com.velralio.luckysnatch.personal.bean;

/**
 * 充值金额项: type 2 为自定义金额输入, 其他为固定金额
 */
public class ReCharge {

	private String money;
	private int type;

	public ReCharge(String money, int type) {
		this.money = money;
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public int getType() {
		return type;
	}
}
