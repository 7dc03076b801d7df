/*
 * Returns a new random UUID in its standard dashed text form on each call.
 */
package com.fennelin.users.analysis;

import java.util.UUID;

public class UID {
	public static String getUID() {
		return UUID.randomUUID().toString();
	}
}
