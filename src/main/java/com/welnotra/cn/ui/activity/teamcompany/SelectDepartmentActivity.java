/*
 * Fetches the departments for the id saved under GloableoKey.Solo and shows each name with its
 * member count. It then hands the choice back to the calling activity as a result. Network starts
 * the request as soon as the layout is set. On a "608" response it builds sololist and only then
 * attaches SelectDepartmentAdapter, which reads that list. A tapped row returns its id and name
 * with result code 100, while the confirm text returns code 101 with an empty intent.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDepartmentActivity extends BaseActivity{
	private TextView message_title;  //标题栏
	private TextView tv_setmember;   //确定
	private ListView SD_lv;          //选择部门
	/**
	 * Filled only by a "608" response and replaced by a new list each time; the adapter reading it
	 * is attached only after it is filled.
	 */
	private List<soloGoBean> sololist;
	private SelectDepartmentAdapter adapter;
	private String StrType;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_selectdepartment);
		Network();
	}
	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView)findViewById(R.id.message_title);      
		tv_setmember = (TextView)findViewById(R.id.tv_setmember);
		tv_setmember.setVisibility(View.VISIBLE);
		SD_lv = (ListView)findViewById(R.id.SD_lv);
	}
	@Override
	protected void initData() {
		super.initData();
		message_title.setText("选择部门");
		tv_setmember.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent io = new Intent();
				// Result code 101 with no extras tells the caller that no department was picked,
				// as opposed to code 100 from a row tap.
				setResult(101,io);
				finish();
				
			}
		});
		SD_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped row's check image is switched to the checked drawable just before the
				// screen closes.
				ImageView setmember_img = (ImageView)view.findViewById(R.id.company_imgState);
				setmember_img.setImageResource(R.drawable.img_checxbox_y);
				// position indexes sololist directly, because this plain ListView has no header
				// rows.
				String depart = sololist.get(position).getId();
				String departName = sololist.get(position).getName();
				Intent io = new Intent();
				io.putExtra("departid", depart);
				io.putExtra("departname", departName);
				// The caller reads "departid" and "departname" from this intent when the result
				// code is 100.
				setResult(100,io);
				finish();
			}
		});
	}
	private void Network() {
		Share.getString(getApplicationContext(), GloableoKey.Solo);
			HttpUtils http = new HttpUtils();
			http.configCurrentHttpCacheExpiry(5 * 1000);
			Map<String, String> maps = new HashMap<String, String>();
			// The stored login token and the stored id under GloableoKey.Solo are the only request
			// parameters.
			maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
			maps.put("id", Share.getString(getApplicationContext(), GloableoKey.Solo));
			RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
			http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_solodepartMent, params,new RequestCallBack<String>() {
						
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String strtrim = myRequest.sideTrim(responseInfo.result,"\0");
					infoEnterData enterData;
					try {
						enterData = JsonUtil.getJsonUtil(strtrim, getApplicationContext());
						String code = enterData.getCode();
						if (!TextUtils.isEmpty(code)) {
							// Only 608 fills the list. Any other code shows the server message,
							// and a network failure shows a notice instead.
							if (code.equals("608")) {
								String data = enterData.getData();
								sololist = new ArrayList<soloGoBean>();
								// data is a JSON object, not an array; the departments sit under
								// its "deparement" key, and each gives id, name and count read
								// with optString.
								JSONObject object2=new JSONObject(data);
								JSONArray arry = object2.getJSONArray("deparement");
								for(int i=0;i<arry.length();i++){
									JSONObject object = arry.getJSONObject(i);
									soloGoBean solo = new soloGoBean();
									solo.setId(object.optString("id"));
									solo.setName(object.optString("name"));
									solo.setCount(object.optString("count"));
									sololist.add(solo);
								}								
								SD_lv.setAdapter(new SelectDepartmentAdapter());
							
							} else {
								// Shows the server's message for any code other than "608"; an
								// empty code shows nothing.
								toast(enterData.getMessage());
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					toast(AppConfig.SOCKET_EXCEPTION);
				}
						
			});
	}
	/**
	 * Reads sololist directly; it is attached only after sololist is filled, so getCount always
	 * has a list.
	 */
	class SelectDepartmentAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return sololist.size();
		}
		
		@Override
		public soloGoBean getItem(int position) {
			return sololist.get(position);
		}
		
		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0; clicks are resolved by position, not by this id.
			return 0;
		}
		
		@Override
		public View getView(int i, View convertView, ViewGroup arg2) {
			Viewholder viewholder;
			// A new row is inflated only when no recycled view is given; its child views are
			// cached in a Viewholder tag so reused rows skip the lookups.
			if(convertView == null){
				viewholder = new Viewholder();
				convertView = View.inflate(getApplicationContext(), R.layout.layout_company_department, null);
				viewholder.lindepterment = (LinearLayout)convertView.findViewById(R.id.lin_company_depertment);
				viewholder.deptermentName = (TextView)convertView.findViewById(R.id.company_departmentName);
				viewholder.deptermentNumber = (TextView)convertView.findViewById(R.id.company_departmentNumber);
				viewholder.company_imgState = (ImageView)convertView.findViewById(R.id.company_imgState);
				// The check image is made visible once at inflation, so recycled rows keep it
				// visible.
				viewholder.company_imgState.setVisibility(View.VISIBLE);
				convertView.setTag(viewholder);
			}else{
				viewholder =(Viewholder)convertView.getTag();
			}
			soloGoBean  bean=sololist.get(i);
			viewholder.deptermentName.setText(sololist.get(i).getName());
			// The member count from the server is shown with the suffix "人" appended.
			viewholder.deptermentNumber.setText(sololist.get(i).getCount()+"人");
			return convertView;
		}
		class Viewholder{
			LinearLayout lindepterment;
			TextView deptermentName;
			TextView deptermentNumber;
			ImageView company_imgState;
		}
	}
	
}
