/*
 * Carries one event record, an event id, a status, a time and extra info, between the database and
 * the upload payload, and getJsonLog turns it into a JSON object.
 */
package com.fennelin.users.analysis.entity;

import android.content.Context;

import com.fennelin.users.analysis.common.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EventEntitiy implements LogDataInterFace {
	/**
	 * Row id for local storage; getJsonLog does not include it.
	 */
	private long _id;
	private String event_id;
	private String status;
	private String time;
	private String event_info;

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getEvent_info() {
		return event_info;
	}

	public void setEvent_info(String event_info) {
		this.event_info = event_info;
	}

	@Override
	public String getJsonLog(Context context) {
		// Fields that are null are left out of the JSON, because put with a null value removes the
		// key.
		JSONObject json = new JSONObject();
		try {
			json.put("event_id", event_id);
			json.put("time", time);
			json.put("status", status);
			// event_info goes in as a plain string, so structured info arrives nested as text
			// rather than as a JSON object.
			json.put("event_info", event_info);
		} catch (JSONException e) {
			CommonUtil.printELog(EventEntitiy.class.getName(), e.getMessage());
		}
		return json.toString();
	}
}
