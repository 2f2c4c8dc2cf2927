/*
 * Holds a banner's id and image string, read through getters only.
 */
package com.velralio.luckysnatch.bean;

/**
 * 首页广告: 商品ID和图片
 */
public class Banner {

	private String id;
	private String img;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}
}
