/*
 * Delegates the connectivity check unchanged to CommonUtil.isNetworkAvailable.
 */
package com.fennelin.sdx.utils;

import android.content.Context;

import com.fennelin.users.analysis.common.CommonUtil;

public class UniversityUtils {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		return CommonUtil.isNetworkAvailable(context);
	}
}
