/*
 * Keeps the width in a static field, so getWidth returns 0 until parseScreenInfo runs and keeps
 * the old value after a rotation until it is called again.
 */
package com.fennelin.sdx.utils;

import android.content.Context;

/**
 * 屏幕信息，parseScreenInfo之后getWidth返回屏幕宽度（像素）
 */
public class PhoneInfoUtils {
	private static int sWidth;

	public static void parseScreenInfo(Context context) {
		sWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWidth() {
		return sWidth;
	}
}
