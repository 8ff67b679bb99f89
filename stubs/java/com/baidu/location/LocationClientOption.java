/*
 * Stand-in for the Baidu location SDK (not served): how often LocationClient reports.
 */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean open) {
	}

	/**
	 * Ignored here; Baidu's SDK uses it to choose the fix's coordinate system.
	 */
	public void setCoorType(String type) {
	}

	public void setScanSpan(int ms) {
		scanSpan = ms;
	}

	public void setAddrType(String type) {
	}
}
