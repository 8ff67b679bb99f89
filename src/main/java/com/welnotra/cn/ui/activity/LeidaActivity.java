/*
 * Shows a radar screen that locates the device with the Baidu location client, posts the position
 * to a sign-search endpoint, and lays out up to four nearby sign entries plus the user's pending
 * sign and a leave button. onStart binds the views, registers an SDK error receiver and starts
 * location updates. Every fix stores lat and lng, restarts the radar spin and calls asyncData. The
 * response handler fills the per-slot fields (name1 to name4, sign1 to sign4 and so on), which the
 * shared click listener later copies into intents. The string field state holds the leave status:
 * "0" while on leave and "1" when not; the search response, stioLeave and onActivityResult each
 * set it. onStop stops the spin and location updates and unregisters the receiver.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.InfoDataUtil;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.signBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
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
 * Keeps all screen state in fields; instance points at the most recent object and is used as the
 * Context for intents and preference reads.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LeidaActivity extends Activity{

	/**
	 * Set in both onCreate and onStart.
	 */
	public static LeidaActivity instance = null;
	private TextView ld_tv_Signin,LD_className,LD_getInto,ld_tv_More,tv_back,tv_qingjia;
	private RelativeLayout LD_rl_info;
	private TextView ld_tv_name1,ld_tv_name2,ld_tv_name3,ld_tv_name4;
	private ImageView leida_iv_userpic,zhuangtai1,zhuangtai2,zhuangtai3,zhuangtai4,laoshi1,laoshi2,laoshi3,laoshi4,iv_zhuan;
	
	public BaiduMapActivity.NotifyLister mNotifyer=null;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private Animation animation2;
	private BitmapUtils bitmapUtils;
	private String user_avatar;//avatar url of the current user
	/**
	 * Entries from the latest search response, "sign" entries first and then "active" ones;
	 * cleared at the start of each asyncData call and read by the slot-filling loop in the same
	 * response handler.
	 */
	private List<signBean> lists = new ArrayList<signBean>();
	/**
	 * state is the leave status from the response; signarr, activearr and notobj are the raw text
	 * of the "sign", "active" and "not" members and are used only to test whether each is empty.
	 */
	private String state,signarr,activearr,notobj;
	private int isState;
	/**
	 * Per-slot fields, with suffixes 1 to 4 matching rl_laoshi1 to rl_laoshi4; they are written
	 * when a response fills a slot and read when that slot is clicked. A slot past the list size
	 * keeps its earlier values, but it is hidden, so no click reaches them.
	 */
	private String scope1,scope2,scope3,scope4;//"0" means out of range
	private String section1,section2,section3,section4;
	private String sec_name1,sec_name2,sec_name3,sec_name4;
	private String name1,name2,name3,name4;
	private String avatar1,avatar2,avatar3,avatar4;
	private String course1,course2,course3,course4;
	private String room1,room2,room3,room4;
	private String number1,number2,number3,number4;
	private String sign1,sign2,sign3,sign4;//sign record ids
	private String is_voice1,is_voice2,is_voice3,is_voice4;
	private String starttime1,starttime2,starttime3,starttime4;
	private String sign_type1,sign_type2,sign_type3,sign_type4;
	private Intent intent;
	/**
	 * Taken from the "not" object of the search response; they keep their previous values, null
	 * before any, when a response has no such object.
	 */
	private String sign_type,sign_id,theme;//type, id and theme of the pending sign
	/**
	 * Built once by showStopDialog and reused on later calls.
	 */
	private AlertDialog selDialog;
	private RelativeLayout rl_laoshi1,rl_laoshi2,rl_laoshi3,rl_laoshi4;
	LocationClient mLocClient;
	private double lat;
	private double lng;
	private String results;
	private BaiduSDKReceiver mBaiduReceiver;
	/**
	 * Used both as the request code for LeaveActivity and as the result code that onActivityResult
	 * expects back.
	 */
	private static final int welnotra = 111;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leida);
		instance = this;
	}
	
	/**
	 * Binds the views.
	 */
    private void initView(){
    	// Called from onStart, so the views are looked up again on every start; initListener, the
    	// location callback and the response handler all rely on these fields being bound first.
    	iv_zhuan=(ImageView)findViewById(R.id.ld_iv_zhuan);
    	
    	tv_back = (TextView)findViewById(R.id.ld_tv_back);
    	ld_tv_Signin = (TextView)findViewById(R.id.ld_tv_Signin);
    	tv_qingjia = (TextView)findViewById(R.id.ld_tv_qingjia);
    	LD_className = (TextView)findViewById(R.id.LD_className);
    	LD_getInto = (TextView)findViewById(R.id.LD_getInto);
    	ld_tv_More = (TextView)findViewById(R.id.ld_tv_More);
    	LD_rl_info = (RelativeLayout)findViewById(R.id.LD_rl_info);
    	
    	rl_laoshi1 = (RelativeLayout)findViewById(R.id.ld_rl_laoshi1);
    	rl_laoshi2 = (RelativeLayout)findViewById(R.id.ld_rl_laoshi2);
    	rl_laoshi3 = (RelativeLayout)findViewById(R.id.ld_rl_laoshi3);
    	rl_laoshi4 = (RelativeLayout)findViewById(R.id.ld_rl_laoshi4);
    	
    	ld_tv_name1 = (TextView)findViewById(R.id.ld_tv_name1);
    	ld_tv_name2 = (TextView)findViewById(R.id.ld_tv_name2);
    	ld_tv_name3 = (TextView)findViewById(R.id.ld_tv_name3);
    	ld_tv_name4 = (TextView)findViewById(R.id.ld_tv_name4);
    	
    	leida_iv_userpic = (ImageView)findViewById(R.id.leida_iv_userpic);
    	zhuangtai1 = (ImageView)findViewById(R.id.ld_iv_zhuangtai1);
    	zhuangtai2 = (ImageView)findViewById(R.id.ld_iv_zhuangtai2);
    	zhuangtai3 = (ImageView)findViewById(R.id.ld_iv_zhuangtai3);
    	zhuangtai4 = (ImageView)findViewById(R.id.ld_iv_zhuangtai4);
    	laoshi1 = (ImageView)findViewById(R.id.ld_iv_laoshi1);
    	laoshi2 = (ImageView)findViewById(R.id.ld_iv_laoshi2);
    	laoshi3 = (ImageView)findViewById(R.id.ld_iv_laoshi3);
    	laoshi4 = (ImageView)findViewById(R.id.ld_iv_laoshi4);
    }
	
    /**
     * Attaches the click listener.
     */
    private void initListener(){
    	// Every clickable view shares the one listener, which dispatches on the view id; initView
    	// must run first or these calls hit null fields.
    	tv_back.setOnClickListener(listener);
    	tv_qingjia.setOnClickListener(listener);
    	
    	rl_laoshi1.setOnClickListener(listener);
    	rl_laoshi2.setOnClickListener(listener);
    	rl_laoshi3.setOnClickListener(listener);
    	rl_laoshi4.setOnClickListener(listener);
    	
    	LD_getInto.setOnClickListener(listener);
    	ld_tv_Signin.setOnClickListener(listener);
    	ld_tv_More.setOnClickListener(listener);
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		
		// Views and listeners are set up before location starts, because the location callback and
		// the response handler write to these views.
		initView();
		initListener();
		
		// Prompts only when the active network is mobile data; because it runs on every start, the
		// prompt can appear again each time the screen comes back to the foreground.
		checkNetworkType(this);
		
		instance = this;
		// Initialises the Baidu map SDK with the application context before the location client
		// below is created.
		SDKInitializer.initialize(getApplicationContext());
		isState = 0;
		// A new BitmapUtils is created on each start; loading and failed images both show the same
		// placeholder avatar, and RGB_565 uses two bytes per pixel instead of four.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.mini_avatar_shadow1);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.mini_avatar_shadow1);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
		// user_avatar has no assignment in this class; the top avatar is drawn again from the
		// saved UserAvatar preference after each successful search.
		bitmapUtils.display(leida_iv_userpic, user_avatar);
		
		mCurrentMode=MyLocationConfiguration.LocationMode.NORMAL;
		// register the Baidu SDK broadcast receiver
		IntentFilter iFilter = new IntentFilter();
		// The receiver registered here is unregistered in onStop; each start creates and registers
		// a fresh BaiduSDKReceiver, so the two calls stay paired.
		iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
		iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
		mBaiduReceiver = new BaiduSDKReceiver();
		registerReceiver(mBaiduReceiver, iFilter);
		
		// A new client is created on every start. It uses GPS, reports gcj02 coordinates and, with
		// a scan span of 10000 ms, delivers a fix about every ten seconds, so asyncData is sent
		// again at that rate while the client runs.
		mLocClient = new LocationClient(this);
		LocationClientOption option=new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		option.setScanSpan(10000);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		
		mLocClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceivePoi(BDLocation arg0) {
				
			}
			
			@Override
			public void onReceiveLocation(BDLocation arg0) {
				// Stored in fields because asyncData reads them from there rather than taking
				// parameters.
				lng = arg0.getLongitude();
				lat = arg0.getLatitude();
				
				// start the radar rotation once the layout is known
				ViewTreeObserver vto = iv_zhuan.getViewTreeObserver();
				// Each fix registers a fresh one-shot listener; it fires on the next layout pass,
				// when the view's bounds are known, and removes itself at once so it runs only
				// once.
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						iv_zhuan.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						int left = iv_zhuan.getLeft();
						int top = iv_zhuan.getTop();
						int right = iv_zhuan .getRight();
						int buttom = iv_zhuan.getBottom();
						// pivot at the center of the image
						int x = (right-left)/2;
						int y = (buttom-top)/2;
						// Turns from 0 to 359 degrees every 5000 ms at constant speed, repeated
						// forever; clearAnimation first drops the previous spin so restarts do not
						// stack.
						animation2 = new RotateAnimation(0,359,x,y);
						animation2.setDuration(5000);
						animation2.setRepeatCount(Animation.INFINITE);
						animation2.setInterpolator(new LinearInterpolator());
						iv_zhuan.clearAnimation();
						iv_zhuan.startAnimation(animation2);
					}
				});
				
				// Runs on every fix, not only the first, so the list and slots refresh as the
				// device moves.
				asyncData();
			}
		});
		
		mLocClient.start();
	}

	/**
	 * Loads nearby sign data for the current location.
	 */
	private void asyncData(){
		// The list is rebuilt from scratch for each response, while each slot's fields are
		// overwritten only for the indexes the new list reaches.
		lists.clear();
		Map<String, String> maps = new HashMap<String, String>();
		// Coordinates are sent as decimal strings built by concatenation; for example, 31.2
		// becomes "31.2".
		maps.put("lng", lng+"");
		maps.put("lat", lat+"");
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		HttpUtils httpUtils = new HttpUtils();
		// Sets a cache expiry of 5 * 1000 = 5000 ms for this HttpUtils, half of the 10000 ms scan
		// span.
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000); 
		httpUtils.send(HttpRequest.HttpMethod.POST,AppConfig.APP_SIGNSEARCH ,params, new RequestCallBack<String>() {

			// A failed request changes nothing, so the screen keeps the last successful result.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The body goes through myRequest.sideTrim with a NUL argument before it is parsed
				// as JSON.
				String json=myRequest.sideTrim(responseInfo.result,"\0");
					infoEnterData enterData;
					try {
						enterData = JsonUtil.getJsonUtil(json,getApplicationContext());
					
					String code = enterData.getCode();
					String stedata = enterData.getData();
					InfoDataUtil dataUtil = JsonUtil.InfoDatas(stedata, getApplicationContext());
					
					// Only code "220" updates the screen; any other code shows the server's
					// message as a short toast and leaves the views as they were.
					if(code.equals("220")){
						JSONObject object = new JSONObject(stedata);
						// Read from the InfoDataUtil parse of the same data string that the
						// JSONObject above wraps.
						state = dataUtil.getState();//current leave state
						
						signarr = object.optString("sign");
						activearr = object.optString("active");
						notobj = object.optString("not");
						
						// optString returns "" when "not" is missing, and optJSONObject returns
						// null when it is not an object. Both tests together require a real object
						// before the pending-sign panel replaces the Signin button.
						JSONObject not = object.optJSONObject("not");
						if(!TextUtils.isEmpty(notobj) && not != null){
							sign_id = not.optString("id");
							sign_type= not.optString("type");
							theme = not.optString("theme");
							
							LD_className.setText(theme);
							ld_tv_Signin.setVisibility(View.GONE);
							LD_rl_info.setVisibility(View.VISIBLE);
						}else{
							ld_tv_Signin.setVisibility(View.VISIBLE);
							LD_rl_info.setVisibility(View.GONE);
						}
						
						// Users whose stored UserType is "1" never get "sign" entries; they see
						// only "active" ones.
						if(!"1".equals(Share.getString(instance, GloableoKey.UserType))){
							if(!TextUtils.isEmpty(signarr)){
								JSONArray array = object.optJSONArray("sign");
								for(int i = 0;i<array.length();i++){
									// Fields are read with optString, so a missing key becomes ""
									// rather than failing the parse.
									JSONObject jsonsign = array.getJSONObject(i);
									
									signBean signbean = new signBean();
									signbean.setScope(jsonsign.optString("scope"));
									signbean.setVoice(jsonsign.optString("voice"));
									signbean.setName(jsonsign.optString("name"));
									signbean.setThumb(jsonsign.optString("thumb"));
									signbean.setNumber(jsonsign.optString("number"));
									signbean.setRoom(jsonsign.optString("room"));
									signbean.setCourse(jsonsign.optString("course"));
									signbean.setSign(jsonsign.optString("sign"));
									signbean.setType(jsonsign.optString("type"));
									signbean.setStart(jsonsign.optString("start"));
									signbean.setSection(jsonsign.optString("section"));
									
									lists.add(signbean);
								}
							}
						}
						
						// Active entries are added after the sign entries; they map "avatar" to
						// thumb and "theme" to course, and they set no scope, section, room or
						// start.
						if(!TextUtils.isEmpty(activearr)){
							JSONArray activearray = object.optJSONArray("active");
							for(int i = 0;i<activearray.length();i++){
								JSONObject jsonsign = activearray.getJSONObject(i);
								
								signBean signbean = new signBean();
								signbean.setVoice(jsonsign.optString("voice"));
								signbean.setThumb(jsonsign.optString("avatar"));
								signbean.setNumber(jsonsign.optString("number"));
								signbean.setName(jsonsign.optString("name"));
								signbean.setSign(jsonsign.optString("sign"));
								signbean.setType(jsonsign.optString("type"));
								signbean.setCourse(jsonsign.optString("theme"));
								lists.add(signbean);
							}
						}
						
						// Redraws the top avatar from the UserAvatar preference after each
						// successful search.
						bitmapUtils.display(leida_iv_userpic, Share.getString(instance, GloableoKey.UserAvatar));
						
						// leave request / end leave
						if("0".equals(state)){
							tv_qingjia.setVisibility(View.VISIBLE);
							tv_qingjia.setText("\u9500\u5047");
						}else if("1".equals(state)){
							tv_qingjia.setVisibility(View.VISIBLE);
							tv_qingjia.setText("\u8bf7\u5047");
						}else{
							tv_qingjia.setVisibility(View.GONE);
						}
						
						if(lists!=null){
							try{
								// All four slots are hidden first, so a shorter list leaves no
								// stale slot visible; for example, with 2 entries only slots 1 and
								// 2 reappear.
								rl_laoshi1.setVisibility(View.GONE);
								rl_laoshi2.setVisibility(View.GONE);
								rl_laoshi3.setVisibility(View.GONE);
								rl_laoshi4.setVisibility(View.GONE);
								// Only indexes 0 to 3 have a slot; with 6 entries, entries 4 and 5
								// stay in lists but are never shown.
								for(int k = 0;k<lists.size();k++){
								if(k==0){
	                                rl_laoshi1.setVisibility(View.VISIBLE);
									signBean signbean = lists.get(k);
									is_voice1 = signbean.getVoice();
									scope1 = signbean.getScope();
									section1 = signbean.getSection();
									name1 = signbean.getName();
									ld_tv_name1.setText(name1);
									avatar1 = signbean.getThumb();
									course1 = signbean.getCourse();
									room1 = signbean.getRoom();
									number1 = signbean.getNumber();
									bitmapUtils.display(laoshi1, avatar1);
									
									sign1 = signbean.getSign();
									starttime1 = signbean.getStart();
									sign_type1 = signbean.getType();
									
									// Types "2" and "1" each pick a status image; any other type
									// leaves the image view as it already was.
									if("2".equals(sign_type1)){
										zhuangtai1.setImageResource(R.drawable.chouchasousuochenggong);
									}else if("1".equals(sign_type1)){
										zhuangtai1.setImageResource(R.drawable.shangkeqiansousuochenggong);
									}
								}
								if(k==1){
	                                rl_laoshi2.setVisibility(View.VISIBLE);
									signBean signbean = lists.get(k);
									name2 = signbean.getName();
									ld_tv_name2.setText(name2);
									scope2 = signbean.getScope();
									section2 = signbean.getSection();
									is_voice2 = signbean.getVoice();
									avatar2 = signbean.getThumb();
									course2 = signbean.getCourse();
									room2 = signbean.getRoom();
									number2 = signbean.getNumber();
									bitmapUtils.display(laoshi2, avatar2);
									
									starttime2 = signbean.getStart();
									sign2 = signbean.getSign();
									sign_type2 = signbean.getType();
									
									if("2".equals(sign_type2)){
										zhuangtai2.setImageResource(R.drawable.chouchasousuochenggong);
									}else if("1".equals(sign_type2)){
										zhuangtai2.setImageResource(R.drawable.shangkeqiansousuochenggong);
									}
								}
								if(k==2){
	                                rl_laoshi3.setVisibility(View.VISIBLE);
									signBean signbean = lists.get(k);
									name3 = signbean.getName();
									ld_tv_name3.setText(name3);
									scope3 = signbean.getScope();
									section3 = signbean.getSection();
									avatar3 = signbean.getThumb();
									course3 = signbean.getCourse();
									is_voice3 = signbean.getVoice();
									room3 = signbean.getRoom();
									number3 = signbean.getNumber();
									bitmapUtils.display(laoshi3, avatar3);
									
									starttime3 = signbean.getStart();
									sign3 = signbean.getSign();
									sign_type3 = signbean.getType();
									
									if("2".equals(sign_type3)){
										zhuangtai3.setImageResource(R.drawable.chouchasousuochenggong);
									}else if("1".equals(sign_type3)){
										zhuangtai3.setImageResource(R.drawable.shangkeqiansousuochenggong);
									}
								}
								if(k==3){
	                                rl_laoshi4.setVisibility(View.VISIBLE);
									signBean signbean = lists.get(k);
									name4 = signbean.getName();
									ld_tv_name4.setText(name4);
									scope4 = signbean.getScope();
									section4 = signbean.getSection();
									avatar4 = signbean.getThumb();
									course4 = signbean.getCourse();
									is_voice4 = signbean.getVoice();
									room4 = signbean.getRoom();
									number4 = signbean.getNumber();
									bitmapUtils.display(laoshi4, avatar4);
									
									starttime4 = signbean.getStart();
									sign4 = signbean.getSign();
									sign_type4 = signbean.getType();
									
									if("2".equals(sign_type4)){
										zhuangtai4.setImageResource(R.drawable.chouchasousuochenggong);
									}else if("1".equals(sign_type4)){
										zhuangtai4.setImageResource(R.drawable.shangkeqiansousuochenggong);
									}
								}
								}
								}catch (Exception e) {
									
								}
							
						}
					}else {
						// Shown for any code other than "220".
						ToastUtil.showShortToast(LeidaActivity.this, enterData.getMessage());
					}
						
					} catch (JSONException e) {
						// A malformed body leaves the screen unchanged.
						e.printStackTrace();
						
					}
			}
		});
	}
	
	/**
	 * A single listener serves every clickable view and branches on the view id.
	 */
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ld_tv_back:
				// Stops location updates before finishing, so no further fix triggers asyncData.
				mLocClient.stop();
				LeidaActivity.this.finish();
				break;
			case R.id.ld_tv_More:
				
				startActivity(new Intent(instance,MoreSignActivity.class));
				break;
			case R.id.ld_tv_qingjia:
				// The leave screen reports a granted leave through onActivityResult with request
				// code welnotra.
				if("1".equals(state)){//request leave
					// Started for a result with request code welnotra; onActivityResult reacts
					// only when LeaveActivity also returns welnotra as the result code.
					Intent intents = new Intent(instance,LeaveActivity.class);
					startActivityForResult(intents, welnotra);
				}else if("0".equals(state)){//end leave
					// The confirm popup's sure button calls stioLeave; for any other state value
					// this click does nothing.
					setshowPopupWindow(v,"\u786e\u8ba4\u9500\u5047");
				}
				break;
			case R.id.ld_tv_Signin:
				
				// A stored UserType of "3" gets the two-choice popup; every other type goes
				// straight to activitySignInaActivity with sign_id, which is the id from the last
				// "not" object or null.
				if("3".equals(Share.getString(instance, GloableoKey.UserType))){//teachers choose the sign kind
					selectSign(v);
				}else{
					intent = new Intent(LeidaActivity.this,activitySignInaActivity.class);
					intent.putExtra("sign", sign_id);
					startActivity(intent);
					instance.overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}
				break;
			case R.id.ld_rl_laoshi1:
				
				// Each slot is blocked while on leave or when its scope is "0", showing a popup
				// instead of opening the sign screen.
				if(!blocked(v, scope1)){
				intent = new Intent(LeidaActivity.this,QiandaoActivity.class);
				intent.putExtra("pic", avatar1);
				intent.putExtra("name", name1);
				intent.putExtra("keming", course1);
				intent.putExtra("jiaoshi", room1);
				intent.putExtra("jieshu", section1);
				intent.putExtra("number", number1);
				intent.putExtra("sig_id", sign1);
				intent.putExtra("is_voice", is_voice1);
				intent.putExtra("sign_type", sign_type1);
				startActivity(intent);
				}
				break;
			case R.id.ld_rl_laoshi2:
				if(!blocked(v, scope2)){
				intent = new Intent(LeidaActivity.this,QiandaoActivity.class);
				intent.putExtra("pic", avatar2);
				intent.putExtra("name", name2);
				intent.putExtra("keming", course2);
				intent.putExtra("jiaoshi", room2);
				intent.putExtra("jieshu", section2);
				intent.putExtra("number", number2);
				intent.putExtra("sig_id", sign2);
				intent.putExtra("is_voice", is_voice2);
				intent.putExtra("sign_type", sign_type2);
				startActivity(intent);
				}
				break;
			case R.id.ld_rl_laoshi3:
				if(!blocked(v, scope3)){
				intent = new Intent(LeidaActivity.this,QiandaoActivity.class);
				intent.putExtra("pic", avatar3);
				intent.putExtra("name", name3);
				intent.putExtra("keming", course3);
				intent.putExtra("jiaoshi", room3);
				intent.putExtra("jieshu", section3);
				intent.putExtra("number", number3);
				intent.putExtra("sig_id", sign3);
				intent.putExtra("is_voice", is_voice3);
				intent.putExtra("sign_type", sign_type3);
				startActivity(intent);
				}
				break;
			case R.id.ld_rl_laoshi4:
				if(!blocked(v, scope4)){
				intent = new Intent(LeidaActivity.this,QiandaoActivity.class);
				intent.putExtra("pic", avatar4);
				intent.putExtra("name", name4);
				intent.putExtra("keming", course4);
				intent.putExtra("jiaoshi", room4);
				intent.putExtra("jieshu", section4);
				intent.putExtra("number", number4);
				intent.putExtra("sig_id", sign4);
				intent.putExtra("is_voice", is_voice4);
				intent.putExtra("sign_type", sign_type4);
				startActivity(intent);
				}
				break;
			case R.id.LD_getInto:
				
				// A sign_type of "3" opens the custom-sign record with the pending id and theme;
				// any other value, including null before a "not" object arrives, opens
				// StartSignActivity.
				if("3".equals(sign_type)){//custom sign
					intent = new Intent(LeidaActivity.this,customSignRecorddetailedActivity.class);
					intent.putExtra("sign", sign_id);
					intent.putExtra("theme", theme);
					startActivity(intent);
					instance.overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}else{
					intent = new Intent(LeidaActivity.this,StartSignActivity.class);
					startActivity(intent);
					instance.overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Shows the popup asking to confirm ending the leave.
	 * @param parent anchor view
	 */
	/** Shows the leave popup or the out-of-range warning, and returns true, when a slot of this scope may not be signed now. */
	private boolean blocked(View v, String scope) {
		// Leave is checked first, so while on leave the leave popup appears even for an
		// out-of-range slot.
		if("0".equals(state)){
			setshowPopupWindow(v,"\u5f53\u524d\u5904\u4e8e\u8bf7\u5047\u72b6\u6001\uff0c\u786e\u8ba4\u9500\u5047");
			return true;
		}
		// Only an exact "0" blocks; an empty or null scope passes.
		if("0".equals(scope)){//out of range
			warningDialog(v, "\u5f53\u524d\u4e0d\u5728\u8303\u56f4\u5185\uff0c\u8bf7\u5c3d\u5feb\u524d\u5f80\u6559\u5ba4\u4e0a\u8bfe\u7b7e\u5230");
			return true;
		}
		return false;
	}

	void setshowPopupWindow(View parent,String wenxian) {
		// Builds a full-screen, focusable popup titled with wenxian; the sure button calls
		// stioLeave and dismisses at once, so the leave button changes only when the server's
		// response arrives.
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_stopleave, null);
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		  // fade_in runs on the content view before the window is shown.
		  contentView.startAnimation(animation);
		final PopupWindow popupWindow = new PopupWindow(contentView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
        // Setting a background drawable, together with setOutsideTouchable, lets a touch outside
        // the content dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		TextView si_stop_tv_title = (TextView)contentView.findViewById(R.id.si_stop_tv_title);
		si_stop_tv_title.setText(wenxian);
		TextView si_stop_tv_sure = (TextView)contentView.findViewById(R.id.si_stop_tv_sure);
		TextView si_stop_tv_cancel = (TextView)contentView.findViewById(R.id.si_stop_tv_cancel);
		
		si_stop_tv_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stioLeave();
				popupWindow.dismiss();
			}
		});
		
		si_stop_tv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	
	//warning popup, e.g. when out of range
	void warningDialog(View parent,String wenxian) {
		// Same full-screen popup setup as setshowPopupWindow, but with dialog_warning and a single
		// button that only dismisses.
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_warning, null);
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		  contentView.startAnimation(animation);
		final PopupWindow popupWindow = new PopupWindow(contentView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		TextView si_stop_tv_title = (TextView)contentView.findViewById(R.id.warning_tv_title);
		si_stop_tv_title.setText(wenxian);
		TextView si_stop_tv_sure = (TextView)contentView.findViewById(R.id.warning_tv_sure);
		
		si_stop_tv_sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	
	/**
	 * Lets a teacher choose between class sign and custom sign.
	 * @param parent anchor view
	 */
	void selectSign(View parent) {
		// Same popup setup again, here offering a class sign, a custom sign or cancel.
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialogsign, null);
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		  contentView.startAnimation(animation);
		final PopupWindow popupWindow = new PopupWindow(contentView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		TextView si_stop_tv_title = (TextView)contentView.findViewById(R.id.activitysign_im_class);
		TextView activitysign_im_custom = (TextView)contentView.findViewById(R.id.activitysign_im_custom);
		TextView si_stop_tv_cancel = (TextView)contentView.findViewById(R.id.si_stop_tv_cancel);
		
		si_stop_tv_title.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The class choice opens StartSignActivity, the same target LD_getInto uses for
				// non-custom signs.
				startActivity(new Intent(instance,StartSignActivity.class));
				popupWindow.dismiss();
			}
		});
		activitysign_im_custom.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The custom choice opens activitySignInaActivity without the "sign" extra that
				// the non-teacher path adds.
				startActivity(new Intent(instance,activitySignInaActivity.class));
				popupWindow.dismiss();
			}
		});
		
		si_stop_tv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	
	@Override
	protected void onPause() {
		// Location updates stop while the screen is paused, so no fixes, and therefore no
		// searches, happen in the background.
		if (mLocClient != null)
			mLocClient.stop();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Restarts location updates after a pause.
		if (mLocClient != null)
			mLocClient.start();
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stops the spin; after a restart, the next fix sets up a new one.
		iv_zhuan.clearAnimation();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// Must stay paired with registerReceiver in onStart; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(mBaiduReceiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Receiver for Baidu SDK error broadcasts.
	 */
	public class BaiduSDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Picks please_check for permission errors and keeps Network_error otherwise; the
			// string stays local to this method.
			String s = intent.getAction();
			String st1 = getResources().getString(R.string.Network_error);
			if (s.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
				st1 = getResources().getString(R.string.please_check);
			} else if (s.equals(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR)) {
			}
		}
	}
	
	/**
	 * Suggests turning on wifi when the active network is mobile data.
	 * 
	 * @param mContext
	 */
	public void checkNetworkType(Context mContext) {
		// Any failure here is caught and printed, so onStart continues.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext.
					getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfoActivity = connectivityManager.getActiveNetworkInfo();
			// No network, an unavailable network or wifi shows nothing; only mobile data shows the
			// prompt.
			if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
				// no network available
			} else {
				int netType = mobNetInfoActivity.getType();
				if (netType == ConnectivityManager.TYPE_WIFI) {
					
				} else if (netType == ConnectivityManager.TYPE_MOBILE) {
					
					showStopDialog();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Both dialog buttons share this listener; the positive button opens the system wifi picker
	 * through the PICK_WIFI_NETWORK action, and the negative one only lets the dialog close.
	 */
	private DialogInterface.OnClickListener sellistentr = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Intent intent2 = new Intent();
				intent2.setAction("android.net.wifi.PICK_WIFI_NETWORK");
				startActivity(intent2);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			}
		}
	};
	
	/**
	 * Asks the user to turn on wifi for a more accurate location.
	 */
	private void showStopDialog() {
		// Built once and cached, so later calls only show the same dialog again.
		if (null == selDialog) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(
					LeidaActivity.this);
			
			builder.setTitle("\u63d0\u793a");
			builder.setMessage("\u6253\u5f00wifi\uff08\u4e0d\u8fde\u63a5\u4e5f\u53ef\u4ee5\uff09\uff0c\u53ef\u4f7f\u5b9a\u4f4d\u66f4\u51c6\u786e");
			builder.setPositiveButton("\u786e\u5b9a", sellistentr);
			builder.setNegativeButton("\u53d6\u6d88", sellistentr);
			
			selDialog = builder.create();
		}
		
		selDialog.show();
	}
	
	/**
	 * Ends the current leave on the server.
	 */
	private void stioLeave(){
		Map<String, String> maps = new HashMap<String, String>();
		// The token, read from preferences under GloableoKey.token, is the only parameter sent.
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		HttpUtils httpUtils2 = new HttpUtils();
		httpUtils2.configCurrentHttpCacheExpiry(5 * 1000); 
		httpUtils2.send(HttpRequest.HttpMethod.POST, AppConfig.APP_leave_stop, params, new RequestCallBack<String>() {

			// A failed stop request leaves state and the button unchanged.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = myRequest.sideTrim(responseInfo.result,"\0");
				try {
					infoEnterData enterData =JsonUtil.getJsonUtil(result, getApplicationContext());
				String code = enterData.getCode();
				String message = enterData.getMessage();
				// An empty code does nothing. Code "156" means the leave ended, so state becomes
				// "1" and the button gets the not-on-leave label that asyncData also uses; any
				// other code shows the server message.
				if(!code.isEmpty()){
					if("156".equals(code)){//leave ended
						tv_qingjia.setVisibility(View.VISIBLE);
						tv_qingjia.setText("\u8bf7\u5047");
						state="1";
					}else{
						ToastUtil.showShortToast(getApplicationContext(), message);
					}
				}
				} catch (JSONException e) {
					e.printStackTrace();
					// A body that does not parse shows a fixed error toast and leaves state as it
					// was.
					ToastUtil.showShortToast(getApplicationContext(),"\u6570\u636e\u683c\u5f0f\u9519\u8bef");
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both codes must be 111; a cancelled return or another request leaves state alone. After
		// this, state is "0" until the next search response sets it again from the server.
		if(requestCode == welnotra && resultCode == welnotra){
			
			tv_qingjia.setVisibility(View.VISIBLE);
			tv_qingjia.setText("\u9500\u5047");
			state="0";//now on leave
		}
	}
}
