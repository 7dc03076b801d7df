/*
 * String helpers for null-or-empty checks and comma-separated id lists.
 */
package com.fennelin.sdx.utils;

import java.util.Map;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 把map的值（学校id）用逗号连接，如 "12,35"
	 */
	public static String getStrHashMap(Map<String, String> map) {
		// Values follow the map's own iteration order, and an empty map gives "".
		return String.join(",", map.values());
	}

	/**
	 * 拆分逗号分隔的id，如 "1,3" 得到 {"1","3"}，"" 得到空数组
	 */
	public static String[] getStrArray(String str) {
		if (isEmpty(str)) {
			return new String[0];
		}
		// split drops trailing empty pieces, so "1,3," also gives {"1","3"}.
		return str.split(",");
	}
}
