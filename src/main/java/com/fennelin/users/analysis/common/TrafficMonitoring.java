/*
 * Returns the platform's cumulative transmitted and received byte counts for a UID, or
 * TrafficStats.UNSUPPORTED where they are unavailable.
 */
package com.fennelin.users.analysis.common;

import android.net.TrafficStats;

public class TrafficMonitoring {
	public static long monitoringEachApplicationSend(int uid) {
		return TrafficStats.getUidTxBytes(uid);
	}

	public static long monitoringEachApplicationReceive(int uid) {
		return TrafficStats.getUidRxBytes(uid);
	}
}
