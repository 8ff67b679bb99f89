/*
 * Pairs st_cls_id with st_cls_name, two strings that stay null until set through the accessors.
 */
package com.welnotra.cn.bean;

public class StatisticsData {
	private String st_cls_id;
	private String st_cls_name;

	public String getSt_cls_id() {
		return st_cls_id;
	}

	public void setSt_cls_id(String st_cls_id) {
		this.st_cls_id = st_cls_id;
	}

	public String getSt_cls_name() {
		return st_cls_name;
	}

	public void setSt_cls_name(String st_cls_name) {
		this.st_cls_name = st_cls_name;
	}

}
