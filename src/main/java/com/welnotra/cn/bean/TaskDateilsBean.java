package com.welnotra.cn.bean;

/**
 * A company that bid for a task, as the task's details list it: its logo, name and bid time (epoch seconds).
 */
public class TaskDateilsBean {
	private String image;
	private String solo;
	/**
	 * Bid time in epoch seconds, kept as text, so parse it before comparing or formatting.
	 */
	private String time;

	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getSolo() { return solo; }
	public void setSolo(String solo) { this.solo = solo; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
