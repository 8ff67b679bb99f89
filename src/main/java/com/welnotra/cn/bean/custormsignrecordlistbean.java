/*
 * One class serves both a custom sign-in and a signer of it: theme, start, end, count and sign for
 * the sign-in; nick, avatar, chat id and time for the signer. Which fields are set depends on the
 * list a row is read from; the rest stay null.
 */
package com.welnotra.cn.bean;

/**
 * A custom sign-in (自定义签到) or one of its signers: theme, times, count; signer's nick, avatar, chat id.
 */
public class custormsignrecordlistbean {
	private String nick;
	private String avatar;
	/**
	 * Chat account id of the signer.
	 */
	private String signHXID;
	private String time;
	/**
	 * Start has a setter only, while end has both.
	 */
	private String start;
	private String end;
	/**
	 * Count is text, so any arithmetic on it needs parsing first.
	 */
	private String count;
	private String sign;
	private String theme;

	public String getNick() { return nick; }
	public void setNick(String nick) { this.nick = nick; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getSignHXID() { return signHXID; }
	public void setSignHXID(String signHXID) { this.signHXID = signHXID; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public void setStart(String start) { this.start = start; }
	public String getEnd() { return end; }
	public void setEnd(String end) { this.end = end; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public String getSign() { return sign; }
	public void setSign(String sign) { this.sign = sign; }
	public String getTheme() { return theme; }
	public void setTheme(String theme) { this.theme = theme; }
}
