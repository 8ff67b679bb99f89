/*
 * Shows a paged list of schoolmates that loads further pages on a pull-up. The stored user type
 * picks the endpoint: "1" selects the plural school endpoint, anything else the singular one.
 * onCreate loads the first page and upData registers the pull listener for later pages. Each
 * request sends token, uid and the page number. On code "162" each array element is appended as a
 * SchoolFriendEntity to the list shared with the adapter.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.SchoolFriendEntity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.SchoolFriendAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToSchoolActivity extends Activity {
    private PullToRefreshListView lvSchoolFri;

    private SchoolFriendAdapter adapter;
    /**
     * The number of the last requested page. It starts at 0, so the first request sends "1".
     */
    private int page;
    /**
     * Shared with the adapter. Every page is appended and nothing clears it, so pages accumulate
     * in display order.
     */
    private List<SchoolFriendEntity> list = new ArrayList<SchoolFriendEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toschool);
        lvSchoolFri=(PullToRefreshListView) findViewById(R.id.list_s);
        page=0;
        // In PULL_UP_TO_REFRESH mode only a pull from the bottom fires onRefresh, which here loads
        // the next page.
        lvSchoolFri.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        adapter=new SchoolFriendAdapter(ToSchoolActivity.this, list);
        lvSchoolFri.setAdapter(adapter);

        // This endpoint choice is repeated in upData's listener, so both places must change
        // together.
        if ("1".equals(Share.getString(getApplicationContext(), GloableoKey.UserType))) {
            asyncData(AppConfig.APP_BuddySchools);
        } else {
           asyncData(AppConfig.APP_BuddySchool);
        }

        // The first page above is requested whether or not the user pulls. Only later pages wait
        // for the listener.
        upData();
    }

    private void asyncData(String url) {
        // The page is advanced before sending and stepped back if the request fails, so a failed
        // page is asked for again on the next pull.
        page++;
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(ToSchoolActivity.this, GloableoKey.token));
        maps.put("uid", Share.getString(ToSchoolActivity.this, GloableoKey.UserID));
        // For example, after two successful loads page is 2 and the next pull sends "3". If that
        // request fails, page drops back to 2.
        maps.put("page", page+"");
        RequestParams params = myRequest.MyRequestParams(ToSchoolActivity.this, maps, "1");
        HttpUtils utils = new HttpUtils();
        utils.configCurrentHttpCacheExpiry(5000);
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                page--;
                lvSchoolFri.onRefreshComplete();
                Toast.makeText(getApplicationContext(), AppConfig.SOCKET_EXCEPTION, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                String strtrim = myRequest.sideTrim(result, "\0");
                try {
                    infoEnterData enterData = JsonUtil.getJsonUtil(strtrim, getApplicationContext());
                    String strCode = enterData.getCode();
                    String strdata = enterData.getData();
                    if (!"".equals(strCode)) {
                        if ("-162".equals(strCode)) {
                            // A duration of 1 equals Toast.LENGTH_LONG.
                            Toast.makeText(getApplicationContext(), enterData.getMessage(), 1).show();
                        } else if ("162".equals(strCode)) {
                            JSONArray jsonArray = new JSONArray(strdata);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SchoolFriendEntity schoolFriEty = new SchoolFriendEntity();
                                schoolFriEty.setSchool(jsonObject.optString("college"));
                                schoolFriEty.setUserAvatar(jsonObject.optString("avatar"));
                                schoolFriEty.setThumb(jsonObject.optString("thumb"));
                                schoolFriEty.setUserNick(jsonObject.optString("nick"));
                                schoolFriEty.setUserType(jsonObject.optString("type"));
                                schoolFriEty.setUserSex(jsonObject.optString("sex"));
                                schoolFriEty.setUserBirthday(jsonObject.optString("birthday"));
                                schoolFriEty.setUserNo(jsonObject.optString("im"));
                                schoolFriEty.setOpen(jsonObject.optString("open"));
                                schoolFriEty.setUserName(jsonObject.optString("name"));
                                schoolFriEty.setStructure(jsonObject.optString("structure"));
                                // Unlike ToClassActivity, this parser also copies "class" into the
                                // entity's class name.
                                schoolFriEty.setClassname(jsonObject.optString("class"));
                                list.add(schoolFriEty);
                            }
                        }
                    }
                    // Runs for every parsed code, so the pull indicator is also reset on "-162".
                    // onFailure resets it as well.
                    adapter.notifyDataSetChanged();
                    lvSchoolFri.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void upData() {
        lvSchoolFri.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The type is read again on every pull, so a change to the stored type switches
                // the endpoint for the next page.
                String strType = Share.getString(getApplicationContext(), GloableoKey.UserType);
                if ("1".equals(strType)){
                    asyncData(AppConfig.APP_BuddySchools);
                }else {
                    asyncData(AppConfig.APP_BuddySchool);
                }
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
