/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: the call state
 * listener, called on the main thread.
 */
package com.easemob.chat;

public interface EMCallStateChangeListener {
	enum CallState {
		IDLE, CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED
	}

	enum CallError {
		ERROR_NONE, ERROR_TRANSPORT, ERROR_INAVAILABLE, REJECTED, ERROR_NORESPONSE, ERROR_BUSY
	}

	void onCallStateChanged(CallState callState, CallError error);
}
