package com.welnotra.cn.bean;

/**
 * One student in a group of the roll-call summary (签到统计): name and picture.
 */
public class SignStopData {
	private String name;
	/**
	 * pic is kept as sent and stays null until setPic runs.
	 */
	private String pic;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPic() { return pic; }
	public void setPic(String pic) { this.pic = pic; }
}
