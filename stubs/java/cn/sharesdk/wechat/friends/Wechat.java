/*
 * Stand-in for ShareSDK (not served): the name of a share target.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
