/*
 * Stand-in for the iFlytek SDK (not served): the course of one voiceprint listening.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface VerifierListener {
	void onVolumeChanged(int volume, byte[] data);

	void onResult(VerifierResult result);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onError(SpeechError error);

	void onEndOfSpeech();

	void onBeginOfSpeech();
}
