/*
 * Read-only shared-order entry: author name, head image, content, time and an img array that stays
 * null until filled.
 */
package com.velralio.luckysnatch.goods.bean;

/**
 * 晒单
 */
public class ShareOrder {

	private String id;
	private String username;
	private String headimg;
	private String content;
	private String time;
	private String[] img;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String[] getImg() {
		return img;
	}
}
