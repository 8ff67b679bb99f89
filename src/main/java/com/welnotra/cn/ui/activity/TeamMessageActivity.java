/*
 * Loads the signed-in user's team messages and lets the user accept or decline the pending ones.
 * initViews clears the unread count of one chat conversation. initData posts the stored token,
 * parses each JSON entry into a TeamMessageBean in the shared lists field, and binds Myadapter to
 * the ListView. Each row's look follows its bean's type and state: the row buttons call
 * Agreednetwork, and tapping the row opens a contact profile through requestFriend or, for type 3,
 * a web page. Server replies are checked by their code string, and results go to a toast or to the
 * blocking dialog built by mydialog.
 */
package com.welnotra.cn.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.TeamMessageBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.CircleImageView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表界面
 *
 */
public class TeamMessageActivity extends BaseActivity {
	private ListView message_lv_team;// 申请消息列表
	private Dialog dialog;
	private String username;
	private EMConversation conversation;// 聊天记录
	/**
	 * Backing data for Myadapter, kept in the order of the server's JSON array. It is created in
	 * initData, so it is null before that runs. Row listeners receive these same bean objects, and
	 * Agreednetwork updates their state in place.
	 */
	ArrayList<TeamMessageBean> lists;

	/**
	 * Calls the base version and then sets this screen's layout; the findViewById lookups in
	 * initViews need this layout to be in place first.
	 */
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_teammessage);
	}

	/**
	 * Finds the list, reads the username extra, and opens the one-to-one chat conversation with
	 * the fixed id given to getConversationByType, so its unread count can be cleared when this
	 * screen opens.
	 */
	protected void initViews() {
		super.initViews();
		message_lv_team = (ListView) findViewById(R.id.message_lv_team);
		username = getIntent().getStringExtra("username");
		conversation= EMChatManager.getInstance().getConversationByType("10005", EMConversation.EMConversationType.Chat);
		// 把此会话的未读数置为0
		conversation.markAllMessagesAsRead();
	}

	protected void initData() {
		super.initData();
		((TextView) findViewById(R.id.message_title)).setText("申请消息列表");
		// Created before the request is sent so the response callback has a list to fill.
		// Myadapter reads this field directly and keeps no copy of its own.
		lists=new ArrayList<>();
		HttpUtils http=new HttpUtils();
		// 5*1000 = 5000 ms, the same cache expiry that all three requests in this class use.
		http.configCurrentHttpCacheExpiry(5*1000);
		Map<String, String> maps=new HashMap<String, String>();
		maps.put("token",Share.getString(getApplicationContext(), GloableoKey.token));
		RequestParams params=myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		http.send(HttpMethod.POST, AppConfig.APP_TEAMMESSAGE, params, new RequestCallBack<String>() {
			

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// The raw response goes through myRequest.sideTrim with "\0" before parsing.
				// JsonUtil then supplies the code, message and data used below.
				String strtrim = myRequest.sideTrim(response.result, "\0");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(strtrim,getApplicationContext());
					String code=enterData.getCode();
					// TextUtils.isEmpty is true for both null and "", so a reply without a code
					// skips all handling and the list stays empty.
					if (! TextUtils.isEmpty(code)) {
						// Only code 362 carries list data, and its data field is a JSON array
						// string that is parsed again here. Code -366 shows the server message as
						// a toast, and any other code is ignored.
						if (code.equals("362")) {
							String strdata=enterData.getData();
							JSONArray array=new JSONArray(strdata);
							// getString throws JSONException when any of these keys is missing.
							// That jumps to the catch below, and no adapter is set, even for
							// entries that were already added to lists.
							for (int i = 0; i < array.length(); i++) {
								JSONObject json=array.getJSONObject(i);
								TeamMessageBean messageBean=new TeamMessageBean();
								String id=json.getString("id");
								messageBean.setId(id);
								String time=json.getString("time");
								messageBean.setTime(time);
								String ask=json.getString("ask");
								messageBean.setAsk(ask);
								String member=json.getString("member");
								messageBean.setMember(member);
								String position=json.getString("position");
								messageBean.setPosition(position);
								String team=json.getString("team");
								messageBean.setTeam(team);
								String teamname=json.getString("teamname");
								messageBean.setTeamname(teamname);
								String type=json.getString("type");
								messageBean.setType(type);
								String state=json.getString("state");
								messageBean.setState(state);
								String text=json.getString("text");
								messageBean.setText(text);
								String note=json.getString("note");
								messageBean.setNote(note);
								String askname=json.getString("askname");
								messageBean.setAskname(askname);
								String link=json.getString("link");
								messageBean.setLink(link);
								String askvatar=json.getString("askavatar");
								messageBean.setAskavatar(askvatar);
								String im=json.getString("im");
								messageBean.setIm(im);
								String ask_position=json.getString("ask_position");
								messageBean.setAsk_position(ask_position);
								
								lists.add(messageBean);
								
							}
							// The adapter exists only after a successful parse, so message_lv_team
							// has no adapter until the first good load. The row buttons that later
							// rely on getAdapter can only appear after that point.
							Myadapter adapter=new Myadapter();
							message_lv_team.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							
							
						}else if (code.equals("-366")) {
							// The server's own message text is shown here; this branch adds no
							// text of its own.
							toast(enterData.getMessage());
							
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
		});



	}
	
	/*接受 和拒绝   1 接受 2 拒绝*/
	private void Agreednetwork(String id,final String state,final TeamMessageBean messageBean) {
		// Sends the user's decision on message id, using the state string the row buttons pass.
		// messageBean is the same object the adapter reads, so any change made to it here shows up
		// the next time the row is drawn.
		HttpUtils http=new HttpUtils();
		http.configCurrentHttpCacheExpiry(5*1000);
		Map<String, String> maps=new HashMap<String, String>();
		maps.put("token",Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("id",id);
		// state is sent as given. It is copied into the bean only on a success reply, so the bean
		// stays "0" until the server accepts.
		maps.put("state",state);
		RequestParams params=myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		http.send(HttpMethod.POST, AppConfig.APP_TEAMADDTEAM, params, new RequestCallBack<String>() {



			// A network failure tells the user and rebinds the list, which restores the buttons.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				toast(AppConfig.SOCKET_EXCEPTION);
				((BaseAdapter) message_lv_team.getAdapter()).notifyDataSetChanged();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String strtrim = myRequest.sideTrim(response.result, "\0");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(strtrim,getApplicationContext());
					String code=enterData.getCode();
					if (! TextUtils.isEmpty(code)) {
						// Code 317 is the only success. Every other non-empty code, listed or not,
						// opens the same blocking dialog with the server's message and leaves the
						// bean's state unchanged. An empty code runs neither branch.
						if (code.equals("317")) {
							// No notifyDataSetChanged follows here, because the row already
							// switched to the handled view when its button was tapped.
							messageBean.setState(state);
							toast(enterData.getMessage());
						}else if (code.equals("-317")) {
							mydialog(enterData.getMessage());
						} else if (code.equals("-321")) {
							mydialog(enterData.getMessage());
						}else if (code.equals("-322")) {
							mydialog(enterData.getMessage());
						}else if (code.equals("-323")) {
							mydialog(enterData.getMessage());
						}else if (code.equals("325")) {
							mydialog(enterData.getMessage());
						}else if (code.equals("-325")) {
							mydialog(enterData.getMessage());
						}else {
							mydialog(enterData.getMessage());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

			
		});

	}


	// 显示提示对话框，返回键不可关闭
	public void mydialog(String text) {
		// Each call creates a new dialog and stores it in the shared field. The OK button
		// dismisses the dialog it belongs to.
		dialog = new Dialog(this, R.style.dialog);
		// Together with setCancelable(false) and the key listener below, this leaves the OK button
		// as the only way this code provides to close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The first back press, with repeat count 0, is consumed here. Repeated presses
				// fall through, but setCancelable(false) keeps those from closing the dialog as
				// well.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} else {
					return false;
				}
			}
		});
		dialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_notice, null);
		TextView dialog_tv_notice = (TextView) layout.findViewById(R.id.dialog_tv_notice);

		TextView dialog_tv_titile = (TextView) layout.findViewById(R.id.dialog_tv_titile);
		// The title view is forced visible here, whatever visibility dialog_notice gives it.
		dialog_tv_titile.setVisibility(View.VISIBLE);
		dialog_tv_notice.setText(text);
		TextView dialog_tv_noticeOk = (TextView) layout.findViewById(R.id.dialog_tv_noticeOk);
		dialog.setContentView(layout);
		dialog.show();
		// Captured in a local because a later mydialog call replaces the dialog field. Dismissing
		// through the field would close the newer dialog and leave this one open.
		final Dialog shownDialog = dialog;
		dialog_tv_noticeOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shownDialog.dismiss();
			}
		});
	}
	
	/*好友信息*/
	private void requestFriend(String HXID) {
		// Looks up a user by the chat id stored in a bean's im field, then opens ContactPersonal
		// with that user's details. The DialogView progress dialog is dismissed in both callbacks,
		// so it never outlives the request.
		Map<String, String> map = new HashMap<String, String>();
		map.put("number", HXID);
		RequestParams params = myRequest.MyRequestParams(this, map, "1");
		//请求网络时的进度条
		DialogView.getInstance().dialogshow(TeamMessageActivity.this);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpMethod.POST, AppConfig.APP_friends, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				DialogView.getInstance().dismiss();
				String result = myRequest.sideTrim(response.result, "\0");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(result,TeamMessageActivity.this );
					String strData = enterData.getData();
					Log.d("hqq", strData);
					// Code 161 carries a JSON array of users in data, and any other code shows the
					// server message as a toast. The fields below use optString, so a missing key
					// becomes "" and does not abort the parse the way getString does in initData.
					if (enterData.getCode().equals("161")) {

						JSONArray array = new JSONArray(strData);
						ArrayList<User> setList = new ArrayList<User>();
						User Setuser = null;
						for (int i = 0; i < array.length(); i++) {
							JSONObject data = array.getJSONObject(i);
							Setuser = new User();
							Setuser.setUser_id(data.optString("id"));
							Setuser.setUser_name(data.optString("name"));
							Setuser.setUser_type(data.optString("type"));
							Setuser.setUser_no(data.optString("im"));
							Setuser.setUser_sex(data.optString("sex"));
							Setuser.setNick(data.optString("nick"));
							Setuser.setUser_birthday(data.optString("user_bd"));
							Setuser.setAvatar(data.optString("avatar"));
							Setuser.setThumb(data.optString("thumb"));
							Setuser.setSchool(data.optString("college"));
							Setuser.setUser_open(data.optString("open"));
							Setuser.setStructure(data.optString("structure"));
							Setuser.setUser_class(data.optString("class"));
							setList.add(Setuser);
						}
						Intent intent = new Intent(TeamMessageActivity.this,ContactPersonal.class);
						// Only the first user in the array is passed on. This HXID is that user's
						// im value, which is also sent as user_no.
						String HXID = setList.get(0).getUser_no();
						intent.putExtra("user_id", setList.get(0).getUser_id());
						intent.putExtra("user_name", setList.get(0).getUser_name());
						intent.putExtra("user_type", setList.get(0).getUser_type());
						intent.putExtra("user_no", setList.get(0).getUser_no());
						intent.putExtra("user_sex", setList.get(0).getUser_sex());
						intent.putExtra("user_nick", setList.get(0).getNick());           
						intent.putExtra("user_open", setList.get(0).getUser_open());
						intent.putExtra("thumb", setList.get(0).getThumb());
						intent.putExtra("avatar", setList.get(0).getAvatar());
						intent.putExtra("college", setList.get(0).getSchool());
						intent.putExtra("structure", setList.get(0).getStructure());
						intent.putExtra("class", setList.get(0).getUser_class());
						intent.putExtra("HXID", HXID);
						startActivity(intent);
					}else{
						Toast.makeText(TeamMessageActivity.this,enterData.getMessage(), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	

	/**
	 * Draws one row per bean in lists and reuses row views through the viewholder tag. isEnabled
	 * is false for every position, so rows are never list selections; all taps go through the
	 * click listeners that getView sets on views inside each row.
	 */
	class Myadapter extends BaseAdapter{

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {

			return lists.size();
		}

		@Override
		public Object getItem(int position) {

			// getItem returns null and getItemId returns 0 for every position; getView reads lists
			// by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Child views are inflated and looked up only for a new row. A recycled convertView
			// already carries its viewholder as the tag.
			if (convertView==null) {
				convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_teammessage, null);
				viewholder holder=new viewholder();
				
				holder.teammassgae_rlayout=(RelativeLayout) convertView.findViewById(R.id.teammassgae_rlayout);		
				holder.teammassgae_avatva=(CircleImageView) convertView.findViewById(R.id.teammassgae_avatva);
				holder.teammassgae_name=(TextView) convertView.findViewById(R.id.teammassgae_name);
				
				holder.teammassage_type=(ImageView) convertView.findViewById(R.id.teammassage_type);
				holder.teammassgae_username=(TextView) convertView.findViewById(R.id.teammassgae_username);
				holder.teammassage_declaration=(TextView) convertView.findViewById(R.id.teammassage_declaration);
				
				holder.teammassage_ok=(TextView) convertView.findViewById(R.id.teammassage_ok);			
				holder.teammassage_return=(TextView) convertView.findViewById(R.id.teammassage_return);
				holder.teammassage_dealwith=(TextView) convertView.findViewById(R.id.teammassage_dealwith);
				holder.teammassage_ll_okisont=(LinearLayout) convertView.findViewById(R.id.teammassage_ll_okisont);
				
				holder.teammassage_tv_enter=(TextView) convertView.findViewById(R.id.teammassage_tv_enter);
				
				holder.teammassage_ll_enterto=(RelativeLayout) convertView.findViewById(R.id.teammassage_ll_enterto);
				convertView.setTag(holder);
			}
			// Everything below runs for new and recycled rows alike. Any view a branch does not
			// set keeps whatever the previous row left there, including visibility, text and
			// listeners.
			final viewholder holder=(viewholder) convertView.getTag();
			final TeamMessageBean messageBean = lists.get(position);
			
			//创建BitmapUtils对象
			BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
			//设置默认加载图片(在加载完毕之前, 会显示)
			bitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh);
			//设置默认加载失败图片(加载失败时显示)
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
			//设置默认显示的图片格式
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			//通过url地址加载网络图片, 并显示
			bitmapUtils.display(holder.teammassgae_avatva, messageBean.getAskavatar());

			// Position codes "1" to "5" choose the ceo, cto, cio, coo or cfo badge drawable. Any
			// other value leaves the badge a recycled row already had, and the type branch below
			// decides whether the badge is shown at all.
			String pos=messageBean.getAsk_position();
			if (pos.equals("1")) {
				holder.teammassage_type.setBackgroundResource(R.drawable.position_ceo);
			}else if (pos.equals("2")) {
				holder.teammassage_type.setBackgroundResource(R.drawable.position_cto);
			}else if (pos.equals("3")) {
				holder.teammassage_type.setBackgroundResource(R.drawable.position_cio);
			}else if (pos.equals("4")) {
				holder.teammassage_type.setBackgroundResource(R.drawable.position_coo);
			}else if (pos.equals("5")) {
				holder.teammassage_type.setBackgroundResource(R.drawable.position_cfo);
			}

			// "0" is the only state that shows the accept and decline buttons; every other state
			// shows the handled label. Listeners are attached only in this branch, so a recycled
			// row that goes to the else branch keeps its old listeners, but on buttons that are
			// GONE.
			if (messageBean.getState().equals("0")) {
				//未处理；
				holder.teammassage_ok.setVisibility(View.VISIBLE);
				holder.teammassage_return.setVisibility(View.VISIBLE);
				holder.teammassage_dealwith.setVisibility(View.GONE);

				holder.teammassage_ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Buttons are hidden before the request is sent, which keeps a second tap
						// from sending another decision. Only a failed or refused request shows
						// them again.
						holder.teammassage_ok.setVisibility(View.GONE);
						holder.teammassage_return.setVisibility(View.GONE);
						holder.teammassage_dealwith.setVisibility(View.VISIBLE);
						// The bean is passed along so a success reply can write the new state into
						// the object this row reads.
						Agreednetwork(messageBean.getId(), "1", messageBean);
					}
				});
				
				holder.teammassage_return.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						holder.teammassage_ok.setVisibility(View.GONE);
						holder.teammassage_return.setVisibility(View.GONE);
						holder.teammassage_dealwith.setVisibility(View.VISIBLE);
						Agreednetwork(messageBean.getId(), "2", messageBean);
					}
				});
			}else {
				holder.teammassage_ok.setVisibility(View.GONE);
				holder.teammassage_return.setVisibility(View.GONE);
				holder.teammassage_dealwith.setVisibility(View.VISIBLE);
			}

			// type selects one of five row layouts and is kept final because the row click
			// listener below reads it again. A value outside "0" to "4" changes no visibility, so
			// a recycled row keeps the previous layout.
			final String type=messageBean.getType();

			// Type 0 shows the asker's name, hides the badge, builds the middle line from teamname
			// and ask_position, and uses the note as the declaration.
			if (type.equals("0")) {
				holder.teammassage_ll_okisont.setVisibility(View.VISIBLE);
				holder.teammassage_tv_enter.setVisibility(View.GONE);
				holder.teammassage_ll_enterto.setVisibility(View.GONE);
				
				holder.teammassgae_name.setText(messageBean.getAskname());
				holder.teammassage_type.setVisibility(View.GONE);
				
				String ask_position=messageBean.getAsk_position();
				// For example, ask_position "3" with teamname T gives the text 申请担任：“T”队的“CIO“. A
				// value outside "1" to "5" leaves the earlier text in place.
				if (ask_position.equals("1")) {
					holder.teammassgae_username.setText("申请担任：“"+messageBean.getTeamname()+"”队的“CEO“");	
				}else if (ask_position.equals("2")) {
					holder.teammassgae_username.setText("申请担任：“"+messageBean.getTeamname()+"”队的“CTO“");	
				}else if (ask_position.equals("3")) {
					holder.teammassgae_username.setText("申请担任：“"+messageBean.getTeamname()+"”队的“CIO“");	
				}else if (ask_position.equals("4")) {
					holder.teammassgae_username.setText("申请担任：“"+messageBean.getTeamname()+"”队的“COO“");	
				}else if (ask_position.equals("5")) {
					holder.teammassgae_username.setText("申请担任：“"+messageBean.getTeamname()+"”队的“CFO“");	
				}
				
				holder.teammassage_declaration.setText(messageBean.getNote());
			}else if (type.equals("1")) {
				holder.teammassage_ll_okisont.setVisibility(View.VISIBLE);
				holder.teammassage_tv_enter.setVisibility(View.GONE);
				holder.teammassage_ll_enterto.setVisibility(View.GONE);

				holder.teammassgae_name.setText(messageBean.getAskname());
				
				holder.teammassage_type.setVisibility(View.VISIBLE);
				holder.teammassgae_username.setText("队伍：“"+messageBean.getTeamname()+"“");
				String posittion=messageBean.getPosition();
				if (posittion.equals("1")) {
					holder.teammassage_declaration.setText("邀请你担任“CEO”");	
				}else if (posittion.equals("2")) {
					holder.teammassage_declaration.setText("邀请你担任“CTO”");
				}else if (posittion.equals("3")) {
					holder.teammassage_declaration.setText("邀请你担任“CIO”");
				}else if (posittion.equals("4")) {
					holder.teammassage_declaration.setText("邀请你担任“COO”");
				}else if (posittion.equals("5")) {
					holder.teammassage_declaration.setText("邀请你担任“CFO”");
				}
			}else if (type.equals("2")) {
				holder.teammassage_ll_okisont.setVisibility(View.VISIBLE);
				holder.teammassage_tv_enter.setVisibility(View.GONE);
				holder.teammassage_ll_enterto.setVisibility(View.GONE);
				
				holder.teammassgae_name.setText(messageBean.getAskname());
				holder.teammassage_type.setVisibility(View.VISIBLE);
				
				holder.teammassgae_username.setText("队伍：“"+messageBean.getTeamname()+"”");
				String Position=messageBean.getPosition();
				if (Position.equals("1")) {
					holder.teammassage_declaration.setText("推荐你担任“CEO”");	
				}else if (Position.equals("2")) {
					holder.teammassage_declaration.setText("推荐你担任“CTO”");
				}else if (Position.equals("3")) {
					holder.teammassage_declaration.setText("推荐你担任“CIO”");
				}else if (Position.equals("4")) {
					holder.teammassage_declaration.setText("推荐你担任“COO”");
				}else if (Position.equals("5")) {
					holder.teammassage_declaration.setText("推荐你担任“CFO”");
				}
			}else if (type.equals("3")) {
				holder.teammassage_ll_okisont.setVisibility(View.GONE);
				holder.teammassage_tv_enter.setVisibility(View.GONE);
				holder.teammassage_ll_enterto.setVisibility(View.VISIBLE);
				holder.teammassgae_name.setText(messageBean.getAskname());
				holder.teammassage_type.setVisibility(View.VISIBLE);
				holder.teammassage_declaration.setText(messageBean.getNote());
			}else if (type.equals("4")) {
				holder.teammassage_ll_okisont.setVisibility(View.GONE);
				holder.teammassage_tv_enter.setVisibility(View.VISIBLE);
				holder.teammassage_ll_enterto.setVisibility(View.GONE);
				
				holder.teammassage_type.setVisibility(View.VISIBLE);
				holder.teammassage_tv_enter.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(TeamMessageActivity.this, CountryDreamActivity.class));
						overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
					}
				});
				
				holder.teammassgae_name.setText(messageBean.getAskname());
				holder.teammassgae_username.setText("队伍：“"+messageBean.getTeamname()+"”");
				holder.teammassage_declaration.setText("邀请你参加Solo竞选活动");
				
			}
			
			// Tapping the row body opens the sender's profile through requestFriend with the
			// bean's im for types 0, 1, 2 and 4. For type 3 it opens the bean's link in
			// PublicWebViewAct, and other types do nothing.
			holder.teammassgae_rlayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (type.equals("0")) {
						// 申请加入队
						String im=messageBean.getIm();
						requestFriend(im);
					}else if (type.equals("1")) {
						
						String im=messageBean.getIm();
						requestFriend(im);
					}else if (type.equals("2")) {
						String im=messageBean.getIm();
						requestFriend(im);
					}else if (type.equals("3")) {
						String link=messageBean.getLink();
						
						Intent mIntentUrl = new Intent(TeamMessageActivity.this, PublicWebViewAct.class);
						mIntentUrl.putExtra("url", link);
						startActivity(mIntentUrl);
						
					}else if (type.equals("4")) {
						String im=messageBean.getIm();
						requestFriend(im);
					}
				}
			});
			
			return convertView;
		}

		/**
		 * Holds the row's child views so recycled rows can skip findViewById. getView stores one
		 * instance as each new row view's tag.
		 */
		class viewholder{
			public RelativeLayout teammassgae_rlayout;
			public CircleImageView teammassgae_avatva;
			public TextView  teammassgae_name;
			public ImageView teammassage_type;
			public TextView teammassgae_username;
			public TextView teammassage_declaration;
			public TextView teammassage_ok;
			public TextView teammassage_return;
			public TextView teammassage_dealwith;
			public LinearLayout teammassage_ll_okisont;
			public TextView teammassage_tv_enter;
			public RelativeLayout teammassage_ll_enterto;
		}
	}
}
