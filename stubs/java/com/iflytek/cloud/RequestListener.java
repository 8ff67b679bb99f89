/*
 * Stand-in for the iFlytek SDK (not served): the answer to a FaceRequest.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RequestListener {
	void onEvent(int eventType, Bundle params);

	void onBufferReceived(byte[] buffer);

	void onCompleted(SpeechError error);
}
