/*
 * Shows a screen whose header text is the abroad string resource. The title view is looked up in
 * initViews and filled in initData, which relies on initViews having run first.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class AbroadActivity extends BaseActivity{
    private TextView message_title;



    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);

        setContentView(R.layout.activity_abroad);

    }

    @Override
    protected void initViews() {
        super.initViews();
        message_title= (TextView) findViewById(R.id.message_title);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

    }

    @Override
    protected void initData() {
        super.initData();
        message_title.setText(R.string.abroad);
    }
}
