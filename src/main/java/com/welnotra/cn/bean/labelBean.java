/*
 * Groups labels under one name: lists holds the Tag entries, and id, parent and isuse come with
 * the group as strings.
 */
package com.welnotra.cn.bean;

import com.welnotra.cn.utils.Tag;

import java.util.List;

/**
 * A group of company labels and the labels in it.
 */
public class labelBean {
	private String name;
	/**
	 * Null until setLists is called; getLists returns the list itself, not a copy.
	 */
	private List<Tag> lists;
	private String id;
	private String parent;
	private String isuse;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public List<Tag> getLists() { return lists; }
	public void setLists(List<Tag> lists) { this.lists = lists; }
	public void setId(String id) { this.id = id; }
	public void setParent(String parent) { this.parent = parent; }
	public void setIsuse(String isuse) { this.isuse = isuse; }
}
