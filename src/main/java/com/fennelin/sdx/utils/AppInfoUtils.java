/*
 * Returns a device identifier that is never null, trying the telephony IMEI first and the secure
 * ANDROID_ID second.
 */
package com.fennelin.sdx.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class AppInfoUtils {

	/**
	 * 设备IMEI；系统不给（无权限或新版Android拒绝）时用ANDROID_ID代替，都没有时返回""
	 */
	public static String getIMEI(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}
}
