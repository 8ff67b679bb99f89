/*
 * Lists charities or venture companies as a tag cloud, depending on the intent's "type" extra.
 * setContentView picks the endpoint from the type and posts the stored token. On success, each
 * item of the returned array becomes an "id/name" string in tags. onTagClick splits that string at
 * the first "/" to open InvestorDetailActivity with the id and name. The tags list and strType are
 * the state shared between the request callback and the tap handler.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welnotra.cn.ui.widget.TagCloudView;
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

public class CharityOrganizationActivity extends BaseActivity implements View.OnClickListener, TagCloudView.OnTagClickListener {
    private TagCloudView Chairity_TagView;
    private Context mContext;
    private TextView message_title;
    private List<String> tags;
    /**
     * strType is the intent's "type" ("1", "2" or "3"); strUrl is the endpoint chosen from it.
     */
    private String strType, strUrl;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.layout_charity_organization);
        mContext = this;
        // Any other type, including a missing extra, sends no request and leaves the cloud empty.
        strType = getIntent().getStringExtra("type");
        // 根据类型决定请求哪个界面的数据
        if ("1".equals(strType)) {
            strUrl = AppConfig.APP_SupportorgMore;
            SubmitAnswers(strUrl);
        } else if ("2".equals(strType)) {
            strUrl = AppConfig.APP_VentureCompanyMore;
            SubmitAnswers(strUrl);
        } else if ("3".equals(strType)) {
            strUrl = AppConfig.APP_VentureInvestmentMore;
            SubmitAnswers(strUrl);
        }

    }

    @Override
    protected void initViews() {
        super.initViews();

        Chairity_TagView = (TagCloudView) findViewById(R.id.Chairity_TagView);

    }

    @Override
    protected void initData() {
        super.initData();
        // A title is set only for types "1" and "2"; type "3" keeps whatever title the base class
        // shows.
        if ("1".equals(strType)) {
            setMSCtitle("慈善机构");
        } else if ("2".equals(strType)) {
            setMSCtitle("投资公司");
        }
        // 设置点击事件
        Chairity_TagView.setOnClickListener(this);
        Chairity_TagView.setOnTagClickListener(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 向服务器请求慈善机构或风投公司数据
     */
    private void SubmitAnswers(String uil) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(mContext, GloableoKey.token));

        RequestParams params = myRequest.MyRequestParams(mContext, maps, "1");
        DialogView.getInstance().dialogshow(mContext);
        HttpUtils HUtil = new HttpUtils();
        HUtil.configCurrentHttpCacheExpiry(5000);
        HUtil.send(HttpRequest.HttpMethod.POST, uil, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                DialogView.getInstance().dismiss();
            }

            String arg;

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DialogView.getInstance().dismiss();
                arg = myRequest.sideTrim(arg0.result, "\0");
                try {
                    infoEnterData info = JsonUtil.getJsonUtil(arg, mContext);
                    // 慈善机构数据返回410/-410，风投公司数据返回415/-415
                    String code = info.getCode();
                    String msg = info.getMessage();// 信息
                    String data = info.getData();// 数据
                    // Code "410" reads or_id/or_name, "415" reads co_id/co_name, and the negative
                    // codes show the message. An empty or any other code does nothing. For
                    // example, data [{"or_id":"7","or_name":"Hope"}] with code "410" gives tags
                    // ["7/Hope"].
                    if (!TextUtils.isEmpty(code)) {
                        if ("410".equals(code)) {
                            JSONArray arry = new JSONArray(data);
                            tags = new ArrayList<String>();

                            for (int i = 0; i < arry.length(); i++) {
                                JSONObject json = arry.getJSONObject(i);
                                // optString yields "" for a missing key, so an item without an id
                                // becomes "/name".
                                tags.add(json.optString("or_id") + "/" + json.optString("or_name"));
                            }
                            // Replaces the cloud's content with the freshly built list.
                            Chairity_TagView.setTags(tags);
                        } else if ("-410".equals(code)) {
                            toast(info.getMessage());
                        } else if ("415".equals(code)) {
                            JSONArray arry = new JSONArray(data);
                            tags = new ArrayList<String>();

                            for (int i = 0; i < arry.length(); i++) {
                                JSONObject json = arry.getJSONObject(i);
                                tags.add(json.optString("co_id") + "/" + json.optString("co_name"));
                            }
                            Chairity_TagView.setTags(tags);

                        } else if ("-415".equals(code)) {
                            toast(info.getMessage());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onTagClick(int position) {
        if (position == -1) {
            Toast.makeText(getApplicationContext(), "哈哈哈", Toast.LENGTH_SHORT).show();
        } else {

            String str = tags.get(position);
            int start = str.indexOf("/");
            String str3 = str.substring(0, start);
            String str4 = str.substring(start + 1, str.length());
            if ("1".equals(strType)) {
                startActivity(new Intent(mContext, InvestorDetailActivity.class).putExtra("or_id", str3).putExtra("title", str4).putExtra("type", "1"));

            } else if ("2".equals(strType)) {
                startActivity(new Intent(mContext, InvestorDetailActivity.class).putExtra("or_id", str3).putExtra("title", str4).putExtra("type", "2"));

            }
        }
    }

}
