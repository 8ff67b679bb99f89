/*
 * Holds only the teacher's name, which is null until setTeacherName is called.
 */
package com.welnotra.cn.bean;

/**
 * A teacher card of 名师风采.
 */
public class ExcellentTeacherData {
	private String teacherName;

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
