/*
 * Plain holder of one bean and a list, both null until their setters run; getters return the
 * stored references.
 */
package com.welnotra.cn.utils;

import com.welnotra.cn.bean.NotifictionBean;

import java.util.List;

/**
 * A page of message/steplist: the top banner and the notifications.
 */
public class notifictionUtil {
	private NotifictionBean bean;
	private List<NotifictionBean> listnotis;

	public NotifictionBean getBean() {
		return bean;
	}

	public void setBean(NotifictionBean bean) {
		this.bean = bean;
	}

	public List<NotifictionBean> getListnotis() {
		return listnotis;
	}

	public void setListnotis(List<NotifictionBean> listnotis) {
		this.listnotis = listnotis;
	}
}
