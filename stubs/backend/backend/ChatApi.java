package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notifications, timetable, classmates and friends: message/*, schedule/*, buddy/*.
 * A notification a teacher sends (message/step2) goes to the classes chosen; message/steplist shows
 * a user the ones sent to his classes or by him, newest first, under the banner of data.json
 * chat.top. The timetable is this week's, from the courses of data.json core; classmates and
 * schoolmates are the registered users of a class or school.
 */
public class ChatApi {
	static final int PAGE = 10;
	final Backend b;
	/** The notifications sent, oldest first: their fields as steplist answers them, plus sender and classes. */
	public final List<JSONObject> notices = new ArrayList<>();

	ChatApi(Backend b) {
		this.b = b;
		b.on("message/steplist", this::steplist);
		b.on("message/step1", this::step1);
		b.on("message/step2", this::step2);
		b.on("schedule/schelist", this::schelist);
		b.on("buddy/classes", this::classes);
		b.on("buddy/school", r -> mates(r, r.me().get("cid")));
		b.on("buddy/schools", r -> mates(r, null));
		b.on("buddy/friend", this::friend);
	}

	static List<String> classesOf(User u) {
		return Arrays.asList(u.get("clsno").split(","));
	}

	/** The items of a JSON array (Android's JSONArray is not Iterable). */
	static List<Object> items(JSONArray a) throws Exception {
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			list.add(a.get(i));
		}
		return list;
	}

	Reply steplist(Req r) throws Exception {
		User u = b.user(r.p("uid"));
		List<JSONObject> mine = new ArrayList<>();
		for (int i = notices.size() - 1; u != null && i >= 0; i--) {
			JSONObject n = notices.get(i);
			boolean to = n.getString("sender").equals(u.get("uid"));
			for (Object c : items(n.getJSONArray("classes"))) {
				to |= classesOf(u).contains(c);
			}
			if (to) {
				mine.add(n);
			}
		}
		int page = Integer.parseInt(r.p("page"));
		if (page < 1 || (page - 1) * PAGE >= mine.size()) {
			return Reply.of("-311", "没有更多数据");
		}
		JSONArray message = new JSONArray(mine.subList((page - 1) * PAGE, Math.min(page * PAGE, mine.size())));
		return Reply.of("311", "获取成功", new JSONObject().put("top", b.data.getJSONObject("chat").getJSONObject("top"))
				.put("message", message));
	}

	/** The classes a teacher may send a notification to. */
	Reply step1(Req r) throws Exception {
		User u = b.user(r.p("id"));
		if (u == null || !"3".equals(u.get("type"))) {
			return Reply.of("-170", "只有老师可以发送通知");
		}
		JSONArray list = new JSONArray();
		for (String id : classesOf(u)) {
			list.put(new JSONObject().put("id", id).put("name", find("classes", id).getString("name")));
		}
		return Reply.of("170", "获取成功", list);
	}

	Reply step2(Req r) throws Exception {
		User u = b.user(r.p("id"));
		if (u == null || !"3".equals(u.get("type"))) {
			return Reply.of("-403", "只有老师可以发送通知");
		}
		if (r.p("text").isEmpty()) {
			return Reply.of("-402", "通知内容不能为空");
		}
		JSONArray classes = new JSONArray();
		for (String id : r.p("receive").split(":")) {
			if (classesOf(u).contains(id) && !items(classes).contains(id)) {
				classes.put(id);
			}
		}
		if (classes.length() == 0) {
			return Reply.of("-403", "请选择您任课的班级");
		}
		String image = r.p("image").isEmpty() ? ""
				: b.store("notice.jpg", Base64.getMimeDecoder().decode(r.p("image")));
		notices.add(new JSONObject().put("id", b.newId()).put("name", u.get("name")).put("active", "0")
				.put("avatar", u.get("thumb")).put("title", r.p("title")).put("info", r.p("text")).put("image", image)
				.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("link", "").put("open", "0")
				.put("receive", r.p("receive")).put("sender", u.get("uid")).put("classes", classes));
		return Reply.of("403", "发送成功");
	}

	/** This week's timetable of the caller: his classes' courses (a teacher's: the ones he gives). */
	Reply schelist(Req r) throws Exception {
		User u = r.me();
		if (u.get("cid").isEmpty()) {
			return Reply.of("-141", "未绑定学校，暂无课表");
		}
		JSONArray sections = new JSONArray();
		for (Object o : items(b.list("core", "sections"))) {
			JSONObject s = (JSONObject) o;
			sections.put(new JSONObject().put("name", s.get("section")).put("start", s.get("start")).put("end", s.get("end")));
		}
		String[] weeks = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天" };
		Calendar day = Calendar.getInstance();
		day.setFirstDayOfWeek(Calendar.MONDAY);
		day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		JSONArray schedule = new JSONArray();
		for (int d = 1; d <= 7; d++, day.add(Calendar.DATE, 1)) {
			JSONArray list = new JSONArray();
			for (Object o : items(b.list("core", "courses"))) {
				JSONObject c = (JSONObject) o;
				boolean mine = "3".equals(u.get("type")) ? c.getString("teacher").equals(u.get("number"))
						: items(c.getJSONArray("classes")).contains(u.get("clsno"));
				if (mine && c.getInt("day") == d) {
					List<String> names = new ArrayList<>();
					for (Object id : items(c.getJSONArray("classes"))) {
						names.add(find("classes", (String) id).getString("name"));
					}
					for (int s = c.getInt("start"); s <= c.getInt("end"); s++) {
						list.put(new JSONObject().put("course", c.get("name")).put("teacher", teacher(c.getString("teacher")))
								.put("room", c.get("room")).put("section", "" + s).put("classes", String.join(",", names)));
					}
				}
			}
			schedule.put(new JSONObject().put("day", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()))
					.put("week", weeks[d - 1]).put("schedule", list));
		}
		return Reply.of("141", "获取成功", new JSONObject().put("section", sections).put("schedule", schedule));
	}

	String teacher(String number) throws Exception {
		for (Object o : items(b.list("core", "people"))) {
			if (((JSONObject) o).getString("number").equals(number)) {
				return ((JSONObject) o).getString("name");
			}
		}
		return "";
	}

	/** The registered members of a class: the one given, else the caller's own. */
	Reply classes(Req r) throws Exception {
		User me = r.me();
		String id = r.params.has("id") ? r.p("id") : classesOf(me).get(0);
		if (id.isEmpty()) {
			return Reply.of("-162", "您还没有加入班级");
		}
		JSONArray list = new JSONArray();
		for (User u : b.users) {
			if (classesOf(u).contains(id)) {
				list.put(buddy(u));
			}
		}
		return Reply.of("162", "获取成功", list);
	}

	/** A page of the registered users of a school (of every school when none), the caller aside. */
	Reply mates(Req r, String school) throws Exception {
		User me = r.me();
		List<JSONObject> all = new ArrayList<>();
		for (User u : b.users) {
			if (u != me && !u.get("cid").isEmpty() && (school == null || school.equals(u.get("cid")))) {
				all.add(buddy(u));
			}
		}
		int page = Integer.parseInt(r.p("page"));
		if (page < 1 || (page - 1) * PAGE >= all.size()) {
			return Reply.of("-162", "没有更多数据");
		}
		return Reply.of("162", "获取成功", new JSONArray(all.subList((page - 1) * PAGE, Math.min(page * PAGE, all.size()))));
	}

	/** The user of a chat id or a mobile number. */
	Reply friend(Req r) throws Exception {
		for (User u : b.users) {
			if (r.p("number").equals(u.get("im")) || r.p("number").equals(u.mobile)) {
				return Reply.of("161", "查找成功", new JSONArray().put(buddy(u)));
			}
		}
		return Reply.of("-161", "用户不存在");
	}

	JSONObject buddy(User u) throws Exception {
		Object structure = u.get("cid").isEmpty() ? ""
				: new JSONArray().put(u.get("college")).put(u.get("structure")).put(u.get("major")).toString();
		return new JSONObject().put("id", u.get("uid")).put("name", u.get("name")).put("type", u.get("type"))
				.put("im", u.get("im")).put("sex", u.get("sex")).put("nick", u.get("nick")).put("user_bd", u.get("birthday"))
				.put("birthday", u.get("birthday")).put("avatar", u.get("avatar")).put("thumb", u.get("thumb"))
				.put("college", u.get("college")).put("open", u.get("open")).put("structure", structure)
				.put("class", u.get("classes"));
	}

	JSONObject find(String list, String id) throws Exception {
		for (Object o : items(b.list("core", list))) {
			if (((JSONObject) o).getString("id").equals(id)) {
				return (JSONObject) o;
			}
		}
		return new JSONObject().put("id", id).put("name", "");
	}
}
