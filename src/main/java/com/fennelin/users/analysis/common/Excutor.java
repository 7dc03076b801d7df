/*
 * Passes each runnable straight to ThreadPoolUtils.execute and adds nothing of its own.
 */
package com.fennelin.users.analysis.common;

public class Excutor {
	public static void submit(Runnable runnable) {
		ThreadPoolUtils.execute(runnable);
	}
}
