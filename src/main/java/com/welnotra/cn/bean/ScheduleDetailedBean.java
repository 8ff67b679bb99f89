/*
 * Plain holder for one lesson; only section is numeric, and the other fields are text.
 */
package com.welnotra.cn.bean;

/**
 * One lesson of a timetable day.
 */
public class ScheduleDetailedBean {
	/**
	 * A boxed Integer that is null until set; unboxing it into an int, e.g. as an index, throws
	 * NullPointerException.
	 */
	private Integer section;
	private String course;
	private String room;
	private String teacher;
	/**
	 * classes is text and is not split or parsed here.
	 */
	private String classes;

	public Integer getSection() {
		return section;
	}

	public void setSection(Integer section) {
		this.section = section;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getClasses() {
		return classes;
	}

	public void setClasses(String classes) {
		this.classes = classes;
	}
}
