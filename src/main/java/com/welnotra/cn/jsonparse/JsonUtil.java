/*
 * Decodes server responses. getJsonUtil decrypts an encrypted envelope and splits it into code,
 * message and data strings, while the other public methods turn JSON strings into the login
 * profile, the timetable, class attendance statistics and a list of foundData items. Envelope
 * parsing also reacts to the result code, clearing stored user data and logging out through
 * HXSDKHelper when the code is one of the rejection codes. The envelope and profile results live
 * in static fields that each call replaces, so concurrent calls share and overwrite the same
 * objects.
 */
package com.welnotra.cn.jsonparse;

import android.annotation.SuppressLint;
import android.content.Context;

import com.easemob.EMCallBack;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.bean.ClassStatBean;
import com.welnotra.cn.bean.InfoDataUtil;
import com.welnotra.cn.bean.ScheduleBean;
import com.welnotra.cn.bean.ScheduleDetailedBean;
import com.welnotra.cn.bean.SectionBean;
import com.welnotra.cn.bean.SyllabusBean;
import com.welnotra.cn.bean.foundData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.signBean;
import com.welnotra.cn.ui.net.AES;
import com.welnotra.cn.ui.net.HttpNet;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.utilsData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class JsonUtil {
	/**
	 * Result of the latest getJsonUtil call; getJsonUtilall writes into this same instance, so it
	 * must already exist when the fallback runs.
	 */
	private static infoEnterData enterData;
	/**
	 * Result of the latest InfoDatas call, replaced on each call.
	 */
	private static InfoDataUtil datautil;
	/**
	 * Decrypted text of the latest envelope.
	 */
	private static String json;
	/**
	 * The latest envelope exactly as received, kept so the fallback can decrypt it again with a
	 * different key.
	 */
	private static String jsonutil = null;

	public static infoEnterData getJsonUtil(String jsons, Context context)
			throws JSONException {
		// The decryption key is read through HttpNet.readRemoteFile on every call, so the envelope
		// can only be decoded with whatever that returns for this context.
		String url = HttpNet.readRemoteFile(context);
		json = AES.decrypt(jsons, url);
		jsonutil = jsons;
		enterData = new infoEnterData();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.optString("code").toString();
			// The code is checked before any field is stored, so a rejection code clears local
			// data and starts the logout even though the envelope is still returned to the caller.
			delete(context, code);
			enterData.setCode(code);
			String message = jsonObject.optString("message").toString();
			enterData.setMessage(message);
			String infodata = jsonObject.optString("data").toString();
			enterData.setData(infodata);

		} catch (Exception e) {
			// Any exception in the block above, such as decrypted text that is not a JSON object,
			// triggers a second decryption of the received input with key "1"; an empty result
			// leaves enterData with no fields set.
			String crjson = AES.decrypt(jsonutil, "1");
			if (!crjson.isEmpty()) {
				// A JSONException from this fallback is not caught here and propagates to the
				// caller, as the throws clause allows.
				getJsonUtilall(crjson, context);
			}
		}
		// Always the instance created above, whether it was filled by the main path, by the
		// fallback or by neither.
		return enterData;
	}

	// 备用解析：不检查错误码
	private static void getJsonUtilall(String jsonstr, Context context)
			throws JSONException {
		// Depends on getJsonUtil having created enterData first; a JSONException here goes
		// straight to the caller with the fields left unset.
		JSONObject jsonObject = new JSONObject(jsonstr);
		String code = jsonObject.optString("code").toString();
		enterData.setCode(code);
		String message = jsonObject.optString("message").toString();
		enterData.setMessage(message);
		String infodata = jsonObject.optString("data").toString();
		enterData.setData(infodata);
	}

	/**
	 * Fills a new InfoDataUtil, also kept in the static datautil, from the profile object: every
	 * scalar field is copied as a string, empty when absent, and the "sign" array becomes a list
	 * of signBean. Never returns null; a JSONException stops the copying and the partly filled
	 * bean is returned.
	 */
	public static InfoDataUtil InfoDatas(String infodata, Context context) {
		datautil = new InfoDataUtil();
		List<signBean> lists = null;
		try {
			JSONObject jsonObject = new JSONObject(infodata);

			String uid = jsonObject.optString("uid").toString();
			datautil.setUid(uid);
			String token = jsonObject.optString("token").toString();
			datautil.setToken(token);
			String sologroup = jsonObject.optString("sologroup").toString();
			datautil.setSologroup(sologroup);
			String im = jsonObject.optString("im").toString();
			datautil.setIm(im);
			String soloAdmin = jsonObject.optString("soloAdmin").toString();
			datautil.setSoloAdmin(soloAdmin);
			String solo = jsonObject.optString("solo").toString();
			datautil.setSolo(solo);
			String type = jsonObject.optString("type").toString();
			datautil.setType(type);
			String kid = jsonObject.optString("kid").toString();
			datautil.setKid(kid);
			String sex = jsonObject.optString("sex").toString();
			datautil.setSex(sex);
			String birthday = jsonObject.optString("birthday").toString();
			datautil.setBirthday(birthday);
			String number = jsonObject.optString("number").toString();
			datautil.setNumber(number);
			String nick = jsonObject.optString("nick").toString();
			datautil.setNick(nick);
			String name = jsonObject.optString("name").toString();
			datautil.setName(name);
			String clsno = jsonObject.optString("clsno").toString();
			datautil.setClsno(clsno);
			String avatar = jsonObject.optString("avatar").toString();
			datautil.setAvatar(avatar);
			String open = jsonObject.optString("open").toString();
			datautil.setOpen(open);
			String thumb = jsonObject.optString("thumb").toString();
			datautil.setThumb(thumb);
			String college = jsonObject.optString("college").toString();
			datautil.setCollege(college);
			String major = jsonObject.optString("major").toString();
			datautil.setMajor(major);
			String version = jsonObject.optString("version").toString();
			datautil.setVersion(version);
			String classes = jsonObject.optString("classes").toString();
			datautil.setClasses(classes);
			String active = jsonObject.optString("active").toString();
			datautil.setActive(active);
			String structure = jsonObject.optString("structure").toString();
			datautil.setStructure(structure);
			String newinfo = jsonObject.optString("newinfo").toString();
			datautil.setNewinfo(newinfo);
			String facility = jsonObject.optString("facility").toString();
			datautil.setFacility(facility);
			String brand = jsonObject.optString("brand").toString();
			datautil.setBrand(brand);
			String time = jsonObject.optString("time").toString();
			datautil.setTime(time);
			String fv = jsonObject.optString("fv").toString();
			datautil.setFv(fv);
			// 环信密码
			String pwd = jsonObject.optString("pwd").toString();
			datautil.setHxpwd(pwd);
			// 与登录用户其他有关的队长和队员的id
			String teamim = jsonObject.optString("teamim").toString();
			datautil.setTeamim(teamim);
			// 自己是否是队长或者队员 yes no
			String team = jsonObject.optString("team").toString();
			datautil.setTeam(team);
			// 判断是否登录且是否在团支书的老师端（有班管理员的权限）
			String state = jsonObject.optString("state").toString();
			datautil.setState(state);
			// 团支书所属的班级
			String cid = jsonObject.optString("cid").toString();
			datautil.setCid(cid);
			// 1.单点登录判断类型：0：两个手机同时在线 1：不允许两个手机同时在线但是可以登录 2：不允许登录
			String solotype = jsonObject.optString("solotype").toString();
			datautil.setSolotype(solotype);
			String attime = jsonObject.optString("attime").toString();
			datautil.setAttime(attime);
			String soloname = jsonObject.optString("soloname").toString();
			datautil.setSoloname(soloname);
			String education = jsonObject.optString("education").toString();
			datautil.setEducation(education);
			String positiontype = jsonObject.optString("positiontype")
					.toString();
			datautil.setPositiontype(positiontype);
			String position = jsonObject.optString("position").toString();
			datautil.setPosition(position);
			String introduce = jsonObject.optString("introduce").toString();
			datautil.setIntroduce(introduce);
			String member = jsonObject.optString("member").toString();
			datautil.setMember(member);
			String logo = jsonObject.optString("logo").toString();
			datautil.setLogo(logo);
			datautil.setSolograde(jsonObject.optString("solograde"));
			datautil.setApprove(jsonObject.optString("approve"));

			// signbean
			String sign = jsonObject.optString("sign").toString();
			lists = new ArrayList<signBean>();
			// The sign array is read last, so if "sign" is missing its empty string fails here
			// after every scalar field has been stored, leaving only the sign list unset.
			JSONArray array = new JSONArray(sign);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonsign = array.getJSONObject(i);
				signBean signbean = new signBean();
				// 权限范围类型
				String teacherscope = jsonsign.optString("scope").toString();
				signbean.setScope(teacherscope);

				String teachervoice = jsonsign.optString("voice").toString();
				signbean.setVoice(teachervoice);
				// 签到老师
				String teachername = jsonsign.optString("name").toString();
				signbean.setName(teachername);
				// 老师头像
				String teacherthumb = jsonsign.optString("thumb").toString();
				signbean.setThumb(teacherthumb);
				// 签到老师编号
				String teachernumber = jsonsign.optString("number").toString();
				signbean.setNumber(teachernumber);
				// 签到教室
				String teacherroom = jsonsign.optString("room").toString();
				signbean.setRoom(teacherroom);
				// 签到课程
				String teachercourse = jsonsign.optString("course").toString();
				signbean.setCourse(teachercourse);
				// 课程签到id
				String teachersign = jsonsign.optString("sign").toString();
				signbean.setSign(teachersign);
				// 签到类型
				String teachertype = jsonsign.optString("type").toString();
				signbean.setType(teachertype);
				// 课程开始时间
				String teacherstart = jsonsign.optString("start").toString();
				signbean.setStart(teacherstart);
				// 选中课程的节次
				String teachersection = jsonsign.optString("section")
						.toString();
				signbean.setSection(teachersection);
				lists.add(signbean);
			}
			datautil.setListsigns(lists);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datautil;
	}

	/**
	 * 课表的返回数据与其他页面不同，单独解析
	 * @param infodata 获取课表的信息
	 * @return 对象，解析失败时为 null
	 */
	public static SyllabusBean SyllabusUtil(String infodata) {
		SyllabusBean syllabusBean = new SyllabusBean();
		List<SectionBean> listSections = new ArrayList<SectionBean>();
		List<ScheduleBean> listschedules = new ArrayList<ScheduleBean>();
		try {
			JSONObject jsonObject = new JSONObject(infodata);
			String str_section = jsonObject.optString("section").toString();
			// An empty "section" leaves the section list unset on the bean, whereas the schedule
			// list is always set, possibly empty.
			if (!str_section.isEmpty()) {
				JSONArray jsonArray_section = new JSONArray(str_section);
				for (int i = 0; i < jsonArray_section.length(); i++) {
					SectionBean section = new SectionBean();
					JSONObject jsonsection = jsonArray_section.getJSONObject(i);
					String name = jsonsection.optString("name").toString();
					section.setName(name);
					String start = jsonsection.optString("start").toString();
					section.setStart(start);
					String end = jsonsection.optString("end").toString();
					section.setEnd(end);
					listSections.add(section);
				}
				syllabusBean.setListSections(listSections);
			}
			String str_schedule = jsonObject.optString("schedule").toString();
			if (!str_schedule.isEmpty()) {
				JSONArray json_schedule = new JSONArray(str_schedule);

				for (int i = 0; i < json_schedule.length(); i++) {
					ScheduleBean scheduleBean = new ScheduleBean();
					JSONObject jsonschedule = json_schedule.getJSONObject(i);
					String day = jsonschedule.optString("day").toString();
					scheduleBean.setDay(day);
					String week = jsonschedule.optString("week").toString();
					scheduleBean.setWeek(week);
					String schedule = jsonschedule.optString("schedule")
							.toString();
					List<ScheduleDetailedBean> detailedBeans = new ArrayList<ScheduleDetailedBean>();
					// A day whose nested "schedule" is empty still gets an empty detail list.
					if (!schedule.isEmpty()) {
						JSONArray json_scheduleDetailed = new JSONArray(
								schedule);
						for (int n = 0; n < json_scheduleDetailed.length(); n++) {
							ScheduleDetailedBean detailedBean = new ScheduleDetailedBean();
							JSONObject JSON_SchDeta = json_scheduleDetailed
									.getJSONObject(n);
							String course = JSON_SchDeta.optString("course")
									.toString();
							detailedBean.setCourse(course);
							String teacher = JSON_SchDeta.optString("teacher")
									.toString();
							detailedBean.setTeacher(teacher);
							String room = JSON_SchDeta.optString("room")
									.toString();
							detailedBean.setRoom(room);
							String section = JSON_SchDeta.optString("section")
									.toString();
							// Integer.valueOf needs a plain decimal string: "3" gives 3, but a
							// missing section (empty string) or text such as "3-4" throws
							// NumberFormatException, which discards the whole syllabus and returns
							// null.
							detailedBean.setSection(Integer.valueOf(section));
							String classes = JSON_SchDeta.optString("classes")
									.toString();
							detailedBean.setClasses(classes);
							detailedBeans.add(detailedBean);
						}
					}
					scheduleBean.setLists(detailedBeans);
					listschedules.add(scheduleBean);
				}
				
			}
			syllabusBean.setListschedules(listschedules);
			return syllabusBean;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after either caught exception; the partly built syllabus is dropped.
		return null;
	}

	/**
	 * Runs for every envelope code; for the six listed rejection codes it deletes local user data
	 * through utilsData, blanks the stored KID and logs out through HXSDKHelper. The code comes
	 * from optString, so it is never null and equals can be called on it directly.
	 */
	private static void delete(final Context context, String code) {
		// -111 //解码异常 -114 //token过期 -1006 //不是官方设备
		// -1001 //设备受限 -1004 //无权限操作
		// -1005//设备被禁用
		if (code.equals("-1001") || code.equals("-1004") || code.equals("-1005")
				|| code.equals("-1006") || code.equals("-111")
				|| code.equals("-114")) {
			utilsData.UtilsDelete(context);
			// 重新设置kid
			Share.putString(context, GloableoKey.KID, "");

			// The success callback deletes local data a second time once logout completes;
			// progress and error are ignored, so after a failed logout only the earlier deletion
			// and KID reset remain in effect.
			HXSDKHelper.getInstance().logout(true, new EMCallBack() {

				@Override
				public void onSuccess() {
					utilsData.UtilsDelete(context);
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String message) {
				}
			});

		}
	}

	/**
	 * Parses a top-level array of per-student attendance counts, all kept as strings; on any
	 * JSONException the result is null, not the rows read so far.
	 */
	public static List<ClassStatBean> jsonClassstate(String json) {
		List<ClassStatBean> lists = new ArrayList<ClassStatBean>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsoncls = array.getJSONObject(i);
				ClassStatBean statBean = new ClassStatBean();
				String id = jsoncls.optString("id").toString();
				statBean.setId(id);
				String thumb = jsoncls.optString("thumb").toString();
				statBean.setThumb(thumb);
				String name = jsoncls.optString("name").toString();
				statBean.setName(name);
				String sign = jsoncls.optString("sign").toString();
				statBean.setSign(sign);
				String leave = jsoncls.optString("leave").toString();
				statBean.setLeave(leave);
				String early = jsoncls.optString("early").toString();
				statBean.setEarly(early);
				String lata = jsoncls.optString("late").toString();
				statBean.setLate(lata);
				String truant = jsoncls.optString("truant").toString();
				statBean.setTruant(truant);
				lists.add(statBean);
			}
			return lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses a top-level array into foundData items. Unlike jsonClassstate it never returns null:
	 * on a JSONException it returns the items added before the failure, for example two items if
	 * the third element is not an object.
	 */
	public static List<foundData> getinfosDeter(String strdata) {
		List<foundData> lists = new ArrayList<foundData>();
		try {
			JSONArray array = new JSONArray(strdata);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsoncls = array.getJSONObject(i);
				foundData data = new foundData();
				// 内容
				String content = jsoncls.optString("content").toString();
				data.setContent(content);
				// 图标
				String logo = jsoncls.optString("logo").toString();
				data.setLogo(logo);
				// 应用的标识
				String applica = jsoncls.optString("applica").toString();
				data.setApplica(applica);
				// 名称
				String name = jsoncls.optString("name").toString();
				data.setName(name);
				lists.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}
}
