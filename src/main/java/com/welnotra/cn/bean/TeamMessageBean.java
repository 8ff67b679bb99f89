/*
 * Carries one team message as strings: who sent it (ask, with askname, askavatar and
 * ask_position), the member and position it concerns, the team's id and name, its type and
 * handling state, and its text, note, link and chat id. Every field has a setter; time, ask,
 * member, team and text have no getter.
 */
package com.welnotra.cn.bean;

/**
 * A team message (Team/message): type "0" application, "1" invitation, "2" recommendation, "3" link notice, "4" Solo invitation; state "0" not handled yet.
 */
public class TeamMessageBean {
	private String id;
	private String time;
	/**
	 * Id of the member who sent the message; askname, askavatar and ask_position below describe
	 * the same sender.
	 */
	private String ask;
	private String member;
	private String position;
	/**
	 * Team id, held apart from teamname, which carries the display name.
	 */
	private String team;
	private String teamname;
	/**
	 * The type code is text, so a switch or comparison must use the string values, such as "1",
	 * not numbers.
	 */
	private String type;
	/**
	 * State is text as well; a message whose state is anything other than "0" is past that first
	 * stage.
	 */
	private String state;
	private String text;
	private String note;
	private String askname;
	private String link;
	private String askavatar;
	private String im;
	private String ask_position;
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setTime(String time) { this.time = time; }
	public void setAsk(String ask) { this.ask = ask; }
	public void setMember(String member) { this.member = member; }
	public String getPosition() { return position; }
	public void setPosition(String position) { this.position = position; }
	public void setTeam(String team) { this.team = team; }
	public String getTeamname() { return teamname; }
	public void setTeamname(String teamname) { this.teamname = teamname; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public void setText(String text) { this.text = text; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public String getAskname() { return askname; }
	public void setAskname(String askname) { this.askname = askname; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getAskavatar() { return askavatar; }
	public void setAskavatar(String askavatar) { this.askavatar = askavatar; }
	public String getIm() { return im; }
	public void setIm(String im) { this.im = im; }
	public String getAsk_position() { return ask_position; }
	public void setAsk_position(String ask_position) { this.ask_position = ask_position; }
}
