/*
 * Paged list reply wrapper. data is null when the reply has no data array, and pageCount holds the
 * number of pages the server reports.
 */
package com.velralio.luckysnatch.bean;

import java.util.List;

/**
 * 分页列表接口返回: {"success":..., "msg":..., "data":[...], "pageCount":...}
 */
public class ResultList<T> {

	private boolean success;
	private String msg;
	private List<T> data;
	private int pageCount;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<T> getData() {
		return data;
	}

	public int getPageCount() {
		return pageCount;
	}
}
