/*
 * Lets a user add a staff member to a department of a group unit, or edit or delete an existing
 * one, with the mode taken from the "type" intent extra: "2" adds with a preset department, "3"
 * edits one person, "4" adds with the contact picker shown. setContentView reads the extras,
 * initViews sets which buttons show for that mode, and onClick validates the form and posts it
 * through requestData(String) or requestData(). The position is chosen through a bottom popup that
 * opens either a fixed-role dialog or a free-text dialog; both write the shared position_type and
 * Pposition fields that the requests send.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.soloGoBean;
import com.welnotra.cn.chatuidemo.domain.GloableValues;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.PhoneUtils;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群体单位重新编辑人员
 */
public class AddemployeesActivity extends BaseActivity implements OnClickListener{
	private TextView AE_tv_saveadd,tv_release,message_title;
	private TextView AE_tv_deleteStaff,AE_tv_mail;
	private EditText AE_et_name,AE_et_Tel;
	private TextView AE_et_position,AE_et_department;
	private PopupWindow window;

	private LinearLayout aE_ll_core,aE_ll_custom;
	private TextView AE_ll_canlce;
	private Dialog SelectInputDialog,SelectPositionDialog;
	private EditText aE_et_inPut;
	/**
	 * type is the screen mode from the intent; p_type is read only in mode "3", where it picks the
	 * edit endpoint and the "type" value sent with a delete.
	 */
	private String type,p_type;
	//人员的信息
	private String department_id,position_type,staffid;
	/**
	 * Positions already filled; PositionDialog greys out and disables each fixed role whose type
	 * code appears in this list.
	 */
	private List<soloGoBean> sololist;
	/**
	 * Alias of this, used as the context for Share lookups.
	 */
	private AddemployeesActivity AA;
	private RelativeLayout aE_rl_departmentchoose;
	/**
	 * Set to 1 by the save-and-add button and 2 by the complete button; the requestData(String)
	 * callback reads it on code "608" to choose between clearing the form and finishing.
	 */
	private int state;
	/**
	 * In mode "2" Pname briefly holds the department name from the intent; getTostring later
	 * overwrites it with the name field before any request.
	 */
	private String Pname,PTel,Pposition,Pdepartment,strdepartment;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.acitivity_addemployees);
		AA=this;
		sololist = GloableValues.sololist;
	     type=getIntent().getStringExtra("type");
	     // In this mode the "name" extra is the department's name, which initViews shows in the
	     // department field, not in the name field.
	     if("2".equals(type)){//添加员工，带过来部门的信息
	    	 department_id=getIntent().getStringExtra("id");
	    	 Pname=getIntent().getStringExtra("name");
	     }else if("3".equals(type)){
	    	 // Edit mode receives all of the person's current data as extras; note that their
	    	 // position type code arrives as "type1", while "p_type" is a separate flag.
	    	 staffid=getIntent().getStringExtra("staffid");
	    	 Pname=getIntent().getStringExtra("name");
	    	 PTel=getIntent().getStringExtra("phone");
	    	 position_type=getIntent().getStringExtra("type1");
	    	 strdepartment=getIntent().getStringExtra("dname");
	    	 department_id=getIntent().getStringExtra("departid");
	    	 Pposition=getIntent().getStringExtra("position");
	    	 p_type=getIntent().getStringExtra("p_type");
	    	 
	     }
	}
	@Override
	protected void initViews() {
	 super.initViews();
	 message_title = (TextView) findViewById(R.id.message_title);
	 tv_release = (TextView) findViewById(R.id.tv_release);
	 tv_release.setVisibility(View.VISIBLE);
	 tv_release. setBackgroundResource(R.drawable.complete);
	 AE_tv_saveadd = (TextView) findViewById(R.id.AE_tv_saveadd);
	 AE_tv_deleteStaff = (TextView) findViewById(R.id.AE_tv_deleteStaff);
	 AE_tv_mail = (TextView) findViewById(R.id.AE_tv_mail);

	 AE_et_name=(EditText)findViewById(R.id.AE_et_name);
	 AE_et_Tel=(EditText)findViewById(R.id.AE_et_Tel);
	 AE_et_position =(TextView)findViewById(R.id.AE_et_position);
	 AE_et_department = (TextView) findViewById(R.id.AE_et_department);
	 aE_rl_departmentchoose = (RelativeLayout) findViewById(R.id.AE_rl_departmentchoose);
	 if ("2".equals(type)) {
		if (!TextUtils.isEmpty(Pname)) {
			AE_et_department.setText(Pname);
			AE_tv_mail.setVisibility(View.VISIBLE);
		}
	 }else if ("4".equals(type)) {
		 AE_tv_mail.setVisibility(View.VISIBLE);
	 }else if ("3".equals(type)) {
		 // Editing locks name and phone (not focusable), so only the department and position can
		 // change, and save-and-add is hidden.
		 AE_tv_saveadd.setVisibility(View.GONE);
		 AE_tv_deleteStaff.setVisibility(View.VISIBLE);
		 AE_et_name.setFocusable(false);
		 AE_et_Tel.setFocusable(false);
		 // Positiontype is the signed-in user's own stored position type, compared below with the
		 // edited person's position_type.
		 String Positiontype =	Share.getString(AA, GloableoKey.positiontype);
		 Share.getString(AA, GloableoKey.member);
		 // Delete rule: hidden when the user has no stored type; a type "1" user may delete anyone
		 // but a type "1" person; users of types "2" to "5" may delete only people outside types
		 // "1" to "5" (for example custom "6" or none); any other user type hides it. Example:
		 // user "3", person "6" gives visible; person "2" gives hidden.
		 if (TextUtils.isEmpty(Positiontype)) {
		 AE_tv_deleteStaff.setVisibility(View.GONE);
		} else {
			if ("1".equals(Positiontype)) {
				if ("1".equals(position_type)) {
					AE_tv_deleteStaff.setVisibility(View.GONE);
				}else {
					AE_tv_deleteStaff.setVisibility(View.VISIBLE);
				}
			} else if ("2".equals(Positiontype) || "3".equals(Positiontype) || "4".equals(Positiontype) || "5".equals(Positiontype)) {
				if ("1".equals(position_type) || "2".equals(position_type) || "3".equals(position_type) || "4".equals(position_type) || "5".equals(position_type)) {
					AE_tv_deleteStaff.setVisibility(View.GONE);
				} else {
					AE_tv_deleteStaff.setVisibility(View.VISIBLE);
				}
			} else {
				AE_tv_deleteStaff.setVisibility(View.GONE);
			}
		}
		 AE_et_Tel.setText(PTel);
		 AE_et_name.setText(Pname);
		 AE_et_department.setText(strdepartment);
		 AE_et_position.setText(Pposition);
	 }
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		AE_tv_saveadd.setOnClickListener(this);
		AE_tv_mail.setOnClickListener(this);
		AE_et_position.setOnClickListener(this);
		aE_rl_departmentchoose.setOnClickListener(this);
		AE_et_department.setOnClickListener(this);
		tv_release.setOnClickListener(this);
		AE_tv_deleteStaff.setOnClickListener(this);
	}
	@Override
	protected void initData() {
		super.initData();
		// Only modes "2" and "3" set a title; mode "4" keeps whatever the layout provides.
		if ("2".equals(type)) {
			message_title.setText("添加员工");	
		}else if ("3".equals(type)) {
			message_title.setText("编辑员工");	
		}
	}
	/**
	 * Copies the trimmed text of the four fields into the P fields; position_type is not read
	 * here, as only the dialogs or the intent set it.
	 */
	private void getTostring() {
		Pname=AE_et_name.getText().toString().trim();
		PTel=AE_et_Tel.getText().toString().trim();
		Pposition=AE_et_position.getText().toString().trim();
		Pdepartment=AE_et_department.getText().toString().trim();
	}
	@Override
	public void onClick(View v) {
		
		// Handles both the activity's own views and the popup rows, since showPopups registers
		// this same listener on them.
		switch (v.getId()) {
		case R.id.AE_tv_mail:
			   Intent intent=new Intent(this,PhoneContactAct.class);
			// Request code 300 is not what onActivityResult checks; it switches on resultCode, so
			// the picker's answer is handled by its resultCode 300 case or the RESULT_OK block.
			startActivityForResult(intent, 300);
		break;
		case R.id.AE_et_position:
			// A type "1" position cannot be changed, so no popup opens.
			if ("1".equals(position_type)) {
				toast("CEO的身份不允许被修改");
				
			}else {
				// Hides the keyboard from both inputs first so it does not cover the bottom popup.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(AE_et_name.getWindowToken(), 0); 
				imm.hideSoftInputFromWindow(AE_et_Tel.getWindowToken(), 0); 
				showPopups();
			}
			
     	break;
		case R.id.AE_et_department:
			// SelectDepartmentActivity answers with resultCode 100 plus id and name, or 101 to
			// clear the department.
			startActivityForResult(new Intent(this,SelectDepartmentActivity.class), 1);
	    break;
		case R.id.AE_tv_saveadd:
			// state=1 makes a successful add clear the form for the next entry instead of closing
			// the screen.
			state=1;
		getTostring();
		if(TextUtils.isEmpty(Pname)){
			toast("姓名不能为空");
			return;
		}
		if(!PhoneUtils.istextnickValid(Pname)){
			toast("昵称不能含有非法字符");
			return;
		}
		if(!PhoneUtils.isMobileNo(PTel)){
			toast("无效的手机号");
			return;
		}
		// Checks the type code rather than the text, since the add request sends position_type and
		// the text alone is not enough.
		if(TextUtils.isEmpty(position_type)){
			toast("职位不能为空");
			return;
		}
		//添加员工
		String url = AppConfig.APP_solomemberAdd;
		requestData(url);
			break;
		case R.id.AE_tv_deleteStaff:
			// Delete sends no form data beyond the person's id and type, so it runs without
			// validation and leaves state unchanged.
			String url2 = AppConfig.APP_soloWaitDel;
			requestData(url2);
				break;	
		case R.id.tv_release:
			// state=2 makes a successful add finish the screen; in mode "3" the button saves edits
			// instead.
			state=2;
			getTostring();
			if ("3".equals(type)) {
				//编辑
				getTostring();
				if(TextUtils.isEmpty(Pname)){
					toast("姓名不能为空");
					return;
				}
				if(!PhoneUtils.istextnickValid(Pname)){
					toast("昵称不能含有非法字符");
					return;
				}
				if(!PhoneUtils.isMobileNo(PTel)){
					toast("无效的手机号");
					return;
				}
				// The edit path checks the position text, whereas the add paths check
				// position_type.
				if(TextUtils.isEmpty(Pposition)){
					toast("职位不能为空");
					return;
				}
				requestData();
			}else {
			if(TextUtils.isEmpty(Pname)){
				toast("姓名不能为空");
				return;
			}
			if(!PhoneUtils.istextnickValid(Pname)){
				toast("昵称不能含有非法字符");
				return;
			}
			if(!PhoneUtils.isMobileNo(PTel)){
				toast("无效的手机号");
				return;
			}
			if(TextUtils.isEmpty(position_type)){
				toast("职位不能为空");
				return;
			}
			//添加员工
			String url3 = AppConfig.APP_solomemberAdd;
			requestData(url3);
			}
			   
			break;
		case R.id.AE_ll_core:
			// Opens the chosen dialog, then closes the popup, which also restores the window's
			// alpha.
			PositionDialog();
			dismissPopupWindow();
			break;
		case R.id.AE_ll_custom:
			InputDialog();
			dismissPopupWindow();
			break;
		case R.id.AE_ll_canlce:
			dismissPopupWindow();
			break;
		default:
			break;
		}
	}
	/**
	 * 
	 * @param path 接口
	 */
	private void requestData(String path) {
		// Mode "3" sends only the person's id and a type of "1" when p_type is "1", else "2";
		// every other mode sends the full new-staff record plus the company value stored in Share.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", Share.getString(this,GloableoKey.token));
		if("3".equals(type)){
			map.put("id", staffid);
			if ("1".equals(p_type)) {
				map.put("type", "1");
			}else {
				map.put("type", "2");
			}
			
		}else {
			map.put("phone", PTel);
			map.put("position", Pposition);
			map.put("positiontype", position_type);
			map.put("depart", department_id);
			map.put("company", Share.getString(this,GloableoKey.Solo));
			map.put("name", Pname);
		}

		RequestParams params = myRequest.MyRequestParams(this, map, "1");
		HttpUtils iutils = new HttpUtils();
		// The progress dialog shown here is dismissed first in both callbacks, so it closes even
		// if parsing later throws.
		DialogView.getInstance().dialogshow(this);
		// Sets the xUtils HTTP cache expiry for this client to 5000 ms (1000 * 5).
		iutils.configCurrentHttpCacheExpiry(1000 * 5);
		iutils.send(HttpRequest.HttpMethod.POST, path, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String code;
						String responseinfo = responseInfo.result;
						// Strips "\0" characters from the response ends before JSON parsing.
						String result = myRequest.sideTrim(responseinfo, "\0");
						try {
							infoEnterData enterData = (infoEnterData) JsonUtil
									.getJsonUtil(result, AddemployeesActivity.this);
							code = enterData.getCode();
							// Code "608": with state 1 it toasts and clears every field, including
							// position_type and department_id, so the next entry must choose them
							// again; with state 2 it returns RESULT_OK (-1) with CODE "200" and
							// finishes. The "Refresh" flag is written in both cases.
							if ("608".equals(code)) {
								if (state==1) {
								   toast(enterData.getMessage());
									Pname = null;
									AE_et_name.setText(null);
									PTel = null;
									AE_et_Tel.setText(null);
									Pposition=null;
									position_type=null;
									AE_et_position.setText(null);
									Pdepartment=null;
									department_id=null;
									AE_et_department.setText(null);
								}else if (state==2) {
									Intent io = new Intent();
									io.putExtra("CODE", "200");
									setResult(-1, io);
									finish();
								}
								//通讯录刷新
								Share.putString(AddemployeesActivity.this, "Refresh", "Refresh");
							} else if("1013".equals(code)){
								//通讯录刷新
								Share.putString(AddemployeesActivity.this, "Refresh", "Refresh");
								Intent io = new Intent();
								io.putExtra("CODE", "200");
								setResult(-1, io);
								finish();
							}else {
								toast(enterData.getMessage());
							}
						} catch (Exception e) {
							// Parse or cast failures are only printed; the user sees no message.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DialogView.getInstance().dismiss();
						// Network failure shows the shared socket-error text.
						toast (AppConfig.SOCKET_EXCEPTION);
					}
				});
	
	}
	/*
	 * 编辑或者待异动
	 */
	private void requestData() {
		String APPURL;
		// p_type "1" edits a member through the member-edit endpoint; any other value, including
		// null, uses the wait-edit endpoint.
		if ("1".equals(p_type)) {
			APPURL = AppConfig.APP_solomemberEdit;
		}else {
			APPURL = AppConfig.APP_soloWaitEdit;
		}
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", Share.getString(this,GloableoKey.token));
		// The edit sends staffid as "member" and omits the name, which is locked in this mode
		// anyway.
		map.put("member", staffid);
		map.put("depart", department_id);
		map.put("phone", PTel);
		map.put("position", Pposition);
		map.put("positiontype", position_type);

		RequestParams params = myRequest.MyRequestParams(this, map, "1");
		HttpUtils iutils = new HttpUtils();
		DialogView.getInstance().dialogshow(this);
		iutils.configCurrentHttpCacheExpiry(1000 * 5);
		iutils.send(HttpRequest.HttpMethod.POST, APPURL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String code;
						String responseinfo = responseInfo.result;
						String result = myRequest.sideTrim(responseinfo, "\0");
						try {
							infoEnterData enterData = (infoEnterData) JsonUtil
									.getJsonUtil(result, AddemployeesActivity.this);
							code = enterData.getCode();
							// Only code "1010" counts as success: it toasts, sets the refresh flag
							// and finishes with CODE "200"; other codes just toast.
							if ("1010".equals(code)) {
								toast(enterData.getMessage());
							
								Share.putString(AddemployeesActivity.this, "Refresh", "Refresh");
								Intent io = new Intent();
								io.putExtra("CODE", "200");
								setResult(-1, io);
								finish();
							} else {
								toast(enterData.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						DialogView.getInstance().dismiss();
						toast (AppConfig.SOCKET_EXCEPTION);
					}
				});
	
	}	
	/**
	 * The dialog is rebuilt on every call, replacing SelectInputDialog and aE_et_inPut.
	 */
	private void InputDialog() {
		SelectInputDialog = new Dialog(this, R.style.myDialog);
		SelectInputDialog.setContentView(R.layout.dialog_input);
		TextView AE_tv_Sure;
		AE_tv_Sure = (TextView) SelectInputDialog.findViewById(R.id.AE_tv_Sure);
		aE_et_inPut = (EditText) SelectInputDialog.findViewById(R.id.AE_et_inPut);
		AE_tv_Sure.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Free text is stored with type code "6"; the trimmed text is not checked here, so
				// an empty entry still sets position_type.
				position_type="6";
				Pposition=aE_et_inPut.getText().toString().trim();
				AE_et_position.setText(Pposition);
				SelectInputDialog.dismiss();
			}
		});
		SelectInputDialog.show();
	}
	private void PositionDialog() {
		LinearLayout CD_dialogCEO,CD_dialogCOO,CD_dialogCTO,CD_dialogCIO,CD_dialogCFO;
		ImageView CD_iv_dialogCEO,CD_iv_dialogCOO,CD_iv_dialogCTO,CD_iv_dialogCIO,CD_iv_dialogCFO;
		SelectPositionDialog = new Dialog(this, R.style.myDialog);
		SelectPositionDialog.setContentView(R.layout.dialog_ceo);
		CD_dialogCEO=(LinearLayout) SelectPositionDialog.findViewById(R.id.CD_dialogCEO);
		CD_dialogCFO=(LinearLayout) SelectPositionDialog.findViewById(R.id.CD_dialogCFO);
		CD_dialogCOO=(LinearLayout) SelectPositionDialog.findViewById(R.id.CD_dialogCOO);
		CD_dialogCTO=(LinearLayout) SelectPositionDialog.findViewById(R.id.CD_dialogCTO);
		CD_dialogCIO=(LinearLayout) SelectPositionDialog.findViewById(R.id.CD_dialogCIO);
		
		CD_iv_dialogCEO=(ImageView) SelectPositionDialog.findViewById(R.id.CD_iv_dialogCEO);
		CD_iv_dialogCFO=(ImageView) SelectPositionDialog.findViewById(R.id.CD_iv_dialogCFO);
		CD_iv_dialogCOO=(ImageView) SelectPositionDialog.findViewById(R.id.CD_iv_dialogCOO);
		CD_iv_dialogCTO=(ImageView) SelectPositionDialog.findViewById(R.id.CD_iv_dialogCTO);
		CD_iv_dialogCIO=(ImageView) SelectPositionDialog.findViewById(R.id.CD_iv_dialogCIO);
		// The comment lists the type codes; the listeners below assign 1 to 5 for the fixed roles.
		String type;//1:ceo,2:cto,3:cio,4:coo,5:cfo,6:自行输入
		// The first pass swaps in the taken icons and disables clicks on the taken roles.
		if(sololist!=null&&sololist.size()>0){
			for (int i = 0; i < sololist.size(); i++) {
				type=sololist.get(i).getType();
				  if("1".equals(type)){
					  CD_iv_dialogCEO.setImageResource(R.drawable.ceo);
					  CD_dialogCEO.setClickable(false);
				  }else if("2".equals(type)){
					  CD_iv_dialogCTO.setImageResource(R.drawable.cto);
					  CD_dialogCTO.setClickable(false);
				  }else if("3".equals(type)){
					  CD_iv_dialogCIO.setImageResource(R.drawable.cio);
					  CD_dialogCIO.setClickable(false);
				  }else if("4".equals(type)){
					  CD_iv_dialogCOO.setImageResource(R.drawable.coo);
					  CD_dialogCOO.setClickable(false);
				  }else if("5".equals(type)){
					  CD_iv_dialogCFO.setImageResource(R.drawable.cfo);
					  CD_dialogCFO.setClickable(false);
				  }
			     
			}   
		}
		CD_dialogCEO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				position_type="1";
				Pposition="CEO";
				AE_et_position.setText(Pposition);
				SelectPositionDialog.dismiss();
			}
		});
		CD_dialogCTO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				position_type="2";
				Pposition="CTO";
				AE_et_position.setText(Pposition);
				SelectPositionDialog.dismiss();
			}
		});
		CD_dialogCIO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				position_type="3";
				Pposition="CIO";
				AE_et_position.setText(Pposition);
				SelectPositionDialog.dismiss();
			}
		});
		CD_dialogCOO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				position_type="4";
				Pposition="COO";
				AE_et_position.setText(Pposition);
				SelectPositionDialog.dismiss();
			}
		});
		CD_dialogCFO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				position_type="5";
				Pposition="CFO";
				AE_et_position.setText(Pposition);
				SelectPositionDialog.dismiss();
			}
		});     
		// setOnClickListener makes a view clickable again, so this second pass after the listeners
		// is what actually keeps taken roles unclickable; without it every role could be chosen.
		if(sololist!=null&&sololist.size()>0){
			for (int i = 0; i < sololist.size(); i++) {
				type=sololist.get(i).getType();
				  if("1".equals(type)){
					  CD_iv_dialogCEO.setImageResource(R.drawable.ceo);
					  CD_dialogCEO.setClickable(false);
				  }else if("2".equals(type)){
					  CD_iv_dialogCTO.setImageResource(R.drawable.cto);
					  CD_dialogCTO.setClickable(false);
				  }else if("3".equals(type)){
					  CD_iv_dialogCIO.setImageResource(R.drawable.cio);
					  CD_dialogCIO.setClickable(false);
				  }else if("4".equals(type)){
					  CD_iv_dialogCOO.setImageResource(R.drawable.coo);
					  CD_dialogCOO.setClickable(false);
				  }else if("5".equals(type)){
					  CD_iv_dialogCFO.setImageResource(R.drawable.cfo);
					  CD_dialogCFO.setClickable(false);
				  }
			     
			}   
		}
		SelectPositionDialog.show();
	}
		
    private void showPopups(){
	// Inflated with a null parent, so the popup sizes come only from the PopupWindow constructor:
	// full width, content height.
	RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popw_selectposition, null);
	/** 向窗口中填入数据 */
	window = new PopupWindow(layout,
		WindowManager.LayoutParams.MATCH_PARENT,
		WindowManager.LayoutParams.WRAP_CONTENT);
	/** 将焦点设置在此窗口中 */
	window.setFocusable(true);
	// A focusable popup with a background drawable can be closed by back or an outside tap, and
	// that path is handled by the dismiss listener.
	window.setBackgroundDrawable(new BitmapDrawable(null, ""));
	window.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
	//设置透明度
	WindowManager.LayoutParams lp = getWindow().getAttributes();
	// Dims the activity to 0.7 alpha while the popup shows; both dismissPopupWindow and
	// poponDismissListener set it back to 1.
	lp.alpha = 0.7f;
	getWindow().setAttributes(lp);

	aE_ll_core = (LinearLayout) layout.findViewById(R.id.AE_ll_core);
	aE_ll_custom = (LinearLayout) layout.findViewById(R.id.AE_ll_custom);
	AE_ll_canlce = (TextView) layout.findViewById(R.id.AE_ll_canlce);

	//添加事件
	aE_ll_core.setOnClickListener(this);
	aE_ll_custom.setOnClickListener(this);
	AE_ll_canlce.setOnClickListener(this);
	// Restores alpha on any dismissal, including outside taps that bypass dismissPopupWindow.
	window.setOnDismissListener(new poponDismissListener());		
	}

	/** 去掉当前弹出的pop */
	private void dismissPopupWindow() {
	if (window != null && window.isShowing()) {
		window.dismiss();
		// Nulling window makes later calls do nothing until showPopups creates a new one.
		window = null;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
	}
	}
	/**
	 * 弹窗关闭监听
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {	
		@Override
		public void onDismiss() {
		// Resets the dimming applied in showPopups.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// Switches on resultCode, not requestCode, so the pickers' own result codes pick the
		// branch.
		switch (resultCode) {
		case 100:	
			if(data!=null){
				department_id=data.getStringExtra("departid");
				String strname=data.getStringExtra("departname");
				AE_et_department.setText(strname);
			}
			break;
		case 101:	
			if(data!=null){
			// Code 101 clears the department; data must still be non-null for this to happen.
			AE_et_department.setText("");
			department_id=null;
			}
			break;
		case 300:	
			if(data!=null){
			// Contact data comes back as phoneNum and phoneName and overwrites both the fields and
			// the inputs.
			PTel=data.getStringExtra("phoneNum");
			Pname=data.getStringExtra("phoneName");
			AE_et_Tel.setText(PTel);
			AE_et_name.setText(Pname);
			}
			break;
		}
		/************ 手机联系人选取 ********************/
		if (resultCode == RESULT_OK) {
			if(data!=null){
			PTel=data.getStringExtra("phoneNum");
			Pname=data.getStringExtra("phoneName");
			AE_et_Tel.setText(PTel);
			AE_et_name.setText(Pname);
			}
		}
	}

	}
