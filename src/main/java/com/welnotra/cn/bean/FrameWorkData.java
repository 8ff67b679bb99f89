/*
 * Plain String holder for one person in a company structure; nothing is parsed or checked, so
 * staff and type must be compared as text, e.g. "1".equals(getStaff()), and any field left unset
 * reads back null.
 */
package com.welnotra.cn.bean;

/**
 * A person of a company's structure: an adviser (staff "1") or a member (staff "2", type = position type).
 */
public class FrameWorkData {
	private String name;
	/**
	 * userid is the only identifier here; as a String it must be compared with equals.
	 */
	private String userid;
	private String pic;
	private String introduce;
	private String info;
	private String sex;
	private String college;
	/**
	 * staff and type are set independently; setting staff does not clear or check type.
	 */
	private String staff;
	/**
	 * For an adviser the class does not clear this field, so a stale value can remain.
	 */
	private String type;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getPic() { return pic; }
	public void setPic(String pic) { this.pic = pic; }
	public String getIntroduce() { return introduce; }
	public void setIntroduce(String introduce) { this.introduce = introduce; }
	public String getInfo() { return info; }
	public void setInfo(String info) { this.info = info; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getCollege() { return college; }
	public void setCollege(String college) { this.college = college; }
	public String getStaff() { return staff; }
	public void setStaff(String staff) { this.staff = staff; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
