/*
 * Stand-in for ShareSDK (not served): the name of a share target.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
