/*
 * Carries one behavior record, an op, a time and a behavior text, between the database and the
 * upload payload, and getJsonLog turns it into a JSON object.
 */
package com.fennelin.users.analysis.entity;

import android.content.Context;

import com.fennelin.users.analysis.common.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorEntitiy implements LogDataInterFace {
	/**
	 * Row id for local storage; getJsonLog does not include it.
	 */
	private long id;
	private String op;
	private String time;
	private String behavior;
	/**
	 * Kept only on the object; getJsonLog does not include it.
	 */
	private boolean firsRun;

	public BehaviorEntitiy() {
	}

	public BehaviorEntitiy(String op, String time, String behavior) {
		this.op = op;
		this.time = time;
		this.behavior = behavior;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBehavior() {
		return behavior;
	}

	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}

	public boolean isFirsRun() {
		return firsRun;
	}

	/**
	 * Returns this, so a caller can chain it onto construction.
	 */
	public BehaviorEntitiy setFirsRun(boolean firsRun) {
		this.firsRun = firsRun;
		return this;
	}

	@Override
	public String getJsonLog(Context context) {
		// Fields that are null are left out of the JSON, because put with a null value removes the
		// key.
		JSONObject json = new JSONObject();
		try {
			json.put("op", op);
			json.put("time", time);
			json.put("behavior", behavior);
		} catch (JSONException e) {
			CommonUtil.printELog(BehaviorEntitiy.class.getName(), e.getMessage());
		}
		return json.toString();
	}
}
