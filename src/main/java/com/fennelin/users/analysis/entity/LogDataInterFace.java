/*
 * Lets LogCollect serialize any stored record as the string form of a JSON object.
 */
package com.fennelin.users.analysis.entity;

import android.content.Context;

public interface LogDataInterFace {
	String getJsonLog(Context context);
}
