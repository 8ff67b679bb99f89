package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/** One call: its host, headers, parameters (the decrypted "json" field, or plain form fields), files, session. */
public class Req {
	final Backend b;
	public final String host;
	public final Map<String, String> form = new HashMap<>();
	public final Map<String, byte[]> files = new HashMap<>();
	public final Map<String, String> fileNames = new HashMap<>();
	public JSONObject params = new JSONObject();
	final HttpExchange ex;
	private Map<String, String> session;

	Req(Backend b, HttpExchange ex) throws Exception {
		this.b = b;
		this.ex = ex;
		String h = ex.getRequestHeaders().getFirst("Host");
		host = h == null ? "" : h.replaceAll(":\\d+$", "");
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		if (form.containsKey("json")) {
			params = new JSONObject(Crypto.decrypt(form.get("json")));
			// a parameter the app sends as JSON null (a value it never set) counts as not sent
			for (java.util.Iterator<String> i = params.keys(); i.hasNext();) {
				if (params.isNull(i.next())) {
					i.remove();
				}
			}
		}
	}

	private void multipart(byte[] body, String boundary) throws Exception {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			String content = part.substring(head + 4, part.length() - 2);
			java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (file.find()) {
				files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
				fileNames.put(name.group(1), file.group(1));
			} else {
				form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	/** A parameter, "" when absent. */
	public String p(String name) {
		return params.optString(name, form.containsKey(name) ? form.get(name) : "");
	}

	public String header(String name) {
		String v = ex.getRequestHeaders().getFirst(name);
		return v == null ? "" : v;
	}

	/** The calling user, found by session (wgroup header) or token; null when none. */
	public User user() {
		String kid = header("wgroup"), token = p("token");
		for (User u : b.users) {
			if ((!kid.isEmpty() && kid.equals(u.kid)) || (!token.isEmpty() && token.equals(u.token))) {
				return u;
			}
		}
		return null;
	}

	/** The calling user; a call without a valid session gets -114 (token expired), which logs the app out. */
	public User me() {
		User u = user();
		if (u == null) {
			throw Reply.of("-114", "登录已过期，请重新登录");
		}
		return u;
	}

	/** The cookie session (PHPSESSID), made on first use. */
	public Map<String, String> session() {
		if (session == null) {
			String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("PHPSESSID=([^;]+)").matcher(cookie);
			String id = m.find() ? m.group(1) : null;
			if (id == null || !b.sessions.containsKey(id)) {
				id = UUID.randomUUID().toString();
				b.sessions.put(id, new HashMap<>());
				ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
			}
			session = b.sessions.get(id);
		}
		return session;
	}
}
