/*
 * Serves as the company-management hub screen, choosing between a staff layout and a full
 * management layout from the stored position type, then routing taps on each entry to another
 * screen. The position type is read from shared preferences twice, once when the layout is chosen
 * and once when listeners are wired, and both reads must agree so that only views present in the
 * inflated layout get listeners. A single onClick dispatches every entry by view id, adding string
 * extras some targets need. initData relies on initViews having already looked up message_title.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.activity.money.CompanyAcountsActivity;
import com.welnotra.cn.ui.activity.money.ConnectedTaskFA;
import com.welnotra.cn.ui.activity.money.MyAcountActivity;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

public class CompanyManagementActivity extends BaseActivity implements View.OnClickListener {
    private TextView message_title;

    @Override
    protected void initNet() {
        super.initNet();
        // Passes true to the base class flag; its meaning is defined in BaseActivity.
        setNotOkNet(true);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        // 身份类型为"6"时使用员工布局
        String string = Share.getString(this, GloableoKey.positiontype);
        // Position type "6" gets the reduced staff layout; any other value, including a missing or
        // empty one, gets the full management layout.
        if ("6".equals(string)) {
            setContentView(R.layout.activity_companymanagementstaff);
        } else {
            setContentView(R.layout.activity_companymanagement);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        message_title = (TextView) findViewById(R.id.message_title);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 员工布局只包含部分入口
        String string = Share.getString(this, GloableoKey.positiontype);
        // This branch must mirror the layout choice in setContentView, because findViewById
        // returns null for an id absent from the inflated layout and setOnClickListener on that
        // null would throw.
        if ("6".equals(string)) {
            // 我的帐户
            findViewById(R.id.incubatorcompany_rl_myaccount).setOnClickListener(this);
            // 孵化器公司认证
            findViewById(R.id.incubatorcompanycertification).setOnClickListener(this);
            // 个人信息
            findViewById(R.id.companymanagement_rl_personal).setOnClickListener(this);
            // 公司帐目
            findViewById(R.id.companymanagement_re_CompanyAccounts).setOnClickListener(this);
            // Registers the staff layout's task entry, so staff reach the same task screen as
            // managers.
            findViewById(R.id.companymanagement_rl_task).setOnClickListener(this);
        } else {
            /**
             * 部门管理
             */
            findViewById(R.id.companymanagement_rl_management).setOnClickListener(this);
            /**
             * 任务
             */
            findViewById(R.id.companymanagement_rl_task).setOnClickListener(this);
            /**
             * 个人信息
             */
            findViewById(R.id.companymanagement_rl_personal).setOnClickListener(this);
            /**
             * 添加顾问
             */
            findViewById(R.id.companymanagement_rl_addadvisor).setOnClickListener(this);
            /**
             * 公司资料
             */
            findViewById(R.id.companymanagement_rl_information).setOnClickListener(this);
            /**
             * 孵化器公司认证
             */
            findViewById(R.id.incubatorcompanycertification).setOnClickListener(this);
            /**
             * 公司帐目
             */
            findViewById(R.id.companymanagement_re_CompanyAccounts).setOnClickListener(this);
            /**
             * 申请列表
             */
            findViewById(R.id.companymanagement_apply_list).setOnClickListener(this);
            /**
             * 申请融资
             */
            findViewById(R.id.companymanagement_rl_apply_financing).setOnClickListener(this);
            // 我的帐户
            findViewById(R.id.incubatorcompany_rl_myaccount).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        message_title.setText("公司管理");
    }

    @Override
    public void onClick(View v) {
        // A view id with no matching case is ignored, so a new entry needs both a listener above
        // and a case here.
        switch (v.getId()) {
        // 部门管理
        case R.id.companymanagement_rl_management:
            // Opens department management with type "2"; the add-department screen elsewhere in
            // this package is opened with type "1".
            startActivity(new Intent(this, DepartmentmanagementActivity.class).putExtra("type", "2"));
            break;
        // 任务
        case R.id.companymanagement_rl_task:
            // The task screen receives state "1", while the account screen below receives state
            // "3", so the two money screens can tell which entry opened them.
            startActivity(new Intent(this, ConnectedTaskFA.class).putExtra("state", "1"));
            break;
        // 个人信息
        case R.id.companymanagement_rl_personal:
            gotoActivity(CompanyPersonalInformationAct.class);
            break;
        // 添加顾问
        case R.id.companymanagement_rl_addadvisor:
            gotoActivity(AdvisorListActivity.class);
            break;
        // 公司资料
        case R.id.companymanagement_rl_information:
            // Passes islean "1" to the company information screen; its effect is decided by that
            // screen.
            startActivity(new Intent(this, EnterCompanyInformationAct.class).putExtra("islean", "1"));
            break;
        // 孵化器公司认证
        case R.id.incubatorcompanycertification:
            startActivity(new Intent(this, VirtualCorporationCertificationAct.class));
            break;
        // 公司帐目
        case R.id.companymanagement_re_CompanyAccounts:
            startActivity(new Intent(this, CompanyAcountsActivity.class));
            break;
        // 申请列表
        case R.id.companymanagement_apply_list:
            startActivity(new Intent(this, SoloMessageActivity.class));
            break;
        case R.id.incubatorcompany_rl_myaccount:
            // Opens the personal account screen with state "3"; this entry exists in both layouts.
            startActivity(new Intent(this, MyAcountActivity.class).putExtra("state", "3"));
            break;
        // 申请融资
        case R.id.companymanagement_rl_apply_financing:
            gotoActivity(CompanyApplyFundActivity.class);
            break;
        }
    }

}
