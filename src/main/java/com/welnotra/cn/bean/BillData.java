/*
 * Plain String holder shared by bill rows and wage rows; nothing is parsed or checked. Fields for
 * the other use stay null unless set, so a reader of one use should not expect the other's fields.
 */
package com.welnotra.cn.bean;

/**
 * One bill entry (company or personal: task, payee, item, amount, time, type "1" income / "2" expense), or a member to pay in the wages screen (employees_*).
 */
public class BillData {
	/**
	 * The employees_* fields describe one member; setting one leaves the other three as they were.
	 */
	private String employees_user;
	private String employees_avatar;
	private String employees_name;
	private String employees_position;
	/**
	 * Amount kept as text, e.g. "120.50"; parse it before summing, since "+" on two Strings joins
	 * them into "120.5030.00".
	 */
	private String money;
	private String task;
	/**
	 * Text, so compare with "1".equals(getType()) rather than ==.
	 */
	private String type;
	private String time;
	private String person;
	private String state;

	public String getEmployees_user() { return employees_user; }
	public void setEmployees_user(String employees_user) { this.employees_user = employees_user; }
	public String getEmployees_avatar() { return employees_avatar; }
	public void setEmployees_avatar(String employees_avatar) { this.employees_avatar = employees_avatar; }
	public String getEmployees_name() { return employees_name; }
	public void setEmployees_name(String employees_name) { this.employees_name = employees_name; }
	public String getEmployees_position() { return employees_position; }
	public void setEmployees_position(String employees_position) { this.employees_position = employees_position; }
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public String getTask() { return task; }
	public void setTask(String task) { this.task = task; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getPerson() { return person; }
	public void setPerson(String person) { this.person = person; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
}
