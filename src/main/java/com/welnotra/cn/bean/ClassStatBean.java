/*
 * Plain holder for one student's attendance counts; every count is text and is never parsed here.
 */
package com.welnotra.cn.bean;

/**
 * One student's attendance counts in a class (sign/classcount).
 */
public class ClassStatBean {
	private String id;
	private String thumb;
	private String name;
	/**
	 * Counts arrive as text, e.g. "3"; parse with Integer.parseInt before adding, and expect null
	 * for any count never set.
	 */
	private String sign;
	private String leave;
	private String early;
	private String late;
	private String truant;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getLeave() {
		return leave;
	}

	public void setLeave(String leave) {
		this.leave = leave;
	}

	public String getEarly() {
		return early;
	}

	public void setEarly(String early) {
		this.early = early;
	}

	public String getLate() {
		return late;
	}

	public void setLate(String late) {
		this.late = late;
	}

	public String getTruant() {
		return truant;
	}

	public void setTruant(String truant) {
		this.truant = truant;
	}
}
