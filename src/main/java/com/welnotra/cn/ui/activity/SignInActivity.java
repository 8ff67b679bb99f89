/*
 * Runs one roll-call session for a course: it reads the session parameters from the launching
 * intent, waits for a single location fix, then posts either a request that creates a roll call or
 * one that loads an existing one by its id. The server's student rows go into list, and refresh
 * copies them in a fixed order into datas, which backs the list view, and redraws the signed/total
 * counter. Tapping a row flips its state at once and opens a confirm popup; confirming posts the
 * change, cancelling puts the old state back. A local broadcast marks a student signed, and the
 * stop popups post a stop request that either leads to the stop screen or restarts the session as
 * an attendance roll call.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.SignInData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.adapter.SignInAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点名界面，定位后发起点名
 */

@TargetApi(9)
public class SignInActivity extends BaseActivity implements View.OnClickListener {
    private StopPop showStopPop;//停止点名Pop
    private SelectFand selectFand;//选择考勤回POP
    // 百度地图定位变量
    LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BaiduSDKReceiver mBaiduReceiver;

    private Context mContext;
    private SignInAdapter adapter;//点名适配器
    private String APP_URL;//点名URL
    /**
     * Empty or null means no roll call exists yet, so ReuestRollCall creates one; after a
     * successful load it holds the id taken from the returned rows.
     */
    private String sign_id;//点名ID
    private String str_coursename;//课程名
    private String str_roomname;//教室
    private String str_pitch;//节次
    /**
     * Only "1" and "2" are handled by refresh, the row taps and the popups; any other value leaves
     * datas empty.
     */
    private String sign_type; //点名类型  1:普通点名  2:考勤点名
    private String sign_section;//点名节
    private String sign_course;//点名课程
    private String sign_classes;//点名班级
    private String sign_room;//点名教室
    private String sign_voice;//点名口令
    private double lat;//纬度
    private double lng;//经度
    /**
     * Set by the first location fix; onResume starts the location client again only while this is
     * still false, so a roll call is requested only once per fix.
     */
    private boolean located;// 是否已获得定位


    private String ZHUANGTAI;// 被点名人的状态
    private String XUESHENGID;//被点名学生ID
    private String XUESHENGNAME;//学生名字
    private SignInData signData;
    /**
     * Read by stopSign: "2" makes a successful stop start a new roll call instead of opening the
     * stop screen. ReuestRollCall sets it back to "1" on every call.
     */
    private String isSelect;//1:点名  2:点编考勤点名
    /**
     * State text of the tapped row before it was flipped, used to restore the row when the change
     * is cancelled or the request fails.
     */
    private String quxiao;//取消时恢复用的原状态

    /**
     * Kept in step by hand with list: recounted from "3" states on each load, moved by ±1 on a
     * confirmed change or a broadcast, and shown by refresh as yiqian/zongshu.
     */
    private int yiqian;//签到人数
    private int zongshu;//点名总人数
    /**
     * list holds every student row from the last load, in server order; datas is the adapter's
     * backing list and is rebuilt from list by refresh, so rows must be edited through list or
     * datas but the order only changes in refresh.
     */
    private List<SignInData> list = new ArrayList<SignInData>();
    private List<SignInData> datas = new ArrayList<SignInData>();
    private TextView si_tv_stop; //停止点名
    private ImageView si_iv_selectfand;//选择反回 或者 确定点名
    private ListView si_lv_signin;

    //布局Top
    private TextView si_pitchnum;//节次
    private TextView si_tv_classname;//课程
    private TextView si_tv_classroom;//教室
    private TextView si_tv_peoplenumber;//点名人数/总人数
    private MyReceiver receiver;
    /**
     * Broadcasts sent with this action reach MyReceiver, which reads the "uid" extra.
     */
    protected static final String ACTION = "easemob.demo.cmd.toast";
    private NewMessageBroadcastReceiver msgReceiver;
    @Override
    protected void initNet() {
        super.initNet();
        setNotOkNet(true);
    }

    /**
     * Reads the session parameters and registers the sign-in receiver and the chat receiver; each
     * receiver registered here is unregistered in onDestroy, so the two methods must stay paired.
     */
    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.activity_signin);
        mContext = this;


        //获取点名参数
        sign_section = getIntent().getStringExtra("sign_section");
        sign_type = getIntent().getStringExtra("sign_type");
        sign_course = getIntent().getStringExtra("sign_course");
        sign_classes = getIntent().getStringExtra("sign_classes");
        sign_voice = getIntent().getStringExtra("sign_voice");
        sign_room = getIntent().getStringExtra("sign_room");
        // The extra keys are case-sensitive, e.g. the display fields use "Str_pitch" with a
        // capital S.
        sign_id = getIntent().getStringExtra("sign_id");
        str_pitch = getIntent().getStringExtra("Str_pitch");
        str_coursename = getIntent().getStringExtra("Str_coursename");
        str_roomname = getIntent().getStringExtra("Str_roomname");


        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        registerReceiver(receiver, filter);

        msgReceiver = new NewMessageBroadcastReceiver();
        // Priority 3 lets this receiver run before lower-priority receivers of the ordered chat
        // broadcast, so it can stop them with abortBroadcast.
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        intentFilter.setPriority(3);
        registerReceiver(msgReceiver, intentFilter);
        EMChat.getInstance().setAppInited();
    }

    @Override
    protected void initViews() {
        super.initViews();
        si_tv_stop = (TextView) findViewById(R.id.si_tv_stop);
        si_iv_selectfand = (ImageView) findViewById(R.id.si_iv_selectfand);

        si_lv_signin = (ListView) findViewById(R.id.si_lv_signin);

        si_pitchnum = (TextView) findViewById(R.id.si_pitchnum);
        si_tv_classname = (TextView) findViewById(R.id.si_tv_classname);
        si_tv_classroom = (TextView) findViewById(R.id.si_tv_classroom);
        si_tv_peoplenumber = (TextView) findViewById(R.id.si_tv_peoplenumber);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        si_tv_stop.setOnClickListener(this);
        si_iv_selectfand.setOnClickListener(this);
    }

    /**
     * Runs after initViews, since it writes to the header views and list view found there; it ends
     * by starting the location client, whose first fix triggers the roll-call request.
     */
    @Override
    protected void initData() {
        super.initData();

        si_pitchnum.setText(str_pitch);
        si_tv_classname.setText(str_coursename);
        si_tv_classroom.setText(str_roomname);

        // The adapter is built on datas, not list, so whatever refresh puts into datas is what the
        // list view shows, in that order.
        adapter = new SignInAdapter(mContext, datas);
        si_lv_signin.setAdapter(adapter);
        si_lv_signin.setOnItemClickListener(clickListener);

        // 定位初始化
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        // These actions are matched as plain strings in BaiduSDKReceiver.onReceive.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new BaiduSDKReceiver();
        registerReceiver(mBaiduReceiver, iFilter);

        // 定位初始化
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        // Asks for a fix every 30000 ms, but the listener stops the client after the first fix, so
        // later fixes only arrive after onResume starts it again while located is still false.
        option.setScanSpan(30000);
        option.setAddrType("all");//返回的定位结果包含地址信息
        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Coordinates are in the gcj02 system set above and are sent as-is with a new roll
                // call.
                lng = location.getLongitude(); //经度
                lat = location.getLatitude(); //纬度
                located = true;
                // Stopping first keeps a repeat fix from posting a second roll-call request.
                mLocClient.stop();
                ReuestRollCall();
            }

            @Override
            public void onReceivePoi(BDLocation arg0) {
            }

        });

        mLocClient.start();
    }

    /**
     * Each tap builds and shows a new popup; the constructors display themselves, so the saved
     * fields only hold the last popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.si_tv_stop:
                showStopPop = new StopPop(v);
                break;
            case R.id.si_iv_selectfand:
                selectFand = new SelectFand(v);
                break;
        }
    }

    //停止点名
    private void stopSign() {
        // Posts the stop request for the current sign_id; the result depends on isSelect, which
        // the popup buttons set before calling here.
        Map<String, String> maps = new HashMap<String, String>();
        String token = Share.getString(getApplicationContext(), GloableoKey.token);
        maps.put("token", token);
        maps.put("sign", sign_id);

        RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.App_signsignExit, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = myRequest.sideTrim(responseInfo.result, "\0");
                try {
                    infoEnterData ined = JsonUtil.getJsonUtil(result, getApplicationContext());
                    String code = ined.getCode();
                    String message = ined.getMessage();
                    String data = ined.getData();
                    // An empty code gives no feedback at all; any code other than "240" shows the
                    // server message.
                    if (!code.isEmpty()) {
                        if ("240".equals(code)) {
                            // Restart path: clearing sign_id makes ReuestRollCall create a new
                            // roll call, using sign_type as changed by the popup (now "2") and the
                            // lat/lng kept from the earlier fix.
                            if ("2".equals(isSelect)) {
                                sign_id = null;
                                ReuestRollCall();
                            } else {
                                JSONObject jsData = new JSONObject(data);
                                String type = jsData.optString("type");
                                Bundle bundle = new Bundle();
                                // The stop screen gets the id of the roll call just stopped, and
                                // this activity closes so Back does not return to a stopped
                                // session.
                                bundle.putString("sign_id", sign_id);
                                startActivity(SignStopActivity.class, bundle);
                                finish();
                            }
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(), message);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(getApplicationContext(), "数据格式错误");
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    //	1.发起点名，sign_id 为空
//	2.sign_id 不为空时获取当前点名信息
    private void ReuestRollCall() {
        // Resetting isSelect means a later stop leads to the stop screen unless a popup sets "2"
        // again.
        isSelect = "1";
        Map<String, String> mMap = new HashMap<String, String>();
        String token = Share.getString(mContext, GloableoKey.token);
        mMap.put("token", token);
        // List and counters are cleared before the request, so a failed load leaves list empty,
        // while the screen keeps its old rows because refresh is not called.
        list.clear();
        yiqian = zongshu = 0;
        // Create versus load is chosen only by sign_id: e.g. first launch without an id posts
        // section, type, course, classes, voice, room and the fix to the create URL; with an id
        // only the token and sign are sent to the info URL.
        if (TextUtils.isEmpty(sign_id)) {//1.发起点名
            APP_URL = AppConfig.App_RollCallTwo;

            mMap.put("section", sign_section);
            mMap.put("type", sign_type);
            mMap.put("course", sign_course);
            mMap.put("classes", sign_classes);
            mMap.put("voice", sign_voice);
            // Concatenation turns the doubles into strings, so before any fix they are sent as
            // "0.0".
            mMap.put("lng", lng + "");
            mMap.put("lat", lat + "");
            mMap.put("room", sign_room);
        } else {//2.打开当前点名界面
            APP_URL = AppConfig.App_SignInfo;
            mMap.put("sign", sign_id);

        }

        // A loading dialog is shown here and dismissed in both callbacks, including after a JSON
        // error.
        RequestParams mRequestParams = myRequest.MyRequestParams(mContext, mMap, "1");
        DialogView.getInstance().dialogshow(mContext);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, APP_URL, mRequestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = myRequest.sideTrim(responseInfo.result, "\0");
                try {

                    infoEnterData ied = JsonUtil.getJsonUtil(result, mContext);
                    String data = ied.getData();
                    Log.i("devtest", data);
                    // Only code "210" fills the list; any other code shows its message and the
                    // screen is left unchanged.
                    if ("210".equals(ied.getCode())) {//点名生成成功
                        if (!TextUtils.isEmpty(data)) {
                            JSONArray arrData = new JSONArray(data);
                            for (int i = 0; i < arrData.length(); i++) {
                                JSONObject jsData = arrData.getJSONObject(i);
                                SignInData signInData = new SignInData();
                                signInData.setStu_id(jsData.optString("student"));
                                signInData.setSign_type(jsData.optString("type"));
                                signInData.setStu_name(jsData.optString("name"));//姓名
                                signInData.setUser_id(jsData.optString("user"));//userID
                                signInData.setStu_pic(jsData.optString("thumb"));//头像
                                signInData.setSign_id(jsData.optString("sign"));//点名ID
                                // Each row carries the roll call id, so after a create sign_id
                                // becomes the new id; with no rows it keeps its old value.
                                sign_id = jsData.optString("sign");
                                signInData.setState_round(jsData.optString("old"));
                                signInData.setState_text(jsData.optString("state"));
                                // Counting example: rows with states 3, 1, 3 give yiqian 2 and
                                // zongshu 3, shown as "2/3".
                                if ("3".equals(jsData.optString("state"))) {
                                    yiqian++; ///点到的人加1
                                }
                                zongshu++;//点名的总人加1
                                list.add(signInData);
                            }
                        }
                        // Called even for empty data, which shows an empty list and "0/0".
                        refresh();
                    } else {
                        toast(ied.getMessage());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DialogView.getInstance().dismiss();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                DialogView.getInstance().dismiss();
            }
        });


    }

    //修改学生签到状态
    private void requestReplace() {
        // Posts the change chosen in the Replace popup; ZHUANGTAI is the state before the tap,
        // while the row already shows the flipped state.
        Map<String, String> maps = new HashMap<String, String>();
        String token = Share.getString(getApplicationContext(), GloableoKey.token);
        maps.put("token", token);
        maps.put("sign", sign_id);
        maps.put("student", XUESHENGID);
        // State "1" is sent as "sign" and "3" as "cancel"; row taps never reach here with state
        // "2", because those rows open no popup.
        if ("1".equals(ZHUANGTAI)) {
            maps.put("type", "sign");
        } else if ("3".equals(ZHUANGTAI)) {
            maps.put("type", "cancel");
        }

        RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.App_SignReplace, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = myRequest.sideTrim(responseInfo.result, "\0");
                try {
                    infoEnterData ised = JsonUtil.getJsonUtil(result, getApplicationContext());
                    String code = ised.getCode();
                    String message = ised.getMessage();
                    String data = ised.getData();
                    if (!code.isEmpty()) {
                        // On "260" the counter moves with the change: a row that was "1" adds one
                        // signed student, one that was "3" takes one away.
                        if ("260".equals(code)) {
                            if ("1".equals(ZHUANGTAI)) {
                                yiqian++;
                            } else if ("3".equals(ZHUANGTAI)) {
                                yiqian--;
                            }

                        } else {
                            ToastUtil.showShortToast(getApplicationContext(), message);
                        }
                    }
                    // Redraws for every parsed reply, so the flipped row is shown; the earlier
                    // state is put back only in onFailure.
                    refresh();

                } catch (JSONException e) {
                    e.printStackTrace();
                    refresh();
                    ToastUtil.showShortToast(getApplicationContext(), "数据格式错误");
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A network failure puts the saved state back on the tapped row before redrawing.
                signData.setState_text(quxiao);
                refresh();
                ToastUtil.showShortToast(getApplicationContext(), AppConfig.SOCKET_EXCEPTION);
            }
        });
    }

    /*自定义的BroadcastReceiver，监听学生签到的广播*/
    class MyReceiver extends BroadcastReceiver {
        private static final String TAG = "Test";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "uid" extra is used; it is matched against each row's user id, not its
            // student id.
            String aa = intent.getStringExtra("sign");
            String bb = intent.getStringExtra("uid");
            listChanged(bb);
        }
    }

    /**
     * Marks the first row whose user id equals uid as state "3", adds one to yiqian and redraws;
     * an unknown uid changes nothing. Both session types apply the same change.
     */
    public void listChanged(String uid) {
        for (int i = 0; i < list.size(); i++) {
            SignInData bean = list.get(i);
            if (bean.getUser_id().equals(uid)) {
                if ("1".equals(sign_type)) {
                    bean.setState_text("3");
                    yiqian++;
                } else if ("2".equals(sign_type)) {
                    bean.setState_text("3");
                    yiqian++;
                }
                refresh();
                break;
            }
        }
    }

    /**
     * Rebuilds datas from list by passes over list, each pass keeping list order within its group.
     */
    private void refresh() {
        datas.clear();
        // Plain roll call orders by state text: "2" first, then "1", then "3". Example: A:3, B:1,
        // C:2 becomes C, B, A.
        if ("1".equals(sign_type)) {
            for (int i = 0; i < list.size(); i++) {
                if ("2".equals(list.get(i).getState_text())) {
                    datas.add(list.get(i));
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getState_text())) {
                    datas.add(list.get(i));
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if ("3".equals(list.get(i).getState_text())) {
                    datas.add(list.get(i));
                }
            }

        } else if ("2".equals(sign_type)) {
            // Attendance roll call sorts by the "old" value and then by state text: old "2" in any
            // state, then old "1" with state 1, old 1 with 3, old 3 with 1, old 3 with 3. Rows
            // matching none of these pairs are not added to datas.
            for (int i = 0; i < list.size(); i++) {
                if ("2".equals(list.get(i).getState_round())) {
                    datas.add(list.get(i));
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getState_round()) && "1".equals(list.get(i).getState_text())) {
                    datas.add(list.get(i));
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getState_round()) && "3".equals(list.get(i).getState_text()) ) {
                    datas.add(list.get(i));
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if ("3".equals(list.get(i).getState_round())
                        && "1".equals(list.get(i).getState_text())) {
                    datas.add(list.get(i));
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if ("3".equals(list.get(i).getState_round()) && "3".equals(list.get(i).getState_text())) {
                    datas.add(list.get(i));
                }
            }
        }

        // The counter is written from the fields, not recounted from list.
        si_tv_peoplenumber.setText(yiqian + "/" + zongshu);
        // In attendance mode the switch button gets another image and stops taking clicks, so
        // SelectFand can only be opened from a plain roll call.
        if ("2".equals(sign_type)) {
            si_iv_selectfand.setImageResource(R.drawable.qiandaohui);
            si_iv_selectfand.setClickable(false);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * ListView item的点击事件
     */
//sign_type 1:点名 2:考勤点名
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        // Reads the tapped row through adapter.getData(), which gives datas order, so position
        // matches what is shown. Rows in state "2" are ignored; otherwise the state flips (1
        // becomes 3, anything else becomes 1) before the confirm popup appears, with the old state
        // kept in quxiao.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            signData = adapter.getData().get(position);
            XUESHENGID = adapter.getData().get(position).getStu_id();//被点人的ID
            XUESHENGNAME = adapter.getData().get(position).getStu_name();

            if ("1".equals(sign_type)) {
                quxiao = signData.getState_text();//确认取消标记
                ZHUANGTAI = adapter.getData().get(position).getState_text();
                if (!"2".equals(ZHUANGTAI)) {
                    if ("1".equals(ZHUANGTAI)) {
                        adapter.getData().get(position).setState_text("3");
                    } else {
                        adapter.getData().get(position).setState_text("1");
                    }
                    //改变点名取消状态
                    new Replace(view);
                }
            } else if ("2".equals(sign_type)) {
                quxiao = signData.getState_text();//确认取消标记
                ZHUANGTAI = adapter.getData().get(position).getState_text();
                if (!"2".equals(ZHUANGTAI)) {
                    if ("1".equals(ZHUANGTAI)) {
                        adapter.getData().get(position).setState_text("3");
                    } else {
                        adapter.getData().get(position).setState_text("1");
                    }
                    //改变点名取消状态
                    new Replace(view);
                }
            }
        }
    };


    /*确定取消停止点名的Pop*/
    class StopPop extends PopupWindow {
        /**
         * Bottom popup for stopping; the stop-and-restart button and its divider show only in a
         * plain roll call, since restarting switches the session to attendance.
         */
        @SuppressLint("InflateParams")
        public StopPop(View parent) {
            View view = View.inflate(mContext, R.layout.dialog_stopsign, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_to_top));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // A background drawable is set so that touches outside the window close it, as
            // PopupWindow needs one for outside touches.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            if ("1".equals(sign_type)) {
                view.findViewById(R.id.si_stop_tv_stopandstart).setVisibility(View.VISIBLE);
                view.findViewById(R.id.si_stop_tv_view).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.si_stop_tv_stopandstart).setVisibility(View.GONE);
                view.findViewById(R.id.si_stop_tv_view).setVisibility(View.GONE);
            }

            // 设置按钮监听
            view.findViewById(R.id.si_stop_tv_stop).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    stopSign();
                    dismiss();
                }
            });
            view.findViewById(R.id.si_stop_tv_stopandstart).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Both flags are set before stopSign because its success callback reads them:
                    // isSelect "2" restarts, and the new roll call is created with type "2".
                    isSelect = "2";
                    sign_type = "2"; //点编考勤
                    stopSign();
                    dismiss();
                }
            });
            view.findViewById(R.id.si_stop_tv_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    /*替换到考勤点名*/
    class SelectFand extends PopupWindow {
        /**
         * Confirm popup for switching to attendance; confirming stops the current roll call, and
         * on the "240" reply stopSign starts a new attendance roll call.
         */
        @SuppressLint("InflateParams")
        public SelectFand(View parent) {
            View view = View.inflate(mContext, R.layout.dialog_selectfand, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            TextView si_select_tv_info = (TextView) view.findViewById(R.id.si_select_tv_info);
            si_select_tv_info.setText(R.string.make_sure);

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            update();
            view.findViewById(R.id.si_select_tv_sure).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sign_type = "2";

                    isSelect = "2";

                    // 停止成功后在 stopSign 中重新发起点名
                    stopSign();
                    dismiss();
                }
            });
            view.findViewById(R.id.si_select_tv_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    //修改签到状态提示框
    class Replace extends PopupWindow {
        /**
         * Confirm popup for one student's change; it relies on signData, ZHUANGTAI, XUESHENGNAME
         * and quxiao having been set by the row click just before it is built.
         */
        @SuppressLint("InflateParams")
        public Replace(View parent) {
            View view = View.inflate(mContext, R.layout.dialog_selectfand, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            TextView si_select_tv_info = (TextView) view.findViewById(R.id.si_select_tv_info);
            si_select_tv_info.setGravity(Gravity.CENTER);
            // ZHUANGTAI is the state before the tap, so "1" means the student is about to be
            // marked signed.
            if ("1".equals(ZHUANGTAI)) {
                si_select_tv_info.setText(XUESHENGNAME + "\n标记已签");
            } else {
                si_select_tv_info.setText(XUESHENGNAME + "\n标记未签");
            }
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            update();
            // Dismissed right after the request is posted; the reply arrives later in
            // requestReplace's callbacks.
            view.findViewById(R.id.si_select_tv_sure).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    requestReplace();
                    dismiss();
                }
            });
            view.findViewById(R.id.si_select_tv_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Cancelling writes quxiao back onto the row, but only when it was "1" or "3".
                    // The list is not refreshed here.
                    if ("1".equals(sign_type)) {
                        if ("1".equals(quxiao)) {
                            signData.setState_text("1");
                        } else if ("3".equals(quxiao)) {
                            signData.setState_text("3");
                        }
                    } else if ("2".equals(sign_type)) {
                        if ("1".equals(quxiao)) {
                            signData.setState_text("1");
                        } else if ("3".equals(quxiao)) {
                            signData.setState_text("3");
                        }
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {

            } else if (s.equals("network error")) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts location only if no fix has arrived yet, e.g. when the activity was paused
        // before the first fix.
        if (mLocClient != null && !located) {
            mLocClient.start();
        }
    }

    @Override
    protected void onPause() {
        //停止定位
        if (mLocClient != null)
            mLocClient.stop();
        // Stopping location in onPause keeps the client from running while the screen is hidden;
        // onResume restarts it if needed.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //退出时销毁定位
        if (mLocClient != null)
            mLocClient.stop();
        // 取消监听 SDK 广播
        unregisterReceiver(mBaiduReceiver);
        // Each receiver registered in setContentView and initData is removed here.
        unregisterReceiver(receiver);
        unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    private class NewMessageBroadcastReceiver extends BroadcastReceiver {

        /**
         * Aborts the new-message broadcast unless the chat screen is open on the same
         * conversation: a group message must be addressed to that screen's chat name, and any
         * other message must come from it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 消息id
            String msgId = intent.getStringExtra("msgid");
            // 发消息的人的username(userid)
            String from = intent.getStringExtra("from");
            // 通过msgId获取整个message
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);

            // 不在对应的聊天界面时拦截该广播
            if(ChatActivity.activityInstance == null||(message.getChatType() == EMMessage.ChatType.GroupChat?!message.getTo().equals(ChatActivity.activityInstance.getToChatUsername()):!from.equals(ChatActivity.activityInstance.getToChatUsername()))){
                abortBroadcast();
            };


        }
    }
}
