/*
 * Groups a list of SectionBean and a list of ScheduleBean; the setters keep the lists passed in,
 * and nothing ties the two lists' sizes or order together.
 */
package com.welnotra.cn.bean;

import java.util.List;

public class SyllabusBean {
	private List<SectionBean> listSections;
	private List<ScheduleBean> listschedules;

	public List<SectionBean> getListSections() {
		return listSections;
	}

	public void setListSections(List<SectionBean> listSections) {
		this.listSections = listSections;
	}

	public List<ScheduleBean> getListschedules() {
		return listschedules;
	}

	public void setListschedules(List<ScheduleBean> listschedules) {
		this.listschedules = listschedules;
	}

}
