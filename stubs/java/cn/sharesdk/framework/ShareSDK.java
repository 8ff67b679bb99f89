/*
 * Stand-in for ShareSDK (cn.sharesdk), a sharing service that is not served: no network and no
 * other app; a share reports back through the listener the app passes. Called members only.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
