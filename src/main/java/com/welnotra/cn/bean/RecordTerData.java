/*
 * Holds one record as strings: the RT-prefixed fields, a date, classroom, class name, course
 * number, sign id and num, plus a boolean flag and two int arrays. Accessors set and return each
 * field as given, with no checks or conversions, so values such as RTnum and num stay as text for
 * callers to parse.
 */
package com.welnotra.cn.bean;

public class RecordTerData {
	private String RTid;
	private String RTsign;
	private String RTstart;
	private String RTcourse;
	private String RTroom;
	private String RTyear;
	private String RTsemester;
	private String RTsection;
	private String RTnum;
	private String date;
	private String classroom;
	private String class_name;
	private String course_number;
	private String sign_id;
	private String num;
	/**
	 * Defaults to false; its accessors are isGone and setGone.
	 */
	private boolean isGone;
	/**
	 * Both arrays are null until set, and setData and setDatas keep the array passed in rather
	 * than a copy, so a caller that later changes that array changes this record too.
	 */
	private int[] data;
	private int[] datas;
	private String RTleave;
	private String RTlate;
	private String RTearly;
	private String RTtruant;
	private String RTreason;

	/**
	 * num and RTnum are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSign_id() {
		return sign_id;
	}

	public void setSign_id(String sign_id) {
		this.sign_id = sign_id;
	}

	public String getRTreason() {
		return RTreason;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment writes the field without needing this.
	 */
	public void setRTreason(String rTreason) {
		RTreason = rTreason;
	}

	public String getRTyear() {
		return RTyear;
	}

	public void setRTyear(String rTyear) {
		RTyear = rTyear;
	}

	public String getRTsemester() {
		return RTsemester;
	}

	public void setRTsemester(String rTsemester) {
		RTsemester = rTsemester;
	}

	public String getRTsection() {
		return RTsection;
	}

	public void setRTsection(String rTsection) {
		RTsection = rTsection;
	}

	public String getRTnum() {
		return RTnum;
	}

	public void setRTnum(String rTnum) {
		RTnum = rTnum;
	}

	public String getRTid() {
		return RTid;
	}

	public void setRTid(String rTid) {
		RTid = rTid;
	}

	public String getRTcourse() {
		return RTcourse;
	}

	public void setRTcourse(String rTcourse) {
		RTcourse = rTcourse;
	}

	public String getRTstart() {
		return RTstart;
	}

	public void setRTstart(String rTstart) {
		RTstart = rTstart;
	}

	public String getRTroom() {
		return RTroom;
	}

	public void setRTroom(String rTroom) {
		RTroom = rTroom;
	}

	public String getRTsign() {
		return RTsign;
	}

	public void setRTsign(String rTsign) {
		RTsign = rTsign;
	}

	public String getRTleave() {
		return RTleave;
	}

	public void setRTleave(String rTleave) {
		RTleave = rTleave;
	}

	public String getRTlate() {
		return RTlate;
	}

	public void setRTlate(String rTlate) {
		RTlate = rTlate;
	}

	public String getRTearly() {
		return RTearly;
	}

	public void setRTearly(String rTearly) {
		RTearly = rTearly;
	}

	public String getRTtruant() {
		return RTtruant;
	}

	public void setRTtruant(String rTtruant) {
		RTtruant = rTtruant;
	}

	public boolean isGone() {
		return isGone;
	}

	public void setGone(boolean isGone) {
		this.isGone = isGone;
	}

	public String getCourse_number() {
		return course_number;
	}

	public void setCourse_number(String course_number) {
		this.course_number = course_number;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getClassroom() {
		return classroom;
	}

	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns the stored array itself, so writes into the result change the record.
	 */
	public int[] getData() {
		return data;
	}

	public void setData(int[] data) {
		this.data = data;
	}

	public int[] getDatas() {
		return datas;
	}

	public void setDatas(int[] datas) {
		this.datas = datas;
	}

}
