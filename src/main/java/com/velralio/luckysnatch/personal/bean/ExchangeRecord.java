/*
 * Read-only time, type and money strings; RechargeRecordsActivity shows them with 元 appended to
 * the money.
 */
package com.velralio.luckysnatch.personal.bean;

/**
 * 兑换记录 (充值记录同样使用): 时间, 类型, 金额
 */
public class ExchangeRecord {

	private String time;
	private String type;
	private String money;

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}
}
