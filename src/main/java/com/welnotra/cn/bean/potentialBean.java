/*
 * Holds six strings, achievement, credit, contacts, behavior, education and ability, each read and
 * written through plain accessors with no checks.
 */
package com.welnotra.cn.bean;

public class potentialBean {
	
	/**
	 * Every field stays null until its setter runs; the accessors appear in a different order from
	 * the fields, so find them by name.
	 */
	private String achievement;
	private String credit;
	private String contacts;
	private String behavior;
	private String education;
	private String ability;
	
	
	public String getAchievement() {
		return achievement;
	}
	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getAbility() {
		return ability;
	}
	public void setAbility(String ability) {
		this.ability = ability;
	}
	public String getBehavior() {
		return behavior;
	}
	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	
	 

}
