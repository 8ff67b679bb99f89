package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/** Accounts: SMS codes, registration, login, the profile. */
public class AccountApi {
	final Backend b;
	/** The last SMS code sent to each number (the SMS itself is printed). */
	public final Map<String, String> codes = new HashMap<>();

	AccountApi(Backend b) {
		this.b = b;
		b.on("regist/getCode", this::getCode);
		b.on("person/getcoll", this::schools);
	}

	public User byMobile(String mobile) {
		for (User u : b.users) {
			if (mobile.equals(u.mobile)) {
				return u;
			}
		}
		return null;
	}

	/** type "1" registers a new number, "0" recovers the password of a known one. */
	Reply getCode(Req r) {
		String mobile = r.p("mobile"), type = r.p("type");
		if (!mobile.matches("1[3-9]\\d{9}")) {
			return Reply.of("-121", "手机号码格式不正确");
		}
		if ("1".equals(type) && byMobile(mobile) != null) {
			return Reply.of("-121", "该手机号已注册");
		}
		if ("0".equals(type) && byMobile(mobile) == null) {
			return Reply.of("-129", "该手机号未注册");
		}
		String code = String.format("%06d", new Random().nextInt(1000000));
		codes.put(mobile, code);
		r.session().put("mobile", mobile);
		r.session().put("code", code);
		r.session().put("type", type);
		System.out.println("SMS to " + mobile + ": " + code);
		return Reply.of("121", "验证码已发送");
	}

	/** Schools whose name holds the text typed. */
	Reply schools(Req r) throws Exception {
		JSONArray all = b.list("core", "schools"), found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i);
			if (s.getString("name").contains(r.p("name"))) {
				found.put(new JSONObject().put("id", s.get("id")).put("name", s.get("name")));
			}
		}
		return Reply.of("133", "", found);
	}
}
