/*
 * Declares an activity that is its own click listener but ignores every click.
 */
package com.welnotra.cn.ui.activity;

import android.view.View;

import com.welnotra.cn.base.BaseActivity;

public class ChatRoomDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
