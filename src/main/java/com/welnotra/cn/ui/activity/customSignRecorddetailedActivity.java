/*
 * Shows the detail screen of one custom sign-in session and keeps its list of signed-in people and
 * their count up to date. The launching intent supplies the session id, voice, theme and end
 * marker. initViews relies on these already being read, because it uses end and theme. initData
 * requests one location fix, then either posts location, voice and theme to start a new session
 * (storing the returned id), or fetches the people who already signed when no voice is given.
 * Further sign-ins arrive by broadcast and are appended to the same list. The release button posts
 * the session id to stop the session.
 */
package com.welnotra.cn.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.custormsignrecordlistbean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.custormAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义签到明细
 *
 */
public class customSignRecorddetailedActivity extends BaseActivity {

    private ListView customsignlistview;
    private custormAdapter cadapter;
    private HttpUtils http;
    /**
     * Backing list shared by reference with cadapter; network() and listChanged append to it, and
     * each must call notifyDataSetChanged afterwards for the ListView to show the new rows.
     */
    private List<custormsignrecordlistbean> lists = new ArrayList<custormsignrecordlistbean>();
    private TextView tv_release, customsign_name, customsign_count;
    /**
     * sign is the session id sent by network() and endwork(); it comes from the intent, or is
     * replaced by httpRequest() on code 351. sign_voice chooses which request runs after the
     * location fix, and a non-empty end hides the release button.
     */
    private String sign_voice, theme, end, sign;
    private TextView message_title;
    /**
     * Starts at 0 and is never reset, so it counts fetched rows and pushed rows together; for
     * example, 3 fetched plus 1 broadcast displays "4".
     */
    private int signcount;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    LocationClient mLocClient;
    /**
     * Both stay 0.0 until the first location fix arrives.
     */
    private double lat, lng;

    private BaiduSDKReceiver mBaiduReceiver;
    private MyReceiver receiver;
    protected static final String ACTION = "easemob.demo.cmd.toast";
    public static activitySignInaActivity instance = null;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.activity_customsigndetailed);
        // Missing extras give null; a null sign is still put into the request maps of network()
        // and endwork().
        sign = getIntent().getStringExtra("sign");
        sign_voice = getIntent().getStringExtra("sign_voice");
        theme = getIntent().getStringExtra("theme");
        end = getIntent().getStringExtra("end");


    }

    @Override
    protected void initViews() {
        super.initViews();
        message_title = (TextView) findViewById(R.id.message_title);
        customsign_name = (TextView) findViewById(R.id.customsign_name);
        customsign_count = (TextView) findViewById(R.id.customsign_count);
        tv_release = (TextView) findViewById(R.id.tv_release);
        // TextUtils.isEmpty treats both null and "" as an open session, so the button to end it is
        // shown.
        if (TextUtils.isEmpty(end)) {
            tv_release.setVisibility(View.VISIBLE);
        } else {
            tv_release.setVisibility(View.GONE);
        }
        // setPadding takes raw pixels, not dp.
        tv_release.setPadding(14, 7, 14, 7);
        customsignlistview = (ListView) findViewById(R.id.customsigndatetailed_listview);
        customsign_name.setText(theme);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_release.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                endwork();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The title and button text are set here, after initViews has found the views.
        message_title.setText("签到");
        //注册广播接收者
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("easemob.demo.cmd.toast");
        // Paired with unregisterReceiver in onDestroy; the filter action matches the ACTION
        // constant's value, written as a literal.
        registerReceiver(receiver, filter);
        tv_release.setText("结束签到");
        // The adapter gets the same list object, not a copy made here, so later appends to lists
        // appear after a notify.
        cadapter = new custormAdapter(this, lists);
        customsignlistview.setAdapter(cadapter);

        // The map SDK is initialised before the LocationClient below is created and started.
        SDKInitializer.initialize(getApplicationContext());

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        IntentFilter iFilter = new IntentFilter();
        // These two actions are handled by BaiduSDKReceiver, which currently takes no action for
        // either.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new BaiduSDKReceiver();
        registerReceiver(mBaiduReceiver, iFilter);
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        // A 10000 ms scan span would repeat fixes every 10 s, but the listener stops the client
        // after the first one.
        option.setScanSpan(10000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                lng = location.getLongitude();
                lat = location.getLatitude();
                // Stopping here makes the request below run once; without it every later fix would
                // call network() again, duplicating rows and inflating signcount.
                mLocClient.stop();
                // No voice means an existing session, so its records are fetched. Otherwise a new
                // session is started with this location.
                if (TextUtils.isEmpty(sign_voice)) {
                    network();
                } else {
                    httpRequest();
                }
            }

            public void onReceivePoi(BDLocation poiLocation) {

            }
        });
        mLocClient.start();
    }

    private void httpRequest() {
        // Each request builds its own HttpUtils and overwrites the http field.
        http = new HttpUtils();
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(getApplicationContext(),
                GloableoKey.token));
        maps.put("lng", String.valueOf(lng));
        maps.put("lat", String.valueOf(lat));
        maps.put("voice", sign_voice);
        maps.put("theme", theme);
        RequestParams params = myRequest.MyRequestParams(
                getApplicationContext(), maps, "1");
        http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SIGNACTIVEINITIATE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw body passes through myRequest.sideTrim with "\0" before JSON
                        // parsing.
                        String strtirm = myRequest.sideTrim(responseInfo.result,
                                "\0");
                        infoEnterData infoenterdata;
                        try {
                            infoenterdata = JsonUtil.getJsonUtil(strtirm,
                                    getApplicationContext());
                            String code = infoenterdata.getCode();
                            String data = infoenterdata.getData();
                            if (!TextUtils.isEmpty(code)) {

                                // Code 351 stores the new session's id in sign so that endwork()
                                // ends this session. No list fetch follows, so rows arrive only
                                // through broadcasts.
                                if (code.equals("351")) {
                                    JSONObject object = new JSONObject(data);
                                    sign = object.optString("id");

                                } else if (code.equals("-351")) {
                                    toast(infoenterdata.getMessage());

                                } else if (code.equals("-352")) {
                                    toast(infoenterdata.getMessage());

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored with no message, and the screen keeps its
                    // current state.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });
    }

    /**
     * 网络查询此次签到明细
     */
    private void network() {
        http = new HttpUtils();
        // 设置从在缓存中读取
        http.configCurrentHttpCacheExpiry(5 * 1000);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(getApplicationContext(),
                GloableoKey.token));
        maps.put("sign", sign);
        RequestParams params = myRequest.MyRequestParams(
                getApplicationContext(), maps, "1");
        http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SIGNACTIVESIGNINFO, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String strtrim = myRequest.sideTrim(responseInfo.result,
                                "\0");
                        infoEnterData enterData;
                        try {
                            enterData = JsonUtil.getJsonUtil(strtrim,
                                    getApplicationContext());
                            String code = enterData.getCode();
                            if (!TextUtils.isEmpty(code)) {
                                // Only 358 fills the list; -358 shows the server message, and any
                                // other code changes nothing.
                                if (code.equals("358")) {// 成功响应
                                    String data = enterData.getData();
                                    JSONObject jsonObject = new JSONObject(data);
                                    // optString returns "" when "yet" is absent, so the loop is
                                    // skipped and the count shown stays unchanged, for example
                                    // "0".
                                    if (!TextUtils.isEmpty(jsonObject
                                            .optString("yet"))) {
                                        JSONArray array = new JSONArray(
                                                jsonObject.optString("yet"));
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject json = array
                                                    .getJSONObject(i);
                                            // Each element of "yet" becomes one row: nick, avatar,
                                            // time passed through TimeUtils.getTimeday, and "no"
                                            // stored as the sign ID.
                                            custormsignrecordlistbean custormsignrecordlist = new custormsignrecordlistbean();
                                            String nick = json
                                                    .optString("nick");
                                            custormsignrecordlist
                                                    .setNick(nick);
                                            String avatar = json
                                                    .optString("avatar");
                                            custormsignrecordlist
                                                    .setAvatar(avatar);
                                            String time = json
                                                    .optString("time");
                                            custormsignrecordlist
                                                    .setTime(TimeUtils.getTimeday(time));
                                            String no = json.optString("no");
                                            custormsignrecordlist
                                                    .setSignHXID(no);
                                            // Incremented once per parsed row, so a three-element
                                            // array adds 3.
                                            signcount++;
                                            lists.add(custormsignrecordlist);
                                        }
                                    }
                                    // Updated even when no rows were added, so a session with no
                                    // sign-ins shows "0".
                                    customsign_count.setText(signcount + "");
                                    cadapter.notifyDataSetChanged();
                                } else if (code.equals("-358")) {
                                    toast(enterData.getMessage());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });
    }

    /**
     * 结束本次签到
     */
    protected void endwork() {
        // Ends the session whose id is currently in sign, which is either the intent value or the
        // id set by httpRequest().
        http = new HttpUtils();
        // 设置从在缓存中读取
        http.configCurrentHttpCacheExpiry(5 * 1000);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(getApplicationContext(),
                GloableoKey.token));
        maps.put("sign", sign);
        RequestParams params = myRequest.MyRequestParams(
                getApplicationContext(), maps, "1");
        http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SIGNACTIVESTOPSIGN, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String strtrim = myRequest.sideTrim(responseInfo.result,
                                "\0");
                        infoEnterData enterData;
                        try {
                            enterData = JsonUtil.getJsonUtil(strtrim,
                                    getApplicationContext());
                            String code = enterData.getCode();
                            // A response without a code still shows whatever message it carries.
                            if (TextUtils.isEmpty(code)) {
                                toast(enterData.getMessage());
                            } else {
                                if (code.equals("356")) {// 结束成功

                                    // Hiding the button after code 356 stops the user from ending
                                    // the same session again from this screen.
                                    tv_release.setVisibility(View.GONE);
                                    toast(enterData.getMessage());

                                } else if (code.equals("-356")) {// 结束失败
                                    // Code -356 shows the server message and leaves the button
                                    // visible so the user can retry.
                                    toast(enterData.getMessage());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // 取消监听 SDK 广播
        unregisterReceiver(mBaiduReceiver);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 广播接收者
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // The action is one of the two strings registered for this receiver; both branches are
            // empty, so these SDK broadcasts are received but have no effect.
            if (s.equals("permission check error")) {

            } else if (s.equals("network error")) {

            }
        }
    }

    /**
     * Appends one pushed sign-in, converting the time with TimeUtils.getTimeday like network(),
     * then raises the count and refreshes both the count text and the list. Running on the main
     * thread lets it touch the views directly.
     */
    private void listChanged(String avatar, String name, String time,
                               String sinHXID) {
        custormsignrecordlistbean custormsignrecordlist = new custormsignrecordlistbean();
        custormsignrecordlist.setAvatar(avatar);
        custormsignrecordlist.setTime(TimeUtils.getTimeday(time));
        custormsignrecordlist.setNick(name);
        custormsignrecordlist.setSignHXID(sinHXID);
        lists.add(custormsignrecordlist);
        signcount++;
        customsign_count.setText(signcount + "");
        cadapter.notifyDataSetChanged();

    }

    //接收环信服务器推送消息
    class MyReceiver extends BroadcastReceiver {
        /**
         * Log tag used only for the receive trace below.
         */
        private static final String TAG = "Test";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "MyReceiver onReceive--->");
            // Any missing extra arrives as null and is passed to listChanged unchanged, so the row
            // is still added and counted.
            String signAvatar = intent.getStringExtra("signAvatar");
            String UserNick = intent.getStringExtra("UserNick");
            String signTime = intent.getStringExtra("signTime");
            String signHXID = intent.getStringExtra("signHXID");
            listChanged(signAvatar, UserNick, signTime, signHXID);
        }
    }
}
