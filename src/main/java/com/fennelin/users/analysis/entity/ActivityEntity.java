/*
 * Carries one page-visit record between the database and the upload payload. getJsonLog flattens
 * the record fields and the two public traffic counters into one JSON object.
 */
package com.fennelin.users.analysis.entity;

import android.content.Context;

import com.fennelin.users.analysis.common.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEntity implements LogDataInterFace {
	/**
	 * Not part of getJsonLog's output, so it only identifies the local row.
	 */
	private long id;
	private String time;
	private String current_activity;
	private String refer_activity;
	private String use_time;
	/**
	 * Public fields that are set directly rather than through setters; they stay 0 when nobody
	 * assigns them.
	 */
	public long upTraffic;
	public long downTraffic;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCurrent_activity() {
		return current_activity;
	}

	public void setCurrent_activity(String current_activity) {
		this.current_activity = current_activity;
	}

	public String getRefer_activity() {
		return refer_activity;
	}

	public void setRefer_activity(String refer_activity) {
		this.refer_activity = refer_activity;
	}

	public String getUse_time() {
		return use_time;
	}

	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}

	@Override
	public String getJsonLog(Context context) {
		// Null fields are left out, because JSONObject.put with a null value removes the key
		// instead of storing it.
		JSONObject json = new JSONObject();
		try {
			json.put("time", time);
			json.put("current_activity", current_activity);
			json.put("refer_activity", refer_activity);
			// use_time is sent under the key activity_use_time.
			json.put("activity_use_time", use_time);
			json.put("up", upTraffic);
			json.put("down", downTraffic);
		} catch (JSONException e) {
			// On failure the object filled so far is still returned, so a record never makes the
			// whole report fail here.
			CommonUtil.printELog(ActivityEntity.class.getName(), e.getMessage());
		}
		return json.toString();
	}
}
