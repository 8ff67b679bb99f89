package com.welnotra.cn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.InfoDataUtil;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.chatuidemo.DemoHXSDKHelper;
import com.welnotra.cn.chatuidemo.db.UserDao;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.HttpNet;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.potential.AUnionAct;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.university.TOApplication;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.PhoneUtils;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 该页面为注册界面， 输入手机号码   获取验证码   输入新的密码  再次确认新密码
 * com.welnotra.cn.ui.activity
 * registerActivity
 */
public class registerActivity extends BaseActivity implements View.OnClickListener {

    private EditText rg_ed_number;  //手机号
    private EditText rg_ed_code;    //验证码
    private EditText rg_ed_password;    //密码
    private EditText rg_ed_password02;  //再次确认密码
    private TextView rg_tv_obtaincode;   //获取验证码
    private Button rg_queding;  //确定
    private registerActivity mContext;

    private CheckBox rg_ckb_agree; //单选框  服务条款
    private RelativeLayout re_rl_agreement; //服务条款跳转页面


    private String number;   //手机号码
    private String code;     //验证码
    private String password;   //设置的新密码
    private String password02;  //确认密码
    private String isnumber = "";   //保存之前输入的手机号码
    private String nickname; //接收的昵称
    private String sex;         //接收的性别
    private String uno;
    private InfoDataUtil datautil;


    @Override
    protected void initNet() {
        super.initNet();
        setNotOkNet(true);
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        super.setContentView(savedInstanceState);
        setContentView(R.layout.register_activity);
        mContext = this;
    }

    public void registerreturn(View vi) {
        this.finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rg_ed_number = (EditText) findViewById(R.id.rg_ed_number);
        rg_ed_code = (EditText) findViewById(R.id.rg_ed_code);
        rg_ed_password = (EditText) findViewById(R.id.rg_ed_password);
        rg_ed_password02 = (EditText) findViewById(R.id.rg_ed_password02);
        rg_tv_obtaincode = (TextView) findViewById(R.id.rg_tv_obtaincode);
        rg_queding = (Button) findViewById(R.id.rg_queding);
        rg_ckb_agree=(CheckBox) findViewById(R.id.rg_ckb_agree);
        re_rl_agreement=(RelativeLayout) findViewById(R.id.re_rl_agreement);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rg_tv_obtaincode.setOnClickListener(this);
        rg_queding.setOnClickListener(this);
        re_rl_agreement.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");
        sex = intent.getStringExtra("sex");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rg_tv_obtaincode:  //获取验证码
                rg_tv_obtaincode.setText("获取验证码");
                rg_tv_obtaincode.setClickable(true);
                getcode1();
                break;
            case R.id.rg_queding:  //确定
                boolean islean = rg_ckb_agree.isChecked();
                number = rg_ed_number.getText().toString().trim();
                code = rg_ed_code.getText().toString().trim();
                password = rg_ed_password.getText().toString().trim();
                password02 = rg_ed_password02.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    toast("手机号码不能为空");
                    return;
                }
                if (!PhoneUtils.isMobileNo(number)) {
                    toast("无效的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    toast("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password02)) {
                    toast("确认密码不能为空");
                    return;
                }
                if (!PhoneUtils.isPsw(password)) {
                    toast("密码长度为6~16位字母或数字");
                    return;
                }
                if (!password.equals(password02)){
                    toast("两次密码输入不一致");
                    return;
                }
                if (!islean){
                    toast("请勾选用户协议");
                    return;
                }
                getpsw();
                break;
            case R.id.re_rl_agreement:

                Intent intent = new Intent(this, AUnionAct.class)
                        .putExtra("title", "注册协议")
                        .putExtra("path", "http://www.campus-portal.example/dream/service.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getcode1() {
        number = rg_ed_number.getText().toString().trim();
        if (!PhoneUtils.isMobileNo(number)) {
            toast("无效的手机号码");
        } else {
            // 每次点击都重新开始60秒倒计时
            i = 60;
            changeBtnGetCode();
            // 保存之前点击获取验证码的手机号
            isnumber = number;
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("type", "1");
            maps.put("mobile", number);
            maps.put("key", HttpNet
                    .getInstancal(getApplicationContext()));
            RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "2");
            TOApplication.httpUtils.send(
                    HttpRequest.HttpMethod.POST,
                    AppConfig.APP_CODE,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            String ret = arg0.result;
                            String mytrim = myRequest.sideTrim(ret, "\u0000");
                            try {
                                infoEnterData dataUtil = JsonUtil.getJsonUtil(mytrim, getApplicationContext());
                                String code = dataUtil.getCode();
                                if (code.equals("121")) {
                                    toast(dataUtil
                                            .getMessage());
                                } else {
                                    toast(dataUtil
                                            .getMessage());
                                    i=0;    //倒计时直接归零
                                    changeBtnGetCode();    //刷新按钮倒计时
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    /**
     * 验证码按钮倒计时
     */
    Thread thread = null;
    private int i = 60;
    private boolean tag = true;

    private void changeBtnGetCode() {
        thread = new Thread() {
            @Override
            public void run() {
                if (tag) {
                    while (  i > 0) {
                        i--;
                        if (registerActivity.this != null) {
                            // 在主线程中更新UI
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rg_tv_obtaincode
                                            .setText("获取验证码" + "(" + i
                                                    + ")");   //倒计时60秒
                                    rg_tv_obtaincode.setClickable(false);
                                }
                            });
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            break;
                        }

                    }
                    tag = false;
                }
                tag = true;
                if (registerActivity.this != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg_tv_obtaincode.setText("获取验证码");
                            rg_tv_obtaincode.setClickable(true);
                        }
                    });
                }
            }
        };
        thread.start();
    }

    /**
     * 提交注册
     */
    private void getpsw() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("pwd", password);
        if ("男".equals(sex)) {
            maps.put("sex", "0");
        } else if ("女".equals(sex)) {
            maps.put("sex", "1");
        }
        maps.put("nick", nickname);
        maps.put("code", code);
        String model = android.os.Build.MODEL; // 手机型号
        maps.put("facility", "Android:" + model);
        RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
        TOApplication.httpUtils.configCurrentHttpCacheExpiry(5000);
        DialogView.getInstance().dialogshow(this);
        TOApplication.httpUtils.send(
                HttpRequest.HttpMethod.POST,
                AppConfig.APP_REGISTER,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        DialogView.getInstance().dismiss();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        DialogView.getInstance().dismiss();
                        String ret = arg0.result;
                        String mytrim = myRequest.sideTrim(ret, "\u0000");
                        try {
                            //把code返回的提示信息取出
                            infoEnterData infoenterdata = JsonUtil.getJsonUtil(mytrim, getApplicationContext());
                            String code = infoenterdata.getCode();

                            if ("123".equals(code)) {
                                signIn(password);//注册成功后登录
                            } else {
                                toast(infoenterdata.getMessage());
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

        );

    }

    /**
     * 接口说明： 用户登录接口
     * 接口参数： number:用户账号
     * key:登录密钥
     * pwd:登录密码
     */

    private void signIn(String user) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("number", number);
        map.put("key", HttpNet
                .getInstancal(getApplicationContext()));
        map.put("pwd", password);
        RequestParams params = myRequest.MyRequestParams(getApplicationContext(), map, "2");
        DialogView.getInstance().dialogshow(this);
        HttpUtils headerutils = new HttpUtils();
        headerutils.configCurrentHttpCacheExpiry(5000);
        headerutils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_LOGIN, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String ret = responseInfo.result;
                        String mytrim = myRequest.sideTrim(ret, "\u0000");
                        try {
                            infoEnterData infoenterdata = JsonUtil.getJsonUtil(mytrim, registerActivity.this);
                            String strData = infoenterdata.getData();
                            datautil = JsonUtil.InfoDatas(strData, getApplicationContext());
                            infoenterdata.toString();
                            String code = infoenterdata.getCode();
                            if (!TextUtils.isEmpty(code)) {
                                if ("101".equals(code)) {
                                    String mes = infoenterdata.getMessage();
                                    uno = datautil.getIm();
                                    // 调用环信登陆
                                    hxHttp(mes);
                                } else {
                                    toast(infoenterdata.getMessage());
                                    DialogView.getInstance().dismiss();
                                }
                            } else {
                                toast("服务器连接异常");
                                DialogView.getInstance().dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast("服务器连接异常");
                            DialogView.getInstance().dismiss();


                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(getApplicationContext(), "服务器连接异常",
                                Toast.LENGTH_SHORT).show();
                        DialogView.getInstance().dismiss();
                    }
                });
    }


    protected void hxHttp(String mes) {

        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(uno,datautil.getHxpwd(), // 密码
                new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        TOApplication.getApplication().setUserName(uno);
                        TOApplication.getApplication().setPassword(
                                Share.getString(mContext, GloableoKey.PASSWORD));
                        // 登陆成功，保存用户名密码
                        // 等待loadAllGroups和loadAllConversations()两个方法执行完成后再结束这个方法
                        try {
                            // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                            // ** manually load all local groups and
                            // conversations in case we are auto login
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();

                            // ** 处理好友和群组
                            initializeContacts();
                            // 存储用户类型
                            Share.putString(mContext, GloableoKey.UserType,
                                    datautil.getType());
                            // 存储环信ID
                            Share.putString(mContext, GloableoKey.HXID,
                                    datautil.getIm());
                            Share.putString(mContext, GloableoKey.token,
                                    datautil.getToken());
                            Share.putString(mContext, GloableoKey.UserID,
                                    datautil.getUid());
                            Share.putString(mContext, GloableoKey.KID,
                                    datautil.getKid());
                            Share.putString(mContext, GloableoKey.PASSWORD,
                                    password);
                            Share.putString(mContext, GloableoKey.HXPWD,
                                    datautil.getHxpwd());
                            Share.putString(mContext, GloableoKey.STATE,
                                    "yes");
                            RequestDay();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    DialogView.getInstance().dismiss();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 取好友或者群聊失败，不让进入主页面
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    DialogView.getInstance().dismiss();
                                    toast("系统服务器异常，请重新登录");
                                    HXSDKHelper.getInstance().logout(true, null);
                                }
                            });
                            return;
                        }
                        // 更新当前用户的nickname
                        boolean updatenick = EMChatManager.getInstance()
                                .updateCurrentUserNick(
                                        TOApplication.currentUserNick.trim());
                        if (!updatenick) {
                            Log.e("LoginActivity", "update current user nick fail");
                        }

                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast("登录失败，服务器连接异常，"
                                        + " 稍后请重试！");
                                DialogView.getInstance().dismiss();
                            }
                        });
                    }
                });
    }

    private void RequestDay() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", Share.getString(getApplicationContext(),
                GloableoKey.token));
        RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
        HttpUtils headerutils = new HttpUtils();
        headerutils.configCurrentHttpCacheExpiry(5000);
        headerutils.send(HttpRequest.HttpMethod.POST,
                AppConfig.APP_INFO,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        DialogView.getInstance().dismiss();
                        toast("登录失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            infoEnterData infoenterdata = JsonUtil
                                    .getJsonUtil(result,
                                            getApplicationContext());
                            String strdata = infoenterdata.getData();
                            // 获取数据域
                            InfoDataUtil dataUtil = JsonUtil.InfoDatas(strdata,
                                    getApplicationContext());
                            String code = infoenterdata.getCode();
                            if (!TextUtils.isEmpty(code)) {
                                if ("131".equals(code)) {
                                    // 将获取的用户信息保存
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.STATE, "yes");
                                    // 存储用户类型
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserType,
                                            dataUtil.getType());
                                    // 性别
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserSex,
                                            dataUtil.getSex());
                                    // 生日
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserBirthday,
                                            dataUtil.getBirthday());
                                    // 环信ID
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.HXID, dataUtil.getIm());
                                    // 学号
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserNumber,
                                            dataUtil.getNumber());
                                    // 昵称
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserNick,
                                            dataUtil.getNick());
                                    // 姓名
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserName,
                                            dataUtil.getName());
                                    // 班级
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserClass,
                                            dataUtil.getClsno());
                                    // 头像
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserAvatar,
                                            dataUtil.getAvatar());
                                    // 开关状态
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.OPEN, dataUtil.getOpen());
                                    // 头像缩略图
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserThumb,
                                            dataUtil.getThumb());
                                    // 学院
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserCollege,
                                            dataUtil.getCollege());
                                    // 专业
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserMajor,
                                            dataUtil.getMajor());

                                    // 学制
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserVersion,
                                            dataUtil.getVersion());

                                    // 班级
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserClass,
                                            dataUtil.getClasses());
                                    // 活跃度
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserActive,
                                            dataUtil.getActive());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserStructure,
                                            dataUtil.getStructure());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.FV, dataUtil.getFv());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.STAT, dataUtil.getState());
                                    // 组队学习
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.TeamID, dataUtil.getTeam());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.TeamimID,
                                            dataUtil.getTeamim());
                                    // 校园ID
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.UserSchoolID,
                                            dataUtil.getCid());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.Solo, dataUtil.getSolo());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.soloAdmin,
                                            dataUtil.getSoloAdmin());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.solotype,
                                            dataUtil.getSolotype());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.attime, dataUtil.getAttime());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.soloname,
                                            dataUtil.getSoloname());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.education,
                                            dataUtil.getEducation());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.member, dataUtil.getMember());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.positiontype,
                                            dataUtil.getPositiontype());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.position,
                                            dataUtil.getPosition());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.introduce,
                                            dataUtil.getIntroduce());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.logo, dataUtil.getLogo());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.solograde,
                                            dataUtil.getSolograde());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.approve, dataUtil.getApprove());
                                    Share.putString(getApplicationContext(),
                                            GloableoKey.sologroup,
                                            dataUtil.getSologroup());
                                    DialogView.getInstance().dismiss();

                                    TOApplication.getApplication().removeAll();
                                    //结束旧的主界面
                                    if (IndexActivity.instance != null) {
                                        IndexActivity.instance.finish();
                                    }
                                    Intent intent = new Intent(mContext, IndexActivity.class);
                                    startActivity(intent);

                                    finish();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    private void initializeContacts() {
        Map<String, User> userlist = new HashMap<String, User>();

        if (EMChat.getInstance().isLoggedIn()) {
            try {
                List<String> lists = EMContactManager.getInstance().getContactUserNames();
                for (String username : lists) {
                    User user = new User(username);
                    userlist.put(username, user);
                }
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
            // 添加user"申请与通知"和群聊
            User newFriends = new User();
            newFriends.setUsername("item_new_friends");
            String strChat = getResources().getString(
                    R.string.Application_and_notify);
            newFriends.setNick(strChat);
            User groupUser = new User();
            String strGroup = getResources().getString(R.string.group_chat);
            groupUser.setUsername("item_groups");
            groupUser.setNick(strGroup);
            groupUser.setHeader("");
            userlist.put("item_groups", groupUser);
            userlist.put("item_new_friends", newFriends);
            // 存入内存
            ((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
            // 存入db
            UserDao dao = new UserDao(mContext);
            List<User> users = new ArrayList<User>(userlist.values());
            dao.saveContactList(users);
        }
    }
}
