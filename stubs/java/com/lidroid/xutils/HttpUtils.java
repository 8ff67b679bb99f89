/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: real HTTP over
 * HttpURLConnection with only the members the app calls. Each request runs on a background thread
 * and its callback on the main thread; each HttpUtils keeps its own cookies.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {
	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** Requests sent whose callback is not posted yet (for the tests' waiting). */
	static final AtomicInteger PENDING = new AtomicInteger();
	/**
	 * Cookies are kept by name only, with domain, path and expiry dropped, so every stored cookie
	 * goes to every host. This is unlike the Apache HttpClient cookie store that xUtils uses.
	 */
	private final Map<String, String> cookies = new LinkedHashMap<String, String>();

	/** xUtils caches GET responses only; the app sends POSTs, so this changes nothing. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	/**
	 * Unlike xUtils, send returns no handler to cancel with and never calls onLoading; only one
	 * onSuccess or onFailure follows each call.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		PENDING.incrementAndGet();
		EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					final String body = new String(request(method, url, params), "UTF-8");
					MAIN.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (final Exception e) {
					MAIN.post(new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
						}
					});
				} finally {
					PENDING.decrementAndGet();
				}
			}
		});
	}

	private byte[] request(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method.name());
		synchronized (cookies) {
			StringBuilder cookie = new StringBuilder();
			for (Map.Entry<String, String> e : cookies.entrySet()) {
				cookie.append(cookie.length() > 0 ? "; " : "").append(e.getKey()).append('=').append(e.getValue());
			}
			if (cookie.length() > 0) {
				conn.setRequestProperty("Cookie", cookie.toString());
			}
		}
		if (params != null) {
			params.writeTo(conn);
		}
		int status = conn.getResponseCode();
		for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
			if (!"Set-Cookie".equalsIgnoreCase(h.getKey())) {
				continue;
			}
			synchronized (cookies) {
				for (String c : h.getValue()) {
					String pair = c.split(";", 2)[0];
					int eq = pair.indexOf('=');
					if (eq > 0) {
						cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					}
				}
			}
		}
		if (status >= 300) {
			throw new HttpException(status + " " + conn.getResponseMessage());
		}
		return readAll(conn.getInputStream());
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
