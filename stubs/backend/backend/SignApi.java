package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sign-in, roll calls, custom sign-in, attendance records and leave: sign/*, SignActive/*, leave/*. */
public class SignApi {
	final Backend b;

	SignApi(Backend b) {
		this.b = b;
		b.on("sign/classes", this::classes);
	}

	/** The caller's classes (a teacher's: the ones he teaches), from his roster entry. */
	Reply classes(Req r) throws Exception {
		User u = r.me();
		JSONArray list = new JSONArray();
		for (String id : u.get("clsno").split(",")) {
			JSONArray all = b.list("core", "classes");
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				if (c.getString("id").equals(id)) {
					list.put(new JSONObject().put("id", id).put("name", c.getString("name")));
				}
			}
		}
		if (list.length() == 0) {
			return Reply.of("-270", "暂无班级");
		}
		return Reply.of("270", "获取成功", list);
	}
}
