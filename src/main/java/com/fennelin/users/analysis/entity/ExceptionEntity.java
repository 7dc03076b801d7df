/*
 * Carries one recorded exception, its class, type, message, stack text and time, between the
 * database and the upload payload, and getJsonLog turns it into a JSON object.
 */
package com.fennelin.users.analysis.entity;

import android.content.Context;

import com.fennelin.users.analysis.common.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionEntity implements LogDataInterFace {
	/**
	 * Row id for local storage; getJsonLog does not include it.
	 */
	private long eid;
	private String className;
	private String type;
	private String message;
	/**
	 * Holds the whole printed stack trace, which can be long, and it is sent whole in the payload.
	 */
	private String stack;
	private String time;

	public void setEid(long eid) {
		this.eid = eid;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStack() {
		return stack;
	}

	public void setStack(String stack) {
		this.stack = stack;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String getJsonLog(Context context) {
		// Fields that are null are left out of the JSON, because put with a null value removes the
		// key; a throwable with no message therefore produces no message key.
		JSONObject json = new JSONObject();
		try {
			json.put("className", className);
			json.put("type", type);
			json.put("message", message);
			json.put("stack", stack);
			json.put("time", time);
		} catch (JSONException e) {
			CommonUtil.printELog(ExceptionEntity.class.getName(), e.getMessage());
		}
		return json.toString();
	}
}
