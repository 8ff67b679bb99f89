/*
 * Shows one virtual company's detail screen. When the device is online it binds the views, wires
 * the clicks and posts a detail request. The reply fills the header and builds three tab fragments
 * from the lists it parses. Offline, a placeholder image replaces the layout and retries the same
 * setup on tap. onClick handles the tabs, an apply-to-join dialog that posts a note, a share popup
 * with two WeChat targets through ShareSDK, and a link to the management screen. The share flag
 * and the fragments exist only after a detail reply, so tab switching and sharing wait on it.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.FrameWorkData;
import com.welnotra.cn.bean.SoloIntroduceData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.projects;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.teamcompany.fragment.BusinessProjectFragment;
import com.welnotra.cn.ui.activity.teamcompany.fragment.CompanyIntroductionFragment;
import com.welnotra.cn.ui.activity.teamcompany.fragment.CompanyStructureFragment;
import com.welnotra.cn.ui.net.HttpNet;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.RoundImageView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.Tag;
import com.welnotra.cn.utils.TimeUtils;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCorporationActivity extends FragmentActivity implements View.OnClickListener,PlatformActionListener {
	private TextView VC_name,VC_title,VC_introduce,VC_framework,VC_introduceDetails,
			VC_project,VC_Applyjoin,VC_framework1,VC_introduceDetails1,VC_project1;
	   private FragmentTransaction ft;
	   private List<View> views;
	   private CompanyStructureFragment frgment1;
	   private CompanyIntroductionFragment frgment2;
	   private BusinessProjectFragment frgment3;
	   /**
	    * Set to this activity first thing in onCreate, so the callbacks and share calls have a
	    * Context without qualifying the outer class.
	    */
	   private VirtualCorporationActivity VC;
	   private RoundImageView VC_pic;
       private   Dialog exitDialog;
       private  String id;
       private  String type;
       private  EditText dialogapplyjoin_et_body;
       private String title;
       int currenttab=-1;
       private String browse;
       private LinearLayout VC_linCompany;
       private ImageView VC_imgShare;
       /**
        * Taken from the reply's "id" key and handed to the structure fragment.
        */
       private String soloID;
	   /**
	    * Holds the reply's "isshow" value and stays null until a reply arrives. Only "1" lets the
	    * share icon open the popup.
	    */
	   private String strShow;
       /**
        * The share popup while it is showing. dismissCameraPop sets it back to null.
        */
       private PopupWindow window;
	   /**
	    * These lists are filled by each successful detail reply and passed to the fragments. Items
	    * are appended; only listTags is cleared before refilling.
	    */
	   private List<FrameWorkData> adviserlist=new ArrayList<FrameWorkData>();
	   /**
	    * Members whose "type" is not "6". The list below holds those whose type is "6".
	    */
	   private List<FrameWorkData> executiveslist=new ArrayList<FrameWorkData>();
	   private List<FrameWorkData> executiveslists=new ArrayList<FrameWorkData>();
	   private List<SoloIntroduceData> introducelist=new ArrayList<SoloIntroduceData>();
	   private List<projects> projectlist=new ArrayList<projects>();
	   private List<soloGoBean> tasklist=new ArrayList<soloGoBean>();
	   private List<Tag> listTags=new ArrayList<Tag>();
	   /**
	    * cover, strVideo and strType are set only when type is "2". Otherwise cover and strVideo
	    * reach the structure fragment as null.
	    */
	   private String cover;
	   private String strVideo;
	   private String strType;
	   private String strSolo;
	   private String strSoloName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VC=this;
		// id names the company for the detail request, for the join request and for the comparison
		// with the stored company id in initViews.
		title=getIntent().getStringExtra("title");
		id=getIntent().getStringExtra("id");
		type=getIntent().getStringExtra("type");
		browse=getIntent().getStringExtra("browse");
        // The stored company id and name feed only the share title and share link, not the detail
        // request.
        strSolo=Share.getString(VC,GloableoKey.Solo);
        strSoloName=Share.getString(VC,GloableoKey.soloname);
        // Connectivity is checked once here. Setup must run as initViews, then initListeners, then
        // initData, because listeners and the reply callback write to the fields that initViews
        // binds.
        boolean isNet= HttpNet.isNetworkAvailable(this);
		if (isNet){
			setContentView(R.layout.activity_virtualcorporation);
			initViews();
			initListeners();
			initData();
		}else {
			ImageView im=new ImageView(this);
			im.setBackgroundResource(R.drawable.img_no_network);
			setContentView(im);
			im.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isNot=HttpNet.isNetworkAvailable(VirtualCorporationActivity.this);
					if (isNot){
						setContentView(R.layout.activity_virtualcorporation);
						initViews();
						initListeners();
						initData();
					}else {
						ToastUtil.showShortToast(VirtualCorporationActivity.this, "当前无网络");
					}
				}
			});
		}
	}
	/**
	 * Closes the screen. The View parameter lets it act as a click handler.
	 */
	public void back(View view){
	         finish();
	}
	@Override
	public void onClick(View v) {
		// Runs on every click before the switch, so the SDK is initialised by the time a share
		// item is tapped.
		ShareSDK.initSDK(this);
		switch (v.getId()){
			case R.id.VC_Applyjoin://申请加入
				// Each tap builds a new dialog and rebinds the EditText field, so applyjoinwork
				// reads the note from the latest dialog.
				exitDialog=new Dialog(VC,R.style.myDialog);
				exitDialog.setContentView(R.layout.dialog_applyjoin);
				dialogapplyjoin_et_body= (EditText) exitDialog.findViewById(R.id.dialogapplyjoin_et_body);
				exitDialog.findViewById(R.id.dialogapplyjoin_tv_submit).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						applyjoinwork();
					}
				});
				exitDialog.show();
				break;
			case R.id.VC_imgShare:
				// strShow is null before the detail reply, so sharing is refused until then, and
				// also when the server sends anything but "1".
				if(!TextUtils.isEmpty(strShow)&&"1".equals(strShow)) {
					showPopups();
				}else{
					ToastUtil.showShortToast(VC,"公司成员在5人以上才能分享！");
				}
				break;
			case R.id.VC_linCompany:
				startActivity(new Intent(VC, CompanyManagementActivity.class));
				break;
			case R.id.VC_framework://团队架构
				// frgment1 to frgment3 are created only when the detail request succeeds; until
				// then the tabs do nothing.
				if (frgment1 == null) {
					break;
				}
				// Resets all three tabs first, so only the chosen tab ends up coloured and
				// underlined.
				setBackground();
				VC_framework.setTextColor(getResources().getColor(R.color.app));
				VC_framework1.setVisibility(View.VISIBLE);
				// A new transaction is needed each time because a committed one cannot be reused.
				// replace swaps out whichever fragment currently fills company_viewContent.
				ft= getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.company_viewContent, frgment1);
				ft.commit();
				break;
			case R.id.VC_introduceDetails://企业介绍
				if (frgment2 == null) {
					break;
				}
				setBackground();
				VC_introduceDetails.setTextColor(getResources().getColor(R.color.app));
				VC_introduceDetails1.setVisibility(View.VISIBLE);
				ft= getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.company_viewContent, frgment2);
				ft.commit();
				break;
			case R.id.VC_project://业务项目
				if (frgment3 == null) {
					break;
				}
				setBackground();
				VC_project.setTextColor(getResources().getColor(R.color.app));
				VC_project1.setVisibility(View.VISIBLE);
				ft= getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.company_viewContent, frgment3);
				ft.commit();
				break;
			case R.id.data_parent://点击取消
				dismissCameraPop();
				break;
			case R.id.pop_linWeChat:
				// The popup is closed first so the window dim is lifted before the share screen
				// appears. The link carries the stored company id strSolo, not the id of the
				// company being viewed, and results go to this activity's listener methods.
				dismissCameraPop();
				Platform.ShareParams wechat = new Platform.ShareParams();
				wechat.setTitle("SOLO虚拟公司-"+strSoloName);
				wechat.setText("我们成立了虚拟公司，大家快来点赞支持帮助我们认证吧！");
				wechat.setImageUrl("http://api.campus-app.example/data/upload/solo/default.png");
				wechat.setUrl("http://www.campus-app.example/web.php/Wei/weixin?id="+strSolo);
				wechat.setShareType(Platform.SHARE_WEBPAGE);
				Platform weixin = ShareSDK.getPlatform(VC, Wechat.NAME);
				weixin.setPlatformActionListener(this);
				weixin.share(wechat);
				break;
			case R.id.pop_linWeChatFriends:
				// Same payload as the chat share, sent through the Moments platform instead.
				dismissCameraPop();
				Platform.ShareParams wechatMoments = new Platform.ShareParams();
				wechatMoments.setTitle("SOLO虚拟公司-"+strSoloName);
				wechatMoments.setText("我们成立了虚拟公司，大家快来点赞支持帮助我们认证吧！");
				wechatMoments.setUrl("http://www.campus-app.example/web.php/Wei/weixin?id="+strSolo);
				wechatMoments.setImageUrl("http://api.campus-app.example/data/upload/solo/default.png");
				wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
				Platform weixinf = ShareSDK.getPlatform(VC, WechatMoments.NAME);
				weixinf.setPlatformActionListener(this);
				weixinf.share(wechatMoments);
				break;
			case R.id.pop_lin_canlce:
				dismissCameraPop();
				break;

		}
	}

	/**
	 * Posts the trimmed note with this company's id. On success it closes the dialog and toasts
	 * the server's message. On failure nothing happens and the dialog stays open.
	 */
	protected void applyjoinwork(){
		String body=dialogapplyjoin_et_body.getText().toString().trim();
     	HttpUtils http=new HttpUtils();
		// The cache expiry is 1000 * 5 = 5000 ms, that is five seconds.
		http.configCurrentHttpCacheExpiry(1000 * 5);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("note", body);
		maps.put("solo",id);
		RequestParams params= myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_solomemberApply, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				exitDialog.dismiss();
				String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
				try {
					infoEnterData enterData= JsonUtil.getJsonUtil(strtrim,getApplicationContext());
					String code=enterData.getCode();
					// An empty or missing code shows no toast. Both branches below show the same
					// server message.
					if (!TextUtils.isEmpty(code)) {
						if (!code.equals(code.contains("-"))) {
							ToastUtil.showShortToast(VC, enterData.getMessage());
						}else {
							ToastUtil.showShortToast(VC, enterData.getMessage());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
	protected void initViews() {
      // The stored STATE and stored company id choose the controls. With "yes" and no stored id,
      // only the apply button is shown. With "yes" and a stored id equal to this id, share,
      // management and no apply are shown. In every other case apply and management are hidden,
      // and the share icon keeps its layout visibility. Example: stored id "12" with id "12" takes
      // the second branch, and with id "15" the third.
      String state=Share.getString(getApplicationContext(), GloableoKey.STATE);
       VC_Applyjoin=(TextView)findViewById(R.id.VC_Applyjoin);
	   VC_imgShare= (ImageView) findViewById(R.id.VC_imgShare);
	   VC_linCompany= (LinearLayout) findViewById(R.id.VC_linCompany);
       String solo=Share.getString(getApplicationContext(),GloableoKey.Solo);
	   if ("yes".equals(state)&&TextUtils.isEmpty(solo)){
		   VC_Applyjoin.setVisibility(View.VISIBLE);

	   }else if ("yes".equals(state)&&!TextUtils.isEmpty(solo)&&solo.equals(id)){
		   VC_imgShare.setVisibility(View.VISIBLE);
		   VC_Applyjoin.setVisibility(View.GONE);
		   VC_linCompany.setVisibility(View.VISIBLE);
	   }else {
		   VC_Applyjoin.setVisibility(View.GONE);
		   VC_linCompany.setVisibility(View.GONE);
	   }
       VC_name=(TextView)findViewById(R.id.VC_name);
		VC_title=(TextView)findViewById(R.id.VC_title);
		VC_introduce=(TextView)findViewById(R.id.VC_introduce);
		VC_framework=(TextView)findViewById(R.id.VC_framework);
		// For type "2" the first tab is relabelled as a CEO message.
		if ("2".equals(type)){
			VC_framework.setText("CEO寄语");
		}

		VC_introduceDetails=(TextView)findViewById(R.id.VC_introduceDetails);
		VC_project=(TextView)findViewById(R.id.VC_project);
		VC_framework1=(TextView)findViewById(R.id.VC_framework1);
		VC_introduceDetails1=(TextView)findViewById(R.id.VC_introduceDetails1);
		VC_project1=(TextView)findViewById(R.id.VC_project1);
		VC_pic=(RoundImageView)findViewById(R.id.VC_pic);

	}
	protected void initListeners() {
		// The tabs, the apply button, the share icon and the management link all route to this
		// activity's onClick.
		VC_framework.setOnClickListener(this);
		VC_introduceDetails.setOnClickListener(this);
		VC_project.setOnClickListener(this);
		VC_Applyjoin.setOnClickListener(this);
		VC_imgShare.setOnClickListener(this);
		VC_linCompany.setOnClickListener(this);

	}
	protected void initData() {
			requestData();
	}

	/***
	 * 公司详情
	 */
	private void requestData(){
		// The type key is sent only when type is "2". id and browse are sent as given by the
		// intent.
		Map<String, String> map=new HashMap<String, String>();
		map.put("id", id);
		map.put("browse", browse);
		if ("2".equals(type)){
			map.put("type", "2");
		}

		RequestParams params=myRequest.MyRequestParams(VC, map, "1");
		// The progress dialog is dismissed in both the failure and the success callback.
		DialogView.getInstance().dialogshow(VC);
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_soloInfo, params,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DialogView.getInstance().dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String result= myRequest.sideTrim(responseInfo.result, "\0");
						try {
					    infoEnterData enterData=JsonUtil.getJsonUtil(result,VC);
						String code=enterData.getCode();
						// A non-numeric code throws here. The outer catch then skips all parsing,
						// but the fragments below are still built with whatever the lists hold.
						// Code "0" or "-1" shows the server message, while "1" parses the data.
						int resultCode=Integer.parseInt(code);
						if (resultCode<=0){
							ToastUtil.showShortToast(VC, enterData.getMessage());
						}else{
							// optString returns "" for missing keys, so absent fields become empty
							// text rather than failures.
							JSONObject object=new JSONObject(enterData.getData());
							BitmapUtils bitmapUtils = new BitmapUtils(VC);
							String name=object.optString("name");
							soloID=object.optString("id");
							strShow=object.optString("isshow");
							String logo=object.optString("logo");
							String slogan=object.optString("slogan");
							// With an empty logo the bundled default image is used; otherwise
							// BitmapUtils loads the logo address into the round image.
							if (TextUtils.isEmpty(logo)){
								VC_pic.setImageResource(R.drawable.solo_logo);
							}else {
								bitmapUtils.display(VC_pic,logo);
							}
							VC_name.setText(name);
							VC_introduce.setText(slogan);
							if ("2".equals(type)){
							  strType=object.optString("type");
							  strVideo=object.optString("video");
							  cover=object.optString("cover");
							}
							// 公司成员
							String adviser=object.optString("adviser");

							// Each label becomes a Tag whose colour comes from its parent number
							// mod 5. Example: parent "7" gives 7 % 5 = 2, which is purple. A
							// non-numeric parent throws, and the empty catch stops the loop while
							// keeping tags already added.
							String label=object.optString("label");
							if (!TextUtils.isEmpty(label)){
								listTags.clear();
								try {
									JSONArray arraylabel=new JSONArray(label);
									for (int i=0;i<arraylabel.length();i++){
										JSONObject labelobject=arraylabel.getJSONObject(i);
										Tag tag=new Tag();
										String labelname = labelobject.optString("name");
										tag.setName(labelname);
										String labelID = labelobject.optString("id");
										tag.setLableID(labelID);
										String parent = labelobject.optString("parent");
										tag.setParent(parent);
										int num=Integer.valueOf(parent)%5;

										// A negative parent gives a negative remainder, for
										// example -3 % 5 = -3. That matches no branch and leaves
										// the tag's colour unset.
										if (num==0){
											tag.setColor(R.drawable.bq_yellow);
										}else if (num==1){
											tag.setColor(R.drawable.bq_green);
										}else if (num==2){
											tag.setColor(R.drawable.bq_purple);
										}else if (num==3){
											tag.setColor(R.drawable.bq_blue);
										}else if (num==4){
											tag.setColor(R.drawable.bq_red);
										}

										tag.setIslean(true);
										listTags.add(tag);
									}
								}catch (Exception e){

								}
							}

							try {
								// Advisers are marked with staff "1". An element that is not an
								// object makes optJSONObject return null, and the next call throws
								// into the empty catch. That ends the loop while keeping earlier
								// entries.
								if (!TextUtils.isEmpty(adviser)){
							   JSONArray adviserarray=new JSONArray(adviser);
                                     for (int i=0;i<adviserarray.length();i++){
										 JSONObject item=adviserarray.optJSONObject(i);
										 FrameWorkData workData=new FrameWorkData();
										 String name1 = item.optString("name");
										 workData.setName(name1);
										 String userid = item.optString("id");
										 workData.setUserid(userid);
										  String pic=item.optString("avatar");
										 workData.setPic(pic);
										 String introduce=item.optString("position");
										 workData.setIntroduce(introduce);
										 workData.setStaff("1");//导师
										 adviserlist.add(workData);
									 }
								}
							}catch (Exception e){

							}

							// Members get staff "2" and are split by their "type": "6" goes to
							// executiveslists and every other value goes to executiveslist.
							String member=object.optString("member");

							try {
								if (!TextUtils.isEmpty(member)){
									JSONArray memberarray=new JSONArray(member);
									for (int i=0;i<memberarray.length();i++){
										JSONObject item=memberarray.optJSONObject(i);
                                         FrameWorkData workData=new FrameWorkData();
										 String name1 = item.optString("name");
										 workData.setName(name1);
										 String userid = item.optString("id");
										 workData.setUserid(userid);
										 String pic = item.optString("avatar");
										 workData.setPic(pic);
										 String introduce = item.optString("position");
										 workData.setIntroduce(introduce);
										 String states = item.optString("type");
										 workData.setType(states);
										 workData.setStaff("2");//执行团队
                                       if ("6".equals(item.optString("type"))){//经纪人
											executiveslists.add(workData);
										   }else {//执行团队
											executiveslist.add(workData);
										}
									}
									executiveslists.size();
								}
							}catch (Exception e){
							}
							// Each introduction block keeps its url, text, width and height as
							// strings for the introduction fragment.
							String tv_introduce=object.optString("introduce");
							try {
								if (!TextUtils.isEmpty(tv_introduce)){
									JSONArray array=new JSONArray(tv_introduce);
									for (int i=0;i<array.length();i++){
										JSONObject items=array.optJSONObject(i);
										SoloIntroduceData introduceData=new SoloIntroduceData();
										introduceData.setUrl(items.optString("url"));
										introduceData.setText(items.optString("text"));
										introduceData.setWidth(items.optString("width"));
										introduceData.setHeight(items.optString("height"));
										introducelist.add(introduceData);
									}
								}
							}catch (Exception e){
							}

							// Operate entries become task beans. A non-empty time is reformatted
							// through TimeUtils.getMoneyDay, and an empty time stays "".
							String tv_project=object.optString("operate");
							try {
								if (!TextUtils.isEmpty(tv_project)){
									JSONArray array=new JSONArray(tv_project);
									for (int i=0;i<array.length();i++){
										JSONObject items=array.optJSONObject(i);
										soloGoBean goBean=new soloGoBean();
										goBean.setId(items.optString("id"));
										goBean.setTitle(items.optString("title"));
										goBean.setPay(items.optString("money"));
										if (TextUtils.isEmpty(items.optString("time"))){
											goBean.setDate(items.optString("time"));
										}else{
											goBean.setDate(TimeUtils.getMoneyDay(items.optString("time")));
										}

										goBean.setName(items.optString("company"));
										goBean.setState(items.optString("state"));
										goBean.setAddress(items.optString("address"));
										goBean.setLogo(items.optString("logo"));
										goBean.setStar(items.optString("star"));
										goBean.setType(items.optString("type"));
										tasklist.add(goBean);
									}

								}

							}catch (Exception e){
							}
				            // The project id is read from the "project" key and the description
				            // from "prodesc". These go to the introduction fragment with the
				            // introduction blocks.
				            String  project=object.optString("project");

							try {
								if (!TextUtils.isEmpty(project)){
									JSONArray arrayproject=new JSONArray(project);
									for (int i=0;i<arrayproject.length();i++){
										JSONObject object2=arrayproject.optJSONObject(i);
										projects projects =new projects();
										projects.setProjectid(object2.optString("project"));
										projects.setLogo(object2.optString("logo"));
										projects.setName(object2.optString("name"));
										projects.setDesc(object2.optString("prodesc"));
										projects.setMoney(object2.optString("money"));
										projects.setStage(object2.optString("stage"));
										projects.setLink(object2.optString("link"));
										projects.setAdvantage(object2.optString("advantage"));
										projects.setClient(object2.optString("client"));
										projects.setFuture(object2.optString("future"));
										projects.setLikepro(object2.optString("likepro"));
				 					    projects.setOther(object2.optString("other"));
										projects.setImage(object2.optString("image"));
										projects.setPdf(object2.optString("pdf"));
										projectlist.add(projects);
									}

								}

							}catch (Exception e){
							}
						}

					}catch (Exception e) {
						e.printStackTrace();
					}
                        // Runs after any success reply, even one with a code of zero or less or
                        // one whose parsing failed, so the tabs become usable with possibly empty
                        // lists. After a network failure the fragments stay null and the tabs stay
                        // inert.
                        ft=getSupportFragmentManager().beginTransaction();
                        // The fragments receive the list objects themselves. frgment1 is the one
                        // shown first, matching the first tab.
                        frgment1=new CompanyStructureFragment(adviserlist,executiveslist,executiveslists,soloID,type,strVideo,cover);
						frgment2=new CompanyIntroductionFragment(introducelist,projectlist);
                        frgment3=new BusinessProjectFragment(tasklist,listTags);
						ft.replace(R.id.company_viewContent, frgment1);
						// The reply may come after the screen has saved its state (left or turned).
						ft.commitAllowingStateLoss();

					}
				});
	}
	/**
	 * Puts all three tab labels back in black and hides all three underline views. The click
	 * handler then highlights one.
	 */
	private void setBackground(){
		VC_framework.setTextColor(getResources().getColor(R.color.textblack));
		VC_introduceDetails.setTextColor(getResources().getColor(R.color.textblack));
		VC_project.setTextColor(getResources().getColor(R.color.textblack));
		VC_framework1.setVisibility(View.INVISIBLE);
		VC_introduceDetails1.setVisibility(View.INVISIBLE);
		VC_project1.setVisibility(View.INVISIBLE);
	}

	private void showPopups() {
		// The popup spans the screen width at the bottom and is focusable with a background set,
		// so it can be closed by touching outside it. The window is dimmed to 0.7 alpha while it
		// shows.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popwindowpassion, null);
		window = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable(null, ""));
		window.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
		android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		layout.findViewById(R.id.pop_linWeChat).setOnClickListener(this);
		layout.findViewById(R.id.pop_linWeChatFriends).setOnClickListener(this);
		window.setOnDismissListener(new poponDismissListener());
	}
	/// 隐藏popupwindow
	private void dismissCameraPop() {
		// Only acts on a showing popup and clears the field afterwards. Alpha is reset here and
		// again by the dismiss listener that dismiss() triggers.
		if (window != null && window.isShowing()) {
			window.dismiss();
			window = null;
			LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}
	/**
	 * Restores full window alpha however the popup closes, including a touch outside it or the
	 * back key.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The seek position lives in a static field of the structure fragment. It is saved here
		// and written back on restore so video playback can resume after recreation.
		outState.putInt("SEEK_POSITION_KEY", CompanyStructureFragment.mSeekPosition);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int position = savedInstanceState.getInt("SEEK_POSITION_KEY");
		CompanyStructureFragment.mSeekPosition = position;
	}
	@Override
	public void onBackPressed() {
		// While the structure fragment's video is fullscreen, back leaves fullscreen instead of
		// closing the screen. Before the detail reply frgment1 is null, and back behaves normally.
		if (frgment1 != null && frgment1.isFullscreen) {
			frgment1.mVideoView.setFullscreen(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}
}
