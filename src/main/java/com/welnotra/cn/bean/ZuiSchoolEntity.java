/*
 * Exposes four public string fields that callers read and write directly.
 */
package com.welnotra.cn.bean;

public class ZuiSchoolEntity {
	public String schoolName;
	public String schoolPic;
	public String jianjie;
	public String flag;
}
