/*
 * Read-only user profile with every field, even money and score, kept as a string. There are no
 * setters, so values come only from reflective JSON parsing.
 */
package com.velralio.luckysnatch.personal.bean;

/**
 * 用户信息
 */
public class User {

	private String uid;
	private String mobile;
	private String nickname;
	private String img;
	private String money;
	private String score;

	public String getUid() {
		return uid;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getImg() {
		return img;
	}

	public String getMoney() {
		return money;
	}

	public String getScore() {
		return score;
	}
}
