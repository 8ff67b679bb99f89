/*
 * Holds one notification's message, class, time, user and image fields as strings, plus a checked
 * flag, and can be written with Java serialization.
 */
package com.welnotra.cn.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field changes it for copies already serialized.
 */
public class NotificationData implements Serializable {
	private String msg_id;
	private String cls_name;
	private String cls_id;
	private String msg_info;
	private String msg_time;
	private String user_name;
	private String msg_image;
	private String user_avatar;

	/**
	 * Defaults to false; its accessors are isCheck and setCheck, and since it is not transient it
	 * is serialized along with the strings.
	 */
	private boolean isCheck;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getCls_id() {
		return cls_id;
	}

	public void setCls_id(String cls_id) {
		this.cls_id = cls_id;
	}

	public String getCls_name() {
		return cls_name;
	}

	public void setCls_name(String cls_name) {
		this.cls_name = cls_name;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMsg_time() {
		return msg_time;
	}

	public void setMsg_time(String msg_time) {
		this.msg_time = msg_time;
	}

	public String getMsg_info() {
		return msg_info;
	}

	public void setMsg_info(String msg_info) {
		this.msg_info = msg_info;
	}

	public String getMsg_image() {
		return msg_image;
	}

	public void setMsg_image(String msg_image) {
		this.msg_image = msg_image;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

}
