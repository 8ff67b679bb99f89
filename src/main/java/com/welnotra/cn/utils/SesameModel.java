/*
 * Holds what the gauge draws: the user's score, the overall minimum and maximum, an assessment,
 * three caption texts and the list of bands. Only getters and setters; the band list starts empty
 * rather than null, but setSesameItemModels stores whatever list it is given, null included.
 */
package com.welnotra.cn.utils;

import java.util.ArrayList;

/** What the potential gauge (SesameCreditPanel) shows: the score, its range and bands, and its texts. */
public class SesameModel {
	/**
	 * Plain ints, zero until set; nothing here checks that the score lies between totalMin and
	 * totalMax.
	 */
	private int userTotal, totalMin, totalMax;
	private String assess, firstText, topText, fourText;
	private ArrayList<SesameItemModel> sesameItemModels = new ArrayList<SesameItemModel>();

	public int getUserTotal() {
		return userTotal;
	}

	public void setUserTotal(int userTotal) {
		this.userTotal = userTotal;
	}

	public int getTotalMin() {
		return totalMin;
	}

	public void setTotalMin(int totalMin) {
		this.totalMin = totalMin;
	}

	public int getTotalMax() {
		return totalMax;
	}

	public void setTotalMax(int totalMax) {
		this.totalMax = totalMax;
	}

	public String getAssess() {
		return assess;
	}

	public void setAssess(String assess) {
		this.assess = assess;
	}

	public String getFirstText() {
		return firstText;
	}

	public void setFirstText(String firstText) {
		this.firstText = firstText;
	}

	public String getTopText() {
		return topText;
	}

	public void setTopText(String topText) {
		this.topText = topText;
	}

	public String getFourText() {
		return fourText;
	}

	public void setFourText(String fourText) {
		this.fourText = fourText;
	}

	public ArrayList<SesameItemModel> getSesameItemModels() {
		return sesameItemModels;
	}

	public void setSesameItemModels(ArrayList<SesameItemModel> sesameItemModels) {
		this.sesameItemModels = sesameItemModels;
	}
}
