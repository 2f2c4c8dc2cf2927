/*
 * Read-only record of one entry in a round: username, image, participation value, time and user
 * id, all kept as strings.
 */
package com.velralio.luckysnatch.goods.bean;

/**
 * 一期的参与记录
 */
public class ParticipationRecord {

	private String username;
	private String img;
	private String participation;
	private String time;
	private String userid;

	public String getUsername() {
		return username;
	}

	public String getImg() {
		return img;
	}

	public String getParticipation() {
		return participation;
	}

	public String getTime() {
		return time;
	}

	public String getUserid() {
		return userid;
	}
}
