/*
 * Gathers the static helpers the analytics code depends on: logcat output, values in one private
 * preferences file, manifest meta-data and version lookups, and the active network's state.
 * Preference reads fall back to defaults instead of failing: "" for strings, 1 for the report
 * threshold and false for the flag. Writes use commit, which finishes writing before it returns.
 * Package lookups that throw NameNotFoundException log the error and return "".
 */
package com.fennelin.users.analysis.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

/**
 * 公共工具：日志、本地保存的渠道/版本/城市等信息、网络状态
 */
public class CommonUtil {
	/**
	 * MobilePhoneInfo.getFirst opens the same file by name, so its first_run_pid key sits beside
	 * these.
	 */
	private static final String PREFS = "common_prefs";

	/**
	 * Writes only while CommonConfig.DebugMode is true; the error variants below always write.
	 */
	public static void printDLog(String tag, String msg) {
		if (CommonConfig.DebugMode) {
			// Joining with "" turns a null msg into the text null, so Log never receives a null
			// message.
			Log.d(tag, "" + msg);
		}
	}

	public static void printELog(String tag, String msg) {
		Log.e(tag, "" + msg);
	}

	public static void printELog(String tag, String msg, Exception e) {
		Log.e(tag, "" + msg, e);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String getPref(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	private static void setPref(Context context, String key, String value) {
		// commit writes synchronously and blocks the calling thread until the file is updated.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void SetCountLimited2Report(Context context, int num) {
		prefs(context).edit().putInt("count_limited_2_report", num).commit();
	}

	/**
	 * 多少条日志上传一次，默认每条
	 */
	public static int getCountLimited2Report(Context context) {
		// LogCollect.report compares stored counts against this value; a stored value of 0 or less
		// lets every non-null list through.
		return prefs(context).getInt("count_limited_2_report", 1);
	}

	private static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// Missing meta-data and a missing key both end as ""; a numeric value comes back
			// through toString, so 123 becomes "123".
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			printELog(CommonUtil.class.getName(), "", e);
			return "";
		}
	}

	public static String getChannelIdRealTime(Context context) {
		// Read fresh from the manifest on each call, unlike getChannelId, which returns whatever
		// setChannelId stored last.
		return getMetaData(context, "UMENG_CHANNEL");
	}

	public static String getAppKey(Context context) {
		return getMetaData(context, "UMENG_APPKEY");
	}

	public static String getPreChannelId(Context context) {
		return getPref(context, "pre_channel_id");
	}

	public static void setPreChannelId(Context context, String channelId) {
		setPref(context, "pre_channel_id", channelId);
	}

	public static void setLastChannelId(Context context, String channelId) {
		setPref(context, "last_channel_id", channelId);
	}

	public static String getChannelId(Context context) {
		return getPref(context, "channel_id");
	}

	public static void setChannelId(Context context, String channelId) {
		setPref(context, "channel_id", channelId);
	}

	public static String getPreVersion(Context context) {
		return getPref(context, "pre_version");
	}

	public static void savePreVersion(Context context, String version) {
		setPref(context, "pre_version", version);
	}

	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName can be absent from the manifest, so null is mapped to "".
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			printELog(CommonUtil.class.getName(), "", e);
			return "";
		}
	}

	public static boolean getMInfoFlag(Context context) {
		return prefs(context).getBoolean("minfo_flag", false);
	}

	public static void setMInfoFlag(Context context, boolean flag) {
		prefs(context).edit().putBoolean("minfo_flag", flag).commit();
	}

	public static String getCityInfo(Context context) {
		return getPref(context, "city");
	}

	public static void setCityInfo(Context context, String city) {
		setPref(context, "city", city);
	}

	public static String getActivityName(Context context) {
		// Gives the runtime class name of the context, which is the activity's class when an
		// Activity is passed.
		return context.getClass().getName();
	}

	public static String getTime() {
		// Epoch milliseconds as a decimal string.
		return String.valueOf(System.currentTimeMillis());
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Null means no active network; both that case and a network that is still connecting give
		// false.
		return info != null && info.isConnected();
	}

	public static String getNetworktype(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// "" when there is no active network, otherwise the platform's type name for it.
		return info == null ? "" : info.getTypeName();
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, so it is checked before use.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
