/*
 * Shows the people awaiting wages in an editable list and posts the amounts entered for them. The
 * task name, id and total come from the launching Intent, so salaryActivity supplies them on a row
 * click and omits them on a footer click. initData fetches the rows into listbills, each row's
 * TextWatcher writes typed amounts back into its BillData, and onClick reads listbills to build
 * the JSON sent by netdatainfo. listbills is the one shared state: the server callback fills it,
 * the adapter edits it and submit reads it.
 */
package com.welnotra.cn.ui.activity.money;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welnotra.cn.bean.BillData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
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

/*
 * 发放工资
 */
public class momentumwageActivity extends BaseActivity implements OnClickListener {
	TextView momentumwage_tv_btnSub;
	ListView momentumwage_listview;
	ImageView momentumwage_iv_imgBack;
	TextView momentumwage_tv_money;
	/**
	 * One BillData per list row. It is filled from the wait-list response, changed in place by the
	 * row TextWatchers as amounts are typed, and read when the submit button is pressed.
	 */
	private List<BillData> listbills;
	private Dialog dialog;
	/**
	 * Both fields are null when salaryActivity opens this screen from its footer, which passes no
	 * extras; netdatainfo then sends them as null values.
	 */
	private String taskname;
	private String taskid;
	private LinearLayout momentumwage_ll_money;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.acitivity_momentumwage);
	}

	@Override
	protected void initViews() {
		super.initViews();
		momentumwage_tv_btnSub = (TextView) findViewById(R.id.momentumwage_tv_btnSub);
		momentumwage_listview = (ListView) findViewById(R.id.momentumwage_listview);
		momentumwage_iv_imgBack = (ImageView) findViewById(R.id.momentumwage_iv_imgBack);
		momentumwage_tv_money = (TextView) findViewById(R.id.momentumwage_tv_money);
		momentumwage_ll_money = (LinearLayout) findViewById(R.id.momentumwage_ll_money);
		Intent intent = getIntent();
		taskname = intent.getStringExtra("taskname");
		taskid = intent.getStringExtra("taskid");
		String mon = intent.getStringExtra("money");
		// The money bar is hidden only when both the amount and the task name are empty; if only
		// one is empty the bar stays visible.
		if(TextUtils.isEmpty(mon) && TextUtils.isEmpty(taskname)){
			momentumwage_ll_money.setVisibility(View.GONE);
		}
		momentumwage_tv_money.setText(mon + "元");

	}

	@Override
	protected void initData() {
		super.initData();
		listbills = new ArrayList<BillData>();
		HttpUtils http = new HttpUtils();
		// 设置httpHelper缓存 过期时间为 5秒
		http.configCurrentHttpCacheExpiry(1000 * 5);
		DialogView.getInstance().dialogshow(this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("solo", Share.getString(getApplicationContext(), GloableoKey.Solo));
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_WageswaitList, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String result = responseInfo.result;
				String trtrim = myRequest.sideTrim(result, "\0");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(trtrim, getApplicationContext());
					String code = enterData.getCode();
					if (!TextUtils.isEmpty(code)) {
						// Only code "1014" fills the list; any other code leaves it empty and
						// shows no message.
						if (code.equals("1014")) {
							String strdata = enterData.getData();
							JSONArray array = new JSONArray(strdata);
							JSONObject jsonObject = null;
							BillData bill = null;
							// Clearing first means a repeated response replaces the rows instead
							// of adding duplicates.
							listbills.clear();
							for (int i = 0; i < array.length(); i++) {
								jsonObject = array.getJSONObject(i);
								bill = new BillData();
								String employees_user = jsonObject.optString("user");
								bill.setEmployees_user(employees_user);
								String employees_avatar = jsonObject.optString("avatar");
								bill.setEmployees_avatar(employees_avatar);
								String employees_name = jsonObject.optString("name");
								bill.setEmployees_name(employees_name);
								String employees_position = jsonObject.optString("position");
								bill.setEmployees_position(employees_position);
								listbills.add(bill);
							}
							// A new adapter is set rather than notifying an old one, so the
							// ListView rebinds every row from listbills.
							Myadater myadater = new Myadater();
							momentumwage_listview.setAdapter(myadater);
						}
					}
				} catch (JSONException e) {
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
	protected void initListeners() {
		super.initListeners();
		momentumwage_tv_btnSub.setOnClickListener(this);
		momentumwage_iv_imgBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.momentumwage_iv_imgBack:
			finish();
			break;
		case R.id.momentumwage_tv_btnSub:
			List<BillData> lists = new ArrayList<BillData>();
			JSONArray jsonArray = new JSONArray();
			for(int i= 0;i < listbills.size();i++){
				String money = listbills.get(i).getMoney();
				// Only amounts that parse as a whole number above zero are sent: "200" is
				// included, while "", "0" and "-5" are skipped. Integer.valueOf accepts no other
				// text, so input such as "12.5" throws NumberFormatException, which this loop does
				// not catch.
				if(!TextUtils.isEmpty(money) && Integer.valueOf(money) > 0){
					BillData data = listbills.get(i);
					lists.add(data);
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.putOpt("user", data.getEmployees_user());
						jsonObject.putOpt("name", data.getEmployees_name());
						// The amount goes out as the trimmed string typed in the row, not as a
						// number.
						jsonObject.putOpt("money", data.getMoney());
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// If no row has a positive amount the payload is "[]", and it is still posted.
			netdatainfo(jsonArray.toString());

			break;
		}
	}
	/**
	 * Posts the wage entries for this task together with the stored token and solo values. The
	 * JSON array is sent as the single "wages" parameter.
	 */
	private void netdatainfo(String json) {
		HttpUtils http = new HttpUtils();
		// 设置httpHelper缓存 过期时间为 5秒
		http.configCurrentHttpCacheExpiry(1000 * 5);
		DialogView.getInstance().dialogshow(this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("solo", Share.getString(getApplicationContext(), GloableoKey.Solo));
		maps.put("task", taskid);
		maps.put("task_name", taskname);
		maps.put("wages", json);
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_Wageswages, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String result = responseInfo.result;
				String trtrim = myRequest.sideTrim(result, "\0");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(trtrim, getApplicationContext());
					String code = enterData.getCode();
					if (!TextUtils.isEmpty(code)) {
						// On "1014" the server message is shown and the screen closes. Any other
						// non-empty code shows the message and keeps the screen open, so the
						// amounts can be corrected and sent again.
						if (code.equals("1014")) {

							toast(enterData.getMessage());
							finish();
						} else {
							toast(enterData.getMessage());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();
			}

		});
	}
	/**
	 * Binds listbills to the rows. getItem and getItemId return fixed placeholders because nothing
	 * in this activity uses them.
	 */
	class Myadater extends BaseAdapter {
		private LayoutInflater mInflater;

		public Myadater() {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return listbills.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses its ViewHolder from the tag, so findViewById runs only when a
			// row view is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_momentumwage, null);
				holder.itemmomentumwage_im_icon = (CircleImageView) convertView
						.findViewById(R.id.itemmomentumwage_im_icon);
				holder.itemmomentumwage_tv_name = (TextView) convertView.findViewById(R.id.itemmomentumwage_tv_name);
				holder.itemmomentumwage_tv_professional = (TextView) convertView
						.findViewById(R.id.itemmomentumwage_tv_professional);
				holder.itemmomentumwage_et_money = (EditText) convertView.findViewById(R.id.itemmomentumwage_et_money);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final BillData billData = listbills.get(position);
			final ViewHolder finalHolder = holder;
			// A recycled holder still carries the watcher bound to the row it showed before.
			// Without removing it, the setText below would write this row's amount into the
			// earlier row's BillData.
			if (holder.watcher != null) {
				holder.itemmomentumwage_et_money.removeTextChangedListener(holder.watcher);
			}
			holder.itemmomentumwage_et_money.setText(billData.getMoney());
			holder.itemmomentumwage_tv_name.setText(billData.getEmployees_name());
			holder.itemmomentumwage_tv_professional.setText(billData.getEmployees_position());
			// A new BitmapUtils is created on each bind to load the avatar URL into the round
			// image.
			new BitmapUtils(momentumwageActivity.this).display(holder.itemmomentumwage_im_icon, billData.getEmployees_avatar());
			// The watcher is bound to this position's BillData. beforeTextChanged stores the old
			// text and afterTextChanged then overwrites it with the new text, so after each edit
			// the BillData holds the current trimmed field value.
			holder.watcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					billData.setMoney(finalHolder.itemmomentumwage_et_money.getText().toString().trim());
				}

				@Override
				public void afterTextChanged(Editable s) {
					billData.setMoney(finalHolder.itemmomentumwage_et_money.getText().toString().trim());
				}
			};
			holder.itemmomentumwage_et_money.addTextChangedListener(holder.watcher);
			return convertView;
		}

		/**
		 * The holder keeps its watcher so the next getView on this view can detach it before
		 * rebinding.
		 */
		class ViewHolder {
			CircleImageView itemmomentumwage_im_icon;
			TextView itemmomentumwage_tv_name;
			TextView itemmomentumwage_tv_professional;
			EditText itemmomentumwage_et_money;
			TextWatcher watcher;
		}

	}
}
