package backend;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * School lookup, rankings and showcase (the outside hosts' plain JSON, from data.json "school" and
 * the core schools), campus news (news/newslist; the article pages count their views) and the
 * micro-apps list (Web/applica).
 */
public class SchoolApi {
	static final String XY = "/xiaoyuan/e/";
	final Backend b;
	/** Views of each news article: its reference count plus each fetch of its page. */
	public final Map<String, Integer> views = new HashMap<>();

	SchoolApi(Backend b) throws Exception {
		this.b = b;
		JSONArray news = b.list("school", "news");
		for (int i = 0; i < news.length(); i++) {
			views.put(news.getJSONObject(i).getString("id"), news.getJSONObject(i).getInt("views"));
		}
		b.plain("www.school-list.example", XY + "indexs/index.php", this::rankingList);
		b.plain("www.rankings.example", XY + "zui/index.php", this::ranking);
		b.plain("www.rank-server.example", XY + "zui/index.php", this::ranking);
		b.plain("www.campus.example", XY + "xuexiao/xuexiao/index.php", this::showcase);
		b.plain("www.campus.example", XY + "chaxun/index.php", this::search);
		b.plain("www.campus.example", XY + "zhuanye/index.php", this::subjects);
		b.plain("www.campus.example", XY + "news/show.php", this::article);
		b.on("news/newslist", this::newsList);
		b.on("Web/applica", this::apps);
	}

	JSONObject find(String area, String key, String id) throws Exception {
		JSONArray all = b.list(area, key);
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("id").equals(id)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The rankings, ten a page; past the last page the body is "false" (length 5: no more data). */
	String rankingList(Req r) throws Exception {
		JSONArray all = b.list("school", "rankings"), page = new JSONArray();
		int from = (Integer.parseInt(r.p("page")) - 1) * 10;
		for (int i = Math.max(from, 0); i < all.length() && i < from + 10; i++) {
			JSONObject k = all.getJSONObject(i);
			page.put(new JSONObject().put("titlepic", k.get("titlepic")).put("flag", k.get("flag")).put("title", k.get("title")).put("resume", k.get("resume")));
		}
		return page.length() == 0 ? "false" : page.toString();
	}

	/** The schools of one ranking (zuiziduan = its flag), in order. */
	String ranking(Req r) throws Exception {
		JSONArray all = b.list("school", "rankings"), rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject k = all.getJSONObject(i);
			if (k.getString("flag").equals(r.p("zuiziduan"))) {
				for (int j = 0; j < k.getJSONArray("schools").length(); j++) {
					rows.put(row(k.getJSONArray("schools").getString(j)));
				}
			}
		}
		return rows.toString();
	}

	JSONObject row(String id) throws Exception {
		JSONObject s = find("core", "schools", id), show = find("school", "showcase", id);
		return new JSONObject().put("id", Integer.parseInt(id)).put("title", s.get("name")).put("schoolImg", show.get("titlepic"))
				.put("infos", show.get("infos")).put("titlepic", show.get("titlepic"));
	}

	/** A school's showcase: {data: [it]}, or an empty data array for an unknown collegeid. */
	String showcase(Req r) throws Exception {
		JSONObject show = find("school", "showcase", r.p("collegeid")), out = new JSONObject();
		JSONArray data = new JSONArray();
		if (show != null) {
			data.put(new JSONObject(show.toString()).put("title", find("core", "schools", r.p("collegeid")).get("name")));
		}
		return out.put("data", data).toString();
	}

	/** Schools by area (code 1), by profession (code 2) or by name (code 3): [{id, title, titlepic}]. */
	String search(Req r) throws Exception {
		JSONArray all = b.list("core", "schools"), found = new JSONArray();
		String code = r.p("code"), text = r.p("xiaoming").trim();
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i);
			boolean hit = "1".equals(code) ? s.getString("area").equals(text)
					: "2".equals(code) ? teaches(s.getString("id"), text) : !text.isEmpty() && s.getString("name").contains(text);
			if (hit) {
				found.put(row(s.getString("id")));
			}
		}
		return found.toString();
	}

	boolean teaches(String school, String subject) throws Exception {
		JSONArray all = b.list("school", "subjects");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("name").equals(subject) && all.getJSONObject(i).getJSONArray("schools").toString().contains("\"" + school + "\"")) {
				return true;
			}
		}
		return false;
	}

	/** Professions whose name holds the text: [{name, kind, employment, wage, degree}]. */
	String subjects(Req r) throws Exception {
		JSONArray all = b.list("school", "subjects"), found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("name").contains(r.p("name").trim())) {
				JSONObject s = new JSONObject(all.getJSONObject(i).toString());
				s.remove("schools");
				found.put(s);
			}
		}
		return found.toString();
	}

	/** A news article's page; each fetch counts a view. */
	String article(Req r) throws Exception {
		String q = String.valueOf(r.ex.getRequestURI().getQuery()), id = q.replaceAll(".*\\bid=(\\w+).*", "$1");
		JSONObject n = find("school", "news", id);
		if (n == null) {
			return "<html><body>文章不存在</body></html>";
		}
		views.merge(id, 1, Integer::sum);
		return "<html><head><meta charset=\"utf-8\"><title>" + n.getString("title") + "</title></head><body><h3>" + n.getString("title")
				+ "</h3><p>" + n.getString("introduc") + "</p></body></html>";
	}

	/** News, ten a page, newest first; "name" searches the titles. 1014 with the page, -1014 past the last. */
	Reply newsList(Req r) throws Exception {
		JSONArray all = b.list("school", "news"), hits = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject n = all.getJSONObject(i);
			if (n.getString("title").contains(r.p("name"))) {
				hits.put(new JSONObject(n.toString()).put("cover", n.getJSONArray("cover").toString()).put("views", String.valueOf(views.get(n.getString("id"))))
						.put("link", "http://www.campus.example" + XY + "news/show.php?id=" + n.getString("id")));
			}
		}
		JSONArray page = new JSONArray();
		int from = (Math.max(1, r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"))) - 1) * 10;
		for (int i = from; i < hits.length() && i < from + 10; i++) {
			page.put(hits.get(i));
		}
		return page.length() == 0 ? Reply.of("-1014", "没有更多数据") : Reply.of("1014", "获取成功", page);
	}

	/** The micro-apps: 506 with [{name, content, logo, applica}], -506 when there are none. */
	Reply apps(Req r) {
		JSONArray apps = b.list("school", "apps");
		return apps.length() == 0 ? Reply.of("-506", "暂无应用") : Reply.of("506", "获取成功", apps);
	}
}
