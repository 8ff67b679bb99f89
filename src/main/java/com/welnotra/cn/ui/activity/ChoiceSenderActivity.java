package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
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
import com.welnotra.cn.bean.NotificationData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.chatuidemo.widget.sortlistview.ClearEditText;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceSenderActivity extends BaseActivity{

	private ListView sender_lv_tree;
	List<NotificationData> listclass = new ArrayList<NotificationData>();//近期联系人
	List<String>listyes = new ArrayList<String>();//搜索界面的显示匹配列表
	private ClearEditText send_ed_shousuo;//搜索输入框
	private TextView sendrelease;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_sender);
	}
	@Override
	protected void initViews() {
		super.initViews();
		sender_lv_tree = (ListView)findViewById(R.id.sender_lv_tree);
		send_ed_shousuo = (ClearEditText)findViewById(R.id.send_ed_shousuo);
		sendrelease = (TextView)findViewById(R.id.sendrelease);
		sendrelease.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.putExtra("list",(Serializable) listclass);
				setResult(200, intent);
				finish();
			}
		});
	}
	@Override
	protected void initData() {
		super.initData();
		Map<String, String>maps = new HashMap<String, String>();
		maps.put("id", Share.getString(getApplicationContext(),GloableoKey.UserID));
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(1000*5);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SNEDCHOICE, params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				String strmrim = myRequest.sideTrim(result, "\u0000");
				try {
					infoEnterData info = JsonUtil.getJsonUtil(strmrim,getApplicationContext());
					String code = info.getCode();
					if(code.equals("170")){//get success
						String data = info.getData();
						JSONArray json = new JSONArray(data);
						for (int i = 0; i < json.length(); i++) {
							JSONObject Object = json.getJSONObject(i);
							NotificationData tongzhi = new NotificationData();
							String cls_id =  Object.optString("id");
							String cls_name = Object.optString("name");
							tongzhi.setCls_id(cls_id);
							tongzhi.setCls_name(cls_name);
							listclass.add(tongzhi);
						}
						ChoiceAdapter adapter = new ChoiceAdapter(getApplicationContext(), listclass);
						sender_lv_tree.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else if(code.equals("-170")){//get fail
						
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
		
	}
	
	public class ChoiceAdapter extends BaseAdapter{
		private Context context;
		private List<NotificationData> list;
		private LayoutInflater inflater ;
		public ChoiceAdapter(Context ctx, List<NotificationData> bs) {
			this.context = ctx ;
			inflater = LayoutInflater.from(ctx);
			this.list = bs;
		}
		public void setList(List<NotificationData> lt){
			if(lt != null){
				this.list = lt;
				this.notifyDataSetChanged();
			}
		}
		public void clearList(){
			if(list != null ){
				list.clear();
			}
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list == null ? 0 : list.size() ; 
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_choicenotifi, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			//赋值
			final NotificationData tongzhi = list.get(position);
			String clas_name = tongzhi.getCls_name();
			holder.item_choice_name.setText(clas_name);
			holder.item_choice_box.setChecked(tongzhi.isCheck());
			holder.item_rl_choice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					if(tongzhi.isCheck()){
						holder.item_choice_box.setChecked(false);
						tongzhi.setCheck(false);
						
					}else{
						holder.item_choice_box.setChecked(true);
						tongzhi.setCheck(true);
					}
				}
			});
			
			return convertView;
		}
		
		class ViewHolder{
			TextView item_choice_name;
			CheckBox item_choice_box;
			RelativeLayout item_rl_choice;
			public ViewHolder(View v){
				item_choice_box = (CheckBox) v.findViewById(R.id.item_choice_box);
				item_choice_name =(TextView) v .findViewById(R.id.item_choice_name);
				item_rl_choice = (RelativeLayout)v.findViewById(R.id.item_rl_choice);
			}
			
		}
	}
}
