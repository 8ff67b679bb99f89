/*
 * Stand-in for xUtils 2 (not served): headers and body parameters of a request. Text parameters
 * go form-encoded; once a file is added the body is multipart/form-data.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> headers = new ArrayList<String[]>();
	private final List<String[]> texts = new ArrayList<String[]>();
	private final List<Object[]> files = new ArrayList<Object[]>();

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		texts.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file, String mimeType) {
		files.add(new Object[] { name, file, mimeType });
	}

	public void writeTo(HttpURLConnection conn) throws Exception {
		for (String[] h : headers) {
			conn.setRequestProperty(h[0], h[1] == null ? "" : h[1]);
		}
		conn.setDoOutput(true);
		if (files.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String[] t : texts) {
				sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(t[0], "UTF-8"))
						.append('=').append(URLEncoder.encode(t[1] == null ? "" : t[1], "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
			return;
		}
		String boundary = "----xutils" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (String[] t : texts) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + t[0]
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
			out.write((t[1] == null ? "" : t[1]).getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (Object[] f : files) {
			File file = (File) f[1];
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0]
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + f[2] + "\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}
}
