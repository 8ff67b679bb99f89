/*
 * Stand-in for the iFlytek face service (not served; a cloud engine): "reg" keeps the picture as
 * the face of auth_id, "verify" compares a picture with the face kept for auth_id (the average
 * colour of an 8 x 8 grid, near enough). Faces are kept in the app's preferences ("iflytek"), as
 * the cloud keeps them. Answers arrive on the main thread as the real SDK's: a JSON buffer, then
 * onCompleted(null), or onCompleted(error).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FaceRequest {
	private final SharedPreferences faces;
	private final Map<String, String> params = new HashMap<String, String>();

	public FaceRequest(Context context) {
		faces = context.getApplicationContext().getSharedPreferences("iflytek", Context.MODE_PRIVATE);
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	public int sendRequest(final byte[] image, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				String sst = params.get("sst"), id = "face:" + params.get("auth_id");
				if (image == null || image.length == 0) {
					listener.onCompleted(new SpeechError(10106, "无效的参数"));
					return;
				}
				try {
					JSONObject answer = new JSONObject().put("sst", sst).put("ret", 0).put("rst", "success");
					if ("reg".equals(sst)) {
						if (faces.contains(id) && !"del".equals(params.get("property"))) {
							listener.onCompleted(new SpeechError(10121, "用户已存在"));
							return;
						}
						faces.edit().putString(id, Base64.encodeToString(image, Base64.NO_WRAP)).commit();
						answer.put("gid", Integer.toHexString(id.hashCode()));
					} else {
						String kept = faces.getString(id, null);
						answer.put("verf", kept != null && alike(Base64.decode(kept, Base64.NO_WRAP), image));
					}
					listener.onBufferReceived(answer.toString().getBytes("utf-8"));
					listener.onCompleted(null);
				} catch (Exception e) {
					listener.onCompleted(new SpeechError(10110, e.toString()));
				}
			}
		});
		return 0;
	}

	private static boolean alike(byte[] a, byte[] b) {
		Bitmap x = BitmapFactory.decodeByteArray(a, 0, a.length), y = BitmapFactory.decodeByteArray(b, 0, b.length);
		if (x == null || y == null) {
			return false;
		}
		long diff = 0;
		for (int i = 0; i < 64; i++) {
			int p = x.getPixel(x.getWidth() * (i % 8) / 8, x.getHeight() * (i / 8) / 8);
			int q = y.getPixel(y.getWidth() * (i % 8) / 8, y.getHeight() * (i / 8) / 8);
			for (int s = 0; s < 24; s += 8) {
				diff += Math.abs((p >> s & 255) - (q >> s & 255));
			}
		}
		return diff / (64 * 3) < 24;
	}
}
