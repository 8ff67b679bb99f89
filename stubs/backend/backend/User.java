package backend;

import org.json.JSONObject;

/** An account: its login secrets, and its profile as person/info answers it (uid, nick, type, ...). */
public class User {
	public String mobile, password, token = "", kid = "";
	public final JSONObject info = new JSONObject();

	public String get(String key) {
		return info.optString(key);
	}

	public User set(String key, Object value) {
		try {
			info.put(key, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}
}
