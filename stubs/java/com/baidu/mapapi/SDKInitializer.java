/*
 * Stand-in for the Baidu map SDK (not served): nothing to initialise; the actions of the error
 * broadcasts the real SDK sends (this one never sends them).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
	public static final String SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
	public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

	/**
	 * Empty here; Baidu's SDK sets up the map engine in this call.
	 */
	public static void initialize(Context context) {
	}
}
