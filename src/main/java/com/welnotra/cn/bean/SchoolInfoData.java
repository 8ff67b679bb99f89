package com.welnotra.cn.bean;

/**
 * A news row of the school detail screen; type "1" marks a highlighted item.
 */
public class SchoolInfoData {
	/**
	 * infoType is compared as text. Only "1" highlights a row, so null or any other value gives a
	 * plain one.
	 */
	private String infoTime, infoTitle, infoType;

	public String getInfoTime() {
		return infoTime;
	}

	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}
}
