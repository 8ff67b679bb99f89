/*
 * Shows the profile page of the chat user whose id arrives in the HXID extra, and offers chat,
 * video call, friend request, delete or blacklist actions depending on whether that id is in the
 * local contact map. onCreate binds views in init, copies contact ids in getdata, reads the
 * profile extras, then calls Onclick1, which sets up the buttons and either fills the views from
 * the extras or fetches the profile through requestHttp. Deleting and blacklisting run on plain
 * threads and report back through runOnUiThread. A friend request runs in the AddFriend AsyncTask
 * with the message typed in showRequestDialog.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.applib.controller.HXSDKHelper;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.chatuidemo.DemoHXSDKHelper;
import com.welnotra.cn.chatuidemo.db.UserDao;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.CircleImageView;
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

public class ContactPersonal extends Activity{
	private ImageView chatPersonal_Imgex,chatPerson_detailinfo,imBack;//聊天的性别显示
    private TextView chatPersonal_Nick,//单个联系人名称
                     chatPersonal_userno,//单个联系人的学号或工号
                     chatPersonal_userSchool,//学校
                     chatPersonal_faculty_class,//院系
                     chatPersonal_Name,//名称
                     chatPersonal_userStruture,//年级
                     chatPersonal_userClassName; //班级

    private CircleImageView ivAvatar;// 头像
    
	private TextView chatPersonal_type;//状态身份
	private Button btnAdd,btn_Video;//添加好友或者聊天
	/**
	 * Profile values taken from the intent extras, or overwritten by requestHttp when the server
	 * answers; HXID is the chat id that every action on this page targets.
	 */
	private String StrUser_no,StrUser_name,StrUser_nick,StrUser_type,StrUser_avatar,StrUser_thumb,StrUser_college,StrUser_class,StrUser_structure,StrUser_sex,HXID,StrUser_id,StrUser_open;
	private Context mContext;
	/**
	 * Set only by the membership loop in Onclick1; it keeps its default false when the contact
	 * list is empty.
	 */
	private boolean friendFlag;
	/**
	 * Kept so dismissPopupWindow can close the menu; it is set to null after dismissal, so later
	 * dismiss calls do nothing until the menu is shown again.
	 */
	private PopupWindow popupWindow;
	private LinearLayout layout,chatPersonal_LearState,chatPersonal_LinOpen;
	private ListView listView;
	private String[] title=new String[]{"删除好友","加入黑名单"};
	  private Dialog dialog;
	    private Button confirmBtn;
	    private Button cancelBtn;
	    private EditText messageEt;
	    /**
	     * Holds the keys of the SDK contact map, filled once by getdata and read only for the
	     * friend check in Onclick1.
	     */
	    private List<String> usernames = new ArrayList<String>();
	    private List<User> userlist = new ArrayList<User>();
	    /**
	     * Message typed in the request dialog; it is written on the UI thread before AddFriend
	     * starts and is read in doInBackground.
	     */
	    private String text;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_personall);
		mContext=this;
		init();
		// getdata must run before Onclick1, because Onclick1 decides friendship from usernames.
		getdata();
		Intent intent=getIntent();
		HXID=intent.getStringExtra("HXID");
		StrUser_name=intent.getStringExtra("user_name");
		StrUser_type=intent.getStringExtra("user_type");//状态
		StrUser_sex=intent.getStringExtra("user_sex");
		StrUser_nick=intent.getStringExtra("user_nick");
		StrUser_open=intent.getStringExtra("user_open");
		StrUser_avatar=intent.getStringExtra("avatar");
		StrUser_thumb=intent.getStringExtra("thumb");
		StrUser_college=intent.getStringExtra("college");
		StrUser_structure=intent.getStringExtra("structure");
		StrUser_class=intent.getStringExtra("class");
		// Runs after all extras are read. It calls equals on HXID, so the activity expects the
		// HXID extra to be present.
		Onclick1();
	}
	/**
	 * Copies every key of the contact map into usernames and prints each key/value pair. Nothing
	 * clears the list first, so the method is meant to run once per activity.
	 */
	private void getdata() {
		  Map<String, User> users = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList();
		        for (String key : users.keySet()) {		
	                System
					.out.println("key= "+ key + " and value= " + users.get(key));
	                usernames.add(key);
			
		        }
	        
	}
	
	private void init(){
		ivAvatar = (CircleImageView) findViewById(R.id.iv_pic);
		// 默认支持按下移动背景图片为灰色 增加点击移除按下效果
		ivAvatar.setUseDefaultStyle(false);
		imBack=(ImageView) findViewById(R.id.chatPerson_Imgback);
		chatPersonal_Imgex=(ImageView) findViewById(R.id.chatPersonal_Imgex);
		chatPerson_detailinfo=(ImageView) findViewById(R.id.chatPerson_detailinfo);
		chatPersonal_Name=(TextView) findViewById(R.id.chatPersonal_userName);
		chatPersonal_Nick=(TextView) findViewById(R.id.chatPersonal_Nick);
		chatPersonal_type=(TextView) findViewById(R.id.chatPersonal_type);
		chatPersonal_userno=(TextView) findViewById(R.id.chatPersonal_userno);
		chatPersonal_userSchool=(TextView)findViewById(R.id.chatPersonal_userSchool);//学校
		chatPersonal_faculty_class=(TextView) findViewById(R.id.chatPersonal_faculty_class);//院系
		chatPersonal_userStruture=(TextView)findViewById(R.id.chatPersonal_userStruture);
		chatPersonal_userClassName=(TextView)findViewById(R.id.chatPersonal_userClassName);
		chatPersonal_LinOpen=(LinearLayout)findViewById(R.id.chatPersonal_LinOpen);//学院开通
		chatPersonal_LearState=(LinearLayout) findViewById(R.id.chatPersonal_LearState);//状态身份
		btnAdd=(Button) findViewById(R.id.chatPersonal_btn_add);
		btn_Video=(Button) findViewById(R.id.chatPersonal_btn_video);		
	}
	/**
	 * Sets up actions in three cases: a friend gets chat, video and the menu icon; the logged-in
	 * user's own id hides every action; any other id gets a friend-request button. It then fills
	 * the profile either locally or from the network.
	 */
	private void Onclick1(){
		// Compares the id stored in Share with HXID; when they match, the page is the user's own
		// profile and all action controls are hidden.
		if(Share.getString(getApplicationContext(), GloableoKey.HXID).equals(HXID)){
			btnAdd.setVisibility(View.GONE);
			btn_Video.setVisibility(View.GONE);
			chatPerson_detailinfo.setVisibility(View.GONE);
		}
		// A match breaks out with true; each non-matching key resets the flag to false. After the
		// loop the flag is therefore true only if some key equals HXID.
		for(String uname:usernames){//判断是否是好友
              if(HXID.equals(uname)){
				friendFlag=true;
				break;
			}
              friendFlag=false;
			
		}
		// In the friend case the add button opens ChatActivity, the video button starts an
		// outgoing VideoCallActivity, and the detail icon opens the delete/blacklist menu.
		if(friendFlag){//判断是否为好友
			
			chatPerson_detailinfo.setVisibility(View.VISIBLE);
			btnAdd.setOnClickListener(new View.OnClickListener() {							
				@Override
				public void onClick(View v) {
					if(HXID!=null){
						Intent intent=new Intent(ContactPersonal.this,ChatActivity.class);
						intent.putExtra("userNick", StrUser_nick);
						intent.putExtra("userId", HXID);
						startActivity(intent);
					}
				}
			});
			btn_Video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String st1 = getResources().getString(R.string.not_connect_to_server);
					// An outgoing video call starts only while the chat connection is up;
					// otherwise the not_connect_to_server string is shown.
					if (!EMChatManager.getInstance().isConnected())
						Toast.makeText(ContactPersonal.this, st1, Toast.LENGTH_LONG).show();
					else {
						startActivity(new Intent(ContactPersonal.this, VideoCallActivity.class).putExtra("username", HXID)
								.putExtra("isComingCall", false));
						
					}					
				}
			});
			chatPerson_detailinfo.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					showPopupWindow();
				}
			});
			
		}else{//不是好友情况下
			// HXID is the SDK's current user but is not a contact. Actions are hidden when it also
			// matches the stored id; otherwise the add button is only made visible, and no
			// listener is attached here.
			if(HXID.equals(EMChatManager.getInstance().getCurrentUser())){//判断是不是自己
				if(Share.getString(getApplicationContext(), GloableoKey.HXID).equals(HXID)){
					btnAdd.setVisibility(View.GONE);
						btn_Video.setVisibility(View.GONE);
						chatPerson_detailinfo.setVisibility(View.GONE);
				}else{
			btnAdd.setVisibility(View.VISIBLE);
				}
			}else{
				// For any other user the button is relabelled to add a friend, video is hidden,
				// and a click opens the request dialog.
				btnAdd.setText("加好友");
				btn_Video.setVisibility(View.GONE);
				btnAdd.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						showRequestDialog();
					}
                });
			}
		}
		imBack.setOnClickListener(new View.OnClickListener() {//返回
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The preview gets the full avatar path, while the small image uses the thumb.
		ivAvatar.setOnClickListener(new View.OnClickListener() {//查看大图
			@Override
			public void onClick(View v) {
				Intent io=new Intent(ContactPersonal.this,com.welnotra.cn.ui.activity.PreviewAct.class);
			    io.putExtra("imgpath", StrUser_avatar);
				startActivity(io);	
				
			}
		});
		
		// The network is used when either thumb or nick is null or empty; otherwise every view is
		// filled from the extras without a request.
		if(TextUtils.isEmpty(StrUser_thumb)||TextUtils.isEmpty(StrUser_nick)){//如果是个人信息不完全的情况下才去请求网络
			requestHttp();
		}else{//如果本地能拿到数据的情况下,就不请求网络
			chatPersonal_Name.setText(StrUser_name);// 姓名
			chatPersonal_userno.setText(HXID);// 学号
		    chatPersonal_Nick.setVisibility(View.VISIBLE);
			chatPersonal_Nick.setText(StrUser_nick);//昵称
			chatPersonal_userSchool.setText(StrUser_college);//学校
			chatPersonal_userClassName.setText(StrUser_class);//班级号
			BitmapUtils bitmapUtils = new BitmapUtils(this);
			// BitmapUtils loads the thumb URL into the avatar view asynchronously.
			bitmapUtils.display(ivAvatar, StrUser_thumb);//头像是这个
			//JSON解析出开通院系与班级姓名（包括自己）
			
			if(StrUser_structure!=null&&!StrUser_structure.equals("")){
				try {
					// The structure extra is a JSON array string, and its length decides which
					// views are set. For example, ["A","B"] puts A in faculty_class and B in
					// struture; ["S","A","B"] shows A and B and skips S; a length of 1 or 4 or
					// more sets neither view. Each loop pass repeats the same assignments.
					JSONArray ArryStruture=new JSONArray(StrUser_structure);
					if(ArryStruture.length()==1){//以老师的账号登陆的时候
						for(int j=0;j<ArryStruture.length();j++){
							String stu=ArryStruture.optString(0);//年级
						}
					}else if(ArryStruture.length()==2){
						for(int j=0;j<ArryStruture.length();j++){
							String stu=ArryStruture.optString(0);//院系
							String stu1=ArryStruture.optString(1);//年级
							chatPersonal_faculty_class.setText(stu);
							chatPersonal_userStruture.setText(stu1);
						}
					}else if(ArryStruture.length()==3){//以学生的账号登陆的时候或者是老师的多重身份
						for(int j=0;j<ArryStruture.length();j++){
							String stu2=ArryStruture.optString(0);//学校
							String stu1=ArryStruture.optString(1);//院系
							String stu=ArryStruture.optString(2);//年级
							chatPersonal_faculty_class.setText(stu1);
							chatPersonal_userStruture.setText(stu);
						}
					}
				} catch (JSONException e) {
					// Malformed structure JSON is only printed; the views keep whatever they
					// already show.
					e.printStackTrace();
				}
			
			}
			//如果没有开通学校,则不显示学校编号以及班级编号
					if("0".equals(StrUser_open)){
						chatPersonal_LinOpen.setVisibility(View.GONE);
					}else if("1".equals(StrUser_open)){
				    	chatPersonal_LinOpen.setVisibility(View.VISIBLE);
				  }
			//---------------上面是得到头像，以及用户的身份-----------------------------
			if("1".equals(StrUser_type)){//老师或者学生
				chatPersonal_LearState.setVisibility(View.GONE);		
			}else if("2".equals(StrUser_type)){
				chatPersonal_LearState.setVisibility(View.VISIBLE);
				chatPersonal_type.setText("学生");
			}else if("3".equals(StrUser_type)){
				chatPersonal_LearState.setVisibility(View.VISIBLE);
				chatPersonal_type.setText("老师");
			}
			//性别的显示
			if("1".equals(StrUser_sex)){
				chatPersonal_Imgex.setImageResource(R.drawable.img_sex_female);
			}else{
				chatPersonal_Imgex.setImageResource(R.drawable.img_sexman);
			}
		}
		
	}
	//请求网络
	private void requestHttp(){
		// Posts the token stored in Share and the HXID as "number" to AppConfig.APP_friends, using
		// the parameter builder in myRequest with the argument "1".
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		map.put("number", HXID);// 账号---number
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), map, "1");
		final HttpUtils httpUtils = new HttpUtils();
		// 设置请求缓存过期时间
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_friends, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 处理过滤乱码
						String result = myRequest.sideTrim(responseInfo.result,
								"\0");
						try {
							// 根据json解析中code判断请求是否成功
							infoEnterData enterData = JsonUtil.getJsonUtil(
									result, getApplicationContext());
							String strData = enterData.getData();
							// The data is parsed as a JSON array only when the code equals "161";
							// any other code shows the server message in a short toast.
							if (enterData.getCode().equals("161")) {
								JSONArray array = new JSONArray(strData);
								// Every pass reads index 0, so the fields end up holding the first
								// object's values. An empty array skips the loop, and the views
								// are still refreshed with the current fields.
								for (int i = 0; i < array.length(); i++) {
								    JSONObject data = array.getJSONObject(0);	
									StrUser_name = data.optString("name");// 姓名
									StrUser_type = data.optString("type");// 类型
									// HXID is replaced with the server's im value, which the later
									// delete, blacklist and friend-request actions use. The friend
									// check in Onclick1 has already run with the old value.
									HXID = data.optString("im");//环信ID
									StrUser_sex = data.optString("sex");// 性别
									StrUser_nick = data.optString("nick");// 昵称
									StrUser_avatar = data.optString("avatar");// 头像
									StrUser_thumb = data.optString("thumb");// 缩略图像
									StrUser_college=data.optString("college");//学校	
									StrUser_open=data.optString("open");	//是否开通院校										
									StrUser_structure=data.optString("structure");//院系与班级								
							        StrUser_class=data.optString("class");//（自己）
								}
								chatPersonal_Name.setText(StrUser_name);// 姓名
								chatPersonal_userno.setText(HXID);// 学号
							    chatPersonal_Nick.setVisibility(View.VISIBLE);
								chatPersonal_Nick.setText(StrUser_nick);//昵称
								chatPersonal_userSchool.setText(StrUser_college);//学校
								chatPersonal_userClassName.setText(StrUser_class);//班级号
								BitmapUtils bitmapUtils = new BitmapUtils(ContactPersonal.this);
								bitmapUtils.display(ivAvatar, StrUser_thumb);//头像是这个
												
								if(StrUser_structure!=null&&!StrUser_structure.equals("")){
									try {
										JSONArray ArryStruture=new JSONArray(StrUser_structure);
										if(ArryStruture.length()==1){//老师的多重账号可能只有一个
											for(int j=0;j<ArryStruture.length();j++){
												String stu=ArryStruture.optString(0);//年级
											}
										}else if(ArryStruture.length()==2){
											for(int j=0;j<ArryStruture.length();j++){
												String stu=ArryStruture.optString(0);//院系
												String stu1=ArryStruture.optString(1);//年级
												chatPersonal_faculty_class.setText(stu);
												chatPersonal_userStruture.setText(stu1);
												
											}
										}else if(ArryStruture.length()==3){//以学生的账号登陆的时候或者是老师的多重身份
											for(int j=0;j<ArryStruture.length();j++){
												String stu2=ArryStruture.optString(0);//学校
												String stu1=ArryStruture.optString(1);//院系
												String stu=ArryStruture.optString(2);//年级
												chatPersonal_faculty_class.setText(stu1);
												chatPersonal_userStruture.setText(stu);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								
								}
								//如果没有开通学校,则不显示学校编号以及班级编号
										if("0".equals(StrUser_open)){
											chatPersonal_LinOpen.setVisibility(View.GONE);
										}else if("1".equals(StrUser_open)){
								    	  // Unlike the local path, type "1" also hides the school
								    	  // block here, even when open is "1".
								    	  if("1".equals(StrUser_type)){//老师的情况下,没有班级编号
								    		   chatPersonal_LinOpen.setVisibility(View.GONE);
								    	  }else{
								    	    chatPersonal_LinOpen.setVisibility(View.VISIBLE);
								    	  }
								      }
								//---------------上面是得到头像，以及用户的身份-----------------------------
								if("1".equals(StrUser_type)){//老师或者学生
									// Type "1" hides the school block again, whatever the open
									// flag selected above.
									chatPersonal_LinOpen.setVisibility(View.GONE);
									chatPersonal_LearState.setVisibility(View.GONE);		
								}else if("2".equals(StrUser_type)){
									chatPersonal_LearState.setVisibility(View.VISIBLE);
									chatPersonal_type.setText("学生");
								}else if("3".equals(StrUser_type)){
									chatPersonal_LearState.setVisibility(View.VISIBLE);
									chatPersonal_type.setText("老师");
								}
								//性别的显示
								if("1".equals(StrUser_sex)){
									chatPersonal_Imgex.setImageResource(R.drawable.img_sex_female);
								}else{
									chatPersonal_Imgex.setImageResource(R.drawable.img_sexman);
								}
						}else {
							// 提示请求失败
							Toast.makeText(getApplicationContext(),
									enterData.getMessage(), 0).show();
						}

						} catch (JSONException e) {
							// A JSON error leaves the views at their layout defaults and shows no
							// message.
							e.printStackTrace();
						}

					}

					// Network failures are ignored, so the page keeps its layout defaults.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});

	
	}
	//点击弹出PopupWindow
	private void showPopupWindow(){
		// Inflates the friend menu and drops it below the detail icon. Focusable plus a non-null
		// background lets Back or an outside touch close it. The window is dimmed to 0.7 alpha
		// until the dismiss listener restores it.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.popw_friend, null);	
		popupWindow = new PopupWindow(layout,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		 popupWindow.setFocusable(true);
		 // 这个是为了点击“返回Back”也能使其消失	
		 popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
		 popupWindow.showAsDropDown(chatPerson_detailinfo);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.7f;
			getWindow().setAttributes(lp);
		 layout.findViewById(R.id.popw_friend_delete).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The popup is closed first so the window alpha returns to 1 before the progress
				// dialog appears.
				dismissPopupWindow();
                deleteContact(HXID);
			}
		});
		 layout.findViewById(R.id.popw_friend_black).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					//黑名单
					dismissPopupWindow();
		               moveToBlacklist(HXID);
				}
			});
			popupWindow.setOnDismissListener(new poponDismissListener());
	}
	/**
	 * Restores full window opacity whenever the popup closes, including closes caused by Back or
	 * an outside touch, which do not pass through dismissPopupWindow.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			WindowManager.LayoutParams params=getWindow().getAttributes();             
			params.alpha=1f;           
			getWindow().setAttributes(params);
		}
	}
	/**
	 * Besides closing the popup, it nulls the field and resets alpha itself; the dismiss listener
	 * also fires and sets the same alpha.
	 */
	private void dismissPopupWindow(){
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
			popupWindow=null;
			WindowManager.LayoutParams params=getWindow().getAttributes();             
			params.alpha=1f;           
			getWindow().setAttributes(params);
		}
	}
	//删除好友
	  public void deleteContact(final String username) {
	      String st1 = getResources().getString(R.string.deleting);
	      final String st2 = getResources().getString(R.string.Delete_failed);
	      final ProgressDialog pd = new ProgressDialog(this);
	      pd.setMessage(st1);
	      // The progress dialog ignores outside touches so the user waits for the background
	      // result.
	      pd.setCanceledOnTouchOutside(false);
	      pd.show();
	      new Thread(new Runnable() {
	          public void run() {
	              try {
	                  EMContactManager.getInstance().deleteContact(username);
	                  // 删除db和内存中此用户的数据
	                  UserDao dao = new UserDao(ContactPersonal.this);
	                  dao.deleteContact(username);
	                  ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().remove(username);
	                  runOnUiThread(new Runnable() {
	                      public void run() {
	                          pd.dismiss();
	                          finish();
	                      }
	                  });
	              } catch (final Exception e) {
	                  runOnUiThread(new Runnable() {
	                      public void run() {
	                          pd.dismiss();
	                          // Duration 1 is Toast.LENGTH_LONG.
	                          Toast.makeText(ContactPersonal.this, st2 + e.getMessage(), 1).show();

	                      }
	                  });
	              }
	              
	          }
	      }).start();
	      
	  }
	  //移入黑名单
	  private void moveToBlacklist(final String username){
          // Adds the user to the SDK blacklist on a background thread and shows a success or
          // failure toast. The page stays open, and the local contact data is not touched.
          final ProgressDialog pd = new ProgressDialog(this);
          String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
          final String st2 = getResources().getString(R.string.Move_into_blacklist_success);
          final String st3 = getResources().getString(R.string.Move_into_blacklist_failure);
          pd.setMessage(st1);
          pd.setCanceledOnTouchOutside(false);
          pd.show();
          new Thread(new Runnable() {
              public void run() {
                  try {
                      //移入黑名单
                      EMContactManager.getInstance().addUserToBlackList(username, false);
                      runOnUiThread(new Runnable() {
                          public void run() {
                              pd.dismiss();
                              Toast.makeText(ContactPersonal.this, st2, Toast.LENGTH_SHORT).show();
                          }
                      });
                  } catch (EaseMobException e) {
                      e.printStackTrace();
                      runOnUiThread(new Runnable() {
                          public void run() {
                              pd.dismiss();
                              Toast.makeText(ContactPersonal.this, st3, Toast.LENGTH_SHORT).show();
                          }
                      });
                  }
              }
          }).start();
      } 
	private void showRequestDialog() {
        // A new dialog is built on each call and stored in the fields, so the listeners always
        // refer to the latest instance.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_addfriend_request, null);
        dialog.setContentView(layout);
        dialog.show();
        confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
        cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        messageEt = (EditText) layout.findViewById(R.id.et_message);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The message is captured before the task starts, so doInBackground reads the text
                // the user confirmed.
                text = messageEt.getText().toString();
                new AddFriend().execute();
                dialog.dismiss();

            }
        });
        
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        messageEt.addTextChangedListener(new TextWatcher() {
        	
            // Set to the current text in onTextChanged and read in afterTextChanged for the
            // 50-character check.
            private CharSequence temp;// 监听前的文本  
            private int editStart;//光标开始位置  
            private int editEnd;//光标结束位置  
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	
            }

            @Override
            public void afterTextChanged(Editable s) {
            	editStart = messageEt.getSelectionStart();
            	editEnd = messageEt.getSelectionEnd();
            	// Over 50 characters, the excess characters before the cursor are removed, which
            	// assumes they were just inserted there. The text is then reset and the cursor restored.
            	// editStart smaller than the excess would give an invalid delete range.
            	if(temp.length()>50){
            		// Duration 0 is Toast.LENGTH_SHORT.
            		Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", 0).show();
                    int excess = temp.length()-50;
                    // Example: pasting 7 characters into 45 gives 52 with the cursor at 30. The
                    // excess is 2, so characters 28 to 30 are removed and the cursor is put back
                    // at 28.
                    s.delete(editStart-excess, editEnd);
                    int tempSelection = editStart-excess;
                    // setText fires the watcher again, but the text is now 50 characters long, so
                    // no further trimming happens.
                    messageEt.setText(s);
                    messageEt.setSelection(tempSelection);
            	}
            
            }
            
        });
    }
	/**
	 * Sends a friend request to HXID with the typed message off the UI thread. onPostExecute
	 * reports the result, so a failure shows both the network toast and the failure toast.
	 */
	private class AddFriend extends
	AsyncTask<String, Void, Boolean> {

@Override
protected Boolean doInBackground(String... params) {
try {
		// An EaseMobException here makes the task return false; other exceptions are not caught.
		EMContactManager.getInstance().addContact(HXID, text);
	} catch (EaseMobException e) {
		// Toast只能在主线程显示
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), "网络异常！", 0).show();
			}
		});
		e.printStackTrace();
		return false;
	}
	
return true;
}
@Override
protected void onPostExecute(Boolean result) {
	super.onPostExecute(result);
	if(result){
		ToastUtil.showShortToast(getApplicationContext(), "请求发送成功，请等待！");
		
	}else{
		ToastUtil.showShortToast(getApplicationContext(), "添加好友失败！");
	}
	
}


}
}
