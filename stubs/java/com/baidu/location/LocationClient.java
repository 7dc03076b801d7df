// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a plain stand-in for the device.
// The device's position comes from the Java system properties baidu.location.city,
// baidu.location.latitude and baidu.location.longitude; with none set there is no fix.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private LocationClientOption option;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * 0: requested; 1: client not started; 2: no listener registered.
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		if (listeners.isEmpty()) {
			return 2;
		}
		// The Baidu SDK delivers the fix later from its location service, but this stub reads
		// system properties and calls each listener at once on the caller's thread.
		String city = System.getProperty("baidu.location.city");
		String latitude = System.getProperty("baidu.location.latitude");
		String longitude = System.getProperty("baidu.location.longitude");
		if (city == null && latitude == null && longitude == null) {
			return 0;
		}
		BDLocation location = new BDLocation();
		location.setCity(city);
		if (latitude != null) {
			location.setLatitude(Double.parseDouble(latitude));
		}
		if (longitude != null) {
			location.setLongitude(Double.parseDouble(longitude));
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
		return 0;
	}
}
