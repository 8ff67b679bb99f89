/*
 * Holds one news item's id, tops, title, date, cover, link, comment, source, introduction, views
 * and likes as strings, plus imgurl, the list of cover picture URLs.
 */
package com.welnotra.cn.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One campus news item (news/newslist). imgurl holds the cover URLs; empty when there is no cover.
 */
public class newsBean {
	/**
	 * All these start as null; views and likes are text, so adding or comparing them needs parsing
	 * first.
	 */
	private String id, tops, title, date, cover, link, comment, source, introduc, views, likes;
	/**
	 * Starts as an empty list, so getImgurl is not null unless setImgurl is given null; setImgurl
	 * stores the list passed in and getImgurl returns that same object, so callers' changes reach
	 * the bean.
	 */
	private List<String> imgurl = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTops(String tops) {
		this.tops = tops;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public List<String> getImgurl() {
		return imgurl;
	}

	public void setImgurl(List<String> imgurl) {
		this.imgurl = imgurl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getIntroduc() {
		return introduc;
	}

	public void setIntroduc(String introduc) {
		this.introduc = introduc;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}
}
