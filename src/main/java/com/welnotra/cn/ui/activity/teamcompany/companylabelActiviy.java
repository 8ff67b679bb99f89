/*
 * Lets the user pick labels that are grouped into categories, then returns the picked set to the
 * calling screen. The caller's current selection arrives as a serialized Tag list and fills mTags.
 * initData posts the stored token to the task-type endpoint, and getTextView builds one row for
 * each labelBean group in the reply. Each Tag stores a drawable id as its colour plus an islean
 * flag: a selected tag uses the plain colour drawable, and an unselected one uses its bq_ variant.
 * A tap flips both and adds the tag to mTags or removes it, and the submit button hands mTags back
 * with result code 10.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welnotra.cn.bean.labelBean;
import com.welnotra.cn.jsonparse.CompanyJson;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.TagListView;
import com.welnotra.cn.ui.widget.TagView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class companylabelActiviy extends BaseActivity{
	private String type;
	 /**
	  * The current selection. It is seeded from the intent, matched by label id in getTextView,
	  * changed by tag taps, and read by the submit button and Changecompany.
	  */
	 private final List<Tag> mTags = new ArrayList<Tag>();
	private LinearLayout layout;
	private TextView label_btnSub;
	private ImageView label_imgBack;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_companylabel);
		layout=(LinearLayout) findViewById(R.id.complay_ll_layout);
		label_btnSub=(TextView) findViewById(R.id.label_btnSub);
		label_imgBack=(ImageView) findViewById(R.id.label_imgBack);
		// Both branches copy the same "listtags" extra into mTags. type only decides the submit
		// button text, with "1" getting the first one.
		type=getIntent().getStringExtra("type");
		if(type.equals("1")){
			mTags.addAll((List<Tag>)getIntent().getSerializableExtra("listtags"));
			label_btnSub.setText("完成");
		}else{
			mTags.addAll((List<Tag>)getIntent().getSerializableExtra("listtags"));
			label_btnSub.setText("提交");
		}
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		label_btnSub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Returns the live mTags list under the key "list". The caller tells this outcome
				// apart from the back paths by result code 10.
				bundle.putSerializable("list", (Serializable) mTags);

				intent.putExtras(bundle);
				setResult(10, intent);
			
				finish();
			}
		});
		
		label_imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The back image sends result code 30 and no list, so the edited selection is not
				// handed back.
				setResult(30, intent);
				finish();
				
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware Back key ends the screen with result code 0 and no data, unlike the 30 sent
		// by the back image.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			setResult(0);
			finish();
		}
		return false;
	}
	
	@Override
	protected void initData() {
		super.initData();
		HttpUtils http=new HttpUtils();
		// Sets the cache expiry of this HttpUtils instance to 5000 milliseconds.
		http.configCurrentHttpCacheExpiry(5000);
		Map<String ,String> maps=new HashMap<String, String>();
		
		maps.put("token",Share.getString(getApplicationContext(), GloableoKey.token));
		
		RequestParams params=myRequest.MyRequestParams(getApplicationContext(), maps,"1");
		DialogView.getInstance().dialogshow(this);
		http.send(HttpRequest.HttpMethod.POST,AppConfig.APP_SOLOtaskType,params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
				try {
					infoEnterData enterData=JsonUtil.getJsonUtil(strtrim,getApplicationContext());
					String code = enterData.getCode();
					// The progress dialog is dismissed on the success path, on an empty code, on a
					// code containing "-" (which shows the server message), and on the JSONException path.
					if(!TextUtils.isEmpty(code)){
			  			// A code containing "-" counts as an error. For example, "-1" toasts the
			  			// server message, while a code without a dash goes on to build the label
			  			// rows.
			  			if(!code.contains("-")){
							
							String data = enterData.getData();
							// throws JSONException if data is not a JSON array
							new JSONArray(data);
							List<labelBean> lists = CompanyJson.getLabeljson(data);
							// The rows are built only after data parsed as an array, and the
							// dialog closes after they are added.
							getTextView(lists);
							DialogView.getInstance().dismiss();
							
						}else{
							DialogView.getInstance().dismiss();
							toast(enterData.getMessage());
						}
			  			
			  		}else{
						DialogView.getInstance().dismiss();
					}
				}catch(JSONException e){
					e.printStackTrace();
					DialogView.getInstance().dismiss();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();
			}
		});
	}
	/**
	 * For each group it inflates a layoutlable row holding the group name and a TagListView.
	 * Server tags whose label id is already in mTags are shown as selected, and the row is
	 * appended to layout in list order.
	 */
	private void getTextView(List<labelBean> lists){
		for(int j=0;j<lists.size();j++){
		  View view=View.inflate(getApplicationContext(), R.layout.layoutlable, null);
		  TextView layoutlab_name = (TextView) view.findViewById(R.id.layoutlab_name);
		  TagListView tagview = (TagListView) view.findViewById(R.id.tagview);
		 labelBean labelbean = lists.get(j);
		 layoutlab_name.setText(labelbean.getName());
		 List<Tag> listtags = labelbean.getLists();
		 
		  // A group with null tags still gets a row and a click listener, but setTags is not
		  // called, so its tag list stays empty.
		  if(listtags!=null){
			  for(int i=0;i<listtags.size();i++){
					Tag tags = listtags.get(i);
					
					for(int k=0;k<mTags.size();k++){
						Tag mtag = mTags.get(k);
						// Every server tag is compared with every selected tag by label id. For
						// example, a stored tag with colour bq_red turns the matching server tag
						// red. A colour outside the five bq_ drawables is kept as it is, but the
						// tag is still marked selected.
						if(tags.getLableID().equals(mtag.getLableID())){
							int color = mtag.getColor();
							if(color==R.drawable.bq_blue){
								tags.setColor(R.drawable.blue);
							}else if(color==R.drawable.bq_green){
								tags.setColor(R.drawable.green);
							}else if(color==R.drawable.bq_purple){
								tags.setColor(R.drawable.purple);
							}else if(color==R.drawable.bq_red){
								tags.setColor(R.drawable.red);
							}else if(color==R.drawable.bq_yellow){
								tags.setColor(R.drawable.yellow);
							}
							tags.setIslean(true);
							// The mTags entry is flagged as well, so it carries the same state as
							// a tag added by a tap.
							mtag.setIslean(true);
						}
					}
					
				
			}
			 tagview.setTags(listtags);
		  }
		  
		  tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
				
				@Override
				public void onTagClick(TagView tagView, Tag tag) {
					
					// A tap toggles the tag. The view background and the tag colour both change,
					// so the next tap reads the new state. For example, a selected tag with colour
					// green becomes bq_green, leaves mTags, and has islean set to false.
					int color = tag.getColor();
					boolean islean = tag.isIslean();
					if(islean){
						
						if(color==R.drawable.blue){
							tagView.setBackgroundResource(R.drawable.bq_blue);
							tag.setColor(R.drawable.bq_blue);
						}else if(color==R.drawable.green){
							tagView.setBackgroundResource(R.drawable.bq_green);
							tag.setColor(R.drawable.bq_green);
						}else if(color==R.drawable.purple){
							tagView.setBackgroundResource(R.drawable.bq_purple);
							tag.setColor(R.drawable.bq_purple);
						}else if(color==R.drawable.red){
							tagView.setBackgroundResource(R.drawable.bq_red);
							tag.setColor(R.drawable.bq_red);
						}else if(color==R.drawable.yellow){
							tagView.setBackgroundResource(R.drawable.bq_yellow);
							tag.setColor(R.drawable.bq_yellow);
						}
						
						// Removal goes by label id, not by identity, because entries seeded from
						// the intent are separate deserialized objects from the server tags.
						String labelID = tag.getLableID();
						for(int i=0;i<mTags.size();i++){
							if(mTags.get(i).getLableID().equals(labelID)){
								mTags.remove(mTags.get(i));
								
							}
						}
						tag.setIslean(false);
					}else{

						if(color==R.drawable.bq_blue){
							tagView.setBackgroundResource(R.drawable.blue);
							tag.setColor(R.drawable.blue);
						}else if(color==R.drawable.bq_green){
							tagView.setBackgroundResource(R.drawable.green);
							tag.setColor(R.drawable.green);
						}else if(color==R.drawable.bq_purple){
							tagView.setBackgroundResource(R.drawable.purple);
							tag.setColor(R.drawable.purple);
						}else if(color==R.drawable.bq_red){
							tagView.setBackgroundResource(R.drawable.red);
							tag.setColor(R.drawable.red);
						}else if(color==R.drawable.bq_yellow){
							tagView.setBackgroundResource(R.drawable.yellow);
							tag.setColor(R.drawable.yellow);
						}
						tag.setIslean(true);
						// Selecting appends the tapped server Tag itself, already carrying its
						// plain colour.
						mTags.add(tag);
					}
					
					
					
				}
				
			});
		  
		  layout.addView(view);
		}
		
		
	}
	/****
	 * 维护公司信息修改
	 */
	private void Changecompany(){
		// Sends the selected label ids and the stored Solo value to the edit endpoint. If the
		// reply code has no dash, it toasts the server message and finishes with result code 20.
		HttpUtils http=new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String ,String> maps=new HashMap<String, String>();
		
		maps.put("solo",Share.getString(getApplicationContext(), GloableoKey.Solo));
		StringBuffer sb = new StringBuffer();
		
		// Ids are joined with commas in mTags order. For example, ids 3, 5 and 9 give "3,5,9".
		// Entries with an empty id are left out.
		for(int i=0;i<mTags.size();i++){
			if(!TextUtils.isEmpty(mTags.get(i).getLableID())){
				if(i==mTags.size()-1){
					sb.append(mTags.get(i).getLableID());
				}else{
					sb.append(mTags.get(i).getLableID()+",");
				}
				
			}
		}
		maps.put("label",sb.toString());
		RequestParams params=myRequest.MyRequestParams(getApplicationContext(), maps,"1");
		DialogView.getInstance().dialogshow(this);
		http.send(HttpRequest.HttpMethod.POST,AppConfig.APP_SOLOEdit,params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				// The dialog is dismissed before parsing here, so it always closes.
				DialogView.getInstance().dismiss();
				String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
				try {
					infoEnterData enterData=JsonUtil.getJsonUtil(strtrim,getApplicationContext());
					String code = enterData.getCode();
					// An empty code shows nothing and keeps the screen open, because the dialog
					// has already closed.
					if(!TextUtils.isEmpty(code)){
			  			if(!code.contains("-")){
							
							toast(enterData.getMessage());
							Intent intent = new Intent();
							
							setResult(20, intent);
							finish();
							
						}else{
							toast(enterData.getMessage());
						}
			  		}
						
				}catch(JSONException e){
					e.printStackTrace();
					
				}
			}
					
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();
			}
		});
	}
}
