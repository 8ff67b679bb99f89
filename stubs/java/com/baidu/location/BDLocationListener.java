/*
 * Stand-in for the Baidu location SDK (not served): receives the device's location.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
