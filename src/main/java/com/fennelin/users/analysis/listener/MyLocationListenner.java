/*
 * Receives location fixes, saves the city in CommonUtil's preferences and forwards every non-null
 * fix to an optional callback.
 */
package com.fennelin.users.analysis.listener;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fennelin.users.analysis.common.CommonUtil;

/**
 * 保存定位得到的城市，并通知调用方
 */
public class MyLocationListenner implements BDLocationListener {
	private final Context context;
	private final OnLocationReceivedListener listener;

	public MyLocationListenner(Context context, OnLocationReceivedListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		// A fix with no city leaves the last saved city unchanged.
		if (location.getCity() != null) {
			CommonUtil.setCityInfo(context, location.getCity());
		}
		// The callback may be null, and a fix is still saved without one.
		if (listener != null) {
			listener.onLocationReceived(location);
		}
	}
}
