/*
 * Stand-in for the iFlytek SDK (not served): told when an engine is ready (0).
 */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int errorCode);
}
