/*
 * Lists the members of one department, given by the "memberid" and "membername" intent extras, and
 * lets managers add a sub-department or employees. Loading the content fetches the member list by
 * POST to APP_soloMemberInfo; on code "608" the "member" and "wait" arrays are merged into one
 * list, shown through DepartmentMemberAdapter and also published in GloableValues.sololist.
 * Tapping a row opens the contact screen for that entry's "im" id. The bottom popup dims the
 * window while open, and both the dismiss helper and the dismiss listener restore full opacity.
 * The list is fetched again on restart while the shared "Refresh" flag holds "Refresh".
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.chatuidemo.domain.GloableValues;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.ContactPersonal;
import com.welnotra.cn.ui.activity.GroupPickContactsActivity2;
import com.welnotra.cn.ui.adapter.DepartmentMemberAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentMemberAct extends BaseActivity implements View.OnClickListener {
    private TextView message_title;
    private String member;
    private String memberNmae;
    private LinearLayout lin1;
    private TextView linSet, linAdd;
    private ListView SD_lv;
    private List<soloGoBean> sololist;
    // 添加部门请求码
    private int DEPARTMENT = 909;
    private String strCode;
    private String strPositionType;// 用户类型
    /**
     * Set to this activity when the content is loaded and used as the Context for preferences,
     * intents and the adapter.
     */
    public static DepartmentMemberAct DM;
    private PopupWindow window;
    private LinearLayout aE_ll_one, aE_ll_two, aE_ll_three;
    private TextView AE_ll_canlce;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.activity_selectdepartment);
        // DM must be assigned before Network(), since the response callback builds the adapter
        // with DM.
        DM = this;
        member = getIntent().getStringExtra("memberid");
        memberNmae = getIntent().getStringExtra("membername");
        strPositionType = Share.getString(DM, GloableoKey.positiontype);
        // The fetch starts before initViews runs, so the success callback relies on SD_lv being
        // assigned by the time the response arrives.
        Network();
    }

    @Override
    protected void initViews() {
        super.initViews();
        message_title = (TextView) findViewById(R.id.message_title);
        lin1 = (LinearLayout) findViewById(R.id.lin1);
        if (TextUtils.isEmpty(strPositionType)) {
            lin1.setVisibility(View.GONE);
        } else {
            // 仅类型1-5显示管理栏
            if (!"1".equals(strPositionType) && !"2".equals(strPositionType) && !"3".equals(strPositionType) && !"4".equals(strPositionType) && !"5".equals(strPositionType)) {
                lin1.setVisibility(View.GONE);
            } else {
                lin1.setVisibility(View.VISIBLE);
            }
        }
        linSet = (TextView) findViewById(R.id.management_tv_department);
        linAdd = (TextView) findViewById(R.id.management_tv_employees);
        SD_lv = (ListView) findViewById(R.id.SD_lv);

    }

    @Override
    protected void initData() {
        super.initData();
        message_title.setText(memberNmae);

        linSet.setOnClickListener(this);
        linAdd.setOnClickListener(this);

        SD_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 indexes sololist directly, which works because the adapter was built from
                // the same list, with "member" entries first and "wait" entries after.
                String hxid = sololist.get(arg2).getUser_no();
                // An entry with an empty "im" value cannot be opened, so a toast says the employee
                // is not activated instead.
                if (!TextUtils.isEmpty(hxid)) {
                    startActivity(new Intent(DM, ContactPersonal.class).putExtra("HXID", hxid));
                    overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
                } else {
                    toast("该员工未激活");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_linType:
            showPopups();
            break;
        case R.id.management_tv_department:
            Intent intent = new Intent(this, AdddepartmentActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("id", member);
            intent.putExtra("name", memberNmae);
            // Opened for a result so the returned "CODE" can replace the title in
            // onActivityResult.
            startActivityForResult(intent, DEPARTMENT);
            overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
            break;
        case R.id.management_tv_employees:
            showPopups();
            break;
        case R.id.AE_ll_canlce:
            dismissPopupWindow();
            break;
        case R.id.AE_ll_one:
            dismissPopupWindow();
            gotoActivity(GroupPickContactsActivity2.class);
            break;
        case R.id.AE_ll_two:
            dismissPopupWindow();
            // The add-employees screen gets type "2" plus this department's id and name, while the
            // add-department screen above gets type "1".
            startActivity(new Intent(this, AddemployeesActivity.class).putExtra("type", "2").putExtra("id", member).putExtra("name", memberNmae));
            overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
            break;
        case R.id.AE_ll_three:
            dismissPopupWindow();
            break;
        }
    }

    private void Network() {
        HttpUtils http = new HttpUtils();
        // Sets the HttpUtils cache expiry to 1000 * 5 = 5000 ms for this client.
        http.configCurrentHttpCacheExpiry(1000 * 5);
        // The progress dialog is dismissed in both the success and failure callbacks, so every
        // request path closes it.
        DialogView.getInstance().dialogshow(this);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
        maps.put("id", member);
        RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
        http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_soloMemberInfo, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DialogView.getInstance().dismiss();
                String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
                try {
                    infoEnterData getjson = JsonUtil.getJsonUtil(strtrim, getApplicationContext());
                    String code = getjson.getCode();
                    if (!TextUtils.isEmpty(code))
                        if (code.equals("608")) {
                            String data = getjson.getData();
                            // A fresh list on each success means a refetch replaces the rows
                            // rather than appending duplicates.
                            sololist = new ArrayList<soloGoBean>();
                            JSONObject jsondata = new JSONObject(data);
                            String members = jsondata.optString("member");
                            String waits = jsondata.optString("wait");
                            // optString returns an empty string for a missing key, so an absent
                            // "member" array is skipped instead of throwing.
                            if (!TextUtils.isEmpty(members)) {
                                // This local "member" array shadows the department-id field of the
                                // same name within this block.
                                JSONArray member = jsondata.getJSONArray("member");
                                for (int i = 0; i < member.length(); i++) {
                                    JSONObject object = member.getJSONObject(i);
                                    soloGoBean solo = new soloGoBean();
                                    solo.setId(object.optString("id"));
                                    solo.setAvatar(object.optString("avatar"));
                                    solo.setName(object.optString("name"));
                                    solo.setPosition(object.optString("position"));
                                    solo.setDepart(object.optString("depart"));
                                    solo.setPhone(object.optString("phone"));
                                    solo.setUser_no(object.optString("im"));
                                    solo.setType(object.optString("type"));
                                    solo.setDname(object.optString("dname"));
                                    // Entries from both "member" and "wait" are tagged p_type "1",
                                    // so nothing in the bean tells the two groups apart.
                                    solo.setP_type("1");
                                    sololist.add(solo);
                                }
                            }
                            if (!TextUtils.isEmpty(waits)) {
                                // getJSONArray throws JSONException when "wait" holds a non-array
                                // value, which the catch below handles by leaving the old adapter
                                // in place.
                                JSONArray wait = jsondata.getJSONArray("wait");
                                for (int i = 0; i < wait.length(); i++) {
                                    JSONObject object = wait.getJSONObject(i);
                                    soloGoBean solo = new soloGoBean();
                                    solo.setId(object.optString("id"));
                                    solo.setName(object.optString("name"));
                                    solo.setDepart(object.optString("depart"));
                                    solo.setPosition(object.optString("position"));
                                    solo.setType(object.optString("type"));
                                    solo.setAvatar(object.optString("avatar"));
                                    solo.setPhone(object.optString("phone"));
                                    solo.setDname(object.optString("dname"));
                                    solo.setUser_no(object.optString("im"));
                                    solo.setP_type("1");
                                    sololist.add(solo);
                                }
                            }

                            SD_lv.setAdapter(new DepartmentMemberAdapter(DM, sololist, strPositionType));
                            // Publishes the same list object the adapter shows for use by other
                            // screens, so later changes to it are visible through both.
                            GloableValues.sololist = sololist;
                        } else {
                            toast(getjson.getMessage());
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogView.getInstance().dismiss();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                DialogView.getInstance().dismiss();
                toast(AppConfig.NULL_POINTER_EXCEPTION);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 确定修改刷新
        String Refresh = Share.getString(DM, "Refresh");
        if (!TextUtils.isEmpty(Refresh)) {
            // The flag is not cleared here, so every restart refetches for as long as "Refresh"
            // stays stored.
            if (Refresh.equals("Refresh")) {
                Network();// 数据返回刷新
            }
        }
    }

    @Override
    // 回调
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == DEPARTMENT) {
                // Reads the extra only for RESULT_OK on request code 909; cancelled or other
                // results leave strCode unchanged.
                strCode = data.getStringExtra("CODE");
            }
        }
        // strCode is a field, so once a department result has set it, later results of any kind
        // re-apply that same title.
        if (!TextUtils.isEmpty(strCode)) {
            message_title.setText(strCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示popupWindow
     */
    private void showPopups() {
        // A new popup is inflated on every call, so its option views and their listeners are
        // looked up and bound again each time.
        RelativeLayout in = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popw_selectposition2, null);
        window = new PopupWindow(in, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // A background drawable together with focusability lets the popup be dismissed by an
        // outside touch or the back key, which then goes through the dismiss listener.
        window.setBackgroundDrawable(new BitmapDrawable(null, ""));
        window.showAtLocation(in, Gravity.BOTTOM, 0, 0);
        // 设置页面透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 70% opacity while the popup is open; both dismiss paths set it back
        // to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // 获取所有选项
        aE_ll_one = (LinearLayout) in.findViewById(R.id.AE_ll_one);
        aE_ll_two = (LinearLayout) in.findViewById(R.id.AE_ll_two);
        aE_ll_three = (LinearLayout) in.findViewById(R.id.AE_ll_three);
        AE_ll_canlce = (TextView) in.findViewById(R.id.AE_ll_canlce);

        aE_ll_one.setOnClickListener(this);
        aE_ll_two.setOnClickListener(this);
        aE_ll_three.setOnClickListener(this);
        AE_ll_canlce.setOnClickListener(this);
        window.setOnDismissListener(new poponDismissListener());// 设置关闭监听
    }

    /**
     * 关闭popupWindow
     */
    private void dismissPopupWindow() {
        if (window != null && window.isShowing()) {
            window.dismiss();
            // Clearing window makes repeated calls no-ops once the popup is gone.
            window = null;
            // 释放透明度
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Restoring opacity here duplicates the dismiss listener's work, which is harmless
            // because both set alpha to 1.
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    // 关闭pop的监听
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 释放透明度
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }
}
