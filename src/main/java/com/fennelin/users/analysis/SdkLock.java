/*
 * Holds two shared monitor objects that callers can synchronize on for database or preferences
 * access.
 */
package com.fennelin.users.analysis;

public class SdkLock {
	public static final Object sqliteLock = new Object();
	public static final Object sharedPreferencesLock = new Object();
}
