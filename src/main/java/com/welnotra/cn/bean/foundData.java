/*
 * Holds six strings, header, name, applica, logo, content and strcase, each with a plain getter
 * and setter.
 */
package com.welnotra.cn.bean;

public class foundData {
	
	private String header;
	private String name;
	private String applica;
	private String logo;
	private String content;
	/**
	 * All six fields, strcase included, stay null until set, since the class has no constructor of
	 * its own or default values.
	 */
	private String strcase;
	
	
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getStrcase() {
		return strcase;
	}
	public void setStrcase(String strcase) {
		this.strcase = strcase;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getApplica() {
		return applica;
	}
	public void setApplica(String applica) {
		this.applica = applica;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	

}
