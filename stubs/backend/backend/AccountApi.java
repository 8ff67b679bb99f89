package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Accounts: SMS codes, registration, login and its sessions, password recovery, the profile.
 * A registering number on a school roster (data.json core.people) gets its type, name, number,
 * school and class(es) from there; other numbers get type "1". A login gives a new token and kid;
 * the session it replaces is remembered, so its auto-login answers 112 with that new login's device.
 */
public class AccountApi {
	final Backend b;
	/** The last SMS code sent to each number (the SMS itself is printed). */
	public final Map<String, String> codes = new HashMap<>();
	/** Replaced tokens: the login that replaced them (facility, brand, time). */
	final Map<String, JSONObject> replaced = new HashMap<>();

	AccountApi(Backend b) {
		this.b = b;
		b.on("regist/getCode", this::getCode);
		b.on("person/getcoll", this::schools);
		b.on("regist/regist", this::regist);
		b.on("login/login", this::login);
		b.on("login/auto", this::auto);
		b.on("login/out", this::out);
		b.on("regist/logincode", this::logincode);
		b.on("regist/altercode", this::altercode);
		b.on("person/info", r -> Reply.of("131", "获取成功", r.me().info));
		b.on("person/edit", this::edit);
		b.on("person/personal", this::personal);
		b.on("person/Binding", this::binding);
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

	/** True when the SMS code of this cookie session was sent for this purpose and matches. */
	private boolean codeOk(Req r, String type) {
		Map<String, String> s = r.session();
		return type.equals(s.get("type")) && s.get("code") != null && s.get("code").equals(r.p("code"));
	}

	/** The number of the cookie session's SMS code registers with the code typed. */
	Reply regist(Req r) throws Exception {
		if (!codeOk(r, "1")) {
			return Reply.of("-123", "验证码错误");
		}
		String mobile = r.session().get("mobile");
		if (byMobile(mobile) != null) {
			return Reply.of("-123", "该手机号已注册");
		}
		r.session().remove("code");
		register(mobile, r.p("pwd"), r.p("nick"), r.p("sex")).set("facility", r.p("facility"));
		return Reply.of("123", "注册成功");
	}

	/** Creates the account of a number: what regist/regist does once the code is right. */
	public User register(String mobile, String pwd, String nick, String sex) throws Exception {
		User u = new User();
		u.mobile = mobile;
		u.password = pwd;
		String uid = b.newId();
		u.set("uid", uid).set("im", "1" + uid).set("pwd", UUID.randomUUID().toString().substring(0, 8))
				.set("nick", nick).set("sex", sex).set("type", "1");
		for (String k : new String[] { "birthday", "number", "name", "clsno", "classes", "avatar", "thumb", "college",
				"major", "structure", "cid", "facility", "brand", "time", "teamim", "solo", "soloAdmin", "solotype",
				"attime", "soloname", "education", "positiontype", "position", "introduce", "member", "logo",
				"sologroup", "solograde", "approve" }) {
			u.set(k, "");
		}
		u.set("open", "1").set("fv", "0").set("team", "no").set("state", "").set("active", "0").set("version", "1")
				.set("newinfo", "1").set("sign", new JSONArray());
		JSONArray people = b.list("core", "people");
		for (int i = 0; i < people.length(); i++) {
			JSONObject p = people.getJSONObject(i);
			if (p.getString("mobile").equals(mobile)) {
				roster(u, p);
			}
		}
		b.users.add(u);
		return u;
	}

	/** The roster entry's identity: type, name, number, school and class(es). */
	void roster(User u, JSONObject p) throws Exception {
		u.set("type", p.getString("type")).set("name", p.getString("name")).set("number", p.getString("number"));
		JSONObject school = find("schools", p.getString("school"));
		u.set("cid", school.getString("id")).set("college", school.getString("name"));
		JSONArray ids = p.has("classes") ? p.getJSONArray("classes") : new JSONArray().put(p.getString("class"));
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < ids.length(); i++) {
			JSONObject c = find("classes", ids.getString(i));
			names.append(i > 0 ? "," : "").append(c.getString("name"));
			u.set("structure", c.getString("college")).set("major", c.getString("major"));
		}
		u.set("clsno", ids.join(",").replace("\"", "")).set("classes", names.toString());
	}

	JSONObject find(String list, String id) throws Exception {
		JSONArray all = b.list("core", list);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("id").equals(id)) {
				return all.getJSONObject(i);
			}
		}
		return new JSONObject().put("id", id).put("name", "").put("college", "").put("major", "");
	}

	Reply login(Req r) throws Exception {
		User u = byMobile(r.p("number"));
		if (u == null) {
			return Reply.of("-101", "该手机号未注册");
		}
		if (!u.password.equals(r.p("pwd"))) {
			return Reply.of("0", "密码错误");
		}
		session(u, r.header("brand"), r.header("device"));
		return Reply.of("101", "登录成功", u.info);
	}

	/** A new session for the user from this device; the one it replaces answers 112 from now on. */
	public void session(User u, String brand, String facility) throws Exception {
		long now = System.currentTimeMillis() / 1000;
		if (!u.token.isEmpty()) {
			replaced.put(u.token, new JSONObject().put("brand", brand).put("facility", facility).put("time", "" + now));
		}
		u.token = UUID.randomUUID().toString().replace("-", "");
		u.kid = UUID.randomUUID().toString().replace("-", "");
		u.set("token", u.token).set("kid", u.kid).set("brand", brand).set("facility", facility).set("time", "" + now);
	}

	/** 111 while the session is the user's latest one; 112 once another login replaced it. */
	Reply auto(Req r) {
		JSONObject other = replaced.get(r.p("token"));
		if (other != null) {
			return Reply.of("112", "您的账号已在其他设备登录", other);
		}
		return Reply.of("111", "", r.me().info);
	}

	Reply out(Req r) {
		User u = r.user();
		if (u == null) {
			return Reply.of("-120", "退出失败，用户未登录");
		}
		u.token = "";
		u.kid = "";
		return Reply.of("120", "已退出登录");
	}

	/** Recovery step one: the SMS code of this cookie session gives an edit key. */
	Reply logincode(Req r) throws Exception {
		if (!codeOk(r, "0")) {
			return Reply.of("-130", "验证码错误");
		}
		String key = UUID.randomUUID().toString();
		r.session().remove("code");
		r.session().put("editkey", key);
		return Reply.of("130", "验证成功", new JSONObject().put("editkey", key));
	}

	/** Recovery step two: the edit key sets the new password of the session's number. */
	Reply altercode(Req r) {
		String key = r.session().get("editkey");
		if (key == null || !key.equals(r.p("editkey"))) {
			return Reply.of("-140", "修改失败，请重新获取验证码");
		}
		if (!r.p("pwd").matches("[A-Za-z0-9]{6,16}")) {
			return Reply.of("-140", "密码长度为6~16位字母或数字");
		}
		r.session().remove("editkey");
		byMobile(r.session().get("mobile")).password = r.p("pwd");
		return Reply.of("140", "密码修改成功");
	}

	/** One profile field per call; the profile's version goes up, so auto-login reloads it. */
	Reply edit(Req r) throws Exception {
		User u = r.me();
		for (String k : new String[] { "nick", "major", "fv", "sex", "birthday", "attime", "name", "education" }) {
			if (r.params.has(k)) {
				u.set(k, r.p(k));
			}
		}
		if (r.params.has("college")) {
			JSONObject s = find("schools", r.p("college"));
			u.set("cid", s.getString("id")).set("college", s.getString("name"));
		}
		String v = String.valueOf(Integer.parseInt(u.get("version")) + 1);
		u.set("version", v).set("newinfo", v);
		return Reply.of("132", "修改成功");
	}

	/** The roster entry for the school, number, name and type typed (home-school identity check). */
	Reply personal(Req r) throws Exception {
		r.me();
		JSONObject p = person(r.p("college"), r.p("number"), r.p("type"));
		if (p == null || !p.getString("name").equals(r.p("name"))) {
			return Reply.of("-134", "未找到该身份信息");
		}
		User shown = new User();
		roster(shown, p);
		return Reply.of("134", "查询成功", new JSONObject().put("id", p.getString("number")).put("name", shown.get("name"))
				.put("number", shown.get("number")).put("college", shown.get("college"))
				.put("struture", new JSONArray().put(shown.get("structure"))).put("major", shown.get("major"))
				.put("class", shown.get("classes")));
	}

	/** Binds the roster identity found by person/personal to the caller's account. */
	Reply binding(Req r) throws Exception {
		User u = r.me();
		JSONObject p = person(r.p("college"), r.p("number"), r.p("type"));
		if (p == null || !p.getString("number").equals(r.p("id"))) {
			return Reply.of("-135", "绑定失败");
		}
		roster(u, p);
		return Reply.of("135", "绑定成功");
	}

	JSONObject person(String school, String number, String type) throws Exception {
		JSONArray people = b.list("core", "people");
		for (int i = 0; i < people.length(); i++) {
			JSONObject p = people.getJSONObject(i);
			if (p.getString("school").equals(school) && p.getString("number").equals(number)
					&& p.getString("type").equals(type)) {
				return p;
			}
		}
		return null;
	}
}
