/*
 * Holds one team member as strings: avatar, name, position code, captain flag, chat id (im),
 * school, id and vote; TeamdetailsBean keeps a list of them in listTGs.
 */
package com.welnotra.cn.bean;

/**
 * A campaign team's member: position "1" CEO to "5" CFO, captain "1" for the team's founder.
 */
public class TeamGroup {
	private String avatar;
	private String name;
	/**
	 * Position is a code held as text, so compare it with equals on the string, not as a number.
	 */
	private String position;
	/**
	 * Any value other than "1" means the member is not the founder.
	 */
	private String captain;
	private String im;
	private String college;
	private String id;
	private String vote;
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPosition() { return position; }
	public void setPosition(String position) { this.position = position; }
	public String getCaptain() { return captain; }
	public void setCaptain(String captain) { this.captain = captain; }
	public String getIm() { return im; }
	public void setIm(String im) { this.im = im; }
	public String getCollege() { return college; }
	public void setId(String id) { this.id = id; }
	public void setVote(String vote) { this.vote = vote; }
}
