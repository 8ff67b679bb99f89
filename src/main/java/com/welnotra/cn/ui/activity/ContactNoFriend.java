/*
 * Declares an Activity that adds no behaviour beyond the platform base.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;

public class ContactNoFriend extends Activity{
}
