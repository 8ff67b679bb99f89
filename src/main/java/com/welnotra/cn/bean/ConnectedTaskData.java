package com.welnotra.cn.bean;

/**
 * A task my company has taken, one row of the task tabs: its id, title, logo, publisher, status, pay and date.
 */
public class ConnectedTaskData {
	private String taskid;
	private String name;
	private String logo;
	private String company;
	/**
	 * state, money and date are kept as the server's text and nothing here converts them, so parse
	 * money before any sum.
	 */
	private String state;
	private String money;
	private String date;

	public String getTaskid() { return taskid; }
	public void setTaskid(String taskid) { this.taskid = taskid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getCompany() { return company; }
	public void setCompany(String company) { this.company = company; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
}
