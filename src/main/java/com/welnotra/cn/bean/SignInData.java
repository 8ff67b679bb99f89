/*
 * Holds one sign-in entry as nine strings: user, sign and student ids, sign type, old, state text
 * and round, student name and picture.
 */
package com.welnotra.cn.bean;

/**
 * Only the default constructor exists, so a new instance has every field null until the setters
 * run; neither equals nor hashCode is overridden, so two instances with the same values still
 * count as different in sets and maps.
 */
public class SignInData {
	private String user_id;
	private String sign_id;
	private String sign_type;
	private String old;
	private String stu_id;
	private String state_text;
	private String state_round;
	private String stu_name;
	private String stu_pic;

	public String getStu_pic() {
		return stu_pic;
	}

	public void setStu_pic(String stu_pic) {
		this.stu_pic = stu_pic;
	}

	public String getStu_name() {
		return stu_name;
	}

	public void setStu_name(String stu_name) {
		this.stu_name = stu_name;
	}

	public String getState_round() {
		return state_round;
	}

	public void setState_round(String state_round) {
		this.state_round = state_round;
	}

	public String getState_text() {
		return state_text;
	}

	public void setState_text(String state_text) {
		this.state_text = state_text;
	}

	public String getStu_id() {
		return stu_id;
	}

	public void setStu_id(String stu_id) {
		this.stu_id = stu_id;
	}

	public String getSign_id() {
		return sign_id;
	}

	public void setSign_id(String sign_id) {
		this.sign_id = sign_id;
	}

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public String getOld() {
		return old;
	}

	public void setOld(String old) {
		this.old = old;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
