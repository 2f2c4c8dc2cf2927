/*
 * Generic reply wrapper; parsing needs a TypeToken such as Result<User> so that data gets the
 * right type.
 */
package com.velralio.luckysnatch.bean;

/**
 * 接口返回: {"success":..., "msg":..., "data":{...}}
 */
public class Result<T> {

	private boolean success;
	private String msg;
	private T data;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
