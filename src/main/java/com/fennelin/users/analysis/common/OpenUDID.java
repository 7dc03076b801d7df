/*
 * Keeps one random identifier per install. syncContext loads it from its own preferences file, or
 * creates and stores a UUID, and caches it in a static field. getCorpUDID derives a per-corp value
 * from the cache, so it gives a result only after syncContext has run.
 */
package com.fennelin.users.analysis.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 设备标识：首次生成后保存在本地，按公司名散列后使用
 */
public class OpenUDID {
	private static String udid = null;

	public static synchronized void syncContext(Context context) {
		// Once the value is cached, later calls skip the preferences read, so a stored value
		// changed elsewhere is not seen until the process restarts.
		if (udid != null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		udid = prefs.getString("openudid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			prefs.edit().putString("openudid", udid).commit();
		}
	}

	/**
	 * 未syncContext时返回null
	 */
	public static synchronized String getCorpUDID(String corp) {
		if (udid == null) {
			return null;
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Hashes corp, a dot and the identifier, so different corp strings give unrelated
			// values for one device.
			byte[] digest = md5.digest((corp + "." + udid).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two lowercase hex digits, so the 16-byte digest gives a
				// 32-character string.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			CommonUtil.printELog(OpenUDID.class.getName(), "", e);
			return null;
		}
	}
}
