/*
 * Holds string constants for use as key names. The value of each constant is the same text as its
 * own identifier.
 */
package com.welnotra.cn.university;

/**
 * Names of the values kept in Share (the session and the user's profile).
 */
public class GloableoKey {
	/**
	 * Values are compared exactly, so changing one makes lookups miss anything written under the
	 * old string.
	 */
	public static final String token = "token";
	public static final String KID = "KID";
	/**
	 * "STATE" and "STAT" are separate keys despite the shared prefix.
	 */
	public static final String STATE = "STATE";
	public static final String STAT = "STAT";
	public static final String OPEN = "OPEN";
	public static final String FV = "FV";
	public static final String HXID = "HXID";
	public static final String HXPWD = "HXPWD";
	public static final String PASSWORD = "PASSWORD";
	public static final String UserID = "UserID";
	public static final String UserType = "UserType";
	public static final String UserName = "UserName";
	public static final String UserNick = "UserNick";
	public static final String UserSex = "UserSex";
	public static final String UserBirthday = "UserBirthday";
	public static final String UserAvatar = "UserAvatar";
	public static final String UserThumb = "UserThumb";
	public static final String UserClass = "UserClass";
	public static final String UserCollege = "UserCollege";
	public static final String UserMajor = "UserMajor";
	public static final String UserNumber = "UserNumber";
	public static final String UserSchoolID = "UserSchoolID";
	public static final String UserStructure = "UserStructure";
	public static final String UserVersion = "UserVersion";
	public static final String UserActive = "UserActive";
	public static final String UserFace = "UserFace";
	public static final String UserVoice = "UserVoice";
	public static final String TeamID = "TeamID";
	public static final String TeamimID = "TeamimID";
	public static final String DreamId = "DreamId";
	public static final String Answer = "Answer";
	/**
	 * Keys are case-sensitive, so "Solo" and the lowercase "solo…" names below are all distinct.
	 */
	public static final String Solo = "Solo";
	public static final String soloAdmin = "soloAdmin";
	public static final String solotype = "solotype";
	public static final String soloname = "soloname";
	public static final String solograde = "solograde";
	public static final String sologroup = "sologroup";
	public static final String attime = "attime";
	public static final String education = "education";
	public static final String member = "member";
	public static final String position = "position";
	public static final String positiontype = "positiontype";
	public static final String introduce = "introduce";
	public static final String logo = "logo";
	public static final String approve = "approve";
	public static final String isChangeAvatar = "isChangeAvatar";
}
