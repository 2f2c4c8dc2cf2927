/*
 * One delivery address with contact, region names and payment fields. Serializable lets it travel
 * as an intent extra. With no setters or constructor, its fields are set only by reflective
 * parsing.
 */
package com.velralio.luckysnatch.personal.bean;

import java.io.Serializable;

/**
 * 收货地址 (user_address 返回的一项), 作为 extra 传给修改界面
 */
public class DeliveryAddress implements Serializable {

	private String id;
	private String consignee;
	private String mobile;
	private String sheng;
	private String shi;
	private String xian;
	private String address;
	private String qq;
	private String zfb;
	/**
	 * The default flag is kept as the raw string from the reply, not as a boolean.
	 */
	private String is_default;

	public String getId() {
		return id;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSheng() {
		return sheng;
	}

	public String getShi() {
		return shi;
	}

	public String getXian() {
		return xian;
	}

	public String getAddress() {
		return address;
	}

	public String getQq() {
		return qq;
	}

	public String getZfb() {
		return zfb;
	}

	public String getIs_default() {
		return is_default;
	}
}
