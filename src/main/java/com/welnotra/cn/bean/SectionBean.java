/*
 * Holds a period's name with start and end as text; nothing checks that start comes before end or
 * parses either value.
 */
package com.welnotra.cn.bean;

/**
 * A timetable period: its name and times.
 */
public class SectionBean {
	private String name;
	private String start;
	private String end;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}
