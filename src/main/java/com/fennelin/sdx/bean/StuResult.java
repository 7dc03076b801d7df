/*
 * Filled one field at a time through the setters; until then status, id and message stay false, 0
 * and null.
 */
package com.fennelin.sdx.bean;

/**
 * 学生注册结果
 */
public class StuResult {
	private boolean status;
	private int id;
	private String message;

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
