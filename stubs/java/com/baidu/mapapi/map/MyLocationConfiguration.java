/*
 * Stand-in for the Baidu map SDK (not served): the location layer's display modes.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}
}
