package com.welnotra.cn.bean;

/**
 * A school found by the school query (学校信息). The id is an int, as the showcase reads it.
 */
public class XueXiaoXinXiEntity {
	/**
	 * An int, unlike the String ids of the other beans. All fields are fixed once constructed.
	 */
	private int id;
	private String title, titlePic;

	public XueXiaoXinXiEntity(int id, String title, String titlePic) {
		this.id = id;
		this.title = title;
		this.titlePic = titlePic;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTitlePic() {
		return titlePic;
	}
}
