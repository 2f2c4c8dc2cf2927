/*
 * Read-only income entry with string time and way and an integer score, filled only by reflection.
 */
package com.velralio.luckysnatch.personal.bean;

/**
 * 收益记录: 时间, 方式, 积分
 */
public class Income {

	private String time;
	private String way;
	private int score;

	public String getTime() {
		return time;
	}

	public String getWay() {
		return way;
	}

	public int getScore() {
		return score;
	}
}
