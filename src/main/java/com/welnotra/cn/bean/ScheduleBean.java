/*
 * Groups one day's lessons under its day and week text. lists holds ScheduleDetailedBean items and
 * stays null until setLists is called, so check for null as well as empty.
 */
package com.welnotra.cn.bean;

import java.util.List;

/**
 * One day of the timetable: its date, week and lessons.
 */
public class ScheduleBean {
	private String day;
	private String week;
	private List<ScheduleDetailedBean> lists;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public List<ScheduleDetailedBean> getLists() {
		return lists;
	}

	public void setLists(List<ScheduleDetailedBean> lists) {
		this.lists = lists;
	}
}
