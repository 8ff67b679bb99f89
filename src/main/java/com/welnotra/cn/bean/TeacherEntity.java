package com.welnotra.cn.bean;

/**
 * An outstanding teacher of a school's showcase (stuTeas). The title accessors are lower-case.
 */
public class TeacherEntity {
	private String id, title, titlepic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Spelled gettitle and settitle, not getTitle and setTitle, so callers must use this exact
	 * casing.
	 */
	public String gettitle() {
		return title;
	}

	public void settitle(String title) {
		this.title = title;
	}

	public String getTitlepic() {
		return titlepic;
	}

	public void setTitlepic(String titlepic) {
		this.titlepic = titlepic;
	}
}
