/*
 * Write-only holder of one employee's id, name, avatar and position: it has setters but no
 * getters, so code outside the class cannot read the values back.
 */
package com.welnotra.cn.bean;

/**
 * A person of a department.
 */
public class CompanyemployeesBean {
	private String id;
	private String name;
	private String avatar;
	private String position;

	public void setId(String id) { this.id = id; }
	public void setName(String name) { this.name = name; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
	public void setPosition(String position) { this.position = position; }
}
