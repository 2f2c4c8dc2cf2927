/*
 * Read-only exchange option, with score and money kept as strings and set only by reflective
 * parsing.
 */
package com.velralio.luckysnatch.personal.bean;

/**
 * 积分兑换项: 所需积分, 兑换的幸运币(元)
 */
public class ScoreExchange {

	private String score;
	private String money;

	public String getScore() {
		return score;
	}

	public String getMoney() {
		return money;
	}
}
