/*
 * Builds a TeamdetailsBean from a team JSON object. Nine top-level fields are copied as strings,
 * empty when absent, and the "member" array, when present, becomes a list of TeamGroup beans
 * attached with setListTGs. It never returns null: a JSONException only stops the copying, so the
 * caller receives whatever fields were set before the failure.
 */
package com.welnotra.cn.jsonparse;

import android.text.TextUtils;

import com.welnotra.cn.bean.TeamGroup;
import com.welnotra.cn.bean.TeamdetailsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTeamUtil {
	public static TeamdetailsBean getInstacneTeamDetails(String strjson) {
		TeamdetailsBean teamdetails = new TeamdetailsBean();
		try {
			JSONObject json = new JSONObject(strjson);
			String id = json.optString("id").toString();
			teamdetails.setId(id);
			String name = json.optString("name").toString();
			teamdetails.setName(name);
			String descs = json.optString("descs").toString();
			teamdetails.setDescs(descs);
			String college = json.optString("college").toString();
			teamdetails.setCollege(college);
			String cid = json.optString("cid").toString();
			teamdetails.setCid(cid);
			String mun = json.optString("num").toString();
			teamdetails.setNum(mun);
			String im = json.optString("im").toString();
			teamdetails.setIm(im);
			String sign = json.optString("sign").toString();
			teamdetails.setSign(sign);
			String vote = json.optString("vote").toString();
			teamdetails.setVote(vote);

			String member = json.optString("member").toString();
			// An absent or empty "member" skips the list entirely, so setListTGs is not called and
			// the bean keeps whatever value it already holds for it.
			if (!TextUtils.isEmpty(member)) {
				JSONArray jsonG = new JSONArray(member);
				// The list is attached only after every element parses; if any element is not an
				// object, the exception skips setListTGs and no partial member list is kept.
				ArrayList<TeamGroup> listTGs = new ArrayList<TeamGroup>();
				for (int i = 0; i < jsonG.length(); i++) {
					JSONObject jsongroud = jsonG.getJSONObject(i);
					TeamGroup group = new TeamGroup();
					String avatar = jsongroud.optString("avatar").toString();
					group.setAvatar(avatar);
					String grondname = jsongroud.optString("name").toString();
					group.setName(grondname);
					String position = jsongroud.optString("position")
							.toString();
					group.setPosition(position);
					String grondid = jsongroud.optString("id").toString();
					group.setId(grondid);
					String grondim = jsongroud.optString("im").toString();
					group.setIm(grondim);
					String captain = jsongroud.optString("captain").toString();
					group.setCaptain(captain);
					String voteuser = jsongroud.optString("vote").toString();
					group.setVote(voteuser);

					listTGs.add(group);
				}
				teamdetails.setListTGs(listTGs);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returned in every case, partly filled if parsing stopped early.
		return teamdetails;
	}
}
