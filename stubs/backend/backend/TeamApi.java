package backend;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMServer;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SOLO campaign teams: Team/*. A user's campaign state: "0" no information yet, "1" information
 * given (Team/setinfo), "2" a position's quiz passed (Team/answer), "3" in a team. The teams come
 * from data.json ("team": teams, each founded by its first member) and grow as captains accept
 * applications (Team/teamapply, then Team/dealMessage from the captain's Team/message list).
 * Members are kept by mobile, so a roster member counts before registering. The chat's system
 * account "10005" tells the captain of an application and the applicant of the answer (a message
 * with act=soloMessage, which the app shows and keeps the team of).
 */
public class TeamApi {
	final Backend b;
	final JSONObject ref;
	/** Team/setinfo's fields by uid, the position whose quiz each uid passed. */
	public final Map<String, JSONObject> infos = new HashMap<>();
	public final Map<String, String> passed = new HashMap<>();
	public final List<JSONObject> teams = new ArrayList<>(), messages = new ArrayList<>(), speeches = new ArrayList<>();

	TeamApi(Backend b) throws Exception {
		this.b = b;
		ref = b.data.getJSONObject("team");
		JSONArray t = ref.getJSONArray("teams");
		for (int i = 0; i < t.length(); i++) {
			teams.add(new JSONObject(t.getJSONObject(i).toString()));
		}
		b.on("Team/introduce", this::introduce);
		b.on("Team/introduces", this::introduce);
		b.on("Team/setinfo", this::setinfo);
		b.on("Team/question", this::question);
		b.on("Team/answer", this::answer);
		b.on("Team/teamlist", this::teamlist);
		b.on("Team/teaminfo", this::teaminfo);
		b.on("Team/teamapply", this::teamapply);
		b.on("Team/message", this::message);
		b.on("Team/dealMessage", this::dealMessage);
		b.on("Team/speechList", this::speechList);
		b.on("Team/speech", this::speech);
	}

	public JSONObject team(String id) {
		for (JSONObject t : teams) {
			if (t.optString("id").equals(id)) {
				return t;
			}
		}
		return null;
	}

	/** The team the number is a member of, or null. */
	public JSONObject teamOf(String mobile) throws Exception {
		for (JSONObject t : teams) {
			JSONArray m = t.getJSONArray("members");
			for (int i = 0; i < m.length(); i++) {
				if (m.getJSONObject(i).getString("mobile").equals(mobile)) {
					return t;
				}
			}
		}
		return null;
	}

	/** The member holding the position in the team, or null. */
	public JSONObject holder(JSONObject team, String position) throws Exception {
		JSONArray m = team.getJSONArray("members");
		for (int i = 0; i < m.length(); i++) {
			if (m.getJSONObject(i).getString("position").equals(position)) {
				return m.getJSONObject(i);
			}
		}
		return null;
	}

	static final String[] POSITIONS = { "", "CEO", "CTO", "CIO", "COO", "CFO" };

	/** A chat message from "10005" to the user (with act and its attributes when given). */
	void chat(String mobile, String text, String... act) {
		User u = b.account.byMobile(mobile);
		if (u == null) {
			return;
		}
		EMMessage m = EMMessage.createSendMessage(act.length == 0 ? EMMessage.Type.TXT : EMMessage.Type.CMD);
		m.addBody(act.length == 0 ? new TextMessageBody(text) : new CmdMessageBody("soloMessage"));
		m.setFrom("10005");
		m.setReceipt(u.get("im"));
		m.setAttribute("mes", text);
		for (int i = 0; i + 1 < act.length; i += 2) {
			m.setAttribute(act[i], act[i + 1]);
		}
		try {
			EMServer.send(m);
		} catch (NullPointerException e) {
			// run alone, without the app, there is no chat to send through
		}
	}

	String state(User u) throws Exception {
		return teamOf(u.mobile) != null ? "3" : passed.containsKey(u.get("uid")) ? "2" : infos.containsKey(u.get("uid")) ? "1" : "0";
	}

	/** A registered user's name, else the roster's. */
	String name(String mobile) throws Exception {
		User u = b.account.byMobile(mobile);
		if (u != null) {
			return u.get("name").isEmpty() ? u.get("nick") : u.get("name");
		}
		JSONArray people = b.list("core", "people");
		for (int i = 0; i < people.length(); i++) {
			if (people.getJSONObject(i).getString("mobile").equals(mobile)) {
				return people.getJSONObject(i).getString("name");
			}
		}
		return mobile;
	}

	JSONObject json(JSONObject t) throws Exception {
		JSONArray members = new JSONArray(), m = t.getJSONArray("members");
		for (int i = 0; i < m.length(); i++) {
			String mobile = m.getJSONObject(i).getString("mobile");
			User u = b.account.byMobile(mobile);
			members.put(new JSONObject().put("id", u == null ? "" : u.get("uid")).put("name", name(mobile))
					.put("avatar", u == null ? "" : u.get("avatar")).put("im", u == null ? "" : u.get("im"))
					.put("position", m.getJSONObject(i).getString("position")).put("captain", i == 0 ? "1" : "0").put("vote", "0"));
		}
		String school = "";
		JSONArray schools = b.list("core", "schools");
		for (int i = 0; i < schools.length(); i++) {
			if (schools.getJSONObject(i).getString("id").equals(t.getString("school"))) {
				school = schools.getJSONObject(i).getString("name");
			}
		}
		return new JSONObject().put("id", t.get("id")).put("name", t.get("name")).put("descs", t.get("descs"))
				.put("college", school).put("cid", t.get("school")).put("num", "" + m.length()).put("im", "g" + t.get("id"))
				.put("sign", t.get("sign")).put("vote", "0").put("member", members);
	}

	/** The campaign page; its state and team are the caller's (uid), none for a visitor. */
	Reply introduce(Req r) throws Exception {
		User u = b.user(r.p("uid"));
		JSONObject team = u == null ? null : teamOf(u.mobile);
		return Reply.of("301", "", new JSONObject().put("campaign", ref.get("campaign")).put("background", ref.get("background"))
				.put("union", ref.get("union")).put("tutor", ref.get("tutor")).put("state", u == null ? "0" : state(u))
				.put("team", team == null ? "" : team.get("id")));
	}

	Reply setinfo(Req r) throws Exception {
		User u = r.me();
		infos.put(u.get("uid"), r.params);
		return Reply.of("315", "个人信息已提交");
	}

	/** The quiz of a position, without its answers. */
	Reply question(Req r) throws Exception {
		User u = r.me();
		JSONArray qs = ref.getJSONObject("questions").optJSONArray(r.p("type")), out = new JSONArray();
		if (!infos.containsKey(u.get("uid"))) {
			return Reply.of("-312", "请先完善个人信息");
		}
		if (qs == null) {
			return Reply.of("-312", "没有该职位的题目");
		}
		for (int i = 0; i < qs.length(); i++) {
			JSONObject q = qs.getJSONObject(i), o = new JSONObject().put("id", r.p("type") + i).put("type", q.get("type"))
					.put("content", q.get("content"));
			for (int k = 0; k < q.getJSONArray("a").length(); k++) {
				o.put("answer_" + (k + 1), (char) ('A' + k) + "、" + q.getJSONArray("a").getString(k));
			}
			out.put(o);
		}
		return Reply.of("312", "", out);
	}

	/** Marks the answers against the position's keys (letters in any order); a pass lets the user choose a team. */
	Reply answer(Req r) throws Exception {
		User u = r.me();
		String position = r.p("position");
		JSONArray qs = ref.getJSONObject("questions").optJSONArray(position);
		if (qs == null) {
			return Reply.of("-316", "没有该职位的题目");
		}
		Map<String, String> given = new HashMap<>();
		JSONArray a = new JSONObject(r.p("answer")).getJSONArray("answer");
		for (int i = 0; i < a.length(); i++) {
			given.put(a.getJSONObject(i).optString("id"), sorted(a.getJSONObject(i).optString("answer")));
		}
		int right = 0;
		for (int i = 0; i < qs.length(); i++) {
			if (sorted(qs.getJSONObject(i).getString("key")).equals(given.get(position + i))) {
				right++;
			}
		}
		if (right * 100 < ref.getInt("pass") * qs.length()) {
			return Reply.of("-316", "答题未通过：答对" + right + "题，共" + qs.length() + "题");
		}
		passed.put(u.get("uid"), position);
		return Reply.of("316", "答题通过：答对" + right + "题，请选择队伍");
	}

	static String sorted(String letters) {
		char[] c = letters.toCharArray();
		Arrays.sort(c);
		return new String(c);
	}

	/** Teams whose name holds the text, ten a page. */
	Reply teamlist(Req r) throws Exception {
		JSONArray out = new JSONArray();
		int page = Math.max(1, Integer.parseInt(r.p("page").isEmpty() ? "1" : r.p("page"))), n = 0;
		for (JSONObject t : teams) {
			if (t.getString("name").contains(r.p("name")) && n++ >= (page - 1) * 10 && out.length() < 10) {
				out.put(json(t));
			}
		}
		return out.length() == 0 ? Reply.of("-319", "没有更多数据") : Reply.of("319", "", out);
	}

	Reply teaminfo(Req r) throws Exception {
		JSONObject t = team(r.p("team"));
		return t == null ? Reply.of("-318", "队伍不存在") : Reply.of("318", "", json(t));
	}

	/** An application for a free position: it waits in the captain's message list. */
	Reply teamapply(Req r) throws Exception {
		User u = r.me();
		JSONObject t = team(r.p("team"));
		String position = r.p("position");
		if (t == null) {
			return Reply.of("-360", "队伍不存在");
		}
		if (teamOf(u.mobile) != null) {
			return Reply.of("-360", "你已加入队伍，不能再申请");
		}
		if (holder(t, position) != null) {
			return Reply.of("-360", "该职位已有人担任");
		}
		for (JSONObject m : messages) {
			if (m.getString("ask").equals(u.get("uid")) && m.getString("team").equals(t.getString("id"))
					&& m.getString("ask_position").equals(position) && m.getString("state").equals("0")) {
				return Reply.of("-360", "你已申请该职位，请等待队长处理");
			}
		}
		String captain = t.getJSONArray("members").getJSONObject(0).getString("mobile");
		messages.add(new JSONObject().put("id", b.newId()).put("time", "" + System.currentTimeMillis() / 1000)
				.put("ask", u.get("uid")).put("member", captain).put("position", position).put("team", t.get("id"))
				.put("teamname", t.get("name")).put("type", "0").put("state", "0").put("text", "").put("note", r.p("note"))
				.put("askname", name(u.mobile)).put("link", "").put("askavatar", u.get("avatar")).put("im", u.get("im"))
				.put("ask_position", position));
		chat(captain, name(u.mobile) + "申请担任“" + t.get("name") + "”的" + POSITIONS[Integer.parseInt(position)]);
		return Reply.of("360", "申请已发送，请等待队长处理");
	}

	/** The caller's messages, newest first: applications to the team they lead, then the campaign's invitation, which leads to the campaign (and to one's team once in one). */
	Reply message(Req r) throws Exception {
		User u = r.me();
		JSONArray out = new JSONArray();
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).getString("member").equals(u.mobile)) {
				out.put(messages.get(i));
			}
		}
		JSONObject inv = ref.getJSONObject("invitation");
		out.put(new JSONObject().put("id", "0").put("time", "").put("ask", "").put("member", u.mobile).put("position", "")
				.put("team", "").put("teamname", inv.get("teamname")).put("type", "4").put("state", "0").put("text", "")
				.put("note", "").put("askname", inv.get("askname")).put("link", "").put("askavatar", "")
				.put("im", inv.get("im")).put("ask_position", ""));
		return Reply.of("362", "", out);
	}

	/** The captain accepts ("1": the applicant takes the position) or refuses ("2") an application. */
	Reply dealMessage(Req r) throws Exception {
		User u = r.me();
		JSONObject m = null;
		for (JSONObject x : messages) {
			if (x.getString("id").equals(r.p("id")) && x.getString("member").equals(u.mobile)) {
				m = x;
			}
		}
		if (m == null) {
			return Reply.of("-317", "消息不存在");
		}
		if (!m.getString("state").equals("0")) {
			return Reply.of("-323", "该申请已处理");
		}
		User applicant = b.user(m.getString("ask"));
		JSONObject t = team(m.getString("team"));
		if (r.p("state").equals("2")) {
			m.put("state", "2");
			chat(applicant.mobile, "“" + t.get("name") + "”拒绝了你的申请", "act", "soloMessage", "soloType", "0");
			return Reply.of("317", "已拒绝该申请");
		}
		if (teamOf(applicant.mobile) != null) {
			return Reply.of("-322", "对方已加入其他队伍");
		}
		if (holder(t, m.getString("ask_position")) != null) {
			return Reply.of("-321", "该职位已有人担任");
		}
		t.getJSONArray("members").put(new JSONObject().put("mobile", applicant.mobile).put("position", m.getString("ask_position")));
		applicant.set("team", t.getString("id")).set("teamim", "g" + t.getString("id"));
		m.put("state", "1");
		chat(applicant.mobile, "你已加入“" + t.get("name") + "”，担任" + POSITIONS[Integer.parseInt(m.getString("ask_position"))], "act",
				"soloMessage", "soloType", "1", "soloTeam", t.getString("id"), "groupIm", "g" + t.getString("id"));
		return Reply.of("317", "已同意，" + m.getString("askname") + "已加入队伍");
	}

	/** How many of the caller's team run for each position in the speech. */
	Reply speechList(Req r) throws Exception {
		JSONObject t = teamOf(r.me().mobile);
		if (t == null) {
			return Reply.of("-425", "你还没有加入队伍");
		}
		JSONArray out = new JSONArray();
		for (int p = 1; p <= 5; p++) {
			int n = 0;
			for (JSONObject s : speeches) {
				n += s.getString("team").equals(t.getString("id")) && s.getString("position").equals("" + p) ? 1 : 0;
			}
			out.put(new JSONObject().put("position", "" + p).put("count", "" + n));
		}
		return Reply.of("433", "", out);
	}

	/** Runs for one position in the team's speech; one position each. */
	Reply speech(Req r) throws Exception {
		User u = r.me();
		JSONObject t = teamOf(u.mobile);
		String position = r.p("position");
		if (t == null) {
			return Reply.of("-425", "你还没有加入队伍");
		}
		if (!t.getString("id").equals(r.p("team"))) {
			return Reply.of("-424", "队伍信息有误");
		}
		if (!position.matches("[1-5]")) {
			return Reply.of("-426", "职位不存在");
		}
		for (JSONObject s : speeches) {
			if (s.getString("mobile").equals(u.mobile)) {
				return s.getString("position").equals(position) ? Reply.of("-427", "你已报名竞选该职位")
						: Reply.of("-428", "你已报名竞选其他职位");
			}
		}
		speeches.add(new JSONObject().put("mobile", u.mobile).put("team", t.get("id")).put("position", position));
		return Reply.of("427", "报名成功");
	}
}
