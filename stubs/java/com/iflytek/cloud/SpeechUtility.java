/*
 * Stand-in for the iFlytek SDK (not served): its set-up, nothing to do here.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static final SpeechUtility utility = new SpeechUtility();

	/**
	 * The context and params are ignored; iFlytek's SDK sets itself up from them, but this stub
	 * has nothing to set up.
	 */
	public static SpeechUtility createUtility(Context context, String params) {
		return utility;
	}
}
