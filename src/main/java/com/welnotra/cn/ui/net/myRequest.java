package com.welnotra.cn.ui.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lidroid.xutils.http.RequestParams;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.Map;

import org.json.JSONObject;

/**
 * Builds a request as the app sends every call: the device headers, and the parameters as JSON
 * encrypted with the envelope's key in the "json" field. Mode "1" is a call of the logged-in user
 * (its session goes in the devicetype and wgroup headers); mode "2" a call made before login.
 */
public class myRequest {

	public static RequestParams MyRequestParams(Context context,
			Map<String, String> maps, String mode) {
		RequestParams params = new RequestParams();
		// Only mode "1" sends the session headers; any other mode, null included, goes out as a
		// call before login.
		if ("1".equals(mode)) {
			params.addHeader("devicetype", Share.getString(context, GloableoKey.UserID));
			params.addHeader("wgroup", Share.getString(context, GloableoKey.KID));
		}
		params.addHeader("brand", Build.BRAND);
		params.addHeader("device", Build.MODEL);
		params.addHeader("system", "android");
		params.addHeader("systemname", Build.VERSION.RELEASE);
		try {
			params.addHeader("appversion", context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			params.addHeader("appversion", "");
		}
		// The map's values go into the JSON as strings.
		String json = new JSONObject(maps).toString();
		params.addBodyParameter("json",
				AES.encrypt(json, HttpNet.readRemoteFile(context)));
		return params;
	}

	/**
	 * Strips the text trim from both ends of s.
	 */
	public static String sideTrim(String s, String trim) {
		// An empty trim is refused because startsWith("") is always true and the loop would never
		// end.
		if (s == null || trim == null || trim.length() == 0) {
			return s;
		}
		// Every repetition goes: sideTrim("--a--", "-") gives "a", and a string made only of trim
		// gives "".
		while (s.startsWith(trim)) {
			s = s.substring(trim.length());
		}
		while (s.endsWith(trim)) {
			s = s.substring(0, s.length() - trim.length());
		}
		return s;
	}
}
