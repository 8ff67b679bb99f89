package backend;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Jobs and résumé, venture, aid, potential score and loan plan: Web/*, Venture/*, Support/*, Loan/*.
 * Listings, stars, investors, investment companies, charity bodies, aid videos and funded students
 * come from data.json "jobs". A user's résumés (one per type), venture and aid applications, loan
 * information and loan application are kept here; the "already applied" answers and the review
 * read them. The potential score is 350 plus six parts of 0 to 100 each, computed from the profile,
 * the résumé, the loan information and the applications.
 */
public class JobsApi {
	static final String[] RESUME = { "type", "name", "sex", "public", "birthday", "phone", "politics", "native", "email",
			"school", "college", "date", "major", "point", "education", "posname", "collhonor", "sochonor", "language",
			"level", "community", "composition", "active", "activetips", "company", "nature", "post", "time", "content",
			"study" };
	final Backend b;
	/** uid → type → résumé. */
	public final Map<String, Map<String, JSONObject>> resumes = new HashMap<>();
	/** uid → application (venture fund, aid grant), loan information, loan application. */
	public final Map<String, JSONObject> ventures = new HashMap<>(), grants = new HashMap<>(), loanInfo = new HashMap<>(),
			loans = new HashMap<>();

	JobsApi(Backend b) {
		this.b = b;
		b.on("Web/employ", r -> Reply.of("501", "", b.list("jobs", "employ")));
		b.on("Web/part", r -> Reply.of("501", "", b.list("jobs", "part")));
		b.on("Web/resume", this::resume);
		b.on("Web/info", r -> saveResume(r, false));
		b.on("Web/editinfo", r -> saveResume(r, true));
		b.on("Venture/index", r -> Reply.of("413", "", new JSONObject().put("star", b.list("jobs", "stars"))
				.put("company", b.list("jobs", "companies")).put("investment", b.list("jobs", "investors"))));
		b.on("Venture/starMore", r -> Reply.of("414", "", b.list("jobs", "stars")));
		b.on("Venture/investmentMore", r -> Reply.of("416", "", b.list("jobs", "investors")));
		b.on("Venture/companyMore", r -> Reply.of("415", "", b.list("jobs", "companies")));
		b.on("Venture/starInfo", r -> detail(r, "stars", "star_id", "417"));
		b.on("Venture/companyInfo", r -> detail(r, "companies", "co_id", "418"));
		b.on("Venture/investmentInfo", r -> detail(r, "investors", "in_id", "419"));
		b.on("Support/orgInfo", r -> detail(r, "orgs", "or_id", "409"));
		b.on("Support/orgMore", r -> Reply.of("410", "", b.list("jobs", "orgs")));
		b.on("Support/index", r -> Reply.of("408", "", new JSONObject().put("video", b.list("jobs", "videos"))
				.put("support", b.list("jobs", "funded")).put("organization", b.list("jobs", "orgs"))));
		b.on("Venture/isVenture", r -> Reply.of("420", "", new JSONObject().put("venture", ventures.containsKey(uid(r)) ? "1" : "2")));
		b.on("Venture/addVenture", this::addVenture);
		b.on("Support/isGrants", r -> Reply.of("412", "", new JSONObject().put("grants", grants.containsKey(uid(r)) ? "1" : "2")));
		b.on("Support/addGrants", this::addGrants);
		b.on("Loan/getScore", this::score);
		b.on("Loan/potential", this::potential);
		b.on("Loan/getUserInfo", this::userInfo);
		b.on("Loan/addUserInfo", r -> {
			loanInfo.put(uid(r), new JSONObject(r.params.toString()));
			return Reply.of("403", "个人信息已保存");
		});
		b.on("Loan/addApply", this::addApply);
		b.on("Loan/getApply", r -> {
			JSONObject loan = loans.get(uid(r));
			return loan == null ? Reply.of("-406", "尚未提交申请") : Reply.of("406", "", loan);
		});
		b.on("Loan/addVideo", this::addVideo);
	}

	static String uid(Req r) {
		return r.me().get("uid");
	}

	Reply resume(Req r) {
		JSONObject res = resumes.computeIfAbsent(uid(r), k -> new HashMap<>()).get(r.p("type"));
		return res == null ? Reply.of("-508", "暂无简历") : Reply.of("508", "", res);
	}

	/** Web/info makes the résumé of a type, Web/editinfo changes it (505/507, or -505/-507 with the reason). */
	Reply saveResume(Req r, boolean edit) throws Exception {
		Map<String, JSONObject> mine = resumes.computeIfAbsent(uid(r), k -> new HashMap<>());
		JSONObject old = mine.get(r.p("type")), res = new JSONObject();
		String ok = edit ? "505" : "507", no = "-" + ok;
		if (edit ? old == null || !old.getString("rid").equals(r.p("rid")) : old != null) {
			return Reply.of(no, edit ? "简历不存在" : "简历已存在");
		}
		for (String k : RESUME) {
			res.put(k, r.p(k));
		}
		byte[] photo = r.files.get("credentials");
		res.put("rid", edit ? old.getString("rid") : b.newId());
		res.put("credentials", photo != null && photo.length > 0 ? b.store("credentials.png", photo) : edit ? old.optString("credentials") : "");
		if (edit && res.toString().equals(old.toString())) {
			return Reply.of(no, "简历未做修改");
		}
		mine.put(r.p("type"), res);
		return Reply.of(ok, edit ? "简历修改成功" : "简历上传成功");
	}

	/** A listing's details, with its pictures as "img": [{img_path}]. */
	Reply detail(Req r, String list, String key, String code) throws Exception {
		JSONArray all = b.list("jobs", list);
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (o.getString(key).equals(r.p("id"))) {
				JSONArray img = new JSONArray();
				if (!o.optString("img").isEmpty()) {
					img.put(new JSONObject().put("img_path", o.getString("img")));
				}
				// a charity body's name goes under "name" too, where its detail page reads it
				return Reply.of(code, "", new JSONObject(o.toString()).put("img", img).put("name", o.optString("or_name", null)));
			}
		}
		return Reply.of("-" + code, "信息不存在");
	}

	Reply addVenture(Req r) throws Exception {
		String uid = uid(r);
		if (ventures.containsKey(uid)) {
			return Reply.of("-421", "您已经申请过了，不能重复申请！");
		}
		if (r.p("name").isEmpty() || r.p("sketch").isEmpty() || r.p("text").isEmpty()) {
			return Reply.of("-421", "请填写项目名称、介绍和描述");
		}
		JSONObject v = new JSONObject(r.params.toString()).put("state", "审核中");
		String img = r.p("img").replaceAll("\\s", "");
		v.put("img", img.isEmpty() ? "" : b.store("venture.jpg", Base64.getDecoder().decode(img)));
		ventures.put(uid, v);
		return Reply.of("421", "申请已提交，请等待审核");
	}

	Reply addGrants(Req r) throws Exception {
		String uid = uid(r);
		if (grants.containsKey(uid)) {
			return Reply.of("-411", "已经申请过了，正在审核！");
		}
		grants.put(uid, new JSONObject(r.params.toString()).put("state", "审核中"));
		return Reply.of("411", "申请已提交，请等待审核");
	}

	Reply userInfo(Req r) throws Exception {
		User u = r.me();
		JSONObject info = loanInfo.get(u.get("uid"));
		if (info != null) {
			return Reply.of("402", "", info);
		}
		String name = u.get("name").isEmpty() ? u.get("nick") : u.get("name");
		return Reply.of("402", "", new JSONObject().put("name", name).put("sex", u.get("sex")).put("phone", u.mobile)
				.put("school", u.get("college")).put("no", u.get("number")).put("major", u.get("major")));
	}

	Reply addApply(Req r) throws Exception {
		String uid = uid(r);
		if (!loanInfo.containsKey(uid)) {
			return Reply.of("-405", "请先完善个人信息");
		}
		if (loans.containsKey(uid)) {
			return Reply.of("-405", "已经提交过申请");
		}
		// "status": 3 = information and plan in, 5 = video in too
		loans.put(uid, new JSONObject(r.params.toString()).put("id", b.newId()).put("status", "3").put("video", ""));
		return Reply.of("405", "提交成功");
	}

	Reply addVideo(Req r) throws Exception {
		JSONObject loan = loans.get(uid(r));
		byte[] video = r.files.get("video");
		if (loan == null || !loan.getString("id").equals(r.p("dr_id"))) {
			return Reply.of("-407", "申请不存在");
		}
		if (video == null || video.length == 0) {
			return Reply.of("-407", "请上传视频");
		}
		loan.put("video", b.store("dream.mp4", video)).put("status", "5");
		return Reply.of("407", "视频上传成功");
	}

	Reply score(Req r) throws Exception {
		String uid = uid(r);
		int score = 350;
		for (int p : parts(r.me(), new String[6])) {
			score += p;
		}
		return Reply.of("401", "", new JSONObject().put("score", String.valueOf(score)).put("apply", loans.containsKey(uid) ? "1" : "2")
				.put("status", loans.containsKey(uid) ? loans.get(uid).getString("status") : "")
				.put("time", new SimpleDateFormat("yyyy.MM.dd").format(new Date())));
	}

	Reply potential(Req r) throws Exception {
		String[] names = { "education", "achievement", "behavior", "ability", "contacts", "credit" }, texts = new String[6];
		int[] parts = parts(r.me(), texts);
		JSONObject num = new JSONObject(), other = new JSONObject();
		for (int i = 0; i < 6; i++) {
			num.put(names[i], parts[i]);
			other.put(names[i], texts[i]);
		}
		return Reply.of("404", "", new JSONObject().put("num", num.toString()).put("other", other.toString()));
	}

	/** The six parts (education, achievement, behaviour, ability, contacts, credit), each 0 to 100, and into texts what each rests on. */
	int[] parts(User u, String[] texts) {
		String uid = u.get("uid");
		JSONObject info = loanInfo.getOrDefault(uid, new JSONObject()), res = new JSONObject();
		for (JSONObject one : resumes.getOrDefault(uid, new HashMap<>()).values()) {
			res = one;
		}
		String edu = info.optString("now", res.optString("education")), school = info.optString("school", u.get("college"));
		int education = edu.isEmpty() ? (school.isEmpty() ? 10 : 30) : Math.max(30, "专科本科硕士博士".indexOf(edu) / 2 * 15 + 55);
		texts[0] = edu.isEmpty() ? (school.isEmpty() ? "暂无学历信息" : school + "在读，未填写学历") : school + edu + "在读";
		double gpa = number(res.optString("point"));
		int achievement = 20 + (int) Math.min(40, gpa * 10) + filled(res, "collhonor", "sochonor") * 20;
		texts[1] = (gpa > 0 ? "绩点" + res.optString("point") : "未填写绩点") + "，荣誉" + filled(res, "collhonor", "sochonor") + "项";
		int campus = filled(res, "community", "composition", "active") + filled(info, "activity");
		texts[2] = "校园活动经历" + campus + "项";
		int skills = filled(res, "language", "posname") + (ventures.containsKey(uid) ? 1 : 0);
		texts[3] = "外语、工作经历与创业项目共" + skills + "项";
		int parents = (info.optString("father_p").matches("1[3-9]\\d{9}") ? 1 : 0) + (info.optString("mother_p").matches("1[3-9]\\d{9}") ? 1 : 0);
		texts[4] = "已登记父母联系方式" + parents + "位";
		double year = number(info.optString("year")), month = number(info.optString("personal"));
		int credit = 20 + (info.optString("card").isEmpty() ? 0 : 30) + (year <= 0 ? 0 : month * 12 <= year / 2 ? 50 : month * 12 <= year ? 30 : 0);
		texts[5] = info.optString("card").isEmpty() ? "未登记身份信息" : year > 0 ? "家庭年收入" + info.optString("year") + "元，月消费" + info.optString("personal") + "元" : "未填写家庭收入";
		return new int[] { education, Math.min(100, achievement), Math.min(100, 20 + campus * 20), Math.min(100, 20 + skills * 25),
				20 + parents * 40, credit };
	}

	static int filled(JSONObject o, String... keys) {
		int n = 0;
		for (String k : keys) {
			n += o.optString(k).isEmpty() ? 0 : 1;
		}
		return n;
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
