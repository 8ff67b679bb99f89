/*
 * Stand-in for the iFlytek voiceprint engine (not served; a cloud engine with the microphone): a
 * listening runs from startListening to stopListening, each stop ends one utterance. sst "train"
 * keeps the listening open until rgn utterances were trained, then keeps a model for auth_id;
 * "verify" passes when auth_id has a model, else error 10116; sendRequest("del") drops the model.
 * Models are kept in the app's preferences ("iflytek"). Answers arrive on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

public class SpeakerVerifier {
	private static SpeakerVerifier verifier;
	private final SharedPreferences models;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();
	private final Random random = new Random();
	private Map<String, String> listening;
	private VerifierListener listener;
	private int trained;

	private SpeakerVerifier(Context context) {
		models = context.getApplicationContext().getSharedPreferences("iflytek", Context.MODE_PRIVATE);
	}

	public static SpeakerVerifier createVerifier(Context context, final InitListener init) {
		verifier = new SpeakerVerifier(context);
		verifier.main.post(new Runnable() {
			public void run() {
				init.onInit(0);
			}
		});
		return verifier;
	}

	public static SpeakerVerifier getVerifier() {
		return verifier;
	}

	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	public void cancel() {
		listening = null;
	}

	public String generatePassword(int length) {
		StringBuilder s = new StringBuilder();
		while (s.length() < length) {
			s.append(random.nextInt(10));
		}
		return s.toString();
	}

	public void getPasswordList(SpeechListener l) {
		JSONArray list = new JSONArray();
		for (int i = 0; i < 5; i++) {
			list.put(generatePassword(8));
		}
		answer(l, "{\"num_pwd\":" + list + "}");
	}

	public void sendRequest(String cmd, String authId, SpeechListener l) {
		if ("del".equals(cmd)) {
			models.edit().remove("voice:" + authId).commit();
		}
		answer(l, "{\"cmd\":\"" + cmd + "\",\"ret\":0}");
	}

	private void answer(final SpeechListener l, final String buffer) {
		main.post(new Runnable() {
			public void run() {
				l.onBufferReceived(buffer.getBytes());
				l.onCompleted(null);
			}
		});
	}

	/**
	 * No audio is recorded and onVolumeChanged is never called, unlike iFlytek's engine, which
	 * records from the microphone and reports the volume.
	 */
	public int startListening(VerifierListener l) {
		listening = new HashMap<String, String>(params);
		listener = l;
		trained = 0;
		l.onBeginOfSpeech();
		return 0;
	}

	public void stopListening() {
		if (listening == null) {
			return;
		}
		final Map<String, String> p = listening;
		final VerifierListener l = listener;
		final String id = "voice:" + p.get("auth_id");
		final VerifierResult r = new VerifierResult();
		if ("train".equals(p.get("sst"))) {
			r.suc = ++trained;
			r.rgn = p.containsKey("rgn") ? Integer.parseInt(p.get("rgn")) : 5;
			if (r.suc >= r.rgn) {
				r.vid = Integer.toHexString((id + System.nanoTime()).hashCode());
				models.edit().putString(id, r.vid).commit();
				listening = null;
			}
		} else {
			r.vid = models.getString(id, null);
			listening = null;
		}
		main.post(new Runnable() {
			public void run() {
				l.onEndOfSpeech();
				if (r.vid == null && !"train".equals(p.get("sst"))) {
					l.onError(new SpeechError(10116, "模型不存在"));
				} else {
					l.onResult(r);
				}
			}
		});
	}

	public boolean destroy() {
		listening = null;
		return true;
	}
}
