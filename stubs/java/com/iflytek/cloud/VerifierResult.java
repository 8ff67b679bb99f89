/*
 * Stand-in for the iFlytek SDK (not served): the result of one voiceprint utterance: ret 0 when it
 * passed, the successful trainings (suc) of those needed (rgn), the model id (vid).
 */
package com.iflytek.cloud;

public class VerifierResult {
	public String source = "";
	public int ret, err, suc, rgn;
	public String vid;
}
