/*
 * Holds one lesson of a timetable day as strings: course, room, teacher, class (clas) and section,
 * each filled through its setter; SylData keeps a list of them.
 */
package com.welnotra.cn.bean;

/**
 * One lesson of a timetable day.
 */
public class SyllabusData {
	private String course;
	private String room;
	private String teacher;
	private String clas;
	private String section;

	public void setCourse(String course) { this.course = course; }
	public void setRoom(String room) { this.room = room; }
	public void setTeacher(String teacher) { this.teacher = teacher; }
	public void setClas(String clas) { this.clas = clas; }
	public void setSection(String section) { this.section = section; }
}
