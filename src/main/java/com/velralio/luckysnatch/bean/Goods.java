/*
 * Read-only bean for one goods item. Every field has a getter and none has a setter or
 * constructor, so values can only be filled by reflection, such as the Gson parsing the program
 * uses for replies. Price, total, balance and percent are all kept as strings, so any arithmetic
 * on them needs parsing first. hj_status is the only int, and it defaults to 0 when not filled.
 */
package com.velralio.luckysnatch.bean;

/**
 * 商品: 一期的信息 (列表、详情、夺宝/中奖/往期记录共用)
 */
public class Goods {

	private String id;
	private String sid;
	private String qs;
	private String title;
	private String img;
	/**
	 * Null until filled, so callers must check it before iterating.
	 */
	private String[] picarr;
	private String price;
	private String total;
	private String balance;
	private String percent;
	private int hj_status;
	private String winner;
	private String userid;
	private String luckyNum;
	private String publishedTime;
	private String participation;
	private String goucode;
	private String zxid;
	private String winCount;
	private String status;
	private String zjid;

	public String getId() {
		return id;
	}

	public String getSid() {
		return sid;
	}

	public String getQs() {
		return qs;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String[] getPicarr() {
		return picarr;
	}

	public String getPrice() {
		return price;
	}

	public String getTotal() {
		return total;
	}

	public String getBalance() {
		return balance;
	}

	public String getPercent() {
		return percent;
	}

	public int getHj_status() {
		return hj_status;
	}

	public String getWinner() {
		return winner;
	}

	public String getUserid() {
		return userid;
	}

	public String getLuckyNum() {
		return luckyNum;
	}

	public String getPublishedTime() {
		return publishedTime;
	}

	public String getParticipation() {
		return participation;
	}

	public String getGoucode() {
		return goucode;
	}

	public String getZxid() {
		return zxid;
	}

	public String getWinCount() {
		return winCount;
	}

	public String getStatus() {
		return status;
	}

	public String getZjid() {
		return zjid;
	}
}
