/*
 * Plain holder for one notification, used for list rows and the banner; all fields are text and
 * nothing is parsed or checked, so unset fields read back null.
 */
package com.welnotra.cn.bean;

/**
 * A notification (message/steplist): the list rows and the top banner.
 */
public class NotifictionBean {
	private String id;
	private String name;
	/**
	 * active, open and receive are text flags; compare with equals, since == on Strings checks
	 * identity.
	 */
	private String active;
	private String avatar;
	private String title;
	private String info;
	/**
	 * image and avatar are separate fields, so a notification can carry one without the other.
	 */
	private String image;
	private String time;
	/**
	 * link is stored as given; the class does not check that it is a valid address.
	 */
	private String link;
	private String open;
	private String receive;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getReceive() {
		return receive;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}
}
