/*
 * Stand-in for ShareSDK (not served): the name of a share target.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
