/*
 * One class covers the rows of several SOLO lists, so it carries the union of their fields:
 * company, task, department and member data side by side. All values, counts and flags included,
 * are strings, and any field a list does not send stays null, so a reader must check for null
 * before using a field its list may not carry. number, hastop and p_type have setters only.
 * Nothing here checks that the fields set belong to one kind of row.
 */
package com.welnotra.cn.bean;

/**
 * A row of the SOLO lists: a company (search, listed, incubator), a task, a department or a department member.
 */
public class soloGoBean {
	/**
	 * browse and click are text like every field here; numeric use needs parsing, and null must be
	 * handled where a list leaves them out.
	 */
	private String browse;
	private String islist;
	private String name;
	private String id;
	private String click;
	private String title;
	/**
	 * type and p_type are separate fields; setting one leaves the other untouched.
	 */
	private String type;
	private String logo;
	private String slogan;
	private String approve;
	private String grade;
	private String college;
	private String pay;
	private String address;
	private String number;
	private String date;
	private String quan;
	private String entity;
	private String hastop;
	/**
	 * Count is set on its own and is not checked against any member list.
	 */
	private String count;
	/**
	 * user_no, avatar, position, depart, phone and dname stay null on rows that carry no member
	 * data.
	 */
	private String user_no;
	private String avatar;
	private String position;
	private String depart;
	private String phone;
	private String dname;
	private String p_type;
	/**
	 * State and star are compared as text; no value range is enforced here.
	 */
	private String state;
	private String star;

	public String getBrowse() { return browse; }
	public void setBrowse(String browse) { this.browse = browse; }
	public String getIslist() { return islist; }
	public void setIslist(String islist) { this.islist = islist; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getClick() { return click; }
	public void setClick(String click) { this.click = click; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getSlogan() { return slogan; }
	public void setSlogan(String slogan) { this.slogan = slogan; }
	public String getApprove() { return approve; }
	public void setApprove(String approve) { this.approve = approve; }
	public String getGrade() { return grade; }
	public void setGrade(String grade) { this.grade = grade; }
	public String getCollege() { return college; }
	public void setCollege(String college) { this.college = college; }
	public String getPay() { return pay; }
	public void setPay(String pay) { this.pay = pay; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public void setNumber(String number) { this.number = number; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getQuan() { return quan; }
	public void setQuan(String quan) { this.quan = quan; }
	public String getEntity() { return entity; }
	public void setEntity(String entity) { this.entity = entity; }
	public void setHastop(String hastop) { this.hastop = hastop; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public String getUser_no() { return user_no; }
	public void setUser_no(String user_no) { this.user_no = user_no; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public String getPosition() { return position; }
	public void setPosition(String position) { this.position = position; }
	public String getDepart() { return depart; }
	public void setDepart(String depart) { this.depart = depart; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getDname() { return dname; }
	public void setDname(String dname) { this.dname = dname; }
	public void setP_type(String p_type) { this.p_type = p_type; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getStar() { return star; }
	public void setStar(String star) { this.star = star; }
}
