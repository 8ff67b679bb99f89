/*
 * Shows the current user's advisers in a grid and lets users whose stored position type is "1" to
 * "5" edit an adviser, add one, or delete one after confirmation. onStart posts the stored solo
 * value to the adviser-list endpoint. A response with code 1012 is parsed into adviserlist, which
 * both grid adapters hold by reference, and one adapter is attached to the grid depending on role
 * and on whether exactly three advisers came back. The tv_contact text toggles isDelete, which the
 * adapters read on every getView to show or hide delete icons. A confirmed delete posts the
 * adviser id and, on code 1013, reloads the list.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.welnotra.cn.bean.FrameWorkData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.camera.select.camera.NoScrollGridView;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvisorListActivity extends BaseActivity implements OnClickListener{

	private NoScrollGridView AL_gv_adviser;
	/**
	 * Single list instance shared by both adapters; requestData clears and refills it in place
	 * rather than replacing it, so whichever adapter is attached sees current data after
	 * notifyDataSetChanged.
	 */
	private List<FrameWorkData> adviserlist = new ArrayList<FrameWorkData>();
	private AdvisorGridAdapter adviseradapter;
	private AdvisorGridAdapter2 adviseradapter2;
	private JSONArray adviserarray;//存放顾问数据array
	/**
	 * Raw data string from the last list response; empty means no advisers, and onClick uses it to
	 * pick which adapter to notify.
	 */
	private String adviser;
	private TextView tv_contact;
	private AdvisorListActivity mContext; 
	/**
	 * Null until the first toggle, then alternates between "1" (delete icons shown, label 完成) and
	 * "2" (icons hidden, label 删除); only "1" is tested, so null and "2" behave the same.
	 */
	private String isDelete; 
	private TextView message_title;
	/**
	 * Every permission check in this class compares against this value, and "6" additionally
	 * forces the adapter without an add cell.
	 */
	private String strPositionType;
	
	
	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_advisorlist);
		mContext = this;
		// Read once here, so a change in stored position type is not seen until the activity is
		// created again.
		strPositionType = Share.getString(mContext, GloableoKey.positiontype);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		message_title = (TextView) findViewById(R.id.message_title);
		AL_gv_adviser = (NoScrollGridView) findViewById(R.id.AL_gv_adviser);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		
		// Empty or unrecognised roles lose the edit toggle, and only "1" through "5" keep it;
		// because "6" is outside that range, role 6 can never switch isDelete on.
		if(TextUtils.isEmpty(strPositionType)){
			tv_contact.setVisibility(View.GONE);
			AL_gv_adviser.setClickable(false);
		}else{
			if("1".equals(strPositionType) || "2".equals(strPositionType) || "3".equals(strPositionType) || "4".equals(strPositionType) || "5".equals(strPositionType)){
				tv_contact.setVisibility(View.VISIBLE);
			}else{
				tv_contact.setVisibility(View.GONE);
				AL_gv_adviser.setClickable(false);
			}
		}
		
		// The listener is set even when the text is hidden, but a GONE view receives no clicks, so
		// it only fires for roles 1 to 5.
		tv_contact.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText("完善顾问信息");
		// Both adapters get the same adviserlist object; which one the grid actually uses is
		// decided later in requestData.
		adviseradapter = new AdvisorGridAdapter(AdvisorListActivity.this,adviserlist);
        adviseradapter2 = new AdvisorGridAdapter2(AdvisorListActivity.this,adviserlist);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on first show and on each return to this screen, for example after
		// AddAdvisorActivity closes, so the grid is reloaded every time.
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_contact:
			// Flip the mode, then notify whichever adapter requestData attached: adviseradapter2
			// only when data is non-empty and exactly three advisers came back, otherwise
			// adviseradapter. Role 6, the other case using adviseradapter2, never reaches here
			// because the toggle is hidden for it.
			if("1".equals(isDelete)){
				isDelete = "2";
				tv_contact.setText("删除");
				if(TextUtils.isEmpty(adviser)){
					adviseradapter.notifyDataSetChanged();
				}else{
					// adviserarray is only read when adviser is non-empty, which is exactly when
					// requestData has parsed it.
					if(adviserarray.length() == 3){
					    adviseradapter2.notifyDataSetChanged();
					}else{
						adviseradapter.notifyDataSetChanged();
					}
				}
			}else{
				// Coming from null or "2": enter delete mode, so each adviser cell shows its
				// delete icon after the refresh.
				isDelete = "1";
				tv_contact.setText("完成");
				if(TextUtils.isEmpty(adviser)){
					adviseradapter.notifyDataSetChanged();
				}else{
					if(adviserarray.length() == 3){
					    adviseradapter2.notifyDataSetChanged();
					}else{
						adviseradapter.notifyDataSetChanged();
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	//数据请求
	private void requestData(){
		//参数封装
		Map<String, String> params = new HashMap<String, String>();
		// The stored solo value is the only request field; MyRequestParams builds the final
		// parameters from it.
		params.put("solo", Share.getString(getApplicationContext(),GloableoKey.Solo));
		RequestParams myparam = myRequest.MyRequestParams(this, params, "1");
		// The loading dialog shown here is dismissed in both onSuccess and onFailure.
		DialogView.getInstance().dialogshow(AdvisorListActivity.this);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_soloadviserList, myparam,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String result = myRequest.sideTrim(responseInfo.result,"\0");
						try {
							infoEnterData infoEnterData = JsonUtil.getJsonUtil(result,AdvisorListActivity.this);
							String code = infoEnterData.getCode();
							// Only code 1012 refills the grid; any other code shows the server
							// message and leaves the list and adapter as they were.
							if ("1012".equals(code)) {
								// Cleared before parsing so a reload replaces the previous
								// advisers instead of appending to them.
								adviserlist.clear();
								adviser = infoEnterData.getData();
								if(!TextUtils.isEmpty(adviser)){
									adviserarray = new JSONArray(adviser);
									Log.e(TAG, adviserarray.length() + "----++++----");
									for(int i = 0; i < adviserarray.length(); i++){
										// optString returns an empty string for a missing key, so
										// a record without, say, "avatar" yields an empty pic
										// rather than an exception; "position" is stored as the
										// introduce text.
										JSONObject obj = adviserarray.optJSONObject(i);
										FrameWorkData mFrameWorkData = new FrameWorkData();
										mFrameWorkData.setName(obj.optString("name"));
										mFrameWorkData.setUserid(obj.optString("id"));
										mFrameWorkData.setPic(obj.optString("avatar"));
										mFrameWorkData.setIntroduce(obj.optString("position"));
										mFrameWorkData.setInfo(obj.optString("info"));
										mFrameWorkData.setSex(obj.optString("sex"));
										mFrameWorkData.setCollege(obj.optString("college"));
										adviserlist.add(mFrameWorkData);
									}
									
									//员工或其他没权限身份
									if("6".equals(strPositionType)){
										// Role 6 always gets adviseradapter2, which has no add
										// cell, regardless of how many advisers came back.
										AL_gv_adviser.setAdapter(adviseradapter2);
										adviseradapter2.notifyDataSetChanged();
									}else{
										//判断是否展示三个顾问样式
										if(adviserarray.length() == 3){
											//展示三个顾问样式
											AL_gv_adviser.setAdapter(adviseradapter2);
											adviseradapter2.notifyDataSetChanged();
										}else{
											// Any count other than three uses adviseradapter: with
											// two advisers the grid shows those two plus a
											// trailing add cell.
											AL_gv_adviser.setAdapter(adviseradapter);
											adviseradapter.notifyDataSetChanged();
										}
									}
									
								}else{
									//员工或其他没权限身份
									if("6".equals(strPositionType)){
										// With no data, role 6 sees an empty grid because
										// adviseradapter2 counts zero items; other roles get
										// adviseradapter, whose single cell is the add cell.
										AL_gv_adviser.setAdapter(adviseradapter2);
										adviseradapter2.notifyDataSetChanged();
									}else{
										AL_gv_adviser.setAdapter(adviseradapter);
										adviseradapter.notifyDataSetChanged();
									}
								}
							} else {
								toast(infoEnterData.getMessage());
							}
						} catch (Exception e) {
							// A parse failure is only logged; the loading dialog was already
							// dismissed at the top of onSuccess.
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Network failure closes the dialog without any message; the grid keeps
						// its previous content.
						DialogView.getInstance().dismiss();
					}
				});
	}
	
	/**
	 * Grid adapter that shows every adviser plus one trailing add cell.
	 */
	class AdvisorGridAdapter extends BaseAdapter{

		private Context context;
		private List<FrameWorkData> list;
		private BitmapUtils utils;

		public AdvisorGridAdapter(Context context, List<FrameWorkData> list) {
			this.context = context;
			this.list = list;
			utils = new BitmapUtils(context);
			utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		}

		@Override
		public int getCount() {
			// One extra cell beyond the advisers: with two advisers, positions 0 and 1 are
			// advisers and position 2 is the add cell.
			return list.size() + 1;
		}

		@Override
		public FrameWorkData getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The holder caches the looked-up views in the row's tag so recycled rows skip
			// findViewById.
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_framework, null);
				holder = new ViewHolder();
				holder.fw_it_pic = (ImageView) convertView.findViewById(R.id.fw_it_pic);
				holder.fw_it_rl = (RelativeLayout) convertView.findViewById(R.id.fw_it_rl);
				holder.fw_it_rlp = (RelativeLayout) convertView.findViewById(R.id.fw_it_rlp);
				holder.fw_it_name = (TextView) convertView.findViewById(R.id.fw_it_name);
				holder.fw_it_delete = (ImageView) convertView.findViewById(R.id.fw_it_delete);
				holder.fw_it_add = (ImageView) convertView.findViewById(R.id.fw_it_add);
				holder.fw_it_introduce = (TextView) convertView.findViewById(R.id.fw_it_introduce);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Adviser cells: bind image, name and position text, and capture the fields passed to
			// AddAdvisorActivity for editing.
			if(position < list.size()){
				Log.e(TAG, position + "--------" + list.size());
				FrameWorkData item = getItem(position);
				utils.display(holder.fw_it_pic, item.getPic());
				holder.fw_it_name.setText(item.getName());
				holder.fw_it_introduce.setText(item.getIntroduce());
				final String userid = item.getUserid();
				final String name = item.getName();
				final String sex = item.getSex();
				final String college = item.getCollege();
				final String introduce = item.getIntroduce();
				final String pic = item.getPic();
				final String info = item.getInfo();
				
				// The delete icon is reset on every bind because rows are recycled; without the
				// else, a recycled row could keep a visible icon after leaving delete mode.
				if("1".equals(isDelete)){
					holder.fw_it_delete.setVisibility(View.VISIBLE);
					holder.fw_it_delete.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							//删除该顾问
							VoteSuccsee(userid);
						   }
						});
				}else{
					holder.fw_it_delete.setVisibility(View.GONE);
				}
				// Empty or non-1-to-5 roles get a toast instead of the edit screen; roles 1 to 5
				// open AddAdvisorActivity prefilled with this adviser's fields.
				holder.fw_it_pic.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(TextUtils.isEmpty(strPositionType)){
							toast("顾问由公司高管邀请并添加");
						}else{
							if("1".equals(strPositionType) || "2".equals(strPositionType) || "3".equals(strPositionType) 
									|| "4".equals(strPositionType) || "5".equals(strPositionType)){
								Intent intent = new Intent(context,AddAdvisorActivity.class);
								intent.putExtra("userid", userid);
								intent.putExtra("name", name);
								intent.putExtra("sex", sex);
								intent.putExtra("college", college);
								intent.putExtra("introduce", introduce);
								intent.putExtra("pic", pic);
								intent.putExtra("info", info);
								context.startActivity(intent);
							}else{
								toast("顾问由公司高管邀请并添加");
							}
						}
					   }
				});
			}
			
			// The trailing cell, whose position equals the list size.
			if(position == list.size()){
				if(position == 3){
					Log.e(TAG, position + "+++++++++" + list.size());
					FrameWorkData item = getItem(position);
					utils.display(holder.fw_it_pic, item.getPic());
					holder.fw_it_name.setText(item.getName());
					holder.fw_it_introduce.setText(item.getIntroduce());
					final String userid = item.getUserid();
					final String name = item.getName();
					final String sex = item.getSex();
					final String college = item.getCollege();
					final String introduce = item.getIntroduce();
					final String pic = item.getPic();
					final String info = item.getInfo();
					if("1".equals(isDelete)){
						holder.fw_it_delete.setVisibility(View.VISIBLE);
						holder.fw_it_delete.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								//删除该顾问
								VoteSuccsee(userid);
							   }
							});
					}else{
						holder.fw_it_delete.setVisibility(View.GONE);
					}
					holder.fw_it_pic.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
								Intent intent = new Intent(context,AddAdvisorActivity.class);
								intent.putExtra("userid", userid);
								intent.putExtra("name", name);
								intent.putExtra("sex", sex);
								intent.putExtra("college", college);
								intent.putExtra("introduce", introduce);
								intent.putExtra("pic", pic);
								intent.putExtra("info", info);
								context.startActivity(intent);
							   }
							});
				}else{
					// For any list size other than three, the trailing cell hides the adviser
					// layout and shows the add button, which opens AddAdvisorActivity with no
					// extras.
					Log.e(TAG, position + "*******" + list.size());
					holder.fw_it_rlp.setVisibility(View.GONE);
					holder.fw_it_add.setVisibility(View.VISIBLE);
					holder.fw_it_add.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context,AddAdvisorActivity.class);
							context.startActivity(intent);
						   }
					});
					
				}
			}
			return convertView;
		}

		/**
		 * Holds views for one row; fw_it_rlp and fw_it_add are used only by the add cell.
		 */
		class ViewHolder {
			public ImageView fw_it_pic,fw_it_delete,fw_it_add;
			public TextView fw_it_name,fw_it_introduce;
			public RelativeLayout fw_it_rl,fw_it_rlp;
		}
	}
	
	/**
	 * Grid adapter with exactly one cell per adviser and no add cell, used for role 6 and for
	 * lists of exactly three.
	 */
	class AdvisorGridAdapter2 extends BaseAdapter{

		private Context context;
		private List<FrameWorkData> list;
		private BitmapUtils utils;

		public AdvisorGridAdapter2(Context context, List<FrameWorkData> list) {
			this.context = context;
			this.list = list;
			utils = new BitmapUtils(context);
			utils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		}

		@Override
		public int getCount() {
			// No trailing cell here, so every position maps directly into the list.
			return list.size();
		}

		@Override
		public FrameWorkData getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_framework, null);
				holder = new ViewHolder();
				holder.fw_it_pic = (ImageView) convertView.findViewById(R.id.fw_it_pic);
				holder.fw_it_rl = (RelativeLayout) convertView.findViewById(R.id.fw_it_rl);
				holder.fw_it_name = (TextView) convertView.findViewById(R.id.fw_it_name);
				holder.fw_it_delete = (ImageView) convertView.findViewById(R.id.fw_it_delete);
				holder.fw_it_introduce = (TextView) convertView.findViewById(R.id.fw_it_introduce);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FrameWorkData item = getItem(position);
			utils.display(holder.fw_it_pic, item.getPic());
			holder.fw_it_name.setText(item.getName());
			holder.fw_it_introduce.setText(item.getIntroduce());
			final String userid = item.getUserid();
			final String name = item.getName();
			final String sex = item.getSex();
			final String college = item.getCollege();
			final String introduce = item.getIntroduce();
			final String pic = item.getPic();
			final String info = item.getInfo();
			
			// Same per-bind reset of the delete icon as in AdvisorGridAdapter, for the same
			// recycling reason.
			if("1".equals(isDelete)){
				holder.fw_it_delete.setVisibility(View.VISIBLE);
				holder.fw_it_delete.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						//删除该顾问
						VoteSuccsee(userid);
					   }
					});
			}else{
				holder.fw_it_delete.setVisibility(View.GONE);
			}
			// Same role gate as AdvisorGridAdapter's adviser cells.
			holder.fw_it_pic.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(TextUtils.isEmpty(strPositionType)){
						toast("顾问由公司高管邀请并添加");
					}else{
						if("1".equals(strPositionType) || "2".equals(strPositionType) || "3".equals(strPositionType) 
								|| "4".equals(strPositionType) || "5".equals(strPositionType)){							
							Intent intent = new Intent(context,AddAdvisorActivity.class);
							intent.putExtra("userid", userid);
							intent.putExtra("name", name);
							intent.putExtra("sex", sex);
							intent.putExtra("college", college);
							intent.putExtra("introduce", introduce);
							intent.putExtra("pic", pic);
							intent.putExtra("info", info);
							context.startActivity(intent);
						}else{
							toast("顾问由公司高管邀请并添加");
						}
					}
				   }
			});
			return convertView;
		}

		class ViewHolder {
			public ImageView fw_it_pic,fw_it_delete;
			public TextView fw_it_name,fw_it_introduce;
			public RelativeLayout fw_it_rl;
		}
	}
	
	/**
	 * Asks for confirmation before deleteData; ids is the adviser id captured when the row was
	 * bound.
	 */
	private void VoteSuccsee(final String ids){
		final Dialog exitDialog = new Dialog(this,R.style.myDialog);
		exitDialog.setContentView(R.layout.dialog_selectfand);
		
		TextView textView = (TextView) exitDialog.findViewById(R.id.si_select_tv_info);
		textView.setText("确认删除此顾问？");
		
		//确定
		exitDialog.findViewById(R.id.si_select_tv_sure).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Deletion only starts from the confirm button; cancel just closes the dialog.
				deleteData(ids);
				
				exitDialog.dismiss();
			}
		});
		
		//取消
		exitDialog.findViewById(R.id.si_select_tv_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		
		exitDialog.show();
	}
	
	//数据请求
	private void deleteData(final String ids){
		//参数封装
		Map<String, String> params = new HashMap<String, String>();
		// The request sends only the adviser id, under key "id".
		params.put("id", ids);
		RequestParams myparam = myRequest.MyRequestParams(this, params, "1");
		DialogView.getInstance().dialogshow(AdvisorListActivity.this);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_soloadviserDel, myparam,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Dismissed first so the dialog closes whether parsing then succeeds or
						// throws.
						DialogView.getInstance().dismiss();
						String result = myRequest.sideTrim(responseInfo.result,"\0");
						try {
							infoEnterData infoEnterData = JsonUtil.getJsonUtil(result,AdvisorListActivity.this);
							String code = infoEnterData.getCode();
							// Only code 1013 triggers a reload; requestData then rebuilds the
							// grid, while isDelete stays "1" so delete icons remain visible.
							if ("1013".equals(code)) {
                                requestData();	
							} else {
								toast(infoEnterData.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Failure closes the loading dialog silently; the row stays in the grid
						// until the next reload.
						DialogView.getInstance().dismiss();
					}
				});
	}

}
