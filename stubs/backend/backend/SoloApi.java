package backend;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SOLO virtual companies: solo/*, Solo/*.
 * - A company (Company) is made by solo/soloAdd; its creator is its admin and CEO. It has
 *   departments, members (users of the app, each with a department, a position and a position
 *   type: 1 CEO, 2 CTO, 3 CIO, 4 COO, 5 CFO, 6 other), "waits" (people added by a number no account
 *   has yet), advisers, one project, the CxO photos of its certification, and its messages.
 * - A member's company is also in his profile (User.info, as person/info and the login answer it):
 *   solo, soloname, soloAdmin, positiontype, position, member (his member id), logo, approve, solograde.
 * - solo/memberApply leaves a join request (message type "0", state "0") in the company's messages;
 *   the admin accepts it (solo/dealApply with a position and department, or solo/msgDeal) or ignores it.
 * - Executives (position types 1 to 5) manage departments, members, advisers and the project.
 * - Reference data (data.json "solo"): the label groups, the listed companies and their row.
 */
public class SoloApi {
	final Backend b;
	public final List<Company> companies = new ArrayList<>();
	/** Applications to the entrepreneurship (type 1) or incubation (type 2) board. */
	public final List<JSONObject> boards = new ArrayList<>();

	public static class Company {
		/** id, name, slogan, logo, college (school id), type, label ("4,7"), browse, approve, grade, entity, owner (uid) */
		public final JSONObject info = new JSONObject();
		public JSONArray introduce = new JSONArray();
		public final List<JSONObject> departs = new ArrayList<>(), members = new ArrayList<>(), waits = new ArrayList<>(),
				advisers = new ArrayList<>(), msgs = new ArrayList<>();
		public JSONObject project, photos = new JSONObject();

		public String get(String k) {
			return info.optString(k);
		}
	}

	SoloApi(Backend b) {
		this.b = b;
		b.on("solo/soloList", this::list);
		b.on("solo/soloAdd", r -> save(r, null));
		b.on("solo/soloEdit", r -> save(r, company(r.p("solo"))));
		b.on("solo/soloInfo", this::info);
		b.on("solo/taskType", r -> Reply.of("608", "", b.list("solo", "labels")));
		b.on("solo/memberApply", this::apply);
		b.on("solo/msgList", this::msgList);
		b.on("solo/msgDeal", r -> deal(r, r.p("id"), "6", "员工", ""));
		b.on("solo/dealApply", r -> deal(r, r.p("msg"), r.p("positiontype"), r.p("position"), r.p("depart")));
		b.on("solo/department", this::departments);
		b.on("solo/departAdd", this::departAdd);
		b.on("solo/departEdit", this::departEdit);
		b.on("solo/departDel", this::departDel);
		b.on("solo/departInfo", this::departInfo);
		b.on("solo/memberAdd", this::memberAdd);
		b.on("solo/memberEdit", this::memberEdit);
		b.on("solo/waitEdit", this::memberEdit);
		b.on("solo/waitDel", this::memberDel);
		b.on("solo/memberInfo", this::memberInfo);
		b.on("solo/adviserList", this::advisers);
		b.on("solo/adviserAdd", r -> adviser(r, null));
		b.on("solo/adviserEdit", r -> adviser(r, find(r.p("id"), "advisers")));
		b.on("solo/adviserDel", this::adviserDel);
		b.on("solo/approveInfo", this::approveInfo);
		b.on("solo/approveEdit", this::approveEdit);
		b.on("solo/projectinfo", this::project);
		b.on("solo/projectAdd", this::projectSave);
		b.on("solo/projectEdit", this::projectSave);
		b.on("Solo/soloFourList", r -> Reply.of("608", "", rows(b.list("solo", "listed"))));
		b.on("Solo/fouradd", this::board);
	}

	public Company company(String id) {
		for (Company c : companies) {
			if (c.get("id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The caller's company, or an early -608 answer. */
	Company mine(User u) {
		Company c = company(u.get("solo"));
		if (c == null) {
			throw Reply.of("-608", "你还没有加入公司");
		}
		return c;
	}

	/** Answers -1016 unless the user is an executive (position type 1 to 5) of the company. */
	void executive(User u, Company c) {
		if (c == null || !u.get("solo").equals(c.get("id")) || !u.get("positiontype").matches("[1-5]")) {
			throw Reply.of("-1016", "只有公司高管可以操作");
		}
	}

	/** The member, wait or adviser with this id, in whichever company it is (lists: "members,waits" ...). */
	JSONObject find(String id, String lists) {
		for (Company c : companies) {
			for (String l : lists.split(",")) {
				for (JSONObject o : l.equals("members") ? c.members : l.equals("waits") ? c.waits : c.advisers) {
					if (o.optString("id").equals(id)) {
						return o;
					}
				}
			}
		}
		throw Reply.of("-608", "未找到该成员");
	}

	Company of(JSONObject o) {
		for (Company c : companies) {
			if (c.members.contains(o) || c.waits.contains(o) || c.advisers.contains(o)) {
				return c;
			}
		}
		return null;
	}

	String school(String id) throws Exception {
		JSONArray all = b.list("core", "schools");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("id").equals(id)) {
				return all.getJSONObject(i).getString("name");
			}
		}
		return "";
	}

	/** Keeps an uploaded file (its size in w/h when it is a picture) and returns its URL, or null. */
	String file(Req r, String name, JSONObject size) throws Exception {
		byte[] bytes = r.files.get(name);
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
		if (size != null && img != null) {
			size.put("width", "" + img.getWidth()).put("height", "" + img.getHeight());
		}
		return b.store(r.fileNames.get(name), bytes);
	}

	/** The user's profile fields of his company and place in it (all "" once he left it). */
	void profile(User u, Company c, JSONObject m) throws Exception {
		boolean in = c != null;
		u.set("solo", in ? c.get("id") : "").set("soloname", in ? c.get("name") : "").set("logo", in ? c.get("logo") : "")
				.set("approve", in ? c.get("approve") : "").set("solograde", in ? c.get("grade") : "")
				.set("soloAdmin", in ? (c.get("owner").equals(u.get("uid")) ? "1" : "0") : "")
				.set("positiontype", in ? m.optString("positiontype") : "").set("position", in ? m.optString("position") : "")
				.set("member", in ? m.optString("id") : "").set("sologroup", "");
	}

	/** Adds a member (an app user) to the company. */
	JSONObject join(Company c, User u, String name, String positiontype, String position, String depart) throws Exception {
		if (company(u.get("solo")) != null) {
			throw Reply.of("-1015", "该用户已加入公司");
		}
		taken(c, positiontype, null);
		JSONObject m = new JSONObject().put("id", b.newId()).put("uid", u.get("uid")).put("name", name)
				.put("positiontype", positiontype).put("position", position).put("depart", depart).put("phone", u.mobile)
				.put("info", "").put("photo", new JSONArray());
		c.members.add(m);
		profile(u, c, m);
		return m;
	}

	/** Answers -1020 when another person of the company holds this core position (types 1 to 5). */
	void taken(Company c, String positiontype, JSONObject self) {
		for (JSONObject m : c.members) {
			if (m != self && positiontype.matches("[1-5]") && positiontype.equals(m.optString("positiontype"))) {
				throw Reply.of("-1020", "该职位已有人担任");
			}
		}
	}

	/** A company row of the lists. */
	JSONObject row(JSONObject c) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "id", "name", "logo", "slogan", "approve", "browse", "grade", "entity", "islist", "hastop" }) {
			o.put(k, c.optString(k));
		}
		return o.put("college", c.has("owner") ? school(c.optString("college")) : c.optString("college"));
	}

	JSONArray rows(JSONArray list) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			a.put(row(list.getJSONObject(i)));
		}
		return a;
	}

	/** Companies whose name holds "name", newest first, ten a page; page 1 of the SOLO tab starts with the listed companies' row. */
	Reply list(Req r) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (int i = companies.size() - 1; i >= 0; i--) {
			if (companies.get(i).get("name").contains(r.p("name"))) {
				found.add(companies.get(i).info);
			}
		}
		int page = Math.max(1, r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page")));
		JSONArray a = new JSONArray();
		if (page == 1 && "1".equals(r.p("newversion")) && r.p("name").isEmpty()) {
			a.put(row(b.data.getJSONObject("solo").getJSONObject("listedRow")).put("islist", "1"));
		}
		for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
			a.put(row(found.get(i)));
		}
		return a.length() == 0 ? Reply.of("-608", "没有更多数据") : Reply.of("608", "", a);
	}

	/** soloAdd (c null) and soloEdit: the multipart form of EnterCompanyInformationAct (or only "label"). */
	Reply save(Req r, Company c) throws Exception {
		User u = r.me();
		String name = r.p("name");
		if (c == null && company(u.get("solo")) != null) {
			return Reply.of("-602", "你已经加入了一家公司");
		}
		if (c != null && !c.get("owner").equals(u.get("uid"))) {
			return Reply.of("-1016", "只有公司创建者可以修改公司资料");
		}
		if (c == null && name.isEmpty()) {
			return Reply.of("-601", "请填写公司的名称");
		}
		for (Company o : companies) {
			if (o != c && o.get("name").equals(name)) {
				return Reply.of("-601", "公司名称已存在");
			}
		}
		boolean add = c == null;
		if (add) {
			c = new Company();
			String college = r.p("college").isEmpty() ? u.get("cid") : r.p("college");
			c.info.put("id", b.newId()).put("owner", u.get("uid")).put("type", r.p("type")).put("college", college)
					.put("browse", 0).put("approve", "0").put("grade", "").put("entity", "1").put("logo", "")
					.put("slogan", "").put("label", "");
			companies.add(c);
		}
		for (String k : new String[] { "name", "slogan", "label" }) {
			if (r.params.has(k)) {
				c.info.put(k, r.p(k));
			}
		}
		String logo = file(r, "logo", null);
		if (logo != null) {
			c.info.put("logo", logo);
		}
		JSONArray texts = r.params.optJSONArray("introduce");
		if (texts != null) {
			c.introduce = new JSONArray();
			for (int i = 0; i < Math.max(texts.length(), 9); i++) {
				JSONObject e = new JSONObject().put("text", texts.optString(i)).put("width", "").put("height", "");
				String url = file(r, "img" + i, e);
				if (url != null || i < texts.length()) {
					c.introduce.put(e.put("url", url == null ? "" : url));
				}
			}
		}
		JSONObject data = new JSONObject().put("solo", c.get("id")).put("logo", c.get("logo"));
		if (add) {
			JSONObject m = join(c, u, r.p("username").isEmpty() ? u.get("name") : r.p("username"), "1", "CEO", "");
			data.put("soloAdmin", "1").put("member", m.getString("id")).put("group", "");
		}
		for (JSONObject m : c.members) {
			profile(b.user(m.getString("uid")), c, m);
		}
		return add ? Reply.of("600", "创建成功", data) : Reply.of("1010", "修改成功", data);
	}

	/** The company's page (type "2": a listed company); browse "1" counts a visit. */
	Reply info(Req r) throws Exception {
		JSONArray listed = b.list("solo", "listed");
		for (int i = 0; i < listed.length(); i++) {
			if (listed.getJSONObject(i).getString("id").equals(r.p("id"))) {
				return Reply.of("608", "", listed.getJSONObject(i));
			}
		}
		Company c = company(r.p("id"));
		if (c == null) {
			return Reply.of("-608", "该公司不存在");
		}
		if ("1".equals(r.p("browse"))) {
			c.info.put("browse", c.info.optInt("browse") + 1);
		}
		JSONObject o = new JSONObject(c.info.toString()).put("isshow", c.members.size() >= 5 ? "1" : "0")
				.put("introduce", c.introduce).put("label", labels(c.get("label"))).put("operate", b.wages.operate(c.get("id")))
				.put("project", c.project == null ? new JSONArray() : new JSONArray().put(c.project));
		JSONArray advisers = new JSONArray(), members = new JSONArray();
		for (JSONObject a : c.advisers) {
			advisers.put(new JSONObject().put("id", a.get("id")).put("name", a.get("name")).put("avatar", a.get("avatar"))
					.put("position", a.get("position")));
		}
		for (JSONObject m : c.members) {
			members.put(new JSONObject().put("id", m.get("id")).put("name", m.get("name")).put("position", m.get("position"))
					.put("type", m.get("positiontype")).put("avatar", b.user(m.getString("uid")).get("avatar")));
		}
		return Reply.of("608", "", o.put("adviser", advisers).put("member", members));
	}

	/** The labels of these ids ("4,7"), from the label groups. */
	JSONArray labels(String ids) throws Exception {
		JSONArray out = new JSONArray(), groups = b.list("solo", "labels");
		for (String id : ids.split(",")) {
			for (int i = 0; i < groups.length(); i++) {
				JSONArray l = groups.getJSONObject(i).getJSONArray("list");
				for (int j = 0; j < l.length(); j++) {
					if (l.getJSONObject(j).getString("id").equals(id)) {
						out.put(l.getJSONObject(j));
					}
				}
			}
		}
		return out;
	}

	/** A join request: a message for the company's admin. */
	Reply apply(Req r) throws Exception {
		User u = r.me();
		Company c = company(r.p("solo"));
		if (c == null) {
			return Reply.of("-608", "该公司不存在");
		}
		if (company(u.get("solo")) != null) {
			return Reply.of("-1015", "你已经加入了一家公司");
		}
		for (JSONObject m : c.msgs) {
			if (m.getString("ask").equals(u.get("uid")) && "0".equals(m.getString("state"))) {
				return Reply.of("-1017", "你已申请加入，请等待处理");
			}
		}
		String nick = u.get("name").isEmpty() ? u.get("nick") : u.get("name");
		c.msgs.add(0, new JSONObject().put("id", b.newId()).put("ask", u.get("uid")).put("solo", c.get("id")).put("type", "0")
				.put("state", "0").put("note", r.p("note")).put("text", "申请加入" + c.get("name")).put("asknick", nick)
				.put("askavatar", u.get("avatar")).put("time", "" + System.currentTimeMillis() / 1000).put("member", "")
				.put("position", "").put("jptype", "").put("link", "").put("memavatar", "").put("memnick", ""));
		return Reply.of("1011", "申请已提交，请等待公司处理");
	}

	/** The company's messages, then the share that reaches every company's members (data.json "solo"."share"). */
	Reply msgList(Req r) throws Exception {
		return Reply.of("608", "", new JSONArray(mine(r.me()).msgs.toString()).put(b.data.getJSONObject("solo").getJSONObject("share")));
	}

	/** Accepts (state "1": the applicant joins in this place) or ignores (state "2") a join request; only the admin may. */
	Reply deal(Req r, String id, String positiontype, String position, String depart) throws Exception {
		User u = r.me();
		Company c = mine(u);
		JSONObject msg = null;
		for (JSONObject m : c.msgs) {
			msg = m.getString("id").equals(id) ? m : msg;
		}
		if (msg == null) {
			return Reply.of("-608", "该消息不存在");
		}
		if (!c.get("owner").equals(u.get("uid"))) {
			return Reply.of("-1016", "只有公司创建者可以处理申请");
		}
		if (!"0".equals(msg.getString("state"))) {
			return Reply.of("-1019", "该申请已处理");
		}
		if ("1".equals(r.p("state"))) {
			join(c, b.user(msg.getString("ask")), msg.getString("asknick"), positiontype, position, depart);
		}
		msg.put("state", r.p("state"));
		return Reply.of("1010", "1".equals(r.p("state")) ? "已同意，" + msg.getString("asknick") + "已加入公司" : "已忽略");
	}

	Reply departments(Req r) throws Exception {
		Company c = company(r.p("id"));
		if (c == null) {
			return Reply.of("-608", "该公司不存在");
		}
		JSONArray a = new JSONArray();
		for (JSONObject d : c.departs) {
			a.put(new JSONObject(d.toString()).put("count", people(c, d.getString("id")).size()));
		}
		return Reply.of("608", "", new JSONObject().put("deparement", a));
	}

	/** The members, then the waits, of a department. */
	List<JSONObject> people(Company c, String depart) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : c.members) {
			if (m.optString("depart").equals(depart)) {
				l.add(m);
			}
		}
		for (JSONObject m : c.waits) {
			if (m.optString("depart").equals(depart)) {
				l.add(m);
			}
		}
		return l;
	}

	JSONObject depart(Company c, String id) {
		for (JSONObject d : c.departs) {
			if (d.optString("id").equals(id)) {
				return d;
			}
		}
		throw Reply.of("-608", "该部门不存在");
	}

	/** Answers -606 when the name is empty or another department of the company has it. */
	void departName(Company c, String name, JSONObject self) {
		if (name.isEmpty()) {
			throw Reply.of("-606", "请输入部门名称");
		}
		for (JSONObject d : c.departs) {
			if (d != self && d.optString("name").equals(name)) {
				throw Reply.of("-606", "该部门已存在");
			}
		}
	}

	Reply departAdd(Req r) throws Exception {
		Company c = company(r.p("solo"));
		executive(r.me(), c);
		departName(c, r.p("name"), null);
		c.departs.add(new JSONObject().put("id", b.newId()).put("name", r.p("name")).put("parent", r.p("parent")));
		return Reply.of("604", "部门已添加");
	}

	Reply departEdit(Req r) throws Exception {
		Company c = company(r.p("solo"));
		executive(r.me(), c);
		JSONObject d = depart(c, r.p("depart"));
		departName(c, r.p("name"), d);
		d.put("name", r.p("name"));
		return Reply.of("605", "部门已修改");
	}

	/** Deletes a department; its people stay in the company without one. */
	Reply departDel(Req r) throws Exception {
		Company c = company(r.p("solo"));
		executive(r.me(), c);
		JSONObject d = depart(c, r.p("depart"));
		for (JSONObject m : people(c, d.getString("id"))) {
			m.put("depart", "");
		}
		c.departs.remove(d);
		return Reply.of("1013", "部门已删除");
	}

	Reply departInfo(Req r) throws Exception {
		for (Company c : companies) {
			for (JSONObject d : c.departs) {
				if (d.getString("id").equals(r.p("id"))) {
					JSONArray member = new JSONArray(), wait = new JSONArray();
					for (JSONObject m : people(c, d.getString("id"))) {
						User u = m.has("uid") ? b.user(m.getString("uid")) : null;
						(u == null ? wait : member).put(new JSONObject().put("id", m.get("id")).put("name", m.get("name"))
								.put("position", m.get("position")).put("type", m.get("positiontype")).put("depart", d.get("id"))
								.put("dname", d.get("name")).put("phone", m.get("phone")).put("im", u == null ? "" : u.get("im"))
								.put("avatar", u == null ? "" : u.get("avatar")));
					}
					return Reply.of("608", "", new JSONObject().put("member", member).put("wait", wait));
				}
			}
		}
		return Reply.of("-608", "该部门不存在");
	}

	/** Adds a person: a chat contact ("user" = his im), or by number (an account's owner joins, under his own name when none is sent; any other number waits). */
	Reply memberAdd(Req r) throws Exception {
		Company c = company(r.p("company"));
		executive(r.me(), c);
		User u = null;
		for (User o : b.users) {
			u = (!r.p("user").isEmpty() && r.p("user").equals(o.get("im"))) || r.p("phone").equals(o.mobile) ? o : u;
		}
		if (u == null && r.p("phone").isEmpty()) {
			return Reply.of("-608", "未找到该用户");
		}
		if (u != null) {
			join(c, u, r.p("name").isEmpty() ? u.get("name") : r.p("name"), r.p("positiontype"), r.p("position"), r.p("depart"));
		} else {
			taken(c, r.p("positiontype"), null);
			c.waits.add(new JSONObject().put("id", b.newId()).put("name", r.p("name")).put("phone", r.p("phone"))
					.put("positiontype", r.p("positiontype")).put("position", r.p("position")).put("depart", r.p("depart")));
		}
		return Reply.of("608", "员工已添加");
	}

	/**
	 * memberEdit / waitEdit: a person's department, number and position (by an executive); or one's own
	 * experience ("info"), a new photo (type "1" and the file "photo"), or a photo removed (type "3", "photo" = its id).
	 */
	Reply memberEdit(Req r) throws Exception {
		User me = r.me();
		JSONObject m = find(r.p("member"), "members,waits");
		Company c = of(m);
		if (!me.get("member").equals(m.optString("id"))) {
			executive(me, c);
		}
		if ("1".equals(r.p("type"))) {
			JSONObject size = new JSONObject();
			String url = file(r, "photo", size);
			if (url == null) {
				return Reply.of("-1010", "请选择照片");
			}
			m.getJSONArray("photo").put(new JSONObject().put("id", b.newId()).put("photo", url).put("thumb", url).put("cover", "0"));
			return Reply.of("1010", "照片已上传");
		}
		if ("3".equals(r.p("type"))) {
			JSONArray photos = m.getJSONArray("photo"), left = new JSONArray();
			for (int i = 0; i < photos.length(); i++) {
				if (!photos.getJSONObject(i).getString("id").equals(r.p("photo"))) {
					left.put(photos.get(i));
				}
			}
			m.put("photo", left);
			return Reply.of("1010", "照片已删除");
		}
		if (r.params.has("positiontype")) {
			taken(c, r.p("positiontype"), m);
		}
		for (String k : new String[] { "info", "depart", "phone", "position", "positiontype" }) {
			if (r.params.has(k)) {
				m.put(k, r.p(k));
			}
		}
		if (m.has("uid")) {
			profile(b.user(m.getString("uid")), c, m);
		}
		return Reply.of("1010", "修改成功");
	}

	/** Removes a person from the company; the creator can't be removed. */
	Reply memberDel(Req r) throws Exception {
		JSONObject m = find(r.p("id"), "members,waits");
		Company c = of(m);
		executive(r.me(), c);
		if (c.get("owner").equals(m.optString("uid"))) {
			return Reply.of("-1016", "公司创建者不能被删除");
		}
		c.members.remove(m);
		c.waits.remove(m);
		if (m.has("uid")) {
			profile(b.user(m.getString("uid")), null, null);
		}
		return Reply.of("1013", "员工已删除");
	}

	/** A member's profile (type "2": id = member id) or an adviser's (type "1"). */
	Reply memberInfo(Req r) throws Exception {
		if ("1".equals(r.p("type"))) {
			JSONObject a = find(r.p("id"), "advisers");
			return Reply.of("608", "", new JSONObject(a.toString()).put("college", school(a.getString("college")))
					.put("photo", new JSONArray().put(new JSONObject().put("photo", a.get("avatar")))));
		}
		JSONObject m = find(r.p("id"), "members");
		User u = b.user(m.getString("uid"));
		return Reply.of("608", "", new JSONObject().put("name", u.get("name").isEmpty() ? m.get("name") : u.get("name"))
				.put("position", m.get("position")).put("college", u.get("college")).put("birthday", u.get("birthday"))
				.put("major", u.get("major")).put("address", "").put("info", m.get("info")).put("photo", m.get("photo")));
	}

	Reply advisers(Req r) throws Exception {
		Company c = company(r.p("solo"));
		if (c == null) {
			return Reply.of("-608", "该公司不存在");
		}
		JSONArray a = new JSONArray();
		for (JSONObject o : c.advisers) {
			a.put(new JSONObject(o.toString()).put("college", school(o.getString("college"))));
		}
		return Reply.of("1012", "", a);
	}

	/** adviserAdd (a null: at most three) and adviserEdit (only the fields sent). */
	Reply adviser(Req r, JSONObject a) throws Exception {
		Company c = a == null ? company(r.p("solo")) : of(a);
		executive(r.me(), c);
		if (a == null && c.advisers.size() >= 3) {
			return Reply.of("-1011", "顾问最多三位");
		}
		boolean add = a == null;
		if (add) {
			c.advisers.add(a = new JSONObject().put("id", b.newId()).put("avatar", ""));
		}
		for (String k : new String[] { "name", "sex", "position", "info", "college" }) {
			if (r.params.has(k)) {
				a.put(k, r.p(k));
			}
		}
		String avatar = file(r, "avatar", null);
		if (avatar != null) {
			a.put("avatar", avatar);
		}
		return add ? Reply.of("1011", "顾问已添加") : Reply.of("1010", "顾问已修改");
	}

	Reply adviserDel(Req r) throws Exception {
		JSONObject a = find(r.p("id"), "advisers");
		Company c = of(a);
		executive(r.me(), c);
		c.advisers.remove(a);
		return Reply.of("1013", "顾问已删除");
	}

	Reply approveInfo(Req r) throws Exception {
		Company c = mine(r.me());
		JSONObject o = new JSONObject(c.photos.toString()).put("num", c.info.optString("support", "0"))
				.put("isshow", c.members.size() >= 5 ? "1" : "0");
		return Reply.of("1012", "", o);
	}

	/** The photo of one CxO for the certification: the CEO may give any, the others their own. */
	Reply approveEdit(Req r) throws Exception {
		User u = r.me();
		Company c = mine(u);
		String pos = r.p("position");
		int i = pos.length() == 3 ? "CEO CTO CIO COO CFO".indexOf(pos) : -1;
		if (i < 0 || !("1".equals(u.get("positiontype")) || ("" + (i / 4 + 1)).equals(u.get("positiontype")))) {
			return Reply.of("-1016", "只能上传本人职位的照片");
		}
		String url = file(r, "photo", null);
		if (url == null) {
			return Reply.of("-1010", "请选择照片");
		}
		c.photos.put(pos, url);
		return Reply.of("1010", "照片已上传");
	}

	/** The company's project (by "solo"), or a project by its id ("project"). */
	Reply project(Req r) throws Exception {
		if (!r.p("project").isEmpty()) {
			for (Company c : companies) {
				if (c.project != null && c.project.getString("project").equals(r.p("project"))) {
					return Reply.of("1012", "", c.project);
				}
			}
			return Reply.of("-608", "该项目不存在");
		}
		Company c = company(r.p("solo"));
		return c == null ? Reply.of("-608", "该公司不存在") : Reply.of("1012", "", c.project == null ? "" : c.project);
	}

	/** projectAdd / projectEdit: the company's financing application. */
	Reply projectSave(Req r) throws Exception {
		Company c = company(r.p("solo"));
		executive(r.me(), c);
		if (c.project == null) {
			c.project = new JSONObject().put("project", b.newId()).put("logo", "").put("image", "").put("pdf", "");
		}
		for (String k : new String[] { "name", "prodesc", "money", "stage", "link", "advantage", "client", "future", "likepro", "other" }) {
			c.project.put(k, r.p(k));
		}
		for (String k : new String[] { "logo", "image" }) {
			String url = file(r, k, null);
			if (url != null) {
				c.project.put(k, url);
			}
		}
		return Reply.of("1011", "融资申请已提交");
	}

	/** An application to the entrepreneurship (type 1) or incubation (type 2) board, once per user and board. */
	Reply board(Req r) throws Exception {
		User u = r.me();
		for (JSONObject o : boards) {
			if (o.getString("uid").equals(u.get("uid")) && o.getString("type").equals(r.p("type"))) {
				return Reply.of("-1011", "你已提交过申请");
			}
		}
		boards.add(new JSONObject().put("uid", u.get("uid")).put("type", r.p("type")).put("name", r.p("name")).put("mobile", r.p("mobile")));
		return Reply.of("1011", "申请已提交，我们会尽快与你联系");
	}
}
