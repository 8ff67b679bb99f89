package com.welnotra.cn.bean;

/**
 * Ranking entry whose id is an int and defaults to 0.
 */
public class ZuiPaiHangEntity {
	
	private String title;
	private String schoolImg;
	private String infos;
	private int id;
	
	
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the schoolImg
	 */
	public String getschoolImg() {
		return schoolImg;
	}

	/**
	 * @param schoolImg the schoolImg to set
	 */
	public void setschoolImg(String schoolImg) {
		this.schoolImg = schoolImg;
	}

	/**
	 * @return the infos
	 */
	public String getinfos() {
		return infos;
	}

	/**
	 * @param infos the infos to set
	 */
	public void setinfos(String infos) {
		this.infos = infos;
	}

	/**
	 * No-argument constructor leaves every String null and id at 0.
	 */
	public ZuiPaiHangEntity(){}
	
	public ZuiPaiHangEntity(String title, String schoolImg, String infos, int id) {
		super();
		this.title = title;
		this.schoolImg = schoolImg;
		this.infos = infos;
		this.id = id;
	}

	/**
	 * Joins the values with no separators. For example infos "a", title "b", id 3 gives "ab3", and
	 * a null field prints as "null".
	 */
	@Override
	public String toString(){
		return infos+title+id;
	}
}
