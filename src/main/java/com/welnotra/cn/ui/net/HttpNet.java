package com.welnotra.cn.ui.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welnotra.cn.R;

import java.io.InputStream;
import java.util.Scanner;
import java.util.UUID;

public class HttpNet {
	private static String key;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service or no active network counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * This installation's key, sent with the calls made before login; made once and kept apart
	 * from the session, which logging out deletes.
	 */
	public static String getInstancal(Context context) {
		SharedPreferences sp = context.getSharedPreferences("device",
				Context.MODE_PRIVATE);
		String id = sp.getString("instancal", "");
		// Empty means not made yet; once committed the same id is returned for the life of this
		// installation.
		if (id.length() == 0) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so an immediate second call reads the same id.
			sp.edit().putString("instancal", id).commit();
		}
		return id;
	}

	/**
	 * The envelope's key, read from the app's file res/raw/envelope_key.
	 */
	public static String readRemoteFile(Context context) {
		// Read once per process and kept in a static field.
		if (key == null) {
			InputStream in = context.getResources().openRawResource(R.raw.envelope_key);
			// The "\\A" delimiter makes the whole file one token; an empty file gives "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			key = scanner.hasNext() ? scanner.next().trim() : "";
			scanner.close();
		}
		return key;
	}
}
