/*
 * Holds one chat contact. The username is its key in DemoHXSDKHelper's contact map and in
 * UserDao's table. UserDao stores only username, nick and avatar, so the other fields live only in
 * memory. The unread count is what DemoHXSDKHelper raises for the new-friends entry.
 */
package com.welnotra.cn.chatuidemo.domain;

/**
 * A chat contact: its chat name (username), nick, the list header and unread count, and the
 * profile the server gives for it.
 */
public class User {
	private String username, nick, header, sortLetters;
	/**
	 * DemoHXSDKHelper adds one per new request or answer on the contact keyed
	 * Constant.NEW_FRIENDS_USERNAME.
	 */
	private int unreadMsgCount;
	/**
	 * Profile fields with the server's underscore names, each set through its own setter. avatar
	 * is also saved by UserDao and loaded into views by UserUtils.
	 */
	private String user_id, user_name, user_type, user_no, user_sex, user_birthday, avatar, thumb,
			school, user_open, structure, user_class;

	/**
	 * Leaves every field null, username included.
	 */
	public User() {
	}

	/**
	 * UserDao and DemoHXSDKHelper build contacts this way; nick and avatar stay null until set.
	 */
	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getUser_no() {
		return user_no;
	}

	public void setUser_no(String user_no) {
		this.user_no = user_no;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	public String getUser_birthday() {
		return user_birthday;
	}

	public void setUser_birthday(String user_birthday) {
		this.user_birthday = user_birthday;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getUser_open() {
		return user_open;
	}

	public void setUser_open(String user_open) {
		this.user_open = user_open;
	}

	public String getStructure() {
		return structure;
	}

	public void setStructure(String structure) {
		this.structure = structure;
	}

	public String getUser_class() {
		return user_class;
	}

	public void setUser_class(String user_class) {
		this.user_class = user_class;
	}
}
