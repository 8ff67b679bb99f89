/*
 * Stand-in for the BQMM emoji SDK (com.ixdetec.bqmmsdk), which is not served: the SDK's entry
 * point. The app only hands it to the chat message adapters; no emoji are drawn.
 */
package com.ixdetec.bqmmsdk.sdk;

public class BQMM {
	private static final BQMM instance = new BQMM();

	public static BQMM getInstance() {
		return instance;
	}
}
