/*
 * Holds one roll call from the login data's sign list as strings: scope, voice, name, thumb,
 * number, room, course, sign, type, start and section, each with a getter and a setter.
 */
package com.welnotra.cn.bean;

/**
 * One roll call a user can sign in to (the "sign" list of the login data): course, room, teacher and kind.
 */
public class signBean {
	private String scope;
	private String voice;
	private String name;
	private String thumb;
	private String number;
	private String room;
	private String course;
	private String sign;
	/**
	 * The kind is text and no set of values is enforced here, so a reader must handle codes it
	 * does not know.
	 */
	private String type;
	/**
	 * Start is a string and is not parsed here; any time arithmetic needs its format known first.
	 */
	private String start;
	/**
	 * Section is text too; a range such as several lessons stays as one string.
	 */
	private String section;

	public String getScope() { return scope; }
	public void setScope(String scope) { this.scope = scope; }
	public String getVoice() { return voice; }
	public void setVoice(String voice) { this.voice = voice; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getThumb() { return thumb; }
	public void setThumb(String thumb) { this.thumb = thumb; }
	public String getNumber() { return number; }
	public void setNumber(String number) { this.number = number; }
	public String getRoom() { return room; }
	public void setRoom(String room) { this.room = room; }
	public String getCourse() { return course; }
	public void setCourse(String course) { this.course = course; }
	public String getSign() { return sign; }
	public void setSign(String sign) { this.sign = sign; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getStart() { return start; }
	public void setStart(String start) { this.start = start; }
	public String getSection() { return section; }
	public void setSection(String section) { this.section = section; }
}
