/*
 * Holds one campaign team as strings plus its member list: id, name, description (descs), school
 * name and id (cid), member count (num), chat group id, sign and vote. getListTGs hands back the
 * list object itself, so changes made through it show in the bean.
 */
package com.welnotra.cn.bean;

import java.util.ArrayList;

/**
 * A campaign team (Team/teamlist, Team/teaminfo): its school (college, cid), size, chat group (im) and members.
 */
public class TeamdetailsBean {
	private String id;
	private String name;
	private String descs;
	private String college;
	private String cid;
	/**
	 * The count is set on its own, apart from listTGs, so nothing here keeps it equal to
	 * listTGs.size().
	 */
	private String num;
	private String im;
	private String sign;
	private String vote;
	/**
	 * Null until setListTGs is called; no list is created here.
	 */
	private ArrayList<TeamGroup> listTGs;
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescs() { return descs; }
	public void setDescs(String descs) { this.descs = descs; }
	public String getCollege() { return college; }
	public void setCollege(String college) { this.college = college; }
	public String getCid() { return cid; }
	public void setCid(String cid) { this.cid = cid; }
	public String getNum() { return num; }
	public void setNum(String num) { this.num = num; }
	public String getIm() { return im; }
	public void setIm(String im) { this.im = im; }
	public void setSign(String sign) { this.sign = sign; }
	public void setVote(String vote) { this.vote = vote; }
	public ArrayList<TeamGroup> getListTGs() { return listTGs; }
	public void setListTGs(ArrayList<TeamGroup> listTGs) { this.listTGs = listTGs; }
}
