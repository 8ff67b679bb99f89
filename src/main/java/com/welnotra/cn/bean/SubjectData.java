/*
 * Holds a subject's name, kind, employment level, wage and degree as strings with plain accessors.
 */
package com.welnotra.cn.bean;

public class SubjectData {
	
	private String subjectName;
	private String kindName;
	private String employmentlevel;
	/**
	 * The wage is kept as text, so sorting or comparing it as a number needs the caller to parse
	 * it first.
	 */
	private String wage;
	private String degree;
	
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getKindName() {
		return kindName;
	}
	public void setKindName(String kindName) {
		this.kindName = kindName;
	}
	public String getEmploymentlevel() {
		return employmentlevel;
	}
	public void setEmploymentlevel(String employmentlevel) {
		this.employmentlevel = employmentlevel;
	}
	public String getWage() {
		return wage;
	}
	public void setWage(String wage) {
		this.wage = wage;
	}
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	
	
	

}
