/*
 * Builds a JSON snapshot of the app and device under PhoneParameter keys, taking values from the
 * package manager, Build, CommonUtil's preferences and OpenUDID. It also tells whether the current
 * process is the one that first ran the app.
 */
package com.fennelin.users.analysis.mobilephoneInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;

import com.fennelin.users.analysis.common.CommonUtil;
import com.fennelin.users.analysis.common.OpenUDID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机及应用信息
 */
public class MobilePhoneInfo {
	private final Context context;

	public MobilePhoneInfo(Context context) {
		this.context = context;
	}

	public JSONObject encapsulationInfo() throws JSONException {
		// Has to come before getCorpUDID, which returns null until the identifier is loaded; a
		// null value would drop the openudid key.
		OpenUDID.syncContext(context.getApplicationContext());
		JSONObject json = new JSONObject();
		json.put(PhoneParameter.PHONE_SOFTNAME, context.getPackageName());
		json.put(PhoneParameter.PHONE_SOFTVERSION, CommonUtil.getVersion(context));
		json.put(PhoneParameter.PHONE_OPEN_UDID, OpenUDID.getCorpUDID("com.fennelin"));
		json.put(PhoneParameter.PHONE_MODEL, Build.MODEL);
		json.put(PhoneParameter.PHONE_MANUFACTURER, Build.MANUFACTURER);
		json.put(PhoneParameter.PHONE_OS_VERSION, Build.VERSION.RELEASE);
		// Takes the stored channel id, not the manifest value, so it stays "" until setChannelId
		// has run.
		json.put(PhoneParameter.PHONE_CHANNEL, CommonUtil.getChannelId(context));
		json.put(PhoneParameter.PHONE_APPKEY, CommonUtil.getAppKey(context));
		// "" until a location fix with a city has been saved.
		json.put(PhoneParameter.PHONE_CITY, CommonUtil.getCityInfo(context));
		json.put(PhoneParameter.PHONE_NETWORK, CommonUtil.getNetworktype(context));
		json.put(PhoneParameter.PHONE_TIME, CommonUtil.getTime());
		return json;
	}

	/**
	 * 本进程是应用的第一次运行时返回1，否则返回0
	 */
	public static int getFirst(Context context) {
		// Same file as CommonUtil's preferences, so first_run_pid sits beside those keys.
		SharedPreferences prefs = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
		int firstPid = prefs.getInt("first_run_pid", -1);
		if (firstPid == -1) {
			prefs.edit().putInt("first_run_pid", Process.myPid()).commit();
			return 1;
		}
		// Example: the first launch stores pid 1234 and returns 1, later calls in that process
		// also return 1, and a later process with another pid gets 0.
		return firstPid == Process.myPid() ? 1 : 0;
	}
}
