/*
 * Three contact strings with no setters, so the fields are filled only through reflection such as
 * JSON parsing.
 */
package com.velralio.luckysnatch.personal.bean;

/**
 * 客服联系方式 (kfzx)
 */
public class Consult {
	private String qq;
	private String qq_qun;
	private String cell;

	public String getQq() {
		return qq;
	}

	public String getQq_qun() {
		return qq_qun;
	}

	public String getCell() {
		return cell;
	}
}
