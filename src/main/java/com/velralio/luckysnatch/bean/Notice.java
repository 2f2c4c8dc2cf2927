/*
 * Notice row with an int id, title and time; NoticeListActivity passes the id to the web view.
 */
package com.velralio.luckysnatch.bean;

/**
 * 公告 (news_list)
 */
public class Notice {
	private int id;
	private String title;
	private String time;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}
}
