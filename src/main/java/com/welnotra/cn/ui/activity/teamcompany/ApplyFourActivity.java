/*
 * Collects a name and mobile number and posts them as an application whose kind comes from the
 * launching Intent's "type" extra. setContentView inflates the layout and reads that extra, and
 * initViews binds the views. initData uses the type to choose the title and which of two panels
 * shows, then hooks the submit button. A tap validates the inputs into the name and phone fields,
 * and requestData sends them with the stored token, closing the screen when the server's code is
 * positive.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.PhoneUtils;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ApplyFourActivity extends BaseActivity {

    private Context mContext;
    private TextView AFA_title;
    private LinearLayout AFA_ll_entrepreneurship;
    private LinearLayout AFA_ll_hatch;
    /**
     * Raw "type" extra, null if absent. "1" and "2" are the only values initData reacts to, and
     * the same string is posted unchanged as the "type" parameter.
     */
    private String type;
    private TextView AFA_btnSub;
    private EditText AFA_et_name;
    private EditText AFA_et_phone;
    /**
     * Filled from the trimmed inputs on each submit tap and read by requestData, so the request
     * carries the values that just passed validation.
     */
    private String name;
    private String phone;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.activity_apply_four);
        mContext=this;
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews() {
        super.initViews();
        AFA_title = (TextView) findViewById(R.id.AFA_title);

        AFA_btnSub = (TextView) findViewById(R.id.AFA_btnSub);
        AFA_et_name = (EditText) findViewById(R.id.AFA_et_name);
        AFA_et_phone = (EditText) findViewById(R.id.AFA_et_phone);
        AFA_ll_entrepreneurship = (LinearLayout) findViewById(R.id.AFA_ll_entrepreneurship);
        AFA_ll_hatch = (LinearLayout) findViewById(R.id.AFA_ll_hatch);

    }

    @Override
    protected void initData() {
        super.initData();
        // Any other type, including null, matches neither branch, so the title text and panel
        // visibility stay as the layout defines them.
        if ("1".equals(type)) {
            AFA_title.setText("申请创业板");
            AFA_ll_entrepreneurship.setVisibility(View.VISIBLE);
            AFA_ll_hatch.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            AFA_title.setText("申请孵化版");
            AFA_ll_entrepreneurship.setVisibility(View.GONE);
            AFA_ll_hatch.setVisibility(View.VISIBLE);
        }



        AFA_btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = AFA_et_name.getText().toString().trim();
                phone = AFA_et_phone.getText().toString().trim();

                // The name only needs to be non-empty, while the phone must pass
                // PhoneUtils.isMobileNo. The request is sent only when both checks pass.
                if (TextUtils.isEmpty(name)) {
                    toast("请填写姓名");
                } else if (!PhoneUtils.isMobileNo(phone)) {
                    toast("请填写电话");
                } else  {
                    requestData();
                }
            }
        });
    }


    private void requestData() {

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(mContext, GloableoKey.token));
        maps.put("name", name);
        maps.put("type", type);
        maps.put("mobile", phone);

        RequestParams param = myRequest.MyRequestParams(mContext, maps, "1");
        HttpUtils utils = new HttpUtils();
        // Cache expiry is 1000 * 5 = 5000 ms.
        utils.configCurrentHttpCacheExpiry(1000 * 5);
        // The progress dialog shown here is dismissed in both onSuccess and onFailure.
        DialogView.getInstance().dialogshow(mContext);
        utils.send(HttpRequest.HttpMethod.POST,
                AppConfig.APP_Solofouradd,
                param, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DialogView.getInstance().dismiss();
                        // The response body is passed through myRequest.sideTrim with a NUL
                        // character before JSON parsing.
                        String text = myRequest.sideTrim(responseInfo.result, "\0");
                        try {
                            infoEnterData Bean = JsonUtil.getJsonUtil(text, mContext);
                            String code = Bean.getCode();
                            // An empty code shows nothing. A positive code such as "1" toasts the
                            // message and closes the activity, while zero or a negative one only
                            // toasts it.
                            if (!TextUtils.isEmpty(code)) {
                                int parseInt = Integer.parseInt(code);
                                if (parseInt > 0) {
                                    toast(Bean.getMessage());
                                    ApplyFourActivity.this.finish();
                                } else {
                                    toast(Bean.getMessage());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On a network failure only the dialog is closed, and the form stays
                        // filled so submit can be tapped again.
                        DialogView.getInstance().dismiss();
                    }
                });

    }

}
