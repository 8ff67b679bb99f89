/*
 * Plain holder for one SOLO company message; the type text picks which other fields carry meaning.
 * Several fields, ask, jptype, solo, time, memavatar and memnick, are write-only: they have
 * setters but no getters, so only the fields with getters can be read outside the class.
 */
package com.welnotra.cn.bean;

/**
 * A SOLO company message: a join request (type "0"), a shared link ("3"), an invitation ("4")...
 */
public class SoloMessageBean {
	/**
	 * All fields are text and unset ones read back null.
	 */
	private String id;
	private String ask;
	private String member;
	private String position;
	private String jptype;
	private String solo;
	private String time;
	/**
	 * Compare as text, e.g. "3".equals(getType()); == on Strings checks identity, not content.
	 */
	private String type;
	/**
	 * state is set apart from type, and neither setter checks the other.
	 */
	private String state;
	private String text;
	private String note;
	/**
	 * link is stored as given, without any check of its form.
	 */
	private String link;
	private String memavatar;
	private String memnick;
	private String asknick;
	private String askavatar;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	/**
	 * ask is stored here, but only asknick and askavatar about the asker can be read back.
	 */
	public void setAsk(String ask) { this.ask = ask; }
	public String getMember() { return member; }
	public void setMember(String member) { this.member = member; }
	public String getPosition() { return position; }
	public void setPosition(String position) { this.position = position; }
	public void setJptype(String jptype) { this.jptype = jptype; }
	public void setSolo(String solo) { this.solo = solo; }
	public void setTime(String time) { this.time = time; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public void setMemavatar(String memavatar) { this.memavatar = memavatar; }
	public void setMemnick(String memnick) { this.memnick = memnick; }
	public String getAsknick() { return asknick; }
	public void setAsknick(String asknick) { this.asknick = asknick; }
	public String getAskavatar() { return askavatar; }
	public void setAskavatar(String askavatar) { this.askavatar = askavatar; }
}
