/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.welnotra.cn.ui.activity;

import com.welnotra.cn.base.BaseActivity;

public class ChatRoomActivity extends BaseActivity {

}
