/*
 * Wraps one response: result and info as text plus a nested InfoData, which stays null until
 * setData is called, so check it before reading the profile.
 */
package com.welnotra.cn.bean;

/**
 * A login-style response (EnterJsonUtil): result, info and its data.
 */
public class EnterData {
	private String result;
	private String info;
	private InfoData data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public InfoData getData() {
		return data;
	}

	public void setData(InfoData data) {
		this.data = data;
	}
}
