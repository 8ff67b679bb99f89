/*
 * Shows the training screen by filling in BaseActivity's setup hooks: initNet calls
 * setNotOkNet(true), setContentView inflates activity_train, and initData sets the title.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

/**
 * Class: 培训开课
 */
public class TrainActivity extends BaseActivity {
    private TextView message_title;

    @Override
    protected void initNet() {
        super.initNet();
        setNotOkNet(true);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.activity_train);
    }

    @Override
    protected void initViews() {
        super.initViews();
        message_title = (TextView) findViewById(R.id.message_title);
    }
    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        // message_title is bound in initViews, so this line depends on initViews running before
        // initData.
        message_title.setText(R.string.train);
    }

}
