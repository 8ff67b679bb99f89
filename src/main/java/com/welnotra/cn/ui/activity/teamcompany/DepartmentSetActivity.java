/*
 * Shows the department-settings screen: it inflates activity_departmentset and titles it "部门设置",
 * with initData relying on initViews having already found message_title.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.os.Bundle;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;

public class DepartmentSetActivity extends BaseActivity {
    private TextView message_title;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.activity_departmentset);
    }

    @Override
    protected void initViews() {
        super.initViews();
        message_title = (TextView) findViewById(R.id.message_title);
    }

    @Override
    protected void initData() {
        super.initData();
        message_title.setText("部门设置");
    }
}
