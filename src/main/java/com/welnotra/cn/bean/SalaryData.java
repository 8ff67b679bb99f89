package com.welnotra.cn.bean;

/**
 * A task the company took, as the wages list shows it: title, publisher, pay, status, dates, and whether its wages are paid ("1" pending, "2" paid).
 */
public class SalaryData {
	private String name;
	private String logo;
	private String task;
	private String id;
	private String money;
	private String state;
	/**
	 * gettime and endtime stay as sent. Text order matches time order only for fixed-width
	 * formats, so parse them before sorting.
	 */
	private String gettime;
	private String endtime;
	/**
	 * wages is compared as text: "1" pending, "2" paid. Any other value, null included, is
	 * neither.
	 */
	private String wages;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getTask() { return task; }
	public void setTask(String task) { this.task = task; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
	public String getGettime() { return gettime; }
	public void setGettime(String gettime) { this.gettime = gettime; }
	public String getEndtime() { return endtime; }
	public void setEndtime(String endtime) { this.endtime = endtime; }
	public String getWages() { return wages; }
	public void setWages(String wages) { this.wages = wages; }
}
