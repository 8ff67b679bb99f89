/*
 * Loads the user's solo messages from the server and shows them in a list where pending requests
 * can be accepted or ignored. initViews binds the views, reads "username" from the intent and
 * marks the chat conversation with id "10006" as read. initData posts the saved token, parses the
 * returned JSON array into SoloMessageBean objects in lists, and only then attaches Myadapter,
 * which reads that same field on every call. Each row is drawn according to its type and state.
 * Accept and ignore clicks update the bean and, depending on the stored soloAdmin flag, open
 * AddemployeesActivity2 or call Agreednetwork or Applyforeork.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.SoloMessageBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.news.messageShareAct;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.CircleImageView;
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
 * 消息
 */
public class SoloMessageActivity extends BaseActivity{
	private ListView message_lv_team;//消息列表
	/**
	 * Placeholder shown when the fetch yields no rows, when the server reports an error code, or
	 * when the data fails to parse.
	 */
	private LinearLayout message_ll_empty;
	/*响应集合*/
	private List<SoloMessageBean>lists;
	/**
	 * Looked up once in initViews and used there only to clear its unread messages.
	 */
	private EMConversation conversation;
	private String username;
	
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		// Inflates the layout that initViews then looks up by id, so the ids found there must
		// exist in activity_teammessage.
		setContentView(R.layout.activity_teammessage);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		message_lv_team=(ListView)findViewById(R.id.message_lv_team);
		TextView message_title=(TextView)findViewById(R.id.message_title);
		message_ll_empty=(LinearLayout)findViewById(R.id.message_ll_empty);
		message_title.setText(R.string.solo_message);
		username=getIntent().getStringExtra("username");
		// The conversation is looked up by the fixed id "10006" as a one-to-one chat, and every
		// message in it is marked read as soon as this screen opens.
		conversation=EMChatManager.getInstance().getConversationByType("10006",EMConversation.EMConversationType.Chat);
		conversation.markAllMessagesAsRead();
	}
	
	@Override
	protected void initData() {
		super.initData();
		// A fresh list on each load means rows never accumulate across repeated initData calls,
		// and the field is non-null before the adapter is ever asked for getCount.
		lists=new ArrayList<SoloMessageBean>();
		HttpUtils http=new HttpUtils();
		// Sets the xUtils HTTP cache expiry on this client to 5000 ms.
		http.configCurrentHttpCacheExpiry(5000L);
		Map<String, String>maps=new HashMap<String, String>();
		maps.put(GloableoKey.token, Share.getString(getApplicationContext(), GloableoKey.token));
		RequestParams params=myRequest.MyRequestParams(getApplicationContext(), maps,"1");
		// The loading dialog is dismissed in both onFailure and onSuccess, so every path out of
		// the request closes it.
		DialogView.getInstance().dialogshow(this);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_solomsgList, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();	
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				DialogView.getInstance().dismiss();	
				// The raw body is passed through myRequest.sideTrim with a NUL character before it
				// is parsed as JSON.
				String re=myRequest.sideTrim(response.result, "\0");
				try {
					infoEnterData enterData=JsonUtil.getJsonUtil(re, getApplicationContext());
					String code=enterData.getCode();
					// With an empty code the method returns silently: no adapter is set and the
					// empty placeholder keeps whatever visibility the layout gave it.
					if (TextUtils.isEmpty(code))return;
					// Any code containing a minus sign is treated as an error; for example "-1"
					// goes to the else branch and toasts the server message, while "0" or "200"
					// goes on to parse data.
					if (!code.contains("-")) {
						String data=enterData.getData();
						// data must be a JSON array string; anything else throws JSONException and
						// the catch block shows the empty placeholder.
						JSONArray array=new JSONArray(data);
						for (int i = 0; i < array.length(); i++) {
							JSONObject object=array.getJSONObject(i);
							SoloMessageBean messageBean=new SoloMessageBean();
							// org.json's optString returns "" for a missing key, so fields set
							// from here are non-null strings, which getView relies on when it
							// calls equals on state and type.
							String id=object.optString("id");
							messageBean.setId(id);
							String ask=object.optString("ask");
							messageBean.setAsk(ask);
							String member=object.optString("member");
							messageBean.setMember(member);
							String position=object.optString("position");
							messageBean.setPosition(position);
							String jptype=object.optString("jptype");
							messageBean.setJptype(jptype);
							String solo=object.optString("solo");
							messageBean.setSolo(solo);
							String time=object.optString("time");
							messageBean.setTime(time);
							String type=object.optString("type");
							messageBean.setType(type);
							String state=object.optString("state");
							messageBean.setState(state);
							String text=object.optString("text");	
							messageBean.setText(text);
							String note=object.optString("note");
							messageBean.setNote(note);
							String link=object.optString("link");
							messageBean.setLink(link);
							String memavatar=object.optString("memavatar");
							messageBean.setMemavatar(memavatar);
							String memnick=object.optString("memnick");
							messageBean.setMemnick(memnick);
							String asknick=object.optString("asknick");
							messageBean.setAsknick(asknick);
							String askavatar=object.optString("askavatar");
							messageBean.setAskavatar(askavatar);
							lists.add(messageBean);
						}
						if (lists.size()>0) {
							message_ll_empty.setVisibility(View.GONE);
						}else {//为空
							message_ll_empty.setVisibility(View.VISIBLE);
						}
						// A new adapter is attached after each successful parse; it has no list of
						// its own and reads the activity's lists field directly.
						Myadapter adapter=new Myadapter();
						message_lv_team.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else {//数据异常...
						toast(enterData.getMessage());
						message_ll_empty.setVisibility(View.VISIBLE);
					}
				}catch (JSONException e) {
					e.printStackTrace();
					message_ll_empty.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
	}
		
	/**
	 * Draws rows straight from lists. getItem returns null and getItemId returns 0, so nothing can
	 * look up beans through the ListView; all interaction goes through listeners set on the row's
	 * child views.
	 */
	class Myadapter extends BaseAdapter{
		@Override
		public int getCount() {
			return lists.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public boolean areAllItemsEnabled() {
			// With every item disabled the ListView shows no selection highlight and fires no item
			// clicks; the type "3" row click is a listener on the row view itself.
			return false;
		}
		@Override
		public boolean isEnabled(int position) {
			return false;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Standard view recycling: the child views are looked up only when a row is first
			// inflated and are cached in the tag, so every branch below must reset what it
			// changes.
			if (convertView==null) {
				convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_teammessage, null);
				viewholder holder=new viewholder();
				holder.teammassgae_rlayout=(RelativeLayout)convertView.findViewById(R.id.teammassgae_rlayout);
				holder.teammassgae_avatva=(CircleImageView)convertView.findViewById(R.id.teammassgae_avatva);
				holder.teammassgae_name=(TextView)convertView.findViewById(R.id.teammassgae_name);
				holder.teammassage_type=(ImageView)convertView.findViewById(R.id.teammassage_type);
				holder.teammassgae_username=(TextView)convertView.findViewById(R.id.teammassgae_username);
				holder.teammassage_declaration=(TextView)convertView.findViewById(R.id.teammassage_declaration);
				holder.teammassage_ok=(TextView)convertView.findViewById(R.id.teammassage_ok);
				holder.teammassage_return=(TextView)convertView.findViewById(R.id.teammassage_return);
				holder.teammassage_dealwith=(TextView)convertView.findViewById(R.id.teammassage_dealwith);
				holder.teammassage_ll_okisont=(LinearLayout)convertView.findViewById(R.id.teammassage_ll_okisont);
				holder.teammassage_tv_enter=(TextView)convertView.findViewById(R.id.teammassage_tv_enter);
				holder.teammassage_ll_enterto=(RelativeLayout)convertView.findViewById(R.id.teammassage_ll_enterto);
				convertView.setTag(holder);
			}
			final viewholder holder=(viewholder)convertView.getTag();
			final SoloMessageBean messageBean=lists.get(position);
			String pos=messageBean.getPosition();
			if (!TextUtils.isEmpty(pos)) {
				// Only these five position codes set a badge; any other non-empty value, or an
				// empty one, leaves the background that a recycled row already had.
				if (pos.equals("CEO")) {
					holder.teammassage_type.setBackgroundResource(R.drawable.position_ceo);
				}else if (pos.equals("CTO")) {
					holder.teammassage_type.setBackgroundResource(R.drawable.position_cto);
				}else if (pos.equals("CIO")) {
					holder.teammassage_type.setBackgroundResource(R.drawable.position_cio);
				}else if (pos.equals("COO")) {
					holder.teammassage_type.setBackgroundResource(R.drawable.position_coo);
				}else if (pos.equals("CFO")) {
					holder.teammassage_type.setBackgroundResource(R.drawable.position_cfo);
				}
			}
			// A new BitmapUtils is built for each bind; the avatar shows touxianghh while loading
			// and on failure, decoded as RGB_565 at two bytes per pixel instead of four.
			BitmapUtils bitmapUtils=new BitmapUtils(getApplicationContext());
			bitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(holder.teammassgae_avatva, messageBean.getAskavatar());
			/**通过与忽略*/
			String stat=messageBean.getState();
			// State "0" or empty means the request is still pending and shows accept and ignore;
			// any other value, such as "1" or "2", shows the handled label.
			if (!stat.equals("0")&&!TextUtils.isEmpty(stat)){
				holder.teammassage_ok.setVisibility(View.GONE);
				holder.teammassage_return.setVisibility(View.GONE);
				holder.teammassage_dealwith.setVisibility(View.VISIBLE);
			}else {
				holder.teammassage_ok.setVisibility(View.VISIBLE);
				holder.teammassage_return.setVisibility(View.VISIBLE);
				holder.teammassage_dealwith.setVisibility(View.GONE);
				// Listeners are set again on each bind because a recycled row would otherwise keep
				// closures over an earlier position's bean and holder.
				holder.teammassage_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.teammassage_ok.setVisibility(View.GONE);
						holder.teammassage_return.setVisibility(View.GONE);
						holder.teammassage_dealwith.setVisibility(View.VISIBLE);
						// Writing the new state into the bean keeps the row in its handled look
						// when it scrolls off and is bound again.
						messageBean.setState("1");
						String isad=Share.getString(getApplicationContext(), GloableoKey.soloAdmin);
						// When the stored soloAdmin flag is "1", accepting opens
						// AddemployeesActivity2 with the message id and state "1" and sends no
						// request here; any other value sends the accept straight away through
						// Agreednetwork.
						if (isad.equals("1")) {
							startActivity(new Intent(SoloMessageActivity.this, AddemployeesActivity2.class).putExtra("msg", messageBean.getId()).putExtra("state", "1"));
						}else {
							Agreednetwork(messageBean.getId(), "1");//同意
						}						
					}
				});
				holder.teammassage_return.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.teammassage_ok.setVisibility(View.GONE);
						holder.teammassage_return.setVisibility(View.GONE);
						holder.teammassage_dealwith.setVisibility(View.VISIBLE);
						// State "2" marks the message as ignored in the bean, matching the value
						// sent to the server below.
						messageBean.setState("2");
						String isad=Share.getString(getApplicationContext(), GloableoKey.soloAdmin);
						// An admin flag of "1" ignores through the apply endpoint, "0" through the
						// message endpoint; an empty or any other value sends nothing, although
						// the row has already switched to its handled look.
						if (!TextUtils.isEmpty(isad)) {
							if (isad.equals("1")) {//申请并忽略
								Applyforeork(messageBean.getId(), "2");
							}else if (isad.equals("0")) {//直接忽略
								Agreednetwork(messageBean.getId(), "2");//忽略
							}
						}
					}

				});
			}			
			String type=messageBean.getType();
			// Only type "3" sets a row click, so it is cleared first to stop a recycled row from
			// keeping a share action it no longer owns.
			convertView.setOnClickListener(null);
			// Types "0" to "2" show the action area with the applicant's nickname, text and note,
			// and type "0" also hides the position badge; a type outside "0" to "5" changes no
			// visibility or text, so such a row keeps what its recycled view showed before.
			if (type.equals("0")) {
				holder.teammassage_ll_okisont.setVisibility(View.VISIBLE);
				holder.teammassage_tv_enter.setVisibility(View.GONE);
				holder.teammassage_ll_enterto.setVisibility(View.GONE);
				holder.teammassage_type.setVisibility(View.GONE);
				holder.teammassgae_name.setText(messageBean.getAsknick());//申请成员昵称
				holder.teammassgae_username.setText(messageBean.getText());
				holder.teammassage_declaration.setText(messageBean.getNote());
			}else if (type.equals("1")) {
				holder.teammassage_ll_okisont.setVisibility(View.VISIBLE);
				holder.teammassage_tv_enter.setVisibility(View.GONE);
				holder.teammassage_ll_enterto.setVisibility(View.GONE);
				holder.teammassgae_name.setText(messageBean.getAsknick());//申请成员昵称
				holder.teammassage_type.setVisibility(View.VISIBLE);
				holder.teammassgae_username.setText(messageBean.getText());
				holder.teammassage_declaration.setText(messageBean.getNote());
			}else if (type.equals("2")) {
				holder.teammassage_ll_okisont.setVisibility(View.VISIBLE);
				holder.teammassage_tv_enter.setVisibility(View.GONE);
				holder.teammassage_ll_enterto.setVisibility(View.GONE);
				holder.teammassgae_name.setText(messageBean.getAsknick());//申请成员昵称
				holder.teammassage_type.setVisibility(View.VISIBLE);
				holder.teammassgae_username.setText(messageBean.getText());
				holder.teammassage_declaration.setText(messageBean.getNote());
			}else if (type.equals("3")) {
				// Type "3" shows the link area instead of the action buttons, and tapping the
				// whole row opens the share screen.
				holder.teammassage_ll_okisont.setVisibility(View.GONE);
				holder.teammassage_tv_enter.setVisibility(View.GONE);
				holder.teammassage_ll_enterto.setVisibility(View.VISIBLE);
				holder.teammassgae_name.setText(messageBean.getAsknick());//申请成员昵称
				holder.teammassage_type.setVisibility(View.VISIBLE);
				holder.teammassgae_username.setText(messageBean.getText());
				holder.teammassage_declaration.setText(messageBean.getNote());
				// 点击整行打开分享页
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The share screen receives type "3" together with the bean's link, text
						// and note as extras.
						startActivity(new Intent(SoloMessageActivity.this, messageShareAct.class).putExtra("type", "3").putExtra("url", messageBean.getLink()).
								putExtra("text", messageBean.getText()).putExtra("note", messageBean.getNote()));
					}
				});
			}else if (type.equals("4")) {//邀请参加Solo竞选活动
				// Type "4" shows the enter button in place of accept and ignore and builds its
				// text locally rather than taking it from the bean.
				holder.teammassage_ll_okisont.setVisibility(View.GONE);
				holder.teammassage_tv_enter.setVisibility(View.VISIBLE);
				holder.teammassage_ll_enterto.setVisibility(View.GONE);
				holder.teammassage_type.setVisibility(View.VISIBLE);
				holder.teammassage_tv_enter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {						
					}
				});	
				holder.teammassgae_name.setText(messageBean.getAsknick());//申请成员昵称
				// Wraps the member value in the team label and Chinese quotation marks, for
				// example member "Alpha" shows as 队伍：“Alpha”.
				holder.teammassgae_username.setText("队伍：“"+messageBean.getMember()+"”");
				holder.teammassage_declaration.setText("邀请你参加Solo竞选活动");
			}else if (type.equals("5")) {
				// Type "5" is shown as plain text only, with no buttons, link area or badge.
				holder.teammassage_ll_okisont.setVisibility(View.GONE);
				holder.teammassage_tv_enter.setVisibility(View.GONE);
				holder.teammassage_ll_enterto.setVisibility(View.GONE);
				holder.teammassage_type.setVisibility(View.GONE);
				holder.teammassgae_name.setText(messageBean.getAsknick());//申请成员昵称
				holder.teammassgae_username.setText(messageBean.getText());
				holder.teammassage_declaration.setText(messageBean.getNote());
			}
			return convertView;
		}
		/**
		 * Holds the views found once per inflated row so that binding a recycled row does not call
		 * findViewById again.
		 */
		class viewholder{
			public RelativeLayout teammassgae_rlayout;
			public CircleImageView teammassgae_avatva;
			public TextView teammassgae_name;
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
		/**同意和忽略的请求*/
		protected void Agreednetwork(String id,String sta) {
			HttpUtils http=new HttpUtils();
			http.configCurrentHttpCacheExpiry(5000L); 
			Map<String, String>maps=new HashMap<String, String>();
			maps.put("id", id);
			maps.put("state", sta);
			RequestParams params=myRequest.MyRequestParams(getApplicationContext(), maps, "1");
			// Posts id and state to APP_SOLOmsgDeal with no loading dialog. Failure is ignored,
			// and on success the server message is toasted whether or not the code has a minus
			// sign; an empty code shows nothing.
			http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SOLOmsgDeal, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String re=myRequest.sideTrim(response.result, "\0");
					try {
						infoEnterData enterData=JsonUtil.getJsonUtil(re, getApplicationContext());
						String code=enterData.getCode();
						if (TextUtils.isEmpty(code))return;
						// Both branches show the same toast, so the user sees the server's message
						// for both success and error codes.
						if (!code.contains("-")) {
							toast(enterData.getMessage());
						}else {
							toast(enterData.getMessage());
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		/**处理申请（同意或忽略）的请求*/
		private void Applyforeork(String msg,String state) {
			HttpUtils http=new HttpUtils();
			// This request shows the loading dialog, unlike Agreednetwork, and both callbacks
			// dismiss it.
			DialogView.getInstance().dialogshow(SoloMessageActivity.this);
			http.configCurrentHttpCacheExpiry(5000L); 
			Map<String, String>maps=new HashMap<String, String>();
			// This endpoint takes the message id under "msg", while Agreednetwork sends it under
			// "id".
			maps.put("msg", msg);
			maps.put("state", state);
			RequestParams params=myRequest.MyRequestParams(getApplicationContext(), maps, "1");
			http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SOLOdealApply, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					DialogView.getInstance().dismiss();
				}
				@Override
				public void onSuccess(ResponseInfo<String> response) {
					DialogView.getInstance().dismiss();
					String re=myRequest.sideTrim(response.result, "\0");
					try {
						infoEnterData enterData=JsonUtil.getJsonUtil(re, getApplicationContext());
						String code=enterData.getCode();
						if (TextUtils.isEmpty(code))return;
						if (!code.contains("-")) {
							toast(enterData.getMessage());
						}else {
							toast(enterData.getMessage());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
}
