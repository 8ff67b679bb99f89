/*
 * Holds a member profile's position, school, birthday, address, info and name as strings, each
 * filled through its setter, and nests photo for the pictures of the photo wall.
 */
package com.welnotra.cn.bean;

/**
 * A company member's profile as solo/memberInfo answers it, with the photo wall.
 */
public class employeesBean {
	private String position;
	private String college;
	private String birthday;
	private String address;
	private String info;
	private String name;

	public void setPosition(String position) { this.position = position; }
	public void setCollege(String college) { this.college = college; }
	public void setBirthday(String birthday) { this.birthday = birthday; }
	public void setAddress(String address) { this.address = address; }
	public void setInfo(String info) { this.info = info; }
	public void setName(String name) { this.name = name; }

	/** One picture of the member's photo wall. */
	public class photo {
		/**
		 * Because photo is an inner class and not static, each instance is created as bean.new
		 * photo() and keeps a reference to its employeesBean.
		 */
		private String id;
		/**
		 * Thumbnail and full picture are separate strings; nothing here derives one from the
		 * other.
		 */
		private String thumb;
		private String photo;
		private String cover;

		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public String getThumb() { return thumb; }
		public void setThumb(String thumb) { this.thumb = thumb; }
		public String getPhoto() { return photo; }
		public void setPhoto(String photo) { this.photo = photo; }
		public String getCover() { return cover; }
		public void setCover(String cover) { this.cover = cover; }
	}
}
