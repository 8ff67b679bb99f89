/*
 * Turns a notification JSON payload into a notifictionUtil holder: the nested "top" object becomes
 * one NotifictionBean stored with setBean, and each element of the "message" array becomes a
 * NotifictionBean added to a list stored with setListnotis. Both parts read the same eleven string
 * keys, and a key that is absent comes back from optString as an empty string rather than failing.
 * A JSONException anywhere makes the whole call return null, so a caller gets either both parts or
 * nothing.
 */
package com.welnotra.cn.jsonparse;

import com.welnotra.cn.bean.NotifictionBean;
import com.welnotra.cn.utils.notifictionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonNotification {
	public static notifictionUtil JsonUtilNotifi(String json) {
		List<NotifictionBean> lists = null;
		notifictionUtil util = new notifictionUtil();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String lickstr = jsonObject.optString("top").toString();
			// optString renders a nested object as its JSON text, which is parsed again here; if
			// "top" is missing, the empty string makes this constructor throw and the method
			// returns null.
			JSONObject lickjson = new JSONObject(lickstr);
			NotifictionBean lickBean = new NotifictionBean();
			// 赞的用户昵称
			String name = lickjson.optString("name").toString();
			lickBean.setName(name);
			// 在公告中是否活动
			String active = lickjson.optString("active").toString();
			lickBean.setActive(active);
			// 赞的用户头像
			String avatar = lickjson.optString("avatar").toString();
			lickBean.setAvatar(avatar);
			// 动态标题
			String title = lickjson.optString("title").toString();
			lickBean.setTitle(title);
			// 动态内容部分
			String info = lickjson.optString("info").toString();
			lickBean.setInfo(info);
			String image = lickjson.optString("image").toString();
			lickBean.setImage(image);
			// 赞 时间
			String time = lickjson.optString("time").toString();
			lickBean.setTime(time);
			// 行为链接
			String link = lickjson.optString("link").toString();
			lickBean.setLink(link);
			// 链接是否打开
			String open = lickjson.optString("open").toString();
			lickBean.setOpen(open);
			// 赞id
			String id = lickjson.optString("id").toString();
			lickBean.setId(id);
			// 评论是否是回复
			String receive = lickjson.optString("receive").toString();
			lickBean.setReceive(receive);

			// The holder is filled at this point, but if the message array below fails to parse,
			// the holder is dropped and null is returned instead.
			util.setBean(lickBean);

			lists = new ArrayList<NotifictionBean>();
			String msgjson = jsonObject.optString("message").toString();
			// A missing "message" key yields an empty string, which is not a valid array and ends
			// in null; an empty array "[]" instead gives a holder with an empty list.
			JSONArray array = new JSONArray(msgjson);
			for (int i = 0; i < array.length(); i++) {
				NotifictionBean msgBean = new NotifictionBean();
				// getJSONObject throws if an element is not an object, for example a bare string,
				// and that also aborts the whole parse.
				JSONObject msg = array.getJSONObject(i);
				// 赞的用户昵称
				String msgname = msg.optString("name").toString();
				msgBean.setName(msgname);
				// 在公告中是否活动
				String msgactive = msg.optString("active").toString();
				msgBean.setActive(msgactive);
				// 赞的用户头像
				String msgavatar = msg.optString("avatar").toString();
				msgBean.setAvatar(msgavatar);
				// 动态标题
				String msgtitle = msg.optString("title").toString();
				msgBean.setTitle(msgtitle);
				// 动态内容部分
				String msginfo = msg.optString("info").toString();
				msgBean.setInfo(msginfo);
				String msgimage = msg.optString("image").toString();
				msgBean.setImage(msgimage);
				// 赞 时间
				String msgtime = msg.optString("time").toString();
				msgBean.setTime(msgtime);
				// 行为链接
				String msglink = msg.optString("link").toString();
				msgBean.setLink(msglink);
				// 链接是否打开
				String msgopen = msg.optString("open").toString();
				msgBean.setOpen(msgopen);
				// 赞id
				String msgid = msg.optString("id").toString();
				msgBean.setId(msgid);
				// 评论是否是回复
				String msgreceive = msg.optString("receive").toString();
				msgBean.setReceive(msgreceive);
				lists.add(msgBean);
			}
			util.setListnotis(lists);
			return util;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a caught JSONException, even when the top bean was already built.
		return null;
	}
}
