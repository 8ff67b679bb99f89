/*
 * Holds one company project as strings: projectid, logo, name, desc, money, stage, link,
 * advantage, client, future, likepro, other, image and pdf. Every field has a setter; link and pdf
 * have no getter. Nothing is checked or converted here, so a field the response leaves out stays
 * null.
 */
package com.welnotra.cn.bean;

/**
 * A company's project (its financing application).
 */
public class projects {
	private String projectid;
	private String logo;
	private String name;
	private String desc;
	/**
	 * Money is text; any sum or comparison needs it parsed first, and a null must be handled.
	 */
	private String money;
	/**
	 * Stage is text and is not checked against any fixed set of values here.
	 */
	private String stage;
	private String link;
	private String advantage;
	private String client;
	private String future;
	private String likepro;
	private String other;
	private String image;
	private String pdf;

	public String getProjectid() { return projectid; }
	public void setProjectid(String projectid) { this.projectid = projectid; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public String getStage() { return stage; }
	public void setStage(String stage) { this.stage = stage; }
	public void setLink(String link) { this.link = link; }
	public String getAdvantage() { return advantage; }
	public void setAdvantage(String advantage) { this.advantage = advantage; }
	public String getClient() { return client; }
	public void setClient(String client) { this.client = client; }
	public String getFuture() { return future; }
	public void setFuture(String future) { this.future = future; }
	public String getLikepro() { return likepro; }
	public void setLikepro(String likepro) { this.likepro = likepro; }
	public String getOther() { return other; }
	public void setOther(String other) { this.other = other; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public void setPdf(String pdf) { this.pdf = pdf; }
}
