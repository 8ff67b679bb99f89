package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in, roll calls, custom sign-in, attendance records and leave: sign/*, SignActive/*, leave/*.
 * A teacher's current course comes from the timetable (core.courses, core.sections) and the clock
 * (clock: a set time in ms, or now); a roll call lists the roster students of its classes, and the
 * students of those classes who are within sign.range metres of where it was started see it. Once
 * stopped, each student is signed, late (signed after the class began), early (signed in the roll
 * call before this spot check but not in it), on leave or truant; records and statistics count
 * stopped roll calls. A leave a teacher allowed covers the student from its start to its end or
 * until the student ends it.
 */
public class SignApi {
	final Backend b;
	public long clock;
	final List<Call> calls = new ArrayList<>();
	final List<Active> actives = new ArrayList<>();
	final List<Leave> leaves = new ArrayList<>();

	/** A roll call: its course session, where it was started, each roster student's row. */
	static class Call {
		String id, teacher, course, courseName, room, section, pitch, type, voice, date;
		double lng, lat;
		long start, classStart;
		boolean stopped;
		final Map<String, Row> rows = new LinkedHashMap<>();
	}

	static class Row {
		JSONObject person;
		String state = "1", old = "1";
		long at;
	}

	/** A custom sign-in: its initiator, theme, place, times and who signed when. */
	static class Active {
		String id, uid, theme, voice;
		double lng, lat;
		long start, end;
		final Map<String, Long> signed = new LinkedHashMap<>();
	}

	static class Leave {
		String student;
		long start, end;
	}

	SignApi(Backend b) {
		this.b = b;
		b.on("sign/search", this::search);
		b.on("sign/step1", this::step1);
		b.on("sign/step2", this::step2);
		b.on("sign/info", r -> Reply.of("210", "获取成功", rows(call(r, true))));
		b.on("sign/replace", this::replace);
		b.on("sign/signExit", this::exit);
		b.on("sign/clearing", this::clearing);
		b.on("sign/notsign", this::notsign);
		b.on("sign/mylist", this::mylist);
		b.on("sign/classes", this::classes);
		b.on("sign/classcount", this::classcount);
		b.on("SignActive/initiate", this::initiate);
		b.on("SignActive/sign", this::activeSign);
		b.on("SignActive/signlist", this::signlist);
		b.on("SignActive/signinfo", this::signinfo);
		b.on("SignActive/stopsign", this::stopsign);
		b.on("leave/ask", this::ask);
		b.on("leave/allow", this::allow);
		b.on("leave/stop", this::stopLeave);
	}

	/** The student's state in the latest roll call listing them: 1 not signed, 2 on leave, 3 signed; null when none. */
	public String state(User u) {
		String state = null;
		for (Call c : calls) {
			state = c.rows.containsKey(u.get("number")) ? c.rows.get(u.get("number")).state : state;
		}
		return state;
	}

	public long now() {
		return clock != 0 ? clock : System.currentTimeMillis();
	}

	static String fmt(long ms, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(ms));
	}

	/** The time of day hh:mm on the day of ms. */
	static long at(long ms, String hhmm) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
		c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	String sectionTime(String section, String key) throws Exception {
		JSONArray s = b.list("core", "sections");
		for (int i = 0; i < s.length(); i++) {
			if (s.getJSONObject(i).getString("section").equals(section)) {
				return s.getJSONObject(i).getString(key);
			}
		}
		return "00:00";
	}

	static List<String> ids(JSONArray a) {
		List<String> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			l.add(a.optString(i));
		}
		return l;
	}

	/** The roster entries of a class's students. */
	List<JSONObject> students(String cls) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		JSONArray people = b.list("core", "people");
		for (int i = 0; i < people.length(); i++) {
			JSONObject p = people.getJSONObject(i);
			if ("2".equals(p.getString("type")) && cls.equals(p.optString("class"))) {
				l.add(p);
			}
		}
		return l;
	}

	/** The classes a user belongs to or teaches, from the roster. */
	List<String> classesOf(User u) throws Exception {
		JSONArray people = b.list("core", "people");
		for (int i = 0; i < people.length(); i++) {
			JSONObject p = people.getJSONObject(i);
			if (p.getString("mobile").equals(u.mobile)) {
				return p.has("classes") ? ids(p.getJSONArray("classes")) : ids(new JSONArray().put(p.getString("class")));
			}
		}
		return new ArrayList<>();
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	boolean near(Req r, double lat, double lng) {
		double range = b.data.optJSONObject("sign").optDouble("range", 300);
		return metres(Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng")), lat, lng) <= range;
	}

	boolean onLeave(String uid) {
		long now = now();
		for (Leave l : leaves) {
			if (l.student.equals(uid) && l.start <= now && now < l.end) {
				return true;
			}
		}
		return false;
	}

	Leave leaveOf(String uid) {
		long now = now();
		for (Leave l : leaves) {
			if (l.student.equals(uid) && now < l.end) {
				return l;
			}
		}
		return null;
	}

	/** What the radar shows: leave state, the caller's own open sign-in, the roll calls and custom sign-ins around. */
	Reply search(Req r) throws Exception {
		User u = r.me();
		String uid = u.get("uid");
		JSONObject data = new JSONObject().put("state", "2".equals(u.get("type")) ? (onLeave(uid) ? "0" : "1") : "");
		JSONArray signs = new JSONArray(), active = new JSONArray();
		for (Call c : calls) {
			if (c.stopped) {
				continue;
			}
			if (c.teacher.equals(uid)) {
				data.put("not", new JSONObject().put("id", c.id).put("type", c.type).put("theme", c.courseName));
			}
			boolean listed = false;
			for (Row row : c.rows.values()) {
				listed |= row.person.getString("mobile").equals(u.mobile);
			}
			if (listed) {
				User t = b.user(c.teacher);
				signs.put(new JSONObject().put("scope", near(r, c.lat, c.lng) ? "1" : "0").put("voice", c.voice)
						.put("name", t.get("name")).put("thumb", t.get("thumb")).put("number", t.get("im")).put("room", c.room)
						.put("course", c.courseName).put("sign", c.id).put("type", c.type).put("start", fmt(c.start, "HH:mm"))
						.put("section", c.section));
			}
		}
		for (Active a : actives) {
			if (a.end != 0) {
				continue;
			}
			if (a.uid.equals(uid)) {
				data.put("not", new JSONObject().put("id", a.id).put("type", "3").put("theme", a.theme));
			} else if (near(r, a.lat, a.lng)) {
				User o = b.user(a.uid);
				active.put(new JSONObject().put("voice", a.voice).put("avatar", o.get("avatar")).put("number", o.get("im"))
						.put("name", o.get("nick")).put("sign", a.id).put("type", "3").put("theme", a.theme));
			}
		}
		return Reply.of("220", "获取成功", data.put("sign", signs).put("active", active));
	}

	/** The teacher's course now (or about to begin): today, from 20 minutes before its first section to the end of its last. */
	JSONObject current(User u) throws Exception {
		long now = now();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now);
		String day = String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
		JSONArray courses = b.list("core", "courses");
		for (int i = 0; i < courses.length(); i++) {
			JSONObject k = courses.getJSONObject(i);
			if (k.getString("teacher").equals(u.get("number")) && k.getString("day").equals(day)
					&& now >= at(now, sectionTime(k.getString("start"), "start")) - 20 * 60000
					&& now <= at(now, sectionTime(k.getString("end"), "end"))) {
				return k;
			}
		}
		return null;
	}

	/** The teacher's current course: to start (200), none (201), a roll call under way (202) or done (203). */
	Reply step1(Req r) throws Exception {
		User u = r.me();
		JSONObject k = current(u);
		if (k == null) {
			return Reply.of("201", "当前没有可签到的课程", new JSONObject());
		}
		long now = now(), begin = at(now, sectionTime(k.getString("start"), "start"));
		String section = k.getString("start") + "-" + k.getString("end");
		JSONObject data = new JSONObject().put("section", section).put("pitch", "第" + section + "节")
				.put("type", now < begin + 10 * 60000 ? "1" : "2").put("courseid", k.getString("id"))
				.put("coursename", k.getString("name")).put("roomid", k.getString("room")).put("roomname", k.getString("room"));
		JSONArray classes = new JSONArray();
		for (String id : ids(k.getJSONArray("classes"))) {
			classes.put(new JSONObject().put("id", id).put("name", b.account.find("classes", id).getString("name")));
		}
		data.put("classes", classes);
		String code = "200";
		for (Call c : calls) {
			if (c.teacher.equals(u.get("uid")) && c.course.equals(k.getString("id")) && c.date.equals(fmt(now, "yyyy-MM-dd"))) {
				code = c.stopped ? "203" : "202";
				data.put("type", c.type).put("sign", c.id);
				if (!c.stopped) {
					break;
				}
			}
		}
		return Reply.of(code, "200".equals(code) ? "成功获取签到信息" : "202".equals(code) ? "未结束的签到" : "签到完成", data);
	}

	/** The teacher starts a roll call (no sign), or a student signs in to one. */
	Reply step2(Req r) throws Exception {
		User u = r.me();
		if (!r.p("sign").isEmpty()) {
			return studentSign(r, u);
		}
		if (!"3".equals(u.get("type"))) {
			return Reply.of("-210", "只有老师可以发起点名");
		}
		Call c = new Call(), before = null;
		c.id = b.newId();
		c.teacher = u.get("uid");
		c.course = r.p("course");
		c.courseName = b.account.find("courses", c.course).optString("name");
		c.room = r.p("room");
		c.section = r.p("section");
		c.pitch = "第" + c.section + "节";
		c.type = r.p("type");
		c.voice = r.p("voice").isEmpty() ? "0" : r.p("voice");
		c.lng = Double.parseDouble(r.p("lng"));
		c.lat = Double.parseDouble(r.p("lat"));
		c.start = now();
		c.date = fmt(c.start, "yyyy-MM-dd");
		c.classStart = at(c.start, sectionTime(c.section.split("-")[0], "start"));
		for (Call o : calls) {
			if (o.course.equals(c.course) && o.date.equals(c.date)) {
				before = o;
			}
		}
		for (String cls : r.p("classes").split(":")) {
			for (JSONObject p : cls.isEmpty() ? new ArrayList<JSONObject>() : students(cls)) {
				Row row = new Row();
				row.person = p;
				User s = b.account.byMobile(p.getString("mobile"));
				if (s != null && onLeave(s.get("uid"))) {
					row.state = "2";
				}
				Row last = before == null ? null : before.rows.get(p.getString("number"));
				row.old = last == null ? "1" : last.state;
				c.rows.put(p.getString("number"), row);
			}
		}
		calls.add(c);
		return Reply.of("210", "点名生成成功", rows(c));
	}

	Reply studentSign(Req r, User u) throws Exception {
		Call c = null;
		for (Call o : calls) {
			c = o.id.equals(r.p("sign")) ? o : c;
		}
		if (c == null) {
			return Reply.of("-230", "签到不存在");
		}
		if (c.stopped) {
			return Reply.of("-230", "点名已结束");
		}
		Row row = null;
		for (Row o : c.rows.values()) {
			row = o.person.getString("mobile").equals(u.mobile) ? o : row;
		}
		if (row == null) {
			return Reply.of("-230", "你不在本次点名的名单中");
		}
		if ("2".equals(row.state)) {
			return Reply.of("-230", "你正在请假中");
		}
		if ("3".equals(row.state)) {
			return Reply.of("-230", "你已经签到过了");
		}
		row.state = "3";
		row.at = now();
		return Reply.of("230", "签到成功");
	}

	/** A roll call of the caller's (teacher's) or, with any = true, of anyone's. */
	Call call(Req r, boolean any) {
		User u = r.me();
		for (Call c : calls) {
			if (c.id.equals(r.p("sign")) && (any || c.teacher.equals(u.get("uid")))) {
				return c;
			}
		}
		throw Reply.of("-" + (any ? "210" : "260"), "点名不存在");
	}

	JSONArray rows(Call c) throws Exception {
		JSONArray a = new JSONArray();
		for (Row row : c.rows.values()) {
			User s = b.account.byMobile(row.person.getString("mobile"));
			a.put(new JSONObject().put("student", row.person.getString("number")).put("type", c.type)
					.put("name", row.person.getString("name")).put("user", s == null ? "" : s.get("uid"))
					.put("thumb", s == null ? "" : s.get("thumb")).put("sign", c.id).put("old", row.old).put("state", row.state));
		}
		return a;
	}

	/** The teacher marks a student signed or not. */
	Reply replace(Req r) {
		Call c = call(r, false);
		Row row = c.rows.get(r.p("student"));
		if (row == null || c.stopped || "2".equals(row.state)) {
			return Reply.of("-260", "操作失败");
		}
		row.state = "sign".equals(r.p("type")) ? "3" : "1";
		row.at = c.classStart;
		return Reply.of("260", "操作成功");
	}

	Reply exit(Req r) throws Exception {
		Call c = call(r, false);
		if (c.stopped) {
			return Reply.of("-240", "点名已结束");
		}
		c.stopped = true;
		return Reply.of("240", "点名已结束", new JSONObject().put("type", c.type));
	}

	/** A stopped roll call's row: truant, late, early, leave or sign. */
	static String kind(Call c, Row row) {
		if ("2".equals(row.state)) {
			return "leave";
		}
		if ("3".equals(row.state)) {
			return "1".equals(c.type) && row.at > c.classStart ? "late" : "sign";
		}
		return "3".equals(row.old) ? "early" : "truant";
	}

	Reply clearing(Req r) throws Exception {
		Call c = call(r, false);
		JSONObject data = new JSONObject();
		for (String k : new String[] { "truant", "late", "early", "leave", "sign" }) {
			data.put(k, new JSONArray());
		}
		for (Row row : c.rows.values()) {
			User s = b.account.byMobile(row.person.getString("mobile"));
			data.getJSONArray(kind(c, row)).put(new JSONObject().put("name", row.person.getString("name"))
					.put("user_avatar", s == null ? "" : s.get("avatar")));
		}
		return Reply.of("241", "统计成功", data);
	}

	/** Who of a roll call was not plainly signed: 1 truant, 2 leave, 3 early, 4 late. */
	Reply notsign(Req r) throws Exception {
		Call c = call(r, false);
		JSONArray a = new JSONArray();
		List<String> kinds = java.util.Arrays.asList("sign", "truant", "leave", "early", "late");
		for (Row row : c.rows.values()) {
			int k = kinds.indexOf(kind(c, row));
			User s = b.account.byMobile(row.person.getString("mobile"));
			if (k > 0) {
				a.put(new JSONObject().put("name", row.person.getString("name")).put("thumb", s == null ? "" : s.get("thumb"))
						.put("state", String.valueOf(k)));
			}
		}
		return Reply.of("291", "获取成功", a);
	}

	/** Counts of the five kinds over the stopped roll calls, for one student (number) or all rows. */
	static Map<String, Integer> count(List<Call> list, String number) {
		Map<String, Integer> n = new LinkedHashMap<>();
		for (String k : new String[] { "sign", "leave", "truant", "late", "early" }) {
			n.put(k, 0);
		}
		for (Call c : list) {
			for (Map.Entry<String, Row> e : c.rows.entrySet()) {
				if (c.stopped && (number == null || number.equals(e.getKey()))) {
					n.merge(kind(c, e.getValue()), 1, Integer::sum);
				}
			}
		}
		return n;
	}

	/** A teacher's roll calls with their counts, or a student's counts and records; 10 a page, newest first. */
	Reply mylist(Req r) throws Exception {
		User u = r.me();
		int page = Math.max(1, r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page")));
		List<Call> mine = new ArrayList<>();
		for (Call c : calls) {
			if (c.stopped && (c.teacher.equals(u.get("uid")) || c.rows.containsKey(u.get("number")) && "2".equals(u.get("type")))) {
				mine.add(0, c);
			}
		}
		List<Call> shown = mine.subList(Math.min(mine.size(), page * 10 - 10), Math.min(mine.size(), page * 10));
		JSONArray list = new JSONArray();
		if ("3".equals(u.get("type"))) {
			for (Call c : shown) {
				JSONObject o = new JSONObject().put("id", c.id).put("course", c.courseName).put("start", fmt(c.start, "yyyy-MM-dd HH:mm"))
						.put("room", c.room).put("num", String.valueOf(c.rows.size()));
				for (Map.Entry<String, Integer> e : count(java.util.Collections.singletonList(c), null).entrySet()) {
					o.put(e.getKey(), String.valueOf(e.getValue()));
				}
				list.put(o);
			}
			return Reply.of("280", "获取成功", list);
		}
		for (Call c : shown) {
			String kind = kind(c, c.rows.get(u.get("number")));
			int reason = java.util.Arrays.asList("sign", "leave", "early", "late", "truant").indexOf(kind);
			list.put(new JSONObject().put("course", c.courseName).put("room", c.room).put("start", fmt(c.start, "yyyy-MM-dd HH:mm"))
					.put("section", c.section).put("reason", reason == 0 ? "" : String.valueOf(reason)));
		}
		JSONObject mycount = new JSONObject();
		for (Map.Entry<String, Integer> e : count(mine, u.get("number")).entrySet()) {
			mycount.put(e.getKey(), String.valueOf(e.getValue()));
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now());
		int y = cal.get(Calendar.YEAR), m = cal.get(Calendar.MONTH) + 1, from = m >= 8 ? y : y - 1;
		mycount.put("year", from + "-" + (from + 1) + "学年").put("semester", m >= 8 || m < 2 ? "第一学期" : "第二学期");
		return Reply.of("280", "获取成功", new JSONObject().put("mycount", mycount).put("sign", list));
	}

	/** The classes the caller teaches or belongs to. */
	Reply classes(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (String id : classesOf(r.me())) {
			a.put(new JSONObject().put("id", id).put("name", b.account.find("classes", id).getString("name")));
		}
		return a.length() == 0 ? Reply.of("-270", "暂无班级") : Reply.of("270", "获取成功", a);
	}

	/** Each student of a class with their counts, the most of the chosen kind (field) first. */
	Reply classcount(Req r) throws Exception {
		if (!classesOf(r.me()).contains(r.p("classes"))) {
			return Reply.of("-290", "不是你的班级");
		}
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : students(r.p("classes"))) {
			User s = b.account.byMobile(p.getString("mobile"));
			JSONObject o = new JSONObject().put("id", p.getString("number")).put("name", p.getString("name"))
					.put("thumb", s == null ? "" : s.get("thumb"));
			for (Map.Entry<String, Integer> e : count(calls, p.getString("number")).entrySet()) {
				o.put(e.getKey(), String.valueOf(e.getValue()));
			}
			list.add(o);
		}
		String field = r.p("field").isEmpty() ? "leave" : r.p("field");
		list.sort((x, y) -> Integer.parseInt(y.optString(field, "0")) - Integer.parseInt(x.optString(field, "0")));
		return Reply.of("290", "获取成功", new JSONArray(list));
	}

	Active active(Req r) {
		for (Active a : actives) {
			if (a.id.equals(r.p("sign"))) {
				return a;
			}
		}
		return null;
	}

	Reply initiate(Req r) throws Exception {
		User u = r.me();
		if (r.p("theme").isEmpty()) {
			return Reply.of("-351", "请输入签到主题");
		}
		for (Active a : actives) {
			if (a.uid.equals(u.get("uid")) && a.end == 0) {
				return Reply.of("-352", "你还有未结束的签到");
			}
		}
		Active a = new Active();
		a.id = b.newId();
		a.uid = u.get("uid");
		a.theme = r.p("theme");
		a.voice = r.p("voice");
		a.lng = Double.parseDouble(r.p("lng"));
		a.lat = Double.parseDouble(r.p("lat"));
		a.start = now();
		actives.add(a);
		return Reply.of("351", "发起成功", new JSONObject().put("id", a.id));
	}

	Reply activeSign(Req r) {
		User u = r.me();
		Active a = active(r);
		if (a == null || a.end != 0) {
			return Reply.of("-354", a == null ? "签到不存在" : "签到已结束");
		}
		if (a.signed.containsKey(u.get("uid"))) {
			return Reply.of("-354", "你已经签到过了");
		}
		a.signed.put(u.get("uid"), now());
		return Reply.of("354", "签到成功");
	}

	Reply signlist(Req r) throws Exception {
		User u = r.me();
		JSONArray list = new JSONArray();
		for (int i = actives.size() - 1; i >= 0; i--) {
			Active a = actives.get(i);
			if (a.uid.equals(u.get("uid"))) {
				list.put(new JSONObject().put("time", fmt(a.start, "yyyy-MM-dd HH:mm")).put("start", String.valueOf(a.start / 1000))
						.put("end", a.end == 0 ? "" : String.valueOf(a.end / 1000)).put("count", String.valueOf(a.signed.size()))
						.put("sign", a.id).put("theme", a.theme));
			}
		}
		return Reply.of("357", "获取成功", list.length() == 0 ? "" : list);
	}

	Reply signinfo(Req r) throws Exception {
		r.me();
		Active a = active(r);
		if (a == null) {
			return Reply.of("-358", "签到不存在");
		}
		JSONArray yet = new JSONArray();
		for (Map.Entry<String, Long> e : a.signed.entrySet()) {
			User s = b.user(e.getKey());
			yet.put(new JSONObject().put("nick", s.get("nick")).put("avatar", s.get("avatar"))
					.put("time", String.valueOf(e.getValue() / 1000)).put("no", s.get("im")));
		}
		return Reply.of("358", "获取成功", new JSONObject().put("yet", yet));
	}

	Reply stopsign(Req r) {
		User u = r.me();
		Active a = active(r);
		if (a == null || !a.uid.equals(u.get("uid")) || a.end != 0) {
			return Reply.of("-356", "结束失败");
		}
		a.end = now();
		return Reply.of("356", "签到已结束");
	}

	/** The student's teacher, who answers the leave request: the first teacher of the student's class on the roster. */
	Reply ask(Req r) throws Exception {
		User u = r.me();
		if (!"2".equals(u.get("type"))) {
			return Reply.of("-151", "只有学生可以请假");
		}
		List<String> mine = classesOf(u);
		JSONArray people = b.list("core", "people");
		for (int i = 0; i < people.length(); i++) {
			JSONObject p = people.getJSONObject(i);
			if ("3".equals(p.getString("type")) && mine.size() > 0 && ids(p.optJSONArray("classes")).contains(mine.get(0))) {
				User t = b.account.byMobile(p.getString("mobile"));
				return t == null ? Reply.of("-151", "你的老师还没有开通账号")
						: Reply.of("151", "获取成功", new JSONObject().put("im", t.get("im")).put("name", t.get("name"))
								.put("avatar", t.get("avatar")));
			}
		}
		return Reply.of("-151", "没有找到你的老师");
	}

	/** The teacher allows a student of theirs a leave from start to predict (unix seconds). */
	Reply allow(Req r) throws Exception {
		User t = r.me(), s = b.user(r.p("student"));
		if (s == null || !"3".equals(t.get("type")) || !classesOf(t).containsAll(classesOf(s)) || classesOf(s).isEmpty()) {
			return Reply.of("-154", "不是你的学生");
		}
		Leave l = new Leave();
		l.student = s.get("uid");
		l.start = Long.parseLong(r.p("start")) * 1000;
		l.end = Long.parseLong(r.p("predict")) * 1000;
		leaves.add(l);
		return Reply.of("154", "已同意请假");
	}

	/** The student ends their leave now. */
	Reply stopLeave(Req r) {
		Leave l = leaveOf(r.me().get("uid"));
		if (l == null) {
			return Reply.of("-156", "当前没有请假");
		}
		l.end = now();
		return Reply.of("156", "销假成功");
	}
}
