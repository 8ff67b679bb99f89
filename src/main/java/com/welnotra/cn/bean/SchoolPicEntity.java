/*
 * Only titlepic can be read back; id and pictype have setters but no getters, so they are stored
 * but not readable outside the class.
 */
package com.welnotra.cn.bean;

/**
 * A picture of a school's showcase (schoolPics).
 */
public class SchoolPicEntity {
	private String id, pictype, titlepic;

	public void setId(String id) {
		this.id = id;
	}

	public void setPictype(String pictype) {
		this.pictype = pictype;
	}

	public String getTitlepic() {
		return titlepic;
	}

	public void setTitlepic(String titlepic) {
		this.titlepic = titlepic;
	}
}
