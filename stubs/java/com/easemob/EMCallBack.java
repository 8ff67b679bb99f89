/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: the callback of the
 * SDK's asynchronous calls. The stand-in calls it on the main thread.
 */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
