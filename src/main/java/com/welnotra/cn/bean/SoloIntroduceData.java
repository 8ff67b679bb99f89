package com.welnotra.cn.bean;

/**
 * One entry of a company's introduction: a picture (url, size) and its text.
 */
public class SoloIntroduceData {
	private String url;
	private String text;
	/**
	 * width and height are strings. Parse them before sizing a view, and guard against empty
	 * values.
	 */
	private String width;
	private String height;

	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String getWidth() { return width; }
	public void setWidth(String width) { this.width = width; }
	public String getHeight() { return height; }
	public void setHeight(String height) { this.height = height; }
}
