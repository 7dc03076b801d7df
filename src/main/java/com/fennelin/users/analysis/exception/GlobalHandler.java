/*
 * Hooks into uncaught-exception handling. It remembers the default handler that existed when it
 * was first built, stores each crash synchronously as an exception log, and then passes the crash
 * on to that handler.
 */
package com.fennelin.users.analysis.exception;

import android.content.Context;

import com.fennelin.users.analysis.collect.ExceptionCollect;
import com.fennelin.users.analysis.common.LogUtils;

/**
 * 记录未捕获的异常，再交给原来的默认处理器
 */
public class GlobalHandler implements Thread.UncaughtExceptionHandler {
	private static GlobalHandler instance = null;
	private final Context context;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	private GlobalHandler(Context context) {
		// The application context is kept, so a static singleton does not hold on to an activity.
		this.context = context.getApplicationContext();
		// Captured once, when the singleton is first built.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized GlobalHandler getInstance(Context context) {
		if (instance == null) {
			instance = new GlobalHandler(context);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Runs on the crashing thread so the record is stored before the previous handler
			// runs; 2 is the type tag this exception record is collected under.
			new ExceptionCollect(2).collectSyn(context, LogUtils.getExceptionEntity(ex));
		} finally {
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}
}
