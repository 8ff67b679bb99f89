package com.welnotra.cn.bean;

/**
 * A department of a company and its head count.
 */
public class departmentBean {
	private String id;
	private String name;
	/**
	 * Head count as text. All three fields have setters only.
	 */
	private String count;

	public void setId(String id) { this.id = id; }
	public void setName(String name) { this.name = name; }
	public void setCount(String count) { this.count = count; }
}
