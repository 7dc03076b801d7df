/*
 * Callback for MyLocationListenner, called with each non-null location fix.
 */
package com.fennelin.users.analysis.listener;

import com.baidu.location.BDLocation;

public interface OnLocationReceivedListener {
	void onLocationReceived(BDLocation location);
}
