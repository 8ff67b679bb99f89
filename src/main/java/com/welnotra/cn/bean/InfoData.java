/*
 * Flat String holder shared by several list screens and by a user profile; each use fills only its
 * own fields and the rest stay null. The star_*, in_*, url and logo/name/part fields serve list
 * rows and can be read back. The TA_id, user_* and school fields, and the three lists, are
 * write-only: they have setters but no getters.
 */
package com.welnotra.cn.bean;

import java.util.List;

/**
 * One item of a list screen (star, incubator, job link, answer) or, in EnterJsonUtil, a user's profile.
 */
public class InfoData {
	/**
	 * star_id and star_name form one row's identity; a row from another list leaves them null.
	 */
	private String star_id;
	private String star_name;
	/**
	 * in_id and in_name are separate from star_id, so one object can carry either kind of row.
	 */
	private String in_id;
	private String in_name;
	private String star_occupation;
	private String img;
	/**
	 * web_url, url_icon and url_name can be set but not read outside the class, as they have no
	 * getters.
	 */
	private String web_url;
	private String url_icon;
	private String url_name;
	private String logo;
	private String name;
	private String part;
	/**
	 * From TA_id on, every field is write-only, so user_id, token and the user_* values cannot be
	 * read back through this class.
	 */
	private String TA_id;
	private String user_id;
	private String token;
	private String im;
	private String user_type;
	private String user_name;
	private String user_nick;
	private String user_num;
	private String user_sex;
	private String user_birthday;
	private String user_avatar;
	private String user_school;
	private String depart;
	private String academy;
	private String major;
	private String user_class_name;
	private String user_voice;
	private String user_no;
	private String user_period;
	private String user_area;
	private String user_address;
	private String user_mobile;
	/**
	 * Each list is stored by reference and stays null until set, so check for null as well as
	 * empty.
	 */
	private List<SylData> syl;
	private List<String> sections;
	/**
	 * student nests the same type, so one InfoData can hold others, each with its own fields.
	 */
	private List<InfoData> student;

	public String getStar_id() { return star_id; }
	public void setStar_id(String star_id) { this.star_id = star_id; }
	public String getStar_name() { return star_name; }
	public void setStar_name(String star_name) { this.star_name = star_name; }
	public String getIn_id() { return in_id; }
	public void setIn_id(String in_id) { this.in_id = in_id; }
	public String getIn_name() { return in_name; }
	public void setIn_name(String in_name) { this.in_name = in_name; }
	public String getStar_occupation() { return star_occupation; }
	public void setStar_occupation(String star_occupation) { this.star_occupation = star_occupation; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public void setWeb_url(String web_url) { this.web_url = web_url; }
	public void setUrl_icon(String url_icon) { this.url_icon = url_icon; }
	public void setUrl_name(String url_name) { this.url_name = url_name; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPart() { return part; }
	public void setPart(String part) { this.part = part; }
	/**
	 * Setters store the value as given; a null or empty String passes through unchecked.
	 */
	public void setTA_id(String TA_id) { this.TA_id = TA_id; }
	public void setUser_id(String user_id) { this.user_id = user_id; }
	public void setToken(String token) { this.token = token; }
	public void setIm(String im) { this.im = im; }
	public void setUser_type(String user_type) { this.user_type = user_type; }
	public void setUser_name(String user_name) { this.user_name = user_name; }
	public void setUser_nick(String user_nick) { this.user_nick = user_nick; }
	public void setUser_num(String user_num) { this.user_num = user_num; }
	public void setUser_sex(String user_sex) { this.user_sex = user_sex; }
	public void setUser_birthday(String user_birthday) { this.user_birthday = user_birthday; }
	public void setUser_avatar(String user_avatar) { this.user_avatar = user_avatar; }
	public void setUser_school(String user_school) { this.user_school = user_school; }
	public void setDepart(String depart) { this.depart = depart; }
	public void setAcademy(String academy) { this.academy = academy; }
	public void setMajor(String major) { this.major = major; }
	public void setUser_class_name(String user_class_name) { this.user_class_name = user_class_name; }
	public void setUser_voice(String user_voice) { this.user_voice = user_voice; }
	public void setUser_no(String user_no) { this.user_no = user_no; }
	public void setUser_period(String user_period) { this.user_period = user_period; }
	public void setUser_area(String user_area) { this.user_area = user_area; }
	public void setUser_address(String user_address) { this.user_address = user_address; }
	public void setUser_mobile(String user_mobile) { this.user_mobile = user_mobile; }
	public void setSyl(List<SylData> syl) { this.syl = syl; }
	public void setSections(List<String> sections) { this.sections = sections; }
	public void setStudent(List<InfoData> student) { this.student = student; }
}
