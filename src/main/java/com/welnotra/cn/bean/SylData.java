package com.welnotra.cn.bean;

import java.util.List;

/**
 * One day of a timetable: its day, week and lessons.
 */
public class SylData {
	private String day;
	private String week;
	/**
	 * The day's lessons, in list order. The class has setters only, so nothing here reads them
	 * back.
	 */
	private List<SyllabusData> syllabus;

	public void setDay(String day) { this.day = day; }
	public void setWeek(String week) { this.week = week; }
	public void setSyllabus(List<SyllabusData> syllabus) { this.syllabus = syllabus; }
}
