/*
 * Holds one school's name, image, id, logo, rinking and info as strings with plain accessors.
 */
package com.welnotra.cn.bean;

public class School {
	private String school_name;
	private String school_image;
	/**
	 * The field starts with a capital S, but its accessors are getSchool_id and setSchool_id like
	 * the others.
	 */
	private String School_id;
	private String school_logo;
	private String school_rinking;
	private String school_info;

	/**
	 * Prints only the name and id under the label SearchSchEntity; for school_name A and School_id
	 * 7 it gives SearchSchEntity [school_name=A, School_id=7].
	 */
	@Override
	public String toString() {
		return "SearchSchEntity [school_name=" + school_name + ", School_id="
				+ School_id + "]";
	}

	public String getSchool_rinking() {
		return school_rinking;
	}

	public void setSchool_rinking(String school_rinking) {
		this.school_rinking = school_rinking;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public String getSchool_image() {
		return school_image;
	}

	public void setSchool_image(String school_image) {
		this.school_image = school_image;
	}

	public String getSchool_info() {
		return school_info;
	}

	public void setSchool_info(String school_info) {
		this.school_info = school_info;
	}

	public String getSchool_logo() {
		return school_logo;
	}

	public void setSchool_logo(String school_logo) {
		this.school_logo = school_logo;
	}

	public String getSchool_id() {
		return School_id;
	}

	public void setSchool_id(String school_id) {
		this.School_id = school_id;
	}

}
