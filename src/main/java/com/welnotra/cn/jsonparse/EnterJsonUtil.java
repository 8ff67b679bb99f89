/*
 * Turns a JSON reply into an EnterData object. getEnterData parses the outer object, hands the
 * string under "data" to InfoDatas, then copies "result" and "info". InfoDatas, and the
 * near-identical InfoData, fill one InfoData with profile fields, a timetable list from "syl", a
 * string list from "section" and a single combined list of students and teachers, then attach it
 * to enterData. All working state lives in static fields, so the helpers write into whatever
 * enterData the latest getEnterData call created and must run only after it. Keys are read with
 * optString, and most fields sit in their own try block, so one bad field leaves the rest of the
 * parse intact.
 */
package com.welnotra.cn.jsonparse;

import com.welnotra.cn.bean.EnterData;
import com.welnotra.cn.bean.InfoData;
import com.welnotra.cn.bean.School;
import com.welnotra.cn.bean.SylData;
import com.welnotra.cn.bean.SyllabusData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterJsonUtil {
	public static final String TAG = "EnterJsonUtil";
	/**
	 * Replaced at the start of each getEnterData call. The helper methods use this field rather
	 * than taking it as a parameter, so they depend on getEnterData having set it first.
	 */
	private static EnterData enterData;
	/**
	 * Built fresh by InfoData or InfoDatas and attached to enterData only as their last step.
	 */
	private static InfoData inData;
	/**
	 * Holds the students from "stedent" followed by the teachers from "teacher" in one list; it
	 * stays null when "stedent" yields no array and "teacher" is absent, empty or the text "null".
	 */
	private static List<InfoData> studentDatas;
	/**
	 * The user type written onto each parsed person: "0" while reading students, "1" while reading
	 * teachers.
	 */
	private static String type;
	/**
	 * Rebuilt on every parse; null when "syl" is absent, empty or the text "null".
	 */
	private static List<SylData> sylDatas;
	/**
	 * Rebuilt for each timetable day and handed to that day, so after a parse it holds only the
	 * last day's lesson list.
	 */
	private static List<SyllabusData> syllabusDatas;
	private static School schooldata;
	private static List<School> schData;
	/**
	 * Parses jsonStr and returns enterData. It never throws and never returns null, whatever the
	 * input, because every step that can fail is caught.
	 */
	public static EnterData getEnterData(String jsonStr) {

		// A fresh result object for each call, so a failure below still returns an object holding
		// whatever fields were set so far.
		enterData = new EnterData();
		JSONObject jsonObject;
		try {
			// If jsonStr is null or not a JSON object, the stack trace is printed and the empty
			// EnterData is returned with no result, info or data set.
			jsonObject = new JSONObject(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			return enterData;
		}
		try {
			// optString yields "" when "data" is missing, and InfoDatas then throws on new
			// JSONObject(""). The exception is swallowed here, so result and info are still read
			// but no InfoData is attached.
			String infod = jsonObject.optString("data");
			// InfoDatas, not InfoData, parses the "data" object; the two differ in which keys they
			// read.
			InfoDatas(infod);
		} catch (Exception e) {

		}
		try {
			String result = jsonObject.optString("result");
			// A missing "result" is stored as "" rather than null, since optString falls back to
			// the empty string.
			enterData.setResult(result);
		} catch (Exception e) {

		}
		try {
			String info = jsonObject.optString("info");
			enterData.setInfo(info);
		} catch (Exception e) {

		}

		// This is the object the static field points to now; a later call replaces the field but
		// not this returned reference.
		return enterData;
	}

	/**
	 * Fills a new InfoData from the JSON text in data and attaches it to enterData. Unlike
	 * InfoDatas it also reads "tkn", "im" and "user_voice", and it has no "sch_id" step. Many
	 * fields are read twice, first from a plain key such as "name" and then from a user_ key such
	 * as "user_name". The second read always wins and writes "" when its key is absent, so
	 * {"name":"A"} ends with a user name of "". The method throws if data is not a JSON object,
	 * and it does so before enterData is touched.
	 */
	private static void InfoData(String data) throws Exception {
		inData = new InfoData();
		JSONObject jsonObject_data = new JSONObject(data);
		try {
			String id = jsonObject_data.optString("id");
			inData.setUser_id(id);
		} catch (Exception e) {
		}
		try {
			String tkn = jsonObject_data.optString("tkn");
			inData.setToken(tkn);
		} catch (Exception e) {
		}
		try {
			String im = jsonObject_data.optString("im");
			inData.setIm(im);
		} catch (Exception e) {
		}
		try {
			String type = jsonObject_data.optString("type");
			inData.setUser_type(type);
		} catch (Exception e) {
		}
		try {
			String name = jsonObject_data.optString("name");
			inData.setUser_name(name);
		} catch (Exception e) {
		}
		try {
			String nick = jsonObject_data.optString("nick");
			inData.setUser_nick(nick);
		} catch (Exception e) {
		}
		try {
			String number = jsonObject_data.optString("number");
			inData.setUser_num(number);
		} catch (Exception e) {
		}
		try {
			String sex = jsonObject_data.optString("sex");
			inData.setUser_sex(sex);
		} catch (Exception e) {
		}
		try {
			String birthday = jsonObject_data.optString("birthday");
			inData.setUser_birthday(birthday);
		} catch (Exception e) {
		}
		try {
			String avatar = jsonObject_data.optString("avatar");
			inData.setUser_avatar(avatar);
		} catch (Exception e) {
		}
		try {
			String school = jsonObject_data.optString("school");
			inData.setUser_school(school);
		} catch (Exception e) {
		}

		try {
			String depart = jsonObject_data.optString("depart");
			inData.setDepart(depart);
		} catch (Exception e) {
		}
		try {
			String academy = jsonObject_data.optString("academy");
			inData.setAcademy(academy);
		} catch (Exception e) {
		}
		try {
			String major = jsonObject_data.optString("major");
			inData.setMajor(major);
		} catch (Exception e) {
		}
		try {
			String clas = jsonObject_data.optString("class");
			inData.setUser_class_name(clas);
		} catch (Exception e) {
		}
		try {
			String user_voice = jsonObject_data.optString("user_voice");
			inData.setUser_voice(user_voice);
		} catch (Exception e) {
		}
		// From here on, the user_ prefixed keys replace the values read from the plain keys above.
		// For example, {"type":"2"} with no "user_type" leaves the user type as "".
		try {
			String user_type = jsonObject_data.optString("user_type");
			inData.setUser_type(user_type);
		} catch (Exception e) {
		}
		try {
			String user_name = jsonObject_data.optString("user_name");
			inData.setUser_name(user_name);
		} catch (Exception e) {
		}
		try {
			String user_nick = jsonObject_data.optString("user_nick");
			inData.setUser_nick(user_nick);
		} catch (Exception e) {
		}
		try {
			String user_no = jsonObject_data.optString("user_no");
			inData.setUser_no(user_no);
		} catch (Exception e) {
		}
		try {
			// The key is "user_number", but it feeds the same setter as "number" above, so
			// {"number":"7"} alone ends as "".
			String user_num = jsonObject_data.optString("user_number");
			inData.setUser_num(user_num);
		} catch (Exception e) {
		}
		try {
			String user_sex = jsonObject_data.optString("user_sex");
			inData.setUser_sex(user_sex);
		} catch (Exception e) {
		}
		try {
			String user_period = jsonObject_data.optString("user_period");
			inData.setUser_period(user_period);
		} catch (Exception e) {
		}
		try {
			String user_birthday = jsonObject_data.optString("user_birthday");
			inData.setUser_birthday(user_birthday);
		} catch (Exception e) {
		}
		try {
			String user_avatar = jsonObject_data.optString("user_avatar");
			inData.setUser_avatar(user_avatar);
		} catch (Exception e) {
		}
		try {
			String user_area = jsonObject_data.optString("user_area");
			inData.setUser_area(user_area);
		} catch (Exception e) {
		}
		try {
			String user_address = jsonObject_data.optString("user_address");
			inData.setUser_address(user_address);
		} catch (Exception e) {
		}
		try {
			String user_mobile = jsonObject_data.optString("user_mobile");
			inData.setUser_mobile(user_mobile);
		} catch (Exception e) {
		}
		//课表数据
		try {
			// "syl" is expected to hold a JSON array of day objects, each with "day", "week" and a
			// nested "syllabus" array of lessons.
			String syl = jsonObject_data.optString("syl");
			sylDatas = new ArrayList<SylData>();
			// An absent key, an empty string or the text "null" all store a null list rather than
			// an empty one, so readers of the timetable must handle null.
			if (syl == null || "".equals(syl) || "null".equals(syl)) {
				sylDatas = null;
			} else {
				// If "syl" is not an array, or an element is not an object, the exception jumps to
				// the outer catch and setSyl is never called, so the days parsed so far are
				// dropped.
				JSONArray jsonArray_syl = new JSONArray(syl);
				for (int i = 0; i < jsonArray_syl.length(); i++) {
					SylData sylData = new SylData();
					JSONObject jsonObject_syl = jsonArray_syl.getJSONObject(i);

					try {
						String dayy = jsonObject_syl.optString("day");
						sylData.setDay(dayy);
					} catch (Exception e) {
					}
					try {
						String weekk = jsonObject_syl.optString("week");
						sylData.setWeek(weekk);
					} catch (Exception e) {
					}
					try {
						String syllabuss = jsonObject_syl
								.optString("syllabus");
						// Each day gets a new lesson list; a null, empty or "null" "syllabus"
						// gives that day a null list.
						syllabusDatas = new ArrayList<SyllabusData>();
						if (syllabuss == null || "".equals(syllabuss)
								|| "null".equals(syllabuss)) {
							syllabusDatas = null;
						} else {
							// A malformed "syllabus" is caught after this block. The day keeps its
							// day and week, gets no syllabus set, and is still added to the list.
							JSONArray jsonArray_syllabuss = new JSONArray(
									syllabuss);
							for (int j = 0; j < jsonArray_syllabuss.length(); j++) {
								SyllabusData syllabusData = new SyllabusData();
								JSONObject jsonObject_syllabuss = jsonArray_syllabuss
										.getJSONObject(j);
								try {
									String course = jsonObject_syllabuss
											.optString("course");
									syllabusData.setCourse(course);
								} catch (Exception e) {

								}
								try {
									String room = jsonObject_syllabuss
											.optString("room");
									syllabusData.setRoom(room);
								} catch (Exception e) {

								}
								try {
									String teacher = jsonObject_syllabuss
											.optString("teacher");
									syllabusData.setTeacher(teacher);
								} catch (Exception e) {

								}
								try {
									String clas = jsonObject_syllabuss
											.optString("class");
									syllabusData.setClas(clas);
								} catch (Exception e) {

								}
								try {
									String section = jsonObject_syllabuss
											.optString("section");
									syllabusData.setSection(section);
								} catch (Exception e) {

								}
								syllabusDatas.add(syllabusData);
							}
						}
						sylData.setSyllabus(syllabusDatas);
					} catch (Exception e) {
					}
					sylDatas.add(sylData);
				}
			}
			inData.setSyl(sylDatas);
		} catch (Exception e) {
		}
		try{
			String section = jsonObject_data.optString("section");
			// The "section" text must parse as a JSON array. A missing key gives "", which throws
			// here, so setSections is skipped and sections stay unset.
			JSONArray prolist = new JSONArray(section);
			List<String> prlist = new ArrayList<String>();
	
			if (prolist == null || "".equals(prolist)) {
				prlist = null;
			} else {
				for (int f = 0; f < prolist.length(); f++) {
					// Each element is stored through toString, so [1,"A"] becomes the strings "1"
					// and "A".
					prlist.add(prolist.get(f).toString());
				}
			
			}
			inData.setSections(prlist);
		}catch(Exception e){
			
		}
		
		//家长学生
		try {
			// Students and teachers share one try block. If "stedent" holds text that is not an
			// array, the teacher part is skipped too and setStudent is never called.
			String stedent = jsonObject_data.optString("stedent");
			studentDatas = new ArrayList<InfoData>();
			// With no students the list is null here. The teacher step below creates it only if
			// teachers exist.
			if (stedent == null || "".equals(stedent) || "null".equals(stedent)) {
				studentDatas = null;
			} else {

				JSONArray jsonArray_student = new JSONArray(stedent);
				type = "0";// type设置为0表示学生
				for (int i = 0; i < jsonArray_student.length(); i++) {
					InfoData studentData = new InfoData();

					JSONObject jsonObject_student = jsonArray_student
							.getJSONObject(i);
					// The type is set before any field is read, so each person carries "0" or "1"
					// even if every later read fails.
					studentData.setUser_type(type);
					try {
						String user_id = jsonObject_student
								.optString("user_id");
						studentData.setUser_id(user_id);
					} catch (Exception e) {
					}
					try {
						String user_name = jsonObject_student
								.optString("user_name");
						studentData.setUser_name(user_name);
					} catch (Exception e) {
					}
					try {
						String user_no = jsonObject_student
								.optString("user_no");
						studentData.setUser_no(user_no);
					} catch (Exception e) {
					}
					try {
						String user_avatar = jsonObject_student
								.optString("user_avatar");
						studentData.setUser_avatar(user_avatar);
					} catch (Exception e) {
					}
					try {
						String user_sex = jsonObject_student
								.optString("user_sex");
						studentData.setUser_sex(user_sex);
					} catch (Exception e) {
					}
					try {
						String user_nick = jsonObject_student
								.optString("user_nick");
						studentData.setUser_nick(user_nick);
					} catch (Exception e) {
					}
					try {
						String user_birthday = jsonObject_student
								.optString("user_birthday");
						studentData.setUser_birthday(user_birthday);
					} catch (Exception e) {
					}
					try {
						String school = jsonObject_student
								.optString("school");
						studentData.setUser_school(school);
					} catch (Exception e) {
					}

					try {
						String depart = jsonObject_student
								.optString("depart");
						studentData.setDepart(depart);
					} catch (Exception e) {
					}
					try {
						String academy = jsonObject_student
								.optString("academy");
						studentData.setAcademy(academy);
					} catch (Exception e) {
					}

					studentDatas.add(studentData);
				}
			}
			// 老师列表
			String teacher = jsonObject_data.optString("teacher");
			if (!(teacher == null || "".equals(teacher) || "null"
					.equals(teacher))) {
				JSONArray jsonArray_student = new JSONArray(teacher);
				type = "1";// type 设为1 表示老师
				if (studentDatas == null) {
					studentDatas = new ArrayList<InfoData>();
				}
				for (int i = 0; i < jsonArray_student.length(); i++) {
					InfoData studentData = new InfoData();
					JSONObject jsonObject_student = jsonArray_student
							.getJSONObject(i);
					studentData.setUser_type(type);
					
					try {
						String user_id = jsonObject_student
								.optString("user_id");
						studentData.setUser_id(user_id);
					} catch (Exception e) {
					}
					try {
						String user_voice = jsonObject_data
								.optString("user_voice");
						inData.setUser_voice(user_voice);
					} catch (Exception e) {
					}
					try {
						String user_name = jsonObject_student
								.optString("user_name");
						studentData.setUser_name(user_name);
					} catch (Exception e) {
					}
					try {
						String user_no = jsonObject_student
								.optString("user_no");
						studentData.setUser_no(user_no);
					} catch (Exception e) {
					}
					try {
						String user_avatar = jsonObject_student
								.optString("user_avatar");
						studentData.setUser_avatar(user_avatar);
					} catch (Exception e) {
					}
					try {
						String user_sex = jsonObject_student
								.optString("user_sex");
						studentData.setUser_sex(user_sex);
					} catch (Exception e) {
					}
					try {
						String user_nick = jsonObject_student
								.optString("user_nick");
						studentData.setUser_nick(user_nick);
					} catch (Exception e) {
					}
					try {
						String user_birthday = jsonObject_student
								.optString("user_birthday");
						studentData.setUser_birthday(user_birthday);
					} catch (Exception e) {
					}
					try {
						String school = jsonObject_student
								.optString("school");
						studentData.setUser_school(school);
					} catch (Exception e) {
					}

					try {
						String depart = jsonObject_student
								.optString("depart");
						studentData.setDepart(depart);
					} catch (Exception e) {
					}
					try {
						String academy = jsonObject_student
								.optString("academy");
						studentData.setAcademy(academy);
					} catch (Exception e) {
					}

					studentDatas.add(studentData);
				}
			}
			// Reached only when both the student and teacher parts finish without an exception
			// escaping to the catch below.
			inData.setStudent(studentDatas);
		} catch (Exception e) {
		}
		// Every step after the JSONObject is built catches its own exceptions. Once data parses,
		// this line therefore always runs, and enterData gets the InfoData however many fields
		// failed.
		enterData.setData(inData);
	}

	/**
	 * This is the variant getEnterData calls. It fills the same fields as InfoData, but it also
	 * reads "sch_id" into user_school and has no token, im or voice fields. Later keys overwrite
	 * earlier ones, so "school" at the end wins over both "school" near the top and "sch_id". A
	 * missing key still overwrites with "", except "user_id", whose absence keeps "id".
	 */
	private static void InfoDatas(String data) throws Exception {
		inData = new InfoData();
		// Throws if data is not a JSON object, before anything is attached; getEnterData swallows
		// that exception.
		JSONObject jsonObject_data = new JSONObject(data);
		try {
			// These unprefixed keys are read first and are overwritten by the user_ prefixed
			// reads below ("id" only when "user_id" is present).
			String sname = jsonObject_data.optString("name");
			inData.setUser_name(sname);
		} catch (Exception e) {
		}
		try {
			String id = jsonObject_data.optString("id");
			inData.setUser_id(id);
		} catch (Exception e) {
		}
		try {
			String snumber = jsonObject_data.optString("number");
			inData.setUser_num(snumber);
		} catch (Exception e) {
		}
		try {
			String sschool = jsonObject_data.optString("school");
			inData.setUser_school(sschool);
		} catch (Exception e) {
		}
		try {
			String sdepart = jsonObject_data.optString("depart");
			inData.setDepart(sdepart);
		} catch (Exception e) {
		}
		try {
			String sacademy = jsonObject_data.optString("academy");
			inData.setAcademy(sacademy);
		} catch (Exception e) {
		}
		try {
			String smajor = jsonObject_data.optString("major");
			inData.setMajor(smajor);
		} catch (Exception e) {
		}
		try {
			String sclass = jsonObject_data.optString("class");
			inData.setUser_class_name(sclass);
		} catch (Exception e) {
		}
		try {
			// This replaces the id read above when user_id is present.
			String user_id = jsonObject_data.optString("user_id");
			if (jsonObject_data.has("user_id")) {
				inData.setUser_id(user_id);
			}
		} catch (Exception e) {
		}
		try {
			String schoo = jsonObject_data.optString("sch_id");
			inData.setUser_school(schoo);
		} catch (Exception e) {
		}
		try {
			// These user_ keys are read after the plain ones. "user_name" and "user_number"
			// replace "name" and "number" even when absent, writing "".
			String user_type = jsonObject_data.optString("user_type");
			inData.setUser_type(user_type);
		} catch (Exception e) {
		}
		try {
			String user_name = jsonObject_data.optString("user_name");
			inData.setUser_name(user_name);
		} catch (Exception e) {
		}
		try {
			String user_nick = jsonObject_data.optString("user_nick");
			inData.setUser_nick(user_nick);
		} catch (Exception e) {
		}
		try {
			String user_no = jsonObject_data.optString("user_no");
			inData.setUser_no(user_no);
		} catch (Exception e) {
		}
		try {
			// For example, {"number":"7"} with no "user_number" ends with a user number of "".
			String user_num = jsonObject_data.optString("user_number");
			inData.setUser_num(user_num);
		} catch (Exception e) {
		}
		try {
			String user_sex = jsonObject_data.optString("user_sex");
			inData.setUser_sex(user_sex);
		} catch (Exception e) {
		}
		try {
			String user_period = jsonObject_data.optString("user_period");
			inData.setUser_period(user_period);
		} catch (Exception e) {
		}
		try {
			String user_birthday = jsonObject_data.optString("user_birthday");
			inData.setUser_birthday(user_birthday);
		} catch (Exception e) {
		}
		try {
			String user_avatar = jsonObject_data.optString("user_avatar");
			inData.setUser_avatar(user_avatar);
		} catch (Exception e) {
		}
		try {
			String user_area = jsonObject_data.optString("user_area");
			inData.setUser_area(user_area);
		} catch (Exception e) {
		}
		try {
			String user_address = jsonObject_data.optString("user_address");
			inData.setUser_address(user_address);
		} catch (Exception e) {
		}
		try {
			String user_mobile = jsonObject_data.optString("user_mobile");
			inData.setUser_mobile(user_mobile);
		} catch (Exception e) {
		}
		try {
			String school = jsonObject_data.optString("school");
			inData.setUser_school(school);
		} catch (Exception e) {
		}
		// depart, academy, major and class repeat the reads above with the same keys, so they
		// store the same values again.
		try {
			String depart = jsonObject_data.optString("depart");
			inData.setDepart(depart);
		} catch (Exception e) {
		}
		try {
			String academy = jsonObject_data.optString("academy");
			inData.setAcademy(academy);
		} catch (Exception e) {
		}
		try {
			String major = jsonObject_data.optString("major");
			inData.setMajor(major);
		} catch (Exception e) {
		}
		try {
			String class_name = jsonObject_data.optString("class");
			inData.setUser_class_name(class_name);
		} catch (Exception e) {
		}

		try {
			// Same timetable parsing as in InfoData. An absent, empty or "null" value stores a
			// null list, and a malformed array or element drops the whole list.
			String syl = jsonObject_data.optString("syl");
			sylDatas = new ArrayList<SylData>();
			if (syl == null || "".equals(syl) || "null".equals(syl)) {
				sylDatas = null;
			} else {
				JSONArray jsonArray_syl = new JSONArray(syl);
				for (int i = 0; i < jsonArray_syl.length(); i++) {
					SylData sylData = new SylData();
					JSONObject jsonObject_syl = jsonArray_syl.getJSONObject(i);

					try {
						String dayy = jsonObject_syl.optString("day");
						sylData.setDay(dayy);
					} catch (Exception e) {
					}
					try {
						String weekk = jsonObject_syl.optString("week");
						sylData.setWeek(weekk);
					} catch (Exception e) {
					}
					try {
						String syllabuss = jsonObject_syl
								.optString("syllabus");
						// Reassigned for each day, so every day gets its own lesson list even
						// though the field is shared.
						syllabusDatas = new ArrayList<SyllabusData>();
						if (syllabuss == null || "".equals(syllabuss)
								|| "null".equals(syllabuss)) {
							syllabusDatas = null;
						} else {
							JSONArray jsonArray_syllabuss = new JSONArray(
									syllabuss);
							for (int j = 0; j < jsonArray_syllabuss.length(); j++) {
								SyllabusData syllabusData = new SyllabusData();
								JSONObject jsonObject_syllabuss = jsonArray_syllabuss
										.getJSONObject(j);
								try {
									String course = jsonObject_syllabuss
											.optString("course");
									syllabusData.setCourse(course);
								} catch (Exception e) {

								}
								try {
									String room = jsonObject_syllabuss
											.optString("room");
									syllabusData.setRoom(room);
								} catch (Exception e) {

								}
								try {
									String teacher = jsonObject_syllabuss
											.optString("teacher");
									syllabusData.setTeacher(teacher);
								} catch (Exception e) {

								}
								try {
									String clas = jsonObject_syllabuss
											.optString("class");
									syllabusData.setClas(clas);
								} catch (Exception e) {

								}
								try {
									String section = jsonObject_syllabuss
											.optString("section");
									syllabusData.setSection(section);
								} catch (Exception e) {

								}
								syllabusDatas.add(syllabusData);
							}
						}
						// A day's lessons are attached only when all of them parsed; otherwise the
						// day is still added below with no syllabus.
						sylData.setSyllabus(syllabusDatas);
					} catch (Exception e) {
					}
					sylDatas.add(sylData);
				}
			}
			inData.setSyl(sylDatas);
		} catch (Exception e) {
		}

		try {
			String section = jsonObject_data.optString("section");
			// As in InfoData, a missing "section" or one that is not an array throws here and
			// leaves sections unset.
			JSONArray prolist = new JSONArray(section);
			List<String> prlist = new ArrayList<String>();

			if (prolist == null || "".equals(prolist)) {
				prlist = null;
			} else {
				for (int f = 0; f < prolist.length(); f++) {
					prlist.add(prolist.get(f).toString());
				}
			
			}
			inData.setSections(prlist);
		} catch (Exception e) {

		}
		try {
			// Students from "stedent" come first with type "0", then teachers with type "1", all
			// in one list. A failure in the student part also skips the teachers and setStudent.
			String stedent = jsonObject_data.optString("stedent");
			studentDatas = new ArrayList<InfoData>();
			if (stedent == null || "".equals(stedent) || "null".equals(stedent)) {
				studentDatas = null;
			} else {
				JSONArray jsonArray_student = new JSONArray(stedent);
				type = "0";
				for (int i = 0; i < jsonArray_student.length(); i++) {
					InfoData studentData = new InfoData();

					JSONObject jsonObject_student = jsonArray_student
							.getJSONObject(i);
					studentData.setUser_type(type);
					try {
						String user_id = jsonObject_student
								.optString("user_id");
						studentData.setUser_id(user_id);
					} catch (Exception e) {
					}
					try {
						String user_name = jsonObject_student
								.optString("user_name");
						studentData.setUser_name(user_name);
					} catch (Exception e) {
					}
					try {
						String user_no = jsonObject_student
								.optString("user_no");
						studentData.setUser_no(user_no);
					} catch (Exception e) {
					}
					try {
						String user_avatar = jsonObject_student
								.optString("user_avatar");
						studentData.setUser_avatar(user_avatar);
					} catch (Exception e) {
					}
					try {
						String user_sex = jsonObject_student
								.optString("user_sex");
						studentData.setUser_sex(user_sex);
					} catch (Exception e) {
					}
					try {
						String user_nick = jsonObject_student
								.optString("user_nick");
						studentData.setUser_nick(user_nick);
					} catch (Exception e) {
					}
					try {
						String user_birthday = jsonObject_student
								.optString("user_birthday");
						studentData.setUser_birthday(user_birthday);
					} catch (Exception e) {
					}
					try {
						String school = jsonObject_student
								.optString("school");
						studentData.setUser_school(school);
					} catch (Exception e) {
					}

					try {
						String depart = jsonObject_student
								.optString("depart");
						studentData.setDepart(depart);
					} catch (Exception e) {
					}
					try {
						String academy = jsonObject_student
								.optString("academy");
						studentData.setAcademy(academy);
					} catch (Exception e) {
					}
					studentDatas.add(studentData);
				}
			}
			String teacher = jsonObject_data.optString("teacher");
			if (!(teacher == null || "".equals(teacher) || "null"
					.equals(teacher))) {
				JSONArray jsonArray_student = new JSONArray(teacher);
				type = "1";
				// Needed when "stedent" yielded no array; the teachers then start the list.
				if (studentDatas == null) {
					studentDatas = new ArrayList<InfoData>();
				}
				for (int i = 0; i < jsonArray_student.length(); i++) {
					InfoData studentData = new InfoData();

					JSONObject jsonObject_student = jsonArray_student
							.getJSONObject(i);
					studentData.setUser_type(type);
					try {
						String user_id = jsonObject_student
								.optString("user_id");
						studentData.setUser_id(user_id);
					} catch (Exception e) {
					}
					try {
						String user_name = jsonObject_student
								.optString("user_name");
						studentData.setUser_name(user_name);
					} catch (Exception e) {
					}
					try {
						String user_no = jsonObject_student
								.optString("user_no");
						studentData.setUser_no(user_no);
					} catch (Exception e) {
					}
					try {
						String user_avatar = jsonObject_student
								.optString("user_avatar");
						studentData.setUser_avatar(user_avatar);
					} catch (Exception e) {
					}
					try {
						String user_sex = jsonObject_student
								.optString("user_sex");
						studentData.setUser_sex(user_sex);
					} catch (Exception e) {
					}
					try {
						String user_nick = jsonObject_student
								.optString("user_nick");
						studentData.setUser_nick(user_nick);
					} catch (Exception e) {
					}
					try {
						String user_birthday = jsonObject_student
								.optString("user_birthday");
						studentData.setUser_birthday(user_birthday);
					} catch (Exception e) {
					}
					try {
						String school = jsonObject_student
								.optString("school");
						studentData.setUser_school(school);
					} catch (Exception e) {
					}

					try {
						String depart = jsonObject_student
								.optString("depart");
						studentData.setDepart(depart);
					} catch (Exception e) {
					}
					try {
						String academy = jsonObject_student
								.optString("academy");
						studentData.setAcademy(academy);
					} catch (Exception e) {
					}

					studentDatas.add(studentData);
				}
			}
			// A null list here means "stedent" yielded no array and "teacher" was absent, empty or
			// the text "null".
			inData.setStudent(studentDatas);
		} catch (Exception e) {
		}
		// Runs whenever data parsed as an object, because every later step catches its own
		// exceptions.
		enterData.setData(inData);
	}
}
