package com.welnotra.cn.utils;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Plain blocking HTTP with form parameters; call it off the main thread.
 */
@SuppressWarnings("deprecation")
public class HttpUtils {
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	/** Sends the parameters by POST (METHOD_POST) or in the query string, and returns the answer's body. */
	public static HttpEntity send(int method, String url, List<NameValuePair> params) throws Exception {
		HttpUriRequest request;
		if (method == METHOD_POST) {
			HttpPost post = new HttpPost(url);
			// Form-encoded body in UTF-8.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			request = post;
		} else {
			// "?" is always appended, so the url must carry no query of its own, and an empty list
			// leaves a trailing "?".
			request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
		}
		// A new client per call, so no cookies carry from one call to the next. The caller must
		// read the entity.
		return new DefaultHttpClient().execute(request).getEntity();
	}
}
