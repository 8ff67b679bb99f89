/*
 * Loads the current roll-call state from AppConfig.App_RollCall and lets the user start or resume
 * a sign-in. The request is sent from setContentView with the stored token. Its callback fills the
 * course, lesson, room and class fields and picks the visible layout, info text and button label
 * from the response code. Those fields stay on the activity and are read when the start button is
 * tapped. With a sign id from an unfinished sign-in, SignInActivity opens directly; otherwise a
 * dialog picks the mode first, and both this activity and LeidaActivity.instance are finished once
 * it starts.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartSignActivity extends BaseActivity implements View.OnClickListener{
	private TextView message_title,ss_tv_classname,ss_tv_pitchnum,ss_tv_classroom,ss_tv_classes,ss_tv_info;
	private Button ss_bt_start;
	private RelativeLayout ss_rl_all;
	private LinearLayout ss_ll_all;
	private Context mContext;
	/**
	 * Values from the last roll-call reply. sign_id is assigned only for code 202, and
	 * Str_classesName and Str_classesID hold the joined class names and ids built by the parsing
	 * loops.
	 */
	private String Str_pitch,Str_type,sign_id,Str_section,Str_roomid,Str_roomname,Str_coursename,Str_course,Str_classesID,Str_classesName;
	private Dialog dialog;
	private ImageView ss_iv_face,ss_iv_faceandvoice;
	/**
	 * Response code of the last roll-call reply, kept so onClick can tell whether sign_id should
	 * be forwarded.
	 */
	private String code;

	
	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}
	
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_startsign);
		mContext=this;
		// Fires the roll-call request; its reply arrives later on the callback, which fills the
		// views looked up in initViews.
		ReuestRollCall();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		message_title=(TextView) findViewById(R.id.message_title);
		ss_tv_classname=(TextView) findViewById(R.id.ss_tv_classname);
		ss_tv_pitchnum=(TextView) findViewById(R.id.ss_tv_pitchnum);
		ss_tv_classroom=(TextView) findViewById(R.id.ss_tv_classroom);
		ss_tv_classes=(TextView) findViewById(R.id.ss_tv_classes);
		ss_tv_info=(TextView) findViewById(R.id.ss_tv_info);
		ss_bt_start=(Button) findViewById(R.id.ss_bt_start);
		ss_rl_all=(RelativeLayout) findViewById(R.id.ss_rl_all);
		ss_ll_all=(LinearLayout) findViewById(R.id.ss_ll_all);
	}
	@Override
	protected void initData() {
		super.initData();
		message_title.setText(R.string.startsign);
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		ss_bt_start.setOnClickListener(this);
	}
	
	/**
	 * 开始签到请求
	 */
	private void ReuestRollCall() {
		Map<String, String> mMap = new HashMap<String, String>();
		String token = Share.getString(mContext, GloableoKey.token);
		mMap.put("token", token);
		// The token is the only entry in the map; myRequest.MyRequestParams builds the final
		// request parameters from it with the flag "1".
		RequestParams requestParams = myRequest.MyRequestParams(mContext,mMap, "1");
		// The progress dialog shown here is dismissed in both onSuccess and onFailure.
		DialogView.getInstance().dialogshow(mContext);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5000L);// 缓存5秒
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.App_RollCall,
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						// The raw body is passed through myRequest.sideTrim with "\0" before JSON
						// parsing.
						String strResponse = myRequest.sideTrim(responseInfo.result, "\0");
						try {
							infoEnterData dataEnter = JsonUtil.getJsonUtil(
									strResponse, mContext);
							// Kept in a field rather than a local because onClick later checks
							// whether it was 202.
							code = dataEnter.getCode();
							String strData = dataEnter.getData();
							// The data is parsed only for the codes that read it, so the other
							// codes reach their toast even when the payload is not an object.
							JSONObject JsonObject = ("200".equals(code) || "202".equals(code) || "203".equals(code))
									? new JSONObject(strData) : null;
							if ("200".equals(code)) {		//成功获取签到信息
								Str_section=JsonObject.optString("section");
								Str_pitch=JsonObject.optString("pitch");
								Str_type=JsonObject.optString("type");
								Str_course=JsonObject.optString("courseid");
								Str_coursename=JsonObject.optString("coursename");
								Str_roomid=JsonObject.optString("roomid");
								Str_roomname=JsonObject.optString("roomname");
								/*班级*/
								String arr=JsonObject.optString("classes");
								// optString gives an empty string when "classes" is absent, which
								// skips the loop and leaves ss_tv_classes unchanged.
								if(!TextUtils.isEmpty(arr)){
									JSONArray Arrclasses = JsonObject.getJSONArray("classes");
									StringBuffer A_names=new StringBuffer("");
									StringBuffer A_id=new StringBuffer(":");
									// Each pass appends a name and then a newline, but takes the
									// snapshot before the newline, so the joined names never end
									// with a break; ids are wrapped in colons. Example:
									// [{name:"A",id:"3"},{name:"B",id:"7"}] gives Str_classesName
									// "A\nB" and Str_classesID ":3:7:".
									for (int i = 0; i < Arrclasses.length(); i++) {
										JSONObject room = Arrclasses.getJSONObject(i);
										Str_classesName=room.optString("name");
										A_names=A_names.append(Str_classesName);
										Str_classesName=A_names.toString();
										A_names=A_names.append("\n");
										Str_classesID=room.optString("id");
										A_id=A_id.append(Str_classesID).append(":");
										Str_classesID=A_id.toString();
									}
									ss_tv_classes.setText(Str_classesName);
								}
								ss_tv_classname.setText(Str_coursename);
								ss_tv_pitchnum.setText(Str_pitch);
								ss_tv_classroom.setText(Str_roomname);
								// Type "1" gets the first label and any other type gets the
								// second; the same Str_type is later forwarded as sign_type.
								if("1".equals(Str_type)){
									ss_bt_start.setText("发 起 签 到");
								}else{
									ss_bt_start.setText("发 起 抽 查");
								}
								// Shows the details layout in place of the placeholder layout;
								// code 201 does the reverse.
								ss_rl_all.setVisibility(View.GONE);
								ss_ll_all.setVisibility(View.VISIBLE);
								
							} else if ("201".equals(code)) {
								toast(dataEnter.getMessage());
								ss_ll_all.setVisibility(View.GONE);
								ss_rl_all.setVisibility(View.VISIBLE);
								
							} else if ("202".equals(code)) {		//未结束的签到
								ss_rl_all.setVisibility(View.GONE);
								ss_ll_all.setVisibility(View.VISIBLE);
								ss_tv_info.setText("友情提示：您有尚未结束的签到!");
								// Only this branch sets sign_id, so a later button tap resumes
								// this sign-in directly instead of opening the mode dialog.
								sign_id=JsonObject.optString("sign");
								Str_section=JsonObject.optString("section");
								Str_pitch=JsonObject.optString("pitch");
								Str_type=JsonObject.optString("type");
								Str_course=JsonObject.optString("courseid");
								Str_coursename=JsonObject.optString("coursename");
								Str_roomid=JsonObject.optString("roomid");
								Str_roomname=JsonObject.optString("roomname");
								/*班级*/
								String classes=JsonObject.optString("classes");
								// Same class-joining loop as the 200 branch, with the same output
								// format.
								if(!TextUtils.isEmpty(classes)){
									JSONArray Arrclasses = JsonObject.getJSONArray("classes");
									StringBuffer A_names=new StringBuffer("");
									StringBuffer A_id=new StringBuffer(":");
									for (int i = 0; i < Arrclasses.length(); i++) {
										JSONObject room = Arrclasses.getJSONObject(i);
										Str_classesName=room.optString("name");
										A_names=A_names.append(Str_classesName);
										Str_classesName=A_names.toString();
										A_names=A_names.append("\n");
										Str_classesID=room.optString("id");
										A_id=A_id.append(Str_classesID).append(":");
										Str_classesID=A_id.toString();
									}
									ss_tv_classes.setText(Str_classesName);
								}
								ss_tv_classname.setText(Str_coursename);
								ss_tv_pitchnum.setText(Str_pitch);
								ss_tv_classroom.setText(Str_roomname);
								if("1".equals(Str_type)){
									// The labels here say continue rather than start, chosen by
									// the same type check as the 200 branch.
									ss_bt_start.setText("继 续 签 到");
								}else{
									ss_bt_start.setText("继 续 抽 查");
								}
								
							} else if ("203".equals(code)) {	//签到完成
								ss_rl_all.setVisibility(View.GONE);
								ss_ll_all.setVisibility(View.VISIBLE);
								ss_tv_info.setText("友情提示：本节课签到已完成!");
								Str_section=JsonObject.optString("section");
								Str_pitch=JsonObject.optString("pitch");
								Str_type=JsonObject.optString("type");
								Str_course=JsonObject.optString("courseid");
								Str_coursename=JsonObject.optString("coursename");
								Str_roomid=JsonObject.optString("roomid");
								Str_roomname=JsonObject.optString("roomname");
								/*班级*/
								String classes3=JsonObject.optString("classes");
								if(!TextUtils.isEmpty(classes3)){
									JSONArray Arrclasses = JsonObject.getJSONArray("classes");
									StringBuffer A_names=new StringBuffer("");
									StringBuffer A_id=new StringBuffer(":");
									for (int i = 0; i < Arrclasses.length(); i++) {
										JSONObject room = Arrclasses.getJSONObject(i);
										Str_classesName=room.optString("name");
										A_names=A_names.append(Str_classesName);
										Str_classesName=A_names.toString();
										A_names=A_names.append("\n");
										Str_classesID=room.optString("id");
										A_id=A_id.append(Str_classesID).append(":");
										Str_classesID=A_id.toString();
									}
									ss_tv_classes.setText(Str_classesName);
								}
								ss_tv_classname.setText(Str_coursename);
								ss_tv_pitchnum.setText(Str_pitch);
								ss_tv_classroom.setText(Str_roomname);
								// With the button hidden, onClick cannot be reached for a
								// completed sign-in.
								ss_bt_start.setVisibility(View.GONE);
								
							} else {
								// Any other code only shows the server message; the layout
								// visibility is left as it was.
								toast(dataEnter.getMessage());
							}
							
						} catch (JSONException e) {
							// A JSONException only prints its stack trace, and fields assigned
							// before the failure keep their values.
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network failure only removes the progress dialog; no message is shown
						// and the fields keep their previous values.
						DialogView.getInstance().dismiss();
					}
				});

	}
	
	
	
	/**
	 * 选择签到方式
	 */
	@SuppressLint("InflateParams") protected void Certification() {
		// Builds a dialog from dialog_startsign whose two images choose the sign-in mode. Both
		// open SignInActivity with the same extras and differ only in sign_voice: "0" for
		// ss_iv_face and "1" for ss_iv_faceandvoice. The images are looked up on the inflated
		// view, not the activity layout.
		dialog = new Dialog(this, R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.dialog_startsign, null);
		dialog.setContentView(mView);
		dialog.show();
		ss_iv_face=(ImageView) mView.findViewById(R.id.ss_iv_face);
		ss_iv_faceandvoice=(ImageView) mView.findViewById(R.id.ss_iv_faceandvoice);
		
		ss_iv_face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Class ids are sent in their colon-joined form, as built while parsing the reply.
				Intent intent = new Intent(StartSignActivity.this, SignInActivity.class);
				intent.putExtra("sign_section", Str_section);
				intent.putExtra("sign_type", Str_type);
				intent.putExtra("sign_course", Str_course);
				intent.putExtra("sign_classes", Str_classesID);
				intent.putExtra("sign_voice", "0");
				intent.putExtra("sign_room", Str_roomid);
				intent.putExtra("Str_pitch", Str_pitch);
				intent.putExtra("Str_coursename", Str_coursename);
				intent.putExtra("Str_roomname", Str_roomname);
				startActivity(intent);
				// Finishing LeidaActivity.instance and this activity removes both from the back
				// stack once SignInActivity opens.
				LeidaActivity.instance.finish();
				StartSignActivity.this.finish();
				// Called right after startActivity and finish so the right-to-left slide applies
				// to this transition.
				overridePendingTransition(R.anim.layout_r2l_in,R.anim.layout_r2l_out);
			}
		});
		
		ss_iv_faceandvoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(StartSignActivity.this, SignInActivity.class);
				intent.putExtra("sign_section", Str_section);
				intent.putExtra("sign_type", Str_type);
				intent.putExtra("sign_course", Str_course);
				intent.putExtra("sign_classes", Str_classesID);
				intent.putExtra("sign_voice", "1");
				intent.putExtra("sign_room", Str_roomid);
				intent.putExtra("Str_pitch", Str_pitch);
				intent.putExtra("Str_coursename", Str_coursename);
				intent.putExtra("Str_roomname", Str_roomname);
				startActivity(intent);
				LeidaActivity.instance.finish();
				StartSignActivity.this.finish();
				overridePendingTransition(R.anim.layout_r2l_in,R.anim.layout_r2l_out);
			}
		});
	}
	
	
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ss_bt_start:
			// A non-empty sign_id exists only after a 202 reply, so this branch resumes an
			// unfinished sign-in without the mode dialog; no sign_voice extra is sent on this
			// path.
			if(!TextUtils.isEmpty(sign_id)){
				Intent intent = new Intent(this, SignInActivity.class);
				intent.putExtra("sign_section", Str_section);
				intent.putExtra("sign_type", Str_type);
				intent.putExtra("sign_course", Str_course);
				intent.putExtra("sign_classes", Str_classesID);
				intent.putExtra("sign_room", Str_roomid);
				intent.putExtra("Str_pitch", Str_pitch);
				intent.putExtra("Str_coursename", Str_coursename);
				intent.putExtra("Str_roomname", Str_roomname);
				// sign_id is forwarded only while the last stored code is still 202.
				if("202".equals(code)){
					intent.putExtra("sign_id", sign_id);
				}
				startActivity(intent);
				LeidaActivity.instance.finish();
				this.finish();
				overridePendingTransition(R.anim.layout_r2l_in,R.anim.layout_r2l_out);
			}else{
				Certification();
			}
			break;
		default:
			break;
		}
	}

}
