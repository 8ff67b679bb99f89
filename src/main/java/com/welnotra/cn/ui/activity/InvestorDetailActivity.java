/*
 * Shows a detail page for one organization, company, investor, star or member profile, chosen by
 * the "type" intent extra. setContentView reads the intent extras and the stored login values.
 * initViews binds the widgets, and initListeners wires the two text tabs. initData picks an
 * endpoint by type and calls SubmitAnswers, which posts the token and id and fills the tag cloud,
 * tab captions and cover-flow gallery from the reply, whose layout depends on its code. When
 * viewers open their own profile, an edit action starts another screen for a result, and a
 * "Refresh" reply reloads from the same strUrl.
 */
package com.welnotra.cn.ui.activity;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.InfoData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.teamcompany.CompanyPersonalInformationAct;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.TagCloudView2;
import com.welnotra.cn.ui.widget.fancycoverflow.adapter.FancyCoverFlow;
import com.welnotra.cn.ui.widget.fancycoverflow.adapter.FancyCoverFlowSampleAdapter;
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

/**
 * 投资人详情页
 *
 */
public class InvestorDetailActivity extends BaseActivity{
	
	/**
	 * Assigned at the end of initData, after SubmitAnswers has sent its request; the reply handler
	 * uses it, so it relies on the asynchronous send delivering its result later.
	 */
	private FancyCoverFlow fancyCoverFlow;
	private Context mContext;
	private BitmapUtils bitmapUtils;
	private TagCloudView2 tagview;
	private List<InfoData> listImg;
	private FancyCoverFlowSampleAdapter FCFSadapter;
	private TextView ID_tvContent,tvWork,inv_imgNUm;
	private TextView ID_tv_Lift,ID_tv_Right;
	/**
	 * title becomes the page title; staff is sent as the "type" parameter, but only for the member
	 * lookups (types 5 and 6).
	 */
	private String title,staff;
	/**
	 * strSoloID and str_Orid identify the profile being shown, strSolo and strMember are the
	 * logged-in values read from Share, and strOrg and strWork hold the texts that the two tabs
	 * swap into tvWork.
	 */
	private String strSoloID,str_Orid,strSolo,strMember,strOrg,strWork;
	/**
	 * strType selects both the endpoint and the extra request parameter; strUrl keeps the chosen
	 * endpoint so onActivityResult can reload the same data.
	 */
	private String strType,strUrl;
	private List<String> tags;
	private ImageView inv_iv_achievement,inv_iv_live;
	private RelativeLayout rela_Org,rela_Work;
	private RelativeLayout tem_rl_layout,rl_gall_pics;
	private View leftShake;
	private View rightShake;
	private View leftClickArea;
	private View rightClickArea;
	private Handler handler;
	/**
	 * Request code for the edit screen; it must equal the case 100 handled in onActivityResult.
	 */
	private int BIANJI=100;
	/**
	 * Holds the last "Refresh" extra returned by the edit screen.
	 */
	String Refresh;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_investordetail);
		mContext=this;
		title=getIntent().getStringExtra("title");
		strSoloID=getIntent().getStringExtra("soloid");
		str_Orid=getIntent().getExtras().getString("or_id");
		staff=getIntent().getExtras().getString("staff");
		strType=getIntent().getStringExtra("type");
		// These stored values are compared with soloid and or_id in initData to decide whether the
		// edit entry is shown.
		strMember=Share.getString(mContext,GloableoKey.member);
		strSolo=Share.getString(mContext,GloableoKey.Solo);
	}
	@Override
	protected void initViews() {
		super.initViews();
		tagview=(TagCloudView2)findViewById(R.id.ID_tagview);
		tvWork=(TextView)findViewById(R.id.ID_tvWork);
		ID_tv_Lift=(TextView)findViewById(R.id.ID_tv_Lift);
		ID_tv_Right=(TextView)findViewById(R.id.ID_tv_Right);
		ID_tvContent=(TextView)findViewById(R.id.ID_tvContent);
		inv_imgNUm=(TextView)findViewById(R.id.inv_imgNUm);
		rela_Org=(RelativeLayout)findViewById(R.id.ID_RelaOrg);
		rela_Work=(RelativeLayout)findViewById(R.id.ID_RelaWork);
		inv_iv_live=(ImageView)findViewById(R.id.inv_iv_live);
		inv_iv_achievement=(ImageView)findViewById(R.id.inv_iv_achievement);
		tem_rl_layout=(RelativeLayout)findViewById(R.id.tem_rl_layout);
		leftShake = findViewById(R.id.left_shake);
		rightShake = findViewById(R.id.right_shake);
		leftClickArea=findViewById(R.id.left_click_area);
		rightClickArea=findViewById(R.id.right_click_area);
	 }
	@SuppressLint("NewApi")
	private void initAnimations() {
	
		
        // 斜方向抖动动画效果
        Animation animationLeft = AnimationUtils.loadAnimation(this, R.anim.left_shake);
        Animation animationRight = AnimationUtils.loadAnimation(this, R.anim.right_shake);
        // Overshoot tension 3 is above the default of 2, so each shake swings further past its end
        // point before it settles.
        animationLeft.setInterpolator(new OvershootInterpolator(3));
        animationRight.setInterpolator(new OvershootInterpolator(3));
        leftShake.startAnimation(animationLeft);
        rightShake.startAnimation(animationRight);
		

        // Vertical path keys: translation 0 at the start, -70 px by 60% of the duration, then held
        // at -70 until the end.
        Keyframe kf0 = Keyframe.ofFloat(0.0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(0.6f, -70f);
        Keyframe kf9 = Keyframe.ofFloat(1f, -70f);
        PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, kf0, kf1, kf9);

        // 渐变动画
        Keyframe f0 = Keyframe.ofFloat(0.0f, 1f);
        // Alpha keys: fully opaque until 40% of the duration, then fading to 0 by 60%.
        Keyframe f1 = Keyframe.ofFloat(0.4f, 1f);
        Keyframe f2 = Keyframe.ofFloat(0.6f, 0f);
        PropertyValuesHolder.ofKeyframe(View.ALPHA, f0, f1, f2);

        leftShake.setVisibility(View.VISIBLE);
        rightShake.setVisibility(View.VISIBLE);
	}
		
	@Override
	protected void initListeners() {
		super.initListeners();
		
		// Left tab: shows the first text (organization, history or experience, depending on the
		// reply) and swaps the indicator images. Before any reply arrives, strOrg is still null.
		rela_Org.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				tvWork.setText(strOrg);
				inv_iv_live.setVisibility(View.VISIBLE);
				inv_iv_achievement.setVisibility(View.GONE);
			}});
		// Right tab: mirrors the left one, with strWork and the opposite indicator visibility.
		rela_Work.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				tvWork.setText(strWork);
				inv_iv_live.setVisibility(View.GONE);
				inv_iv_achievement.setVisibility(View.VISIBLE);
		}});
		
		
	}
	@Override
	protected void initData() {
		super.initData();
			setMSCtitle(title);
			
			// 查看自己的资料时显示编辑入口
			if(strMember.equals(str_Orid)&&strSolo.equals(strSoloID)){
				// Shown only when both stored values match the extras. Because strMember and
				// strSolo are the receivers of equals, a null stored value would throw here.
				View.OnClickListener ionitListener=new View.OnClickListener(){				
					@Override
					public void onClick(View arg0) {
						Intent io=new Intent(mContext,CompanyPersonalInformationAct.class);
						// The result comes back to onActivityResult under BIANJI (100), where a
						// "Refresh" reply triggers the reload.
						startActivityForResult(io, BIANJI);
					}
				};
				setRightMSCtitle("编辑",ionitListener);
			}
			
			bitmapUtils=new BitmapUtils(mContext);
			// Types 1–4 each use their own endpoint, and 5 and 6 share the member endpoint. Any
			// other value sends no request and leaves strUrl null, which the reload after an edit
			// would then pass on.
			if("1".equals(strType)){
				strUrl=AppConfig.APP_SupportorgInfo;
				SubmitAnswers(strUrl);
			}else if("2".equals(strType)){
				strUrl=AppConfig.APP_VentureCompanyInfo;
				SubmitAnswers(strUrl);
			}else if("3".equals(strType)){
				strUrl=AppConfig.APP_VentureInvestmentInfo;
				SubmitAnswers(strUrl);
			}else if("4".equals(strType)){
				strUrl=AppConfig.APP_VenturestarInfo;
				SubmitAnswers(strUrl);
			}else if("5".equals(strType)){	
				strUrl=AppConfig.APP_memberInfo;
				SubmitAnswers(strUrl);
			}else if("6".equals(strType)){	
				strUrl=AppConfig.APP_memberInfo;
				SubmitAnswers(strUrl);
			}
			
			fancyCoverFlow = (FancyCoverFlow)findViewById(R.id.fancyCoverFlow);	
	
	}
	
	/**
	 * Posts token and id (str_Orid) to the given endpoint, plus type=staff for types 5 and 6. The
	 * reply code selects a layout: 409 organization, 418 company, 419 investor, 417 star, 608
	 * member. Negative codes and any other code show the server message.
	 */
	private void SubmitAnswers(String url) {
		Map<String, String> maps = new HashMap<String, String>();		
		maps.put("token", Share.getString(mContext,GloableoKey.token));
		maps.put("id", str_Orid);	
		if("5".equals(strType)||"6".equals(strType)){
			maps.put("type", staff);
		}
		RequestParams params = myRequest.MyRequestParams(mContext, maps,"1");
		// The progress dialog is shown before sending and dismissed first in both callbacks, so it
		// closes even when parsing later fails.
		DialogView.getInstance().dialogshow(this);
		HttpUtils httpUtils = new HttpUtils();
		// Cache expiry for this HttpUtils instance is 1000 * 5 = 5000 ms.
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String strtemp = responseInfo.result;
				strtemp = myRequest.sideTrim(strtemp, "\0");  
				try {
					infoEnterData ied=JsonUtil.getJsonUtil(strtemp,InvestorDetailActivity.this);
					String code = ied.getCode();
					String msg = ied.getMessage();
					String data = ied.getData();
					// With empty data no branch runs, so even an error code like -409 shows
					// nothing and the screen stays unchanged.
					if(!TextUtils.isEmpty(data)){
						// Organization layout: the name, founding-time and address tags, plus org
						// and work as the two tab texts.
						if("409".equals(code)){
							JSONObject json = new JSONObject(data);
							tags = new ArrayList<String>();
							// optString returns "" for a missing key, so each tag is added only
							// when present. For example, name and address without time gives two
							// tags in that order.
							if(!TextUtils.isEmpty(json.optString("name"))){
								tags.add("机构名称："+json.optString("name"));
							}
							if(!TextUtils.isEmpty(json.optString("time"))){
								tags.add("成立时间："+json.optString("time"));
							}
							if(!TextUtils.isEmpty(json.optString("address"))){
								tags.add("地址："+json.optString("address"));
							}
							strOrg=json.optString("org");
							strWork=json.optString("work");
							tvWork.setText(strOrg);
							tagview.setTags(tags);
							ID_tvContent.setText("机构简介");
							ID_tv_Lift.setText("组织机构");
							ID_tv_Right.setText("重点工作");
							// getJSONArray throws a JSONException when "img" is missing or not an
							// array. The catch below then leaves the tags and texts already set,
							// but the gallery is left unchanged.
							JSONArray arry = json.getJSONArray("img");
							listImg = new ArrayList<InfoData>();
							if (!(("").equals(arry))) {
								for(int i = 0;i < arry.length();i++){
								JSONObject onject = arry.getJSONObject(i);
								InfoData bean = new InfoData();
								bean.setImg(onject.optString("img_path"));							
								listImg.add(bean);
								}
								// The adapter is replaced only when at least one image was read,
								// so an empty list leaves any earlier gallery in place.
								if(listImg.size()>0){
								FCFSadapter=new FancyCoverFlowSampleAdapter(mContext,listImg);
								fancyCoverFlow.setAdapter(FCFSadapter);
								// The same seven cover-flow settings are repeated in every branch:
								// full alpha, zero saturation and 0.7 scale for unselected items,
								// no spacing or rotation, scale-down gravity 0.5 and the largest
								// action distance. Changes must be made in every branch.
								fancyCoverFlow.setUnselectedAlpha(1.0f);
								fancyCoverFlow.setUnselectedSaturation(0.0f);
								fancyCoverFlow.setUnselectedScale(0.7f);
								fancyCoverFlow.setSpacing(0);
								fancyCoverFlow.setMaxRotation(0);
								fancyCoverFlow.setScaleDownGravity(0.5f);
								fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
								}
							}
						}else if("-409".equals(code)){
							// Failure code for this lookup: only the server message is shown.
							toast(msg);
						}
						else if("418".equals(code)){
							// Company layout: up to five tags (name, founding date, headquarters,
							// nature, business scope), with history and success as the tab texts.
							JSONObject json = new JSONObject(data);
							tags = new ArrayList<String>();
							if(!TextUtils.isEmpty(json.optString("co_name"))){
								tags.add("公司名称："+json.optString("co_name"));
							}
							if(!TextUtils.isEmpty(json.optString("co_create"))){
								tags.add("成立时间："+json.optString("co_create"));
							}
							if(!TextUtils.isEmpty(json.optString("co_address"))){
								tags.add("总部地址："+json.optString("co_address"));
							}
							if(!TextUtils.isEmpty(json.optString("co_nature"))){
								tags.add("性质："+json.optString("co_nature"));
							}
							if(!TextUtils.isEmpty(json.optString("co_work"))){
								tags.add("经营范围："+json.optString("co_work"));
							}
							
							strOrg=json.optString("co_history");
							strWork=json.optString("co_success");
							ID_tvContent.setText("公司简介");
							ID_tv_Lift.setText("发展历程");
							ID_tv_Right.setText("主要成就");
							tvWork.setText(strOrg);
							tagview.setTags(tags);
							JSONArray arry = json.getJSONArray("img");
							listImg = new ArrayList<InfoData>();
							if (!(("").equals(arry))) {
								for(int i = 0;i < arry.length();i++){
								JSONObject onject = arry.getJSONObject(i);
								InfoData bean = new InfoData();
								bean.setImg(onject.optString("img_path"));							
								listImg.add(bean);								
								}
								if(listImg.size()>0){
								// The count label reads the number of images followed by 张; for
								// example, three images give "3张".
								inv_imgNUm.setText(String.valueOf(listImg.size())+"张");
								FCFSadapter=new FancyCoverFlowSampleAdapter(mContext,listImg);
								fancyCoverFlow.setAdapter(FCFSadapter);
								fancyCoverFlow.setUnselectedAlpha(1.0f);
								fancyCoverFlow.setUnselectedSaturation(0.0f);
								fancyCoverFlow.setUnselectedScale(0.7f);
								fancyCoverFlow.setSpacing(0);
								fancyCoverFlow.setMaxRotation(0);
								fancyCoverFlow.setScaleDownGravity(0.5f);
								fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
								}
							}
						}else if("-418".equals(code)){
							toast(msg);
						}
						else if("419".equals(code)){
							// Investor layout: name, birthday, birthplace, school and employer
							// tags, with personal history and successes as the tab texts.
							JSONObject json = new JSONObject(data);
							tags = new ArrayList<String>();
							if(!TextUtils.isEmpty(json.optString("in_name"))){
								tags.add("姓名："+json.optString("in_name"));
							}
							if(!TextUtils.isEmpty(json.optString("in_birthday"))){
								tags.add("出生日期："+json.optString("in_birthday"));
							}
							if(!TextUtils.isEmpty(json.optString("in_place"))){
								tags.add("出生地："+json.optString("in_place"));
							}
							if(!TextUtils.isEmpty(json.optString("in_school"))){
								tags.add("毕业院校："+json.optString("in_school"));
							}
							if(!TextUtils.isEmpty(json.optString("in_work"))){
								tags.add("供职单位："+json.optString("in_work"));
							}
							strOrg=json.optString("in_personal");
							strWork=json.optString("in_success");
							ID_tvContent.setText("个人简介");
							ID_tv_Lift.setText("个人经历");
							ID_tv_Right.setText("主要成就");
							tvWork.setText(strOrg);
							tagview.setTags(tags);
							JSONArray arry = json.getJSONArray("img");
							listImg = new ArrayList<InfoData>();
							if (!(("").equals(arry))) {
								for(int i = 0;i < arry.length();i++){
								JSONObject onject = arry.getJSONObject(i);
								InfoData bean = new InfoData();
								bean.setImg(onject.optString("img_path"));							
								listImg.add(bean);								
								}
								if(listImg.size()>0){
								inv_imgNUm.setText(String.valueOf(listImg.size())+"张");
								FCFSadapter=new FancyCoverFlowSampleAdapter(mContext,listImg);
								fancyCoverFlow.setAdapter(FCFSadapter);
								fancyCoverFlow.setUnselectedAlpha(1.0f);
								fancyCoverFlow.setUnselectedSaturation(0.0f);
								fancyCoverFlow.setUnselectedScale(0.7f);
								fancyCoverFlow.setSpacing(0);
								fancyCoverFlow.setMaxRotation(0);
								fancyCoverFlow.setScaleDownGravity(0.5f);
								fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
								}
							}
						}else if("-419".equals(code)){
							toast(msg);
						}
						else if("417".equals(code)){
							// Star layout: uses the star_ keys and adds an occupation tag in place
							// of the employer tag.
							JSONObject json = new JSONObject(data);
							tags = new ArrayList<String>();
							if(!TextUtils.isEmpty(json.optString("star_name"))){
								tags.add("姓名："+json.optString("star_name"));
							}
							if(!TextUtils.isEmpty(json.optString("star_birthday"))){
								tags.add("出生日期："+json.optString("star_birthday"));
							}
							if(!TextUtils.isEmpty(json.optString("star_area"))){
								tags.add("出生地："+json.optString("star_area"));
							}
							if(!TextUtils.isEmpty(json.optString("star_school"))){
								tags.add("毕业院校："+json.optString("star_school"));
							}
							if(!TextUtils.isEmpty(json.optString("star_occupation"))){
								tags.add("职业："+json.optString("star_occupation"));
							}
							strOrg=json.optString("star_experience");
							strWork=json.optString("star_achievement");
							ID_tvContent.setText("个人简介");
							ID_tv_Lift.setText("个人经历");
							ID_tv_Right.setText("主要成就");
							tvWork.setText(strOrg);
							tagview.setTags(tags);
							JSONArray arry = json.getJSONArray("img");
							listImg = new ArrayList<InfoData>();
							if (!(("").equals(arry))) {
								for(int i = 0;i < arry.length();i++){
								JSONObject onject = arry.getJSONObject(i);
								InfoData bean = new InfoData();
								bean.setImg(onject.optString("img_path"));							
								listImg.add(bean);								
								}
								if(listImg.size()>0){
								inv_imgNUm.setText(String.valueOf(listImg.size())+"张");
								FCFSadapter=new FancyCoverFlowSampleAdapter(mContext,listImg);
								fancyCoverFlow.setAdapter(FCFSadapter);
								fancyCoverFlow.setUnselectedAlpha(1.0f);
								fancyCoverFlow.setUnselectedSaturation(0.0f);
								fancyCoverFlow.setUnselectedScale(0.7f);
								fancyCoverFlow.setSpacing(0);
								fancyCoverFlow.setMaxRotation(0);
								fancyCoverFlow.setScaleDownGravity(0.5f);
								fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
								}
							}
						}else if("-417".equals(code)){
							toast(msg);
						}
						else if("608".equals(code)){
							// Member layout: four tags and a single text. The right tab is hidden
							// and strWork is not set here, so it keeps any earlier value.
							JSONObject json = new JSONObject(data);
							tags = new ArrayList<String>();
							if(!TextUtils.isEmpty(json.optString("name"))){
								tags.add("姓名："+json.optString("name"));
							}
							if(!TextUtils.isEmpty(json.optString("college"))){
								tags.add("就读院校："+json.optString("college"));
							}
							if(!TextUtils.isEmpty(json.optString("position"))){
								tags.add("职称："+json.optString("position"));
							}
							if(!TextUtils.isEmpty(json.optString("major"))){
								tags.add("专业："+json.optString("major"));
							}
							strOrg=json.optString("info");
							ID_tvContent.setText("个人简介");
							ID_tv_Lift.setText("个人经历");
							ID_tv_Right.setText("主要成就");
							rela_Work.setVisibility(View.GONE);
							tvWork.setText(strOrg);
							tagview.setTags(tags);
							// "photo" is read twice: as a string for the emptiness check and as an
							// array whose elements carry the image path under their own "photo"
							// key.
							String photo=json.optString("photo");
							// optJSONArray returns null when "photo" is not an array, so the loop
							// runs only when the string is non-empty and an array is present.
							JSONArray arry = json.optJSONArray("photo");
							listImg = new ArrayList<InfoData>();
							if (!(("").equals(photo)) && arry != null) {
								for(int i = 0;i < arry.length();i++){
								JSONObject onject = arry.getJSONObject(i);
								InfoData bean = new InfoData();
								bean.setImg(onject.optString("photo"));							
								listImg.add(bean);								
								}
								if(listImg.size()>0){
								inv_imgNUm.setText(String.valueOf(listImg.size())+"张");
								FCFSadapter=new FancyCoverFlowSampleAdapter(mContext,listImg);
								fancyCoverFlow.setAdapter(FCFSadapter);
								fancyCoverFlow.setUnselectedAlpha(1.0f);
								fancyCoverFlow.setUnselectedSaturation(0.0f);
								fancyCoverFlow.setUnselectedScale(0.7f);
								fancyCoverFlow.setSpacing(0);
								fancyCoverFlow.setMaxRotation(0);
								fancyCoverFlow.setScaleDownGravity(0.5f);
								fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
								}
							}
						
						}else{
							toast(msg);
						}	
					}		
				} catch (JSONException e) {
					// Parse errors are only logged; the views keep whatever the branch set before
					// the exception.
					e.printStackTrace();
				}	
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();
				}
			});	
	}
	@Override
	protected void onActivityResult(int requstcode, int resultcode, Intent data) {
		// resultCode is ignored. Code 100 reloads only when the edit screen returns a "Refresh"
		// extra equal to "Refresh"; all other codes go to the superclass.
		switch (requstcode) {
		case 100:
			if(data!=null){
				//编辑页传递过来数据
				Refresh=data.getStringExtra("Refresh");
				// 编辑后返回时重新加载
				if("Refresh".equals(Refresh)){
					// Reloads with the endpoint stored by initData, so the same branch in the
					// reply handler repaints the page with the edited data.
					SubmitAnswers(strUrl);
				}
					}
			break;
		default:
			super.onActivityResult(requstcode, resultcode, data);
			break;
		}			

	}
	
}
