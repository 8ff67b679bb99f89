/*
 * Flat holder for the logged-in user's data: identity and session fields, profile and school
 * fields, the solo-prefixed fields, device fields and a list of signBean. Each field has its own
 * getter and setter, except listsigns, which has only a setter. Nothing ties fields together, so
 * filling one leaves every other as it was.
 */
package com.welnotra.cn.bean;

import java.util.List;

/**
 * The logged-in user's data (the "data" of a login answer), filled by JsonUtil.InfoDatas.
 */
public class InfoDataUtil {
	/**
	 * Every field is a String except listsigns; numbers, flags and dates stay as text, so compare
	 * with equals and parse before doing arithmetic.
	 */
	private String im;
	private String type;
	/**
	 * setToken stores the value with no check, so null or an empty String passes through
	 * unchanged.
	 */
	private String token;
	private String uid;
	private String kid;
	private String hxpwd;
	private String sex;
	private String birthday;
	private String number;
	private String nick;
	private String name;
	/**
	 * clsno and classes are separate fields; setting one leaves the other untouched.
	 */
	private String clsno;
	private String avatar;
	private String open;
	private String thumb;
	private String college;
	private String major;
	/**
	 * Versions are text, so a string compare puts "10" before "9"; parse each part as a number
	 * before ordering two versions.
	 */
	private String version;
	private String classes;
	private String active;
	private String structure;
	private String fv;
	private String state;
	private String team;
	private String teamim;
	/**
	 * cid and the solo-prefixed fields are independent: setting solo does not fill soloname,
	 * soloAdmin, solotype or sologroup.
	 */
	private String cid;
	private String solo;
	/**
	 * soloAdmin is a text flag, so test it with equals on the expected string, not with ==.
	 */
	private String soloAdmin;
	private String solotype;
	private String attime;
	private String soloname;
	private String education;
	private String member;
	/**
	 * positiontype and position are kept apart; neither is derived from the other.
	 */
	private String positiontype;
	private String position;
	private String introduce;
	private String logo;
	private String solograde;
	/**
	 * approve is text like the other flags; an unset value reads back null, not "0".
	 */
	private String approve;
	private String sologroup;
	private String newinfo;
	private String facility;
	private String brand;
	private String time;
	/**
	 * The only list field; it has a setter but no getter, so it can be filled but not read outside
	 * the class.
	 */
	private List<signBean> listsigns;

	/**
	 * Getters return the stored field directly; any field never set reads back null, not an empty
	 * string.
	 */
	public String getIm() { return im; }
	public void setIm(String im) { this.im = im; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getKid() { return kid; }
	public void setKid(String kid) { this.kid = kid; }
	public String getHxpwd() { return hxpwd; }
	public void setHxpwd(String hxpwd) { this.hxpwd = hxpwd; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getBirthday() { return birthday; }
	public void setBirthday(String birthday) { this.birthday = birthday; }
	public String getNumber() { return number; }
	public void setNumber(String number) { this.number = number; }
	public String getNick() { return nick; }
	public void setNick(String nick) { this.nick = nick; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getClsno() { return clsno; }
	public void setClsno(String clsno) { this.clsno = clsno; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getOpen() { return open; }
	public void setOpen(String open) { this.open = open; }
	public String getThumb() { return thumb; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public String getCollege() { return college; }
	public void setCollege(String college) { this.college = college; }
	public String getMajor() { return major; }
	public void setMajor(String major) { this.major = major; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public String getClasses() { return classes; }
	public void setClasses(String classes) { this.classes = classes; }
	public String getActive() { return active; }
	public void setActive(String active) { this.active = active; }
	public String getStructure() { return structure; }
	public void setStructure(String structure) { this.structure = structure; }
	public String getFv() { return fv; }
	public void setFv(String fv) { this.fv = fv; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getTeam() { return team; }
	public void setTeam(String team) { this.team = team; }
	public String getTeamim() { return teamim; }
	public void setTeamim(String teamim) { this.teamim = teamim; }
	public String getCid() { return cid; }
	public void setCid(String cid) { this.cid = cid; }
	public String getSolo() { return solo; }
	public void setSolo(String solo) { this.solo = solo; }
	public String getSoloAdmin() { return soloAdmin; }
	public void setSoloAdmin(String soloAdmin) { this.soloAdmin = soloAdmin; }
	public String getSolotype() { return solotype; }
	public void setSolotype(String solotype) { this.solotype = solotype; }
	public String getAttime() { return attime; }
	public void setAttime(String attime) { this.attime = attime; }
	public String getSoloname() { return soloname; }
	public void setSoloname(String soloname) { this.soloname = soloname; }
	public String getEducation() { return education; }
	public void setEducation(String education) { this.education = education; }
	public String getMember() { return member; }
	public void setMember(String member) { this.member = member; }
	public String getPositiontype() { return positiontype; }
	public void setPositiontype(String positiontype) { this.positiontype = positiontype; }
	public String getPosition() { return position; }
	public void setPosition(String position) { this.position = position; }
	public String getIntroduce() { return introduce; }
	public void setIntroduce(String introduce) { this.introduce = introduce; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getSolograde() { return solograde; }
	public void setSolograde(String solograde) { this.solograde = solograde; }
	public String getApprove() { return approve; }
	public void setApprove(String approve) { this.approve = approve; }
	public String getSologroup() { return sologroup; }
	public void setSologroup(String sologroup) { this.sologroup = sologroup; }
	public String getNewinfo() { return newinfo; }
	public void setNewinfo(String newinfo) { this.newinfo = newinfo; }
	public String getFacility() { return facility; }
	public void setFacility(String facility) { this.facility = facility; }
	public String getBrand() { return brand; }
	public void setBrand(String brand) { this.brand = brand; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it show through
	 * this object.
	 */
	public void setListsigns(List<signBean> listsigns) { this.listsigns = listsigns; }
}
