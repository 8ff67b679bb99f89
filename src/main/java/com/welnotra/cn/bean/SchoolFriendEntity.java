/*
 * Plain holder for one classmate or schoolmate; the same object feeds the list row and the
 * profile. All fields are text with plain getters and setters and no checks, so an unset field
 * reads back null.
 */
package com.welnotra.cn.bean;

/**
 * A classmate or schoolmate (buddy/classes, buddy/school): the row and the profile it opens.
 */
public class SchoolFriendEntity {
	private String school;
	/**
	 * userAvatar and thumb are separate fields, so a row may have one picture set and not the
	 * other.
	 */
	private String userAvatar;
	private String thumb;
	private String userNick;
	/**
	 * userType is text; compare it with equals.
	 */
	private String userType;
	private String userSex;
	/**
	 * The birthday is kept as text and never parsed, so any date arithmetic must parse it first.
	 */
	private String userBirthday;
	private String userNo;
	/**
	 * open is a text flag; an unset value reads null, so test it with "1".equals(getOpen()) to
	 * avoid NullPointerException.
	 */
	private String open;
	private String userName;
	/**
	 * structure and classname are set independently; neither is derived from the other.
	 */
	private String structure;
	private String classname;

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStructure() {
		return structure;
	}

	public void setStructure(String structure) {
		this.structure = structure;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}
}
