package backend;

import org.json.JSONObject;

/** An envelope answer: code, message, data. Thrown, it ends a call early. */
public class Reply extends RuntimeException {
	final String code;
	final Object data;

	public Reply(String code, String message, Object data) {
		super(message, null, false, false);
		this.code = code;
		this.data = data;
	}

	public static Reply of(String code, String message) {
		return new Reply(code, message, "");
	}

	public static Reply of(String code, String message, Object data) {
		return new Reply(code, message, data);
	}

	JSONObject json() throws Exception {
		return new JSONObject().put("code", code).put("message", getMessage()).put("data", data == null ? "" : data);
	}
}
