package com.welnotra.cn.utils;

/** One band of the potential gauge: its label and its score range. */
public class SesameItemModel {
	private String area;
	/**
	 * Both default to 0, and nothing checks that min is at most max.
	 */
	private int min, max;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}
}
