/*
 * Home-screen fragment that sends taps on its tiles to other activities. It decides between the
 * target screen and LoginActivity from a login flag that onStart re-reads from Share. On each
 * start, a saved "yes" state with a token and a network leads to AutoLogin. Code "111" signs in to
 * the chat SDK and may refetch the profile into Share; any other code clears local data and shows
 * a blocking notice that leads to login. A second chain, getdialogVerify → RegistType → getInfo →
 * getInformation, binds the account to a school identity using the sch_id chosen in
 * SearchSchActivity. The root view is inflated once and reused.
 */
package com.welnotra.cn.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.bean.InfoDataUtil;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.IndexActivity;
import com.welnotra.cn.ui.activity.JobActivity;
import com.welnotra.cn.ui.activity.LeidaActivity;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.PracticeActivity;
import com.welnotra.cn.ui.activity.RecordStuActivity;
import com.welnotra.cn.ui.activity.RecordTeaActivity;
import com.welnotra.cn.ui.activity.SearchSchActivity;
import com.welnotra.cn.ui.activity.WorkActivity;
import com.welnotra.cn.ui.activity.customSignRecordActivity;
import com.welnotra.cn.ui.activity.registerfaceActivity;
import com.welnotra.cn.ui.net.HttpNet;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.potential.PotentialAct;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.university.TOApplication;
import com.welnotra.cn.utils.AgeUtils;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.ToastUtil;
import com.welnotra.cn.utils.utilsData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 * 
 */
public class AFragment extends Fragment{
	/**
	 * Cached root view, kept across onCreateView calls so that views and listeners are built and
	 * wired only once.
	 */
	private View mContextView = null;
	/**
	 * Set to false by checkl when it opens a screen, and set back to true by TimeCount.onFinish
	 * about one second later.
	 */
	private Boolean lean=true;
    /**
     * In-memory copy of the persisted "firstA" flag: 0 shows the animated hint image, and 1 is
     * stored once the Afrag_LInPostelection tile is tapped.
     */
    private int firstA=0;
    private  float mFirstPosition = 0;  
    private Boolean mScaling = false;
	private TimeCount time;
	private DisplayMetrics metric;
	/**
	 * ed_name and ed_num are read from the verify dialog when a role button is pressed; ed_type is
	 * "2" or "3" depending on the button; sch_id comes back from SearchSchActivity through
	 * onActivityResult.
	 */
	private String userType,ed_num,ed_name,ed_type,sch_id;
	/**
	 * Session token, refreshed from Share in every onStart and posted by AutoLogin.
	 */
	private String token;
	/**
	 * Identity fields filled from the code "134" response in RegistType and shown by getInfo;
	 * user_no and user_id are sent again by getInformation. buffer_user_strutures holds the joined
	 * struture lines.
	 */
	private String user_id,user_name,user_no,user_college,user_struture,user_major,user_class,buffer_user_strutures;
	private RelativeLayout rl_sign, rl_record, rl_practice, rl_job,rl_work,rl_employment,rl_Company,rl_banner;
	/**
	 * STATE is refreshed in every onStart and compared with "yes" by the click handler to decide
	 * whether login is needed; fv is read when the sign tile is tapped.
	 */
	private String STATE,fv;
	private Button aFragment_btStudents,aFragment_btTeacher,aFragment_btCenlan;
	private TextView dvxx_tv_name,dvxx_tv_noNumber,dvxx_tv_schoolname,devxx_tv_college,dvxx_tv_major,dvxx_tv_class;
	private LinearLayout dvxx_ll_major;
	private Button dvxx_bt_on,dvxx_bt_cancel;
	/**
	 * dialog holds the verify dialog so that RegistType can dismiss it on success; dialogx holds
	 * the binding-info dialog. The AutoLogin notice uses its own dialog field inside its callback.
	 */
	private Dialog dialog,dialogx;
	private RelativeLayout Afrag_LInPostelection;
	private EditText aFragment_edName,aFragment_edLeannumber,aFragment_edStudentname;
	private ImageView Afrg_img,Afrg_imgs;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view may still be attached to the container it had the last time. It is
		// detached first, because a View with a parent cannot be added again; Android throws
		// IllegalStateException in that case.
		if (mContextView != null) {
			removeSelfFromParent(mContextView);
		} else {
			// attachToRoot is false because the fragment manager adds the returned view itself.
			mContextView = inflater.inflate(setContentView(), container, false);
			initViews();
			initListeners();
			initdatas();
		}
		return mContextView;
	}

	private void initdatas() {

	}

	private int setContentView() {

		return R.layout.fragment_a;
	}
	private void initViews() {
	
		// The total time equals the interval, so the timer finishes roughly one second after
		// start; checkl relies on this to restore lean.
		time = new TimeCount(1000, 1000);// 构造CountDownTimer对象
		rl_sign = (RelativeLayout) mContextView.findViewById(R.id.rl_sign);
		rl_record = (RelativeLayout) mContextView.findViewById(R.id.rl_record);
		rl_practice = (RelativeLayout) mContextView.findViewById(R.id.rl_practice);
		Afrag_LInPostelection = (RelativeLayout) mContextView.findViewById(R.id.Afrag_LInPostelection);
		rl_job =(RelativeLayout) mContextView.findViewById(R.id.rl_job);
		rl_work = (RelativeLayout) mContextView.findViewById(R.id.rl_work);
		rl_employment = (RelativeLayout) mContextView.findViewById(R.id.rl_employment);
		rl_Company= (RelativeLayout) mContextView.findViewById(R.id.rl_Company);
		rl_banner= (RelativeLayout) mContextView.findViewById(R.id.rl_banner);
	    Afrg_img = (ImageView) mContextView.findViewById(R.id.Afrg_img);
	    // While the stored value is 0, the hint is shown and its frame animation runs. The cast
	    // requires the image's drawable to be an AnimationDrawable.
	    firstA= Share.getInt(getActivity(), "firstA");
	  	 if(firstA==0){
	  		Afrg_img.setVisibility(View.VISIBLE);
	  	   AnimationDrawable  anDrawable = (AnimationDrawable) Afrg_img.getDrawable();
	       anDrawable.start();
	  	 }else{
	  		 Afrg_img.setVisibility(View.GONE);
	  	 }
	}

	/**
	 * All nine tiles share one listener, which branches on the clicked view's id.
	 */
	private void initListeners() {
		rl_sign.setOnClickListener(listener);
		rl_record.setOnClickListener(listener);
		rl_practice.setOnClickListener(listener);
		rl_job.setOnClickListener(listener);
		rl_work.setOnClickListener(listener);
		rl_employment.setOnClickListener(listener);
		rl_Company.setOnClickListener(listener);
		rl_banner.setOnClickListener(listener);
		Afrag_LInPostelection.setOnClickListener(listener);
	}

	// 监听
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Afrag_LInPostelection:
				// Storing 1 makes the next initViews hide the hint image, and only then does the
				// target open.
				firstA=1;
			 	Share.putInt(getActivity(), "firstA",firstA);
			 	checkl(SettingsFragment.class);
				break;
			case R.id.rl_sign:
				// Example: STATE "yes" and FV "1" opens LeidaActivity with uid and utp extras.
				// STATE "yes" with any other FV opens registerfaceActivity. Any other STATE opens
				// LoginActivity, sliding bottom to top.
				if(STATE.equals("yes")){
					 fv=Share.getString(getActivity(), GloableoKey.FV);	 
					if(fv.equals("1")){
						Intent intent=new Intent(getActivity(), LeidaActivity.class);
						intent.putExtra("uid", Share.getString(getActivity(), GloableoKey.UserID));
						intent.putExtra("utp", Share.getString(getActivity(), GloableoKey.UserType));
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
					
					}else{
						Intent intent=new Intent(getActivity(), registerfaceActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
					}
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class)); // 跳转LoginActivity
					getActivity().overridePendingTransition(R.anim.layout_b2t_in, R.anim.layout_b2t_out);
				}
				break;
			case R.id.rl_record:
				// The record screen depends on the stored user type: "1" opens
				// customSignRecordActivity, "2" opens RecordStuActivity and "3" opens
				// RecordTeaActivity. A logged-in user with any other type gets no navigation.
				userType = Share.getString(getActivity(), GloableoKey.UserType);
				 if(STATE.equals("yes")){
				  if(userType.equals("1")){
				  	startActivity(new Intent(getActivity(), customSignRecordActivity.class));
				  	getActivity().overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				  }else if(userType.equals("2")){
				  	startActivity(new Intent(getActivity(), RecordStuActivity.class));
				  	getActivity().overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				  }else if(userType.equals("3")){
				  	startActivity(new Intent(getActivity(), RecordTeaActivity.class));
				  	getActivity().overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				  }
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class)); // 跳转LoginActivity
					getActivity().overridePendingTransition(R.anim.layout_b2t_in, R.anim.layout_b2t_out);
				}
				break;
			case R.id.rl_employment:
			case R.id.rl_job:
				  // The employment ("1") and part-time ("2") entries open JobActivity without checking
				  // STATE, unlike the sign, record and banner entries.
				  Intent intent1=new Intent(getActivity(), JobActivity.class);
				  intent1.putExtra("type", v.getId() == R.id.rl_employment ? "1" : "2");
				  startActivity(intent1);
				getActivity().overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				break;
			// The practice, work and company tiles open through checkl with no STATE check.
			case R.id.rl_practice:
				checkl(PracticeActivity.class);
				break;
			case R.id.rl_work:
				checkl(WorkActivity.class);
				break;
			case R.id.rl_Company:
				checkl(CFragment.class);						
				break;
			case R.id.rl_banner:
				// The banner tile needs a "yes" STATE; otherwise it redirects to login like the
				// sign tile.
				if(STATE.equals("yes")){
				checkl(PotentialAct.class);			
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class)); // 跳转LoginActivity
					getActivity().overridePendingTransition(R.anim.layout_b2t_in, R.anim.layout_b2t_out);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Opens the given class with the right-to-left transition, then clears lean and starts the
	 * one-second timer that sets it back to true.
	 */
	private void checkl(Class<?> cl) {
		startActivity(new Intent(getActivity(), cl));
		getActivity().overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);	
		lean = false;
		time.start();// 开始计时
	}

	/**
	 * 自动登录
	 */
	public void AutoLogin() {
		// Only the saved token is sent; myRequest.MyRequestParams turns the map into request
		// parameters.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", token);

		RequestParams params = myRequest.MyRequestParams(getActivity(), maps, "1");
			// The cache expiry of 5000 ms is set on the application-wide TOApplication.httpUtils
			// instance, whereas the other requests in this class each build their own HttpUtils.
			TOApplication.httpUtils.configCurrentHttpCacheExpiry(5000l);
			TOApplication.httpUtils.send(
			HttpMethod.POST,
			AppConfig.APP_AUTOLOGIN,
			params,
			new RequestCallBack<String>() {
				// This field shadows the fragment's dialog, so the notice built below never
				// replaces the verify dialog reference.
				private Dialog dialog;

				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					String trimstr = myRequest.sideTrim(result,"\0");
					try {
						infoEnterData enterData = JsonUtil
								.getJsonUtil(trimstr, getActivity());
						String strdata = enterData.getData();
						String code = enterData.getCode();
						// An empty or missing code leaves the session untouched and shows nothing.
						if (!TextUtils.isEmpty(code)) {
							if ("111".equals(code)) { // 不在其他设备登录
								InfoDataUtil dataUtil = JsonUtil.InfoDatas(strdata, getActivity());
								
								// The progress bar is a static member of CompanyFragment, hidden
								// here once auto login succeeds.
								CompanyFragment.Company_progressbar.setVisibility(View.GONE);
								
								signIn(); // 环信登录
								String version = Share.getString(getActivity(),	GloableoKey.UserVersion);
								// The profile is refetched only when a version is stored and
								// differs from the server's newinfo. Example: stored "5" with
								// newinfo "6" calls RequestDay; an empty stored version skips it.
								if (!TextUtils.isEmpty(version)
										&& !(dataUtil.getNewinfo().equals(version))) {
									RequestDay(); // 重新拉取数据
								}
							} else { // 其他设备登录
								InfoDataUtil dataUtil = JsonUtil.InfoDatas(strdata, getActivity());
								// Every non-"111" code clears local and chat data before the
								// notice is built.
								Cleardata(); // 清除数据
								String facility = dataUtil.getFacility();
								String brand = dataUtil.getBrand();
								String time = dataUtil.getTime();

								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								if (!TextUtils.isEmpty(time)) {
									try {
										sdf.parse(time);
									} catch (ParseException e) {
										e.printStackTrace();
									}
								}
							// The notice cannot be closed by an outside touch or by cancel, and
							// keylistener consumes the first BACK press, so only its OK text
							// closes it.
							dialog = new Dialog(getActivity(), R.style.dialog);
							dialog.setCanceledOnTouchOutside(false);					
							dialog.setOnKeyListener(keylistener);
							dialog.setCancelable(false);
							LayoutInflater inflater = (LayoutInflater) getActivity()
										.getSystemService(
												Context.LAYOUT_INFLATER_SERVICE);
								View layout = inflater.inflate(
										R.layout.dialog_notice, null);
								// 提示对话框
								TextView dialog_tv_notice = (TextView) layout
										.findViewById(R.id.dialog_tv_notice);
								
								if (TextUtils.isEmpty(brand)) {
									brand ="未知";
								} 
								// The time starts as the raw string, or the placeholder if empty.
								// If it parses as an integer, AgeUtils.paserTime formats it. A
								// non-numeric or null value throws NumberFormatException and the
								// fallback stays, so a yyyy-MM-dd string is shown as received.
								String loginTime = TextUtils.isEmpty(time) ? "未知" : time;
								try {
									loginTime = AgeUtils.paserTime(Integer.valueOf(time));
								} catch (NumberFormatException e) {
								}
								dialog_tv_notice
								.setText("你的高校账号于"+ loginTime +"在"+brand+"的"+facility+"上登录，如果不是你本人的操作，你的高校密码可能被盗。请尽快修改密码");
								
								TextView dialog_tv_noticeOk = (TextView) layout
										.findViewById(R.id.dialog_tv_noticeOk);
								dialog.setContentView(layout);
								dialog.show();
								dialog_tv_noticeOk
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												// OK dismisses the notice, finishes the host
												// activity, deletes local user data and opens
												// LoginActivity. getActivity() is still usable after
												// finish() because finishing happens later.
												dialog.dismiss();
												
												getActivity().finish();
												utilsData.UtilsDelete(getActivity());
												startActivity(new Intent(getActivity(), LoginActivity.class)); // 跳转LoginActivity
												getActivity().overridePendingTransition(R.anim.layout_b2t_in, R.anim.layout_b2t_out);
											}
										});
							}
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

				}

				// Network failures are ignored: no message is shown and the stored session is left
				// as it is.
				public void onFailure(HttpException arg0, String arg1) {

				}
			});

	}

	/**
	 * 计时器
	 * 
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * One-shot timer whose only effect is onFinish setting lean back to true; onTick does
		 * nothing.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和间隔时长
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() { // 计时完毕执行
			lean=true;
		}
	}
	@Override
	public void onStart() { 
		super.onStart();
		Share.getString(getActivity(), GloableoKey.UserType);
		
		// The state is re-read on every start so that logins or logouts done on other screens take
		// effect here. "yes" with an empty token clears data; "yes" with a token calls AutoLogin
		// only when the network is up; any other state clears data.
		STATE = Share.getString(getActivity(), GloableoKey.STATE);
		token = Share.getString(getActivity(), GloableoKey.token);
		if (STATE.equals("yes")) { // 登录状态
			if(TextUtils.isEmpty(token)){
				Cleardata();
			}else{
			boolean isNet = HttpNet.isNetworkAvailable(getActivity());
			if (isNet) { // 网络可用状态下可以自动登录
				AutoLogin();
			}
			}
		} else {
			Cleardata();
		}

		
	
	}


	/**
	 * 清除数据
	 */
	private void Cleardata() {
		// Logs out of the chat SDK. Local user data is deleted only in onSuccess, so a logout
		// error leaves the stored data in place.
		HXSDKHelper.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {

				utilsData.UtilsDelete(getActivity());
			}

			@Override
			public void onProgress(int arg0, String arg1) {

			}

			@Override
			public void onError(int arg0, String arg1) {

			}
		});
	}

	/**
	 * fragment切换视图时，先从父控件中移除视图，再添加
	 */
	public static void removeSelfFromParent(View view) {
		// No-op for a null view or a view whose parent is not a ViewGroup.
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) parent;
				group.removeView(view);
			}
		}
	}

	/**
	 * 自定义弹出框
	 */
	private void getdialogVerify() {
		// Builds the verify dialog with a drop-in animation: the layout slides from -300 to 0 px
		// over 700 ms while fading in over 1050 ms.
		dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_customview, null);
			AnimatorSet mAnimatorSet = new AnimatorSet();
			ViewHelper.setPivotX(layout, layout.getMeasuredWidth() / 2.0f);
			ViewHelper.setPivotY(layout, layout.getMeasuredHeight() / 2.0f);
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(layout, "translationY", -300, 0).setDuration(700),
							ObjectAnimator.ofFloat(layout, "alpha", 0, 1).setDuration(1050));
			mAnimatorSet.start();
			
			
			aFragment_edStudentname= (EditText) layout.findViewById(R.id.AFragment_edStudentname);
			aFragment_edName=(EditText) layout.findViewById(R.id.AFragment_edName);
			aFragment_edLeannumber=(EditText) layout.findViewById(R.id.AFragment_edLeannumber);
			aFragment_btStudents= (Button) layout.findViewById(R.id.AFragment_btStudents);
			aFragment_btTeacher=(Button) layout.findViewById(R.id.AFragment_btTeacher);
			aFragment_btCenlan=(Button) layout.findViewById(R.id.AFragment_btCenlan);
			
			// Tapping the school field opens the picker with request code 0; onActivityResult then
			// sets sch_id and the field's text.
			aFragment_edStudentname.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(getActivity(), SearchSchActivity.class), 0); // 跳转SearchSchActivity
					getActivity().overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
					
				}
			});
			aFragment_btStudents.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 ed_name=aFragment_edName.getText().toString().trim();
					 ed_num=aFragment_edLeannumber.getText().toString().trim();
					 ed_type="2";//身份类型(1：家长；2：学生；3：老师)
							// The non-short-circuit | evaluates all three checks. RegistType runs
							// only when name, number and sch_id are all non-empty; otherwise the
							// tap does nothing visible.
							if(!(TextUtils.isEmpty(ed_name)|TextUtils.isEmpty(ed_num)|TextUtils.isEmpty(sch_id))){
								RegistType();
							}
				}
			});
			aFragment_btTeacher.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {			
					 ed_name=aFragment_edName.getText().toString().trim();
					 ed_num=aFragment_edLeannumber.getText().toString().trim();
					 ed_type="3";//身份类型(1：家长；2：学生；3：老师)
					 if(!(TextUtils.isEmpty(ed_name)|TextUtils.isEmpty(ed_num)|TextUtils.isEmpty(sch_id))){
							RegistType();
						}
				}
			});
			aFragment_btCenlan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(layout);
			dialog.show();		
	}

	/**
	 * 家校互通认证接口
	 */
	protected void RegistType() {
		// Posts token, number, name, type and college (sch_id) to APP_Personal. Code "134" copies
		// the returned identity into the user_* fields, opens getInfo and closes the verify
		// dialog. Any other code toasts the server message and keeps the dialog open.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getActivity(), GloableoKey.token));
		maps.put("number", ed_num);
		maps.put("name", ed_name);
		maps.put("type", ed_type);
		maps.put("college", sch_id);
		
		RequestParams params = myRequest.MyRequestParams(getActivity(), maps, "1");
		// A new HttpUtils is created for each call, so the shared instance's settings are not
		// involved.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000l);
		
		httpUtils.send(HttpMethod.POST, AppConfig.APP_Personal, params,
				new RequestCallBack<String>() {

					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						String trimstr = myRequest.sideTrim(result,"\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(trimstr, getActivity());
							String code = enterData.getCode();
							String data = enterData.getData();
							if (!TextUtils.isEmpty(code)) {
								if ("134".equals(code)) 
								{ 
									// optString returns "" for a missing key, so absent fields
									// show as empty text rather than failing.
									JSONObject object = new JSONObject(data);
									user_id= object.optString("id");
									user_name=object.optString("name"); 
									user_no= object.optString("number"); 
									user_college=object.optString("college"); 
									user_struture= object.optString("struture"); 
									user_major= object.optString("major"); 
									user_class=object.optString("class"); 
									getInfo();
									dialog.dismiss();
								} else {
									ToastUtil.showShortToast(getActivity(),	enterData.getMessage());
								}



							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					public void onFailure(HttpException arg0, String arg1) {

					}
				});

	}
	
	/**
	 * 
	 * 互通绑定信息展示
	 */
	private void getInfo() {
		// Shows the returned identity for confirmation. Confirm calls getInformation; cancel
		// closes this dialog and builds a new verify dialog, so the user can re-enter details.
		dialogx = new Dialog(getActivity(), R.style.dialog);
		dialogx.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_customviewx, null);
			AnimatorSet mAnimatorSet = new AnimatorSet();
			ViewHelper.setPivotX(layout, layout.getMeasuredWidth() / 2.0f);
			ViewHelper.setPivotY(layout, layout.getMeasuredHeight() / 2.0f);
			mAnimatorSet.playTogether(ObjectAnimator.ofFloat(layout, "translationY", -300, 0).setDuration(700),
							ObjectAnimator.ofFloat(layout, "alpha", 0, 1).setDuration(1050));
			mAnimatorSet.start();
			dvxx_tv_name= (TextView) layout.findViewById(R.id.dvxx_tv_name);
			dvxx_tv_noNumber=(TextView) layout.findViewById(R.id.dvxx_tv_noNumber);
			dvxx_tv_schoolname=(TextView) layout.findViewById(R.id.dvxx_tv_schoolname);
			devxx_tv_college= (TextView) layout.findViewById(R.id.devxx_tv_college);
			dvxx_ll_major=(LinearLayout) layout.findViewById(R.id.dvxx_ll_major);
			dvxx_tv_major=(TextView) layout.findViewById(R.id.dvxx_tv_major);
			dvxx_tv_class=(TextView) layout.findViewById(R.id.dvxx_tv_class);
			dvxx_bt_on= (Button) layout.findViewById(R.id.dvxx_bt_on);
			dvxx_bt_cancel=(Button) layout.findViewById(R.id.dvxx_bt_cancel);
			
			dvxx_tv_name.setText(user_name);
			dvxx_tv_noNumber.setText(user_no);
			dvxx_tv_schoolname.setText(user_college);
			
		
		    try  
		    { 
		    	// Parses struture as a JSON array and joins its non-empty entries with newlines.
		    	// The snapshot is taken before each newline, so there is no trailing newline.
		    	// Example: ["A","","B"] gives "A\nB". A parse failure keeps the value from an
		    	// earlier call.
		    	JSONArray array  = new JSONArray(user_struture);
		    	 StringBuffer buffer = new StringBuffer();
		    	for(int i = 0;i < array.length();i++){
		    		 String aa = array.optString(i);
		    		 if(!TextUtils.isEmpty(aa)){
		    			 buffer.append(aa);
		    			buffer_user_strutures=buffer.toString();
		    			 buffer.append("\n");
		    			
					}
		    	  }
		    }  
		    catch  (Exception e)  
		     {  
		    	 
		     }  
		    devxx_tv_college.setText(buffer_user_strutures);
			
			
			// An empty major hides the whole major row, not just its text.
			if(TextUtils.isEmpty(user_major)){
				dvxx_ll_major.setVisibility(View.GONE);
			}else{
				dvxx_tv_major.setText(user_major);
			}
			dvxx_tv_class.setText(user_class);
			
			dvxx_bt_on.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getInformation();
				}
			});
			dvxx_bt_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogx.dismiss();
					getdialogVerify();
				}
			});
			dialogx.setContentView(layout);
			dialogx.show();		
	}

	/**
	 * Posts sch_id, user_no, user_id and ed_type to APP_Binding. Code "135" stores ed_type as the
	 * user type, which changes how the record tile routes, toasts and closes dialogx. Other codes
	 * only toast, and the dialog stays open.
	 */
	private void getInformation() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getActivity(), GloableoKey.token));
		maps.put("college", sch_id);
		maps.put("number", user_no);
		maps.put("id", user_id);
		maps.put("type", ed_type);
		
		RequestParams params = myRequest.MyRequestParams(getActivity(), maps, "1");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000l);
		httpUtils.send(HttpMethod.POST, AppConfig.APP_Binding, params,
				new RequestCallBack<String>() {

					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						String trimstr = myRequest.sideTrim(result,"\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(trimstr, getActivity());
							String code = enterData.getCode();
							String message=enterData.getMessage();
							enterData.getData();
							if (!TextUtils.isEmpty(code)) {
								if ("135".equals(code)) 
								{ 
									
									Share.putString(getActivity(), GloableoKey.UserType ,ed_type);
									
									ToastUtil.showShortToast(getActivity(),	message);
									dialogx.dismiss();
									
								} else {
									ToastUtil.showShortToast(getActivity(),	message);			
								
								}

							}

						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

					public void onFailure(HttpException arg0, String arg1) {

					}
				});

	}
	
	/**
	 * 拦截返回键
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
			// Returning true consumes a first BACK press; repeated events from a held key return
			// false.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 0 from the school picker is handled; a null intent is ignored and
		// resultCode is not checked.
		if (requestCode == 0 && intent != null) {
			sch_id = intent.getStringExtra("sch_id");
			String sch_name = intent.getStringExtra("sch_name");
			aFragment_edStudentname.setText(sch_name);
		}
	}
	
	/**
	 * 环信登录
	 */
	private void signIn() {
		// Signs in to the chat SDK with the stored HXID and HXPWD. On success the host must be an
		// IndexActivity, since it is cast and its init() is called.
		EMChatManager.getInstance().login(
				Share.getString(getActivity(), GloableoKey.HXID),
				Share.getString(getActivity(), GloableoKey.HXPWD),
				new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						IndexActivity indactivity = (IndexActivity) getActivity();
						indactivity.init();
						
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						// runOnUiThread makes sure the toast is created on the main thread,
						// whatever thread calls the callback.
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getActivity(), "", 1).show();
							}
						});
					}
				});
	}
   /**
    * 数据拉取
    */
	private void RequestDay() {
		// Posts the token to APP_INFO and parses data into InfoDataUtil before checking the code.
		// On "131" every profile field is copied into Share, including STATE "yes" and
		// UserVersion, which the next AutoLogin compares against.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getActivity(), GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(getActivity(), maps, "1");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000l);
		httpUtils.send(HttpMethod.POST, AppConfig.APP_INFO, params,new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String trimstr = myRequest.sideTrim(result,"\0");
				try {
					infoEnterData enterData = JsonUtil
							.getJsonUtil(trimstr, getActivity());
					String strdata = enterData.getData();
					InfoDataUtil dataUtil = JsonUtil.InfoDatas(strdata, getActivity());
					
					String code = enterData.getCode();
					if (!TextUtils.isEmpty(code)) {
						if ("131".equals(code)) {
							Share.putString(getActivity(),GloableoKey.STATE, "yes");
							Share.putString(getActivity(),GloableoKey.UserType,	dataUtil.getType());
							Share.putString(getActivity(),GloableoKey.UserSex,dataUtil.getSex());
							Share.putString(getActivity(),GloableoKey.UserBirthday,	dataUtil.getBirthday());
							// 环信ID
							Share.putString(getActivity(),GloableoKey.HXID, dataUtil.getIm());
							// 学号或教师编号
							Share.putString(getActivity(),GloableoKey.UserNumber, dataUtil.getNumber());
							Share.putString(getActivity(),GloableoKey.UserNick,	dataUtil.getNick());
							Share.putString(getActivity(),GloableoKey.UserName,dataUtil.getName());
							Share.putString(getActivity(),GloableoKey.UserClass,dataUtil.getClsno());
							Share.putString(getActivity(),GloableoKey.UserAvatar, dataUtil.getAvatar());
							Share.putString(getActivity(), GloableoKey.OPEN, dataUtil.getOpen());
							Share.putString(getActivity(),GloableoKey.UserThumb,dataUtil.getThumb());
							Share.putString(getActivity(),GloableoKey.UserCollege, dataUtil.getCollege());
							Share.putString(getActivity(),GloableoKey.UserMajor,dataUtil.getMajor());
							// 最新版本信息
							Share.putString(getActivity(),GloableoKey.UserVersion, dataUtil.getVersion());
							// UserClass is written a second time here, so getClasses() replaces
							// the getClsno() value stored above.
							Share.putString(getActivity(),GloableoKey.UserClass,dataUtil.getClasses());
							Share.putString(getActivity(),GloableoKey.UserActive,dataUtil.getActive());
							Share.putString(getActivity(), GloableoKey.UserStructure,dataUtil.getStructure());
							Share.putString(getActivity(), GloableoKey.FV,dataUtil.getFv());
							Share.putString(getActivity(), GloableoKey.Solo,dataUtil.getSolo());		
							Share.putString(getActivity(), GloableoKey.soloAdmin,dataUtil.getSoloAdmin());
							Share.putString(getActivity(), GloableoKey.solotype,dataUtil.getSolotype());
							Share.putString(getActivity(), GloableoKey.attime,dataUtil.getAttime());
							Share.putString(getActivity(), GloableoKey.soloname,dataUtil.getSoloname());
							Share.putString(getActivity(), GloableoKey.education,dataUtil.getEducation());
							Share.putString(getActivity(), GloableoKey.member,dataUtil.getMember());
							Share.putString(getActivity(), GloableoKey.positiontype,dataUtil.getPositiontype());
							Share.putString(getActivity(), GloableoKey.position,dataUtil.getPosition());
							Share.putString(getActivity(), GloableoKey.introduce,dataUtil.getIntroduce());
							
							
							
							Share.putString(getActivity(), GloableoKey.logo,dataUtil.getLogo());
							Share.putString(getActivity(), GloableoKey.solograde,dataUtil.getSolograde());
							Share.putString(getActivity(), GloableoKey.approve,dataUtil.getApprove());
							Share.putString(getActivity(), GloableoKey.sologroup,dataUtil.getSologroup());
						}	

					}

				} catch (JSONException e) {

				}
			}

			public void onFailure(HttpException arg0, String arg1) {

			}
		});

	}
	
	
	
}
