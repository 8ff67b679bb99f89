/*
 * Holds string constants that other code can use by name instead of repeating the literals. All
 * are public, static and final, so the compiler copies their values into each class that uses
 * them, and changing one means recompiling those classes.
 */
package com.welnotra.cn.chatuidemo;

public class Constant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String MESSAGE_DATA = "msg_data";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String ACCOUNT_REMOVED = "account_removed";

    /**
     * 文本的blob,对应的msgType
     */
    public static final String TEXT_MESSAGE_TYPE = "txt_msgType";

}
