// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a plain stand-in for the device.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
