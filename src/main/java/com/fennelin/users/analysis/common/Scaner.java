/*
 * Exposes a static scan entry point whose body performs no work.
 */
package com.fennelin.users.analysis.common;

import android.content.Context;

public class Scaner {
	public static void scan(Context context) {
	}
}
