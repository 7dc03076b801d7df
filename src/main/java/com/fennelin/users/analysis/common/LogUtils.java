/*
 * Builds an ExceptionEntity from a throwable: the class of the top stack frame, the throwable's
 * own type, its message, the full stack text and the current epoch milliseconds.
 */
package com.fennelin.users.analysis.common;

import android.util.Log;

import com.fennelin.users.analysis.entity.ExceptionEntity;

public class LogUtils {
	public static ExceptionEntity getExceptionEntity(Throwable e) {
		StackTraceElement[] trace = e.getStackTrace();
		ExceptionEntity entity = new ExceptionEntity();
		// An empty trace has no top frame, so the throwable's own class name stands in.
		entity.setClassName(trace.length > 0 ? trace[0].getClassName() : e.getClass().getName());
		entity.setType(e.getClass().getName());
		entity.setMessage(e.getMessage());
		entity.setStack(Log.getStackTraceString(e));
		entity.setTime(String.valueOf(System.currentTimeMillis()));
		return entity;
	}
}
