/*
 * Looks up a user by the account number typed in the box and opens that user's profile. The search
 * button trims the input, refuses an empty value with a toast, and otherwise calls requestFriend,
 * which posts the number to AppConfig.APP_friends. When the response code is "161" the data array
 * is parsed into User objects and the first one's fields are copied into intent extras for
 * ContactPersonal; any other code only shows the server message.
 */
package com.welnotra.cn.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.chatuidemo.domain.User;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 添加朋友
 *
 */
public class AddContactActivity extends BaseActivity {
	private EditText editText;
	private LinearLayout searchedUserLayout;
	private TextView nameText, mTextView;
	private Button searchBtn;
	/**
	 * Holds the trimmed search input; requestFriend reads it, so the click handler sets it before
	 * calling.
	 */
	private String HXID;
	private ImageView avatar;
	private InputMethodManager inputMethodManager;
	private String toAddUsername;
	private ProgressDialog progressDialog;
	private String result;
	private List<User> setList;

	@Override
	protected void initViews() {
		super.initViews();
		// The layout is set inside initViews before the lookups below, so every findViewById
		// resolves against activity_add_contact.
		setContentView(R.layout.activity_add_contact);
		editText = (EditText) findViewById(R.id.edit_note);
		mTextView = (TextView) findViewById(R.id.add_list_friends);
		String strAdd = getResources().getString(R.string.add_friend);
		mTextView.setText(strAdd);
		nameText = (TextView) findViewById(R.id.name);
		searchBtn = (Button) findViewById(R.id.search);
		avatar = (ImageView) findViewById(R.id.avatar);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// 搜索按钮的监听
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty: "  " becomes "" and triggers
				// the prompt toast.
				HXID = editText.getText().toString().trim();

				if (TextUtils.isEmpty(HXID)) {
					ToastUtil.showShortToast(AddContactActivity.this, "请输入账号");
					return;
				}

				requestFriend();

			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
	}

	private void requestFriend() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("number", HXID);
		// The number is the only field in the map; the params are built the same way, with "1", as
		// in the absence request.
		RequestParams params = myRequest.MyRequestParams(this, map, "1");
		DialogView.getInstance().dialogshow(this);
		HttpUtils httpUtils = new HttpUtils();
		// Sets the cache expiry for this HttpUtils instance to 5000 ms (1000 * 5).
		httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_friends,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {

						// Dismissed before parsing, so the dialog closes whatever the response
						// holds.
						DialogView.getInstance().dismiss();

						String result = myRequest.sideTrim(info.result, "\0");
						try {
							infoEnterData infoenter = JsonUtil.getJsonUtil(
									result, AddContactActivity.this);
							String strsuccess = infoenter.getData();
							String strcode = infoenter.getCode();

							// Only "161" leads to parsing and navigation; the server message is
							// toasted in both branches.
							if (strcode.equals("161")) {

								Toast.makeText(AddContactActivity.this,
										infoenter.getMessage(),
										Toast.LENGTH_SHORT).show();

								// Each array element becomes a User whose fields are read with
								// optString, so a missing key gives an empty string.
								JSONArray array = new JSONArray(strsuccess);
								setList = new ArrayList<User>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject setObeject = array
											.getJSONObject(i);
									User Setuser = new User();
									Setuser.setUser_id(setObeject
											.optString("id"));
									Setuser.setUser_name(setObeject
											.optString("name"));
									Setuser.setUser_type(setObeject
											.optString("type"));
									Setuser.setUser_no(setObeject
											.optString("im"));
									Setuser.setUser_sex(setObeject
											.optString("sex"));
									Setuser.setNick(setObeject
											.optString("nick"));
									Setuser.setUser_birthday(setObeject
											.optString("user_bd"));
									Setuser.setAvatar(setObeject
											.optString("avatar"));
									Setuser.setThumb(setObeject
											.optString("thumb"));
									Setuser.setSchool(setObeject
											.optString("college"));
									Setuser.setUser_open(setObeject
											.optString("open"));
									Setuser.setStructure(setObeject
											.optString("structure"));
									Setuser.setUser_class(setObeject
											.optString("class"));
									setList.add(Setuser);
								}
								// Only the first parsed user is passed on; any later users are
								// built but not used.
								Intent intent = new Intent(
										AddContactActivity.this,
										ContactPersonal.class);
								// This local shadows the field, so the extra sent under "HXID" is
								// the found user's im value, not the typed text.
								String HXID = setList.get(0).getUser_no();

								intent.putExtra("user_id", setList.get(0)
										.getUser_id());
								intent.putExtra("user_name",
										setList.get(0).getUser_name());
								intent.putExtra("user_type",
										setList.get(0).getUser_type());
								intent.putExtra("user_no", setList.get(0)
										.getUser_no());
								intent.putExtra("user_sex", setList.get(0)
										.getUser_sex());
								intent.putExtra("user_nick", setList.get(0)
										.getNick());

								intent.putExtra("user_open", setList.get(0)
										.getUser_open());
								intent.putExtra("thumb", setList.get(0)
										.getThumb());
								intent.putExtra("avatar", setList.get(0)
										.getAvatar());
								intent.putExtra("college", setList.get(0)
										.getSchool());
								intent.putExtra("structure",
										setList.get(0).getStructure());
								intent.putExtra("class", setList.get(0)
										.getUser_class());
								intent.putExtra("HXID", HXID);
								startActivity(intent);
								// No finish call precedes this, so the search screen stays
								// underneath the profile.
								return;

							} else {
								Toast.makeText(AddContactActivity.this,
										infoenter.getMessage(),
										Toast.LENGTH_SHORT).show();
								return;
							}
						} catch (JSONException e) {
							// A parse error is only logged; the dialog is already closed and no
							// toast appears.
							e.printStackTrace();
						}
					}

					// Network failure dismisses the loading dialog and shows the failure message.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Runs before the toast, so the dialog closes even if showing the message
						// fails.
						DialogView.getInstance().dismiss();
						Toast.makeText(AddContactActivity.this, AppConfig.SOCKET_EXCEPTION,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

}
