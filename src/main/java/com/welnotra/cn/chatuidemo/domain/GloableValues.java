/*
 * Holds static, mutable lists shared across the whole process; each stays null until some code
 * assigns it.
 */
package com.welnotra.cn.chatuidemo.domain;

import com.welnotra.cn.bean.soloGoBean;

import java.util.List;

public class GloableValues {
    public static List<User> SelectList,ChatList,userList;

    public static List<soloGoBean> sololist;
}
