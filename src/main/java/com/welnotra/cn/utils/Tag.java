package com.welnotra.cn.utils;

import java.io.Serializable;

/**
 * A company label shown as a chip in TagListView. color is the drawable the chip is drawn with;
 * islean true means unselected, notok marks it for deletion. Serializable: lists of tags travel in
 * intents.
 */
public class Tag implements Serializable {
	/**
	 * Fixed, so tags serialized before a compatible field change still read back.
	 */
	private static final long serialVersionUID = 1L;
	private int color;
	private boolean islean, notok;
	/**
	 * parent and isuse have only setters; they travel with the object, but nothing here reads
	 * them.
	 */
	private String lableID, name, parent, isuse;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isIslean() {
		return islean;
	}

	public void setIslean(boolean islean) {
		this.islean = islean;
	}

	public boolean isNotok() {
		return notok;
	}

	public void setNotok(boolean notok) {
		this.notok = notok;
	}

	public String getLableID() {
		return lableID;
	}

	public void setLableID(String lableID) {
		this.lableID = lableID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public void setIsuse(String isuse) {
		this.isuse = isuse;
	}
}
