/*
 * Holds the title, description, page number and background of one scenery item as strings, each
 * null until its setter runs.
 */
package com.welnotra.cn.bean;

public class SchoolSceneryData {
	
	private String sceneryTitle;
	private String sceneryDescri;
	/**
	 * Kept as a String, so any arithmetic on the page number needs the caller to parse it first.
	 */
	private String sceneryPageNum;
	private String sceneryBg;
	
	public String getSceneryTitle() {
		return sceneryTitle;
	}
	public void setSceneryTitle(String sceneryTitle) {
		this.sceneryTitle = sceneryTitle;
	}
	public String getSceneryDescri() {
		return sceneryDescri;
	}
	public void setSceneryDescri(String sceneryDescri) {
		this.sceneryDescri = sceneryDescri;
	}
	public String getSceneryPageNum() {
		return sceneryPageNum;
	}
	public void setSceneryPageNum(String sceneryPageNum) {
		this.sceneryPageNum = sceneryPageNum;
	}
	public String getSceneryBg() {
		return sceneryBg;
	}
	public void setSceneryBg(String sceneryBg) {
		this.sceneryBg = sceneryBg;
	}
	
	
	
	
	
}
