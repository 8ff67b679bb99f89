/*
 * Screen that places a user in the company with a position and a department. The intent gives a
 * user id ("hxid"), a nickname, and optional "msg" and "state" values. When msg is empty, saving
 * calls requestData to add the member directly; otherwise Applyforeork answers the request
 * identified by msg. A bottom popup leads either to a dialog of fixed top positions (type codes
 * 1–5, with rows already taken in GloableValues.sololist disabled) or to a free-text dialog (type
 * 6). The department comes back from SelectDepartmentActivity through onActivityResult. Both
 * requests read the shared fields position, position_type and department_id, and only position is
 * checked before sending.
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
import android.view.WindowManager;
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
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 介绍：添加公司员工2
 */
public class AddemployeesActivity2 extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Nickname from the "nick" extra, sent as "name" by requestData.
	 */
	private String name;
	/**
	 * User id from the "hxid" extra, sent as "user" by requestData.
	 */
	private String Tel;
	/**
	 * A non-empty value switches both save buttons from requestData to Applyforeork and is sent
	 * there as "msg".
	 */
	private String msg;
	private TextView message_title;
	private TextView tv_release;
	private TextView AE_et_position;
	private TextView AE_et_department;
	private RelativeLayout aE_rl_departmentchoose;
	private LinearLayout aE_ll_core;
	private LinearLayout aE_ll_custom;
	private TextView AE_ll_canlce;
	/**
	 * The position popup. dismissPopupWindow sets it back to null after closing it.
	 */
	private PopupWindow window;
	/**
	 * Set by the dialogs, then read again from AE_et_position by getTostring before every request.
	 */
	private String position;
	private String department;
	/**
	 * Stays null until onActivityResult receives a department; both requests send it unchecked.
	 */
	private String department_id;// 部门id
	/**
	 * Stays null until one of the position dialogs is confirmed.
	 */
	private String position_type;// 职位id

	private Dialog SelectInputDialog;
	private Dialog SelectPositionDialog;
	private TextView AE_tv_saveadd;
	private EditText aE_et_inPut;

	/**
	 * Positions already held in the company; PositionDialog disables a row for each type code it
	 * finds here.
	 */
	private List<soloGoBean> sololist;

	/**
	 * From the "state" extra; passed through unchanged as the "state" field of Applyforeork.
	 */
	private String state;

	@Override
	protected void initNet() {
		super.initNet();
		setNotOkNet(true);
	}

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.acitivity_addemployees2);
		name = getIntent().getStringExtra("nick");
		Tel = getIntent().getStringExtra("hxid");
		msg = getIntent().getStringExtra("msg");
		state = getIntent().getStringExtra("state");
		// Holds the same list object as GloableValues.sololist.
		sololist = GloableValues.sololist;
	}

	@Override
	protected void initViews() {
		super.initViews();
		message_title = (TextView) findViewById(R.id.message_title);
		tv_release = (TextView) findViewById(R.id.tv_release);
		tv_release.setVisibility(View.VISIBLE);
		tv_release.setBackgroundResource(R.drawable.complete);

		AE_et_position = (TextView) findViewById(R.id.AE_et_position);
		AE_et_department = (TextView) findViewById(R.id.AE_et_department);
		aE_rl_departmentchoose = (RelativeLayout) findViewById(R.id.AE_rl_departmentchoose);
		AE_tv_saveadd = (TextView) findViewById(R.id.AE_tv_saveadd);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		AE_et_position.setOnClickListener(this);
		aE_rl_departmentchoose.setOnClickListener(this);
		AE_et_department.setOnClickListener(this);
		tv_release.setOnClickListener(this);
		AE_tv_saveadd.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		message_title.setText("添加员工");
	}

	/**
	 * 设置 职位，部门内容
	 */
	private void getTostring() {
		// Because position is read from the view, a dialog choice counts only once it has been
		// written into AE_et_position.
		position = AE_et_position.getText().toString().trim();
		department = AE_et_department.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.AE_et_position:// 职位选择
			showPopups();
			break;
		case R.id.AE_et_department:// 部门
			startActivityForResult(new Intent(this,
					SelectDepartmentActivity.class), 1);
			break;
		case R.id.AE_tv_saveadd:// 保存并添加
			getTostring();
			// Both save buttons run the same empty-position check. They differ only in the action
			// passed to requestData; in request mode both call Applyforeork the same way.
			if (TextUtils.isEmpty(msg)) {
				if (TextUtils.isEmpty(position)) {
					toast("职位不能为空");
					return;
				}
				// With action 0, a successful add leaves the screen open and sets no result, so
				// another member can be entered.
				requestData(0);
			} else {
				if (TextUtils.isEmpty(position)) {
					toast("职位不能为空");
					return;
				}
				Applyforeork(msg, state);
			}

			break;
		case R.id.tv_release:// 完成
			getTostring();
			if (TextUtils.isEmpty(msg)) {				
				if (TextUtils.isEmpty(position)) {
					toast("职位不能为空");
					return;
				}
				// With action 1, success sets RESULT_OK with CODE "200" and finishes the screen.
				requestData(1);
			} else {				
				if (TextUtils.isEmpty(position)) {
					toast("职位不能为空");
					return;
				}
				Applyforeork(msg, state);
			}

			break;

		// The popup is closed before the core-position dialog opens. For the custom row below, the
		// input dialog is shown first and the popup closed after.
		case R.id.AE_ll_core:
			dismissPopupWindow();
			PositionDialog();// 核心职位
			break;
		case R.id.AE_ll_custom:
			InputDialog();// 自定义职位
			dismissPopupWindow();
			break;
		case R.id.AE_ll_canlce:
			dismissPopupWindow();// 取消
			break;
		}
	}

	/***
	 * 添加成员网络请求
	 * 
	 */
	private void requestData(int action) {
		// Posts the member form. The company comes from the stored Solo value, and position_type
		// or department_id go out as null if the user never chose them.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", Share.getString(this, GloableoKey.token));
		map.put("user", Tel);
		map.put("position", position);
		map.put("positiontype", position_type);
		map.put("depart", department_id);
		map.put("company", Share.getString(this, GloableoKey.Solo));
		map.put("name", name);
		RequestParams params = myRequest.MyRequestParams(this, map, "1");
		HttpUtils httpUtils = new HttpUtils();
		DialogView.getInstance().dialogshow(this);
		httpUtils.configCurrentHttpCacheExpiry(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.APP_solomemberAdd, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String result = myRequest.sideTrim(responseInfo.result, "\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(result, AddemployeesActivity2.this);
							String code = enterData.getCode();
							// Only "608" counts as success; "608".equals is null-safe, so a
							// missing code falls to the toast branch.
							if ("608".equals(code)) {
								if (action == 1) {
									Intent io = new Intent();
									io.putExtra("CODE", "200");
									setResult(RESULT_OK, io);

									AddemployeesActivity2.this.finish();
								}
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
					}
				});
	}

	/***
	 * 处理申请请求
	 * 
	 */
	private void Applyforeork(String id, String state) {
		// Answers the request identified by id, sending the chosen position, position_type,
		// department_id and state. No result is set, and the screen stays open whatever the reply
		// is.
		HttpUtils http = new HttpUtils();
		DialogView.getInstance().dialogshow(this);
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("msg", id);
		maps.put("position", position);
		maps.put("positiontype", position_type);
		maps.put("depart", department_id);
		maps.put("state", state);

		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");

		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_SOLOdealApply, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(strtrim, getApplicationContext());
					String code = enterData.getCode();
					if (!TextUtils.isEmpty(code)) {
						// Both branches show the server message, so a code containing "-" is
						// handled the same as any other non-empty code.
						if (code.contains("-")) {
							toast(enterData.getMessage());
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

	/***
	 * 自定义职位弹出框
	 * 
	 */
	private void InputDialog() {
		// A new dialog is built on every call and replaces the field's previous reference.
		SelectInputDialog = new Dialog(this, R.style.myDialog);
		SelectInputDialog.setContentView(R.layout.dialog_input);
		TextView AE_tv_Sure = (TextView) SelectInputDialog
				.findViewById(R.id.AE_tv_Sure);
		aE_et_inPut = (EditText) SelectInputDialog
				.findViewById(R.id.AE_et_inPut);
		AE_tv_Sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Custom entries always use type code "6". An empty entry is accepted here but is
				// then rejected by the empty-position check on save.
				position_type = "6";
				position = aE_et_inPut.getText().toString().trim();
				AE_et_position.setText(position);
				SelectInputDialog.dismiss();
			}
		});

		SelectInputDialog.show();
	}

	/***
	 * 核心职位弹出框
	 * 
	 */
	private void PositionDialog() {
		// Each row maps to a fixed name and type code: CEO "1", CTO "2", CIO "3", COO "4", CFO
		// "5". For example, tapping CFO sets position_type "5" and position "CFO".
		SelectPositionDialog = new Dialog(this, R.style.myDialog);
		SelectPositionDialog.setContentView(R.layout.dialog_ceo);

		LinearLayout CD_dialogCEO = (LinearLayout) SelectPositionDialog
				.findViewById(R.id.CD_dialogCEO);
		LinearLayout CD_dialogCFO = (LinearLayout) SelectPositionDialog
				.findViewById(R.id.CD_dialogCFO);
		LinearLayout CD_dialogCOO = (LinearLayout) SelectPositionDialog
				.findViewById(R.id.CD_dialogCOO);
		LinearLayout CD_dialogCTO = (LinearLayout) SelectPositionDialog
				.findViewById(R.id.CD_dialogCTO);
		LinearLayout CD_dialogCIO = (LinearLayout) SelectPositionDialog
				.findViewById(R.id.CD_dialogCIO);

		ImageView CD_iv_dialogCEO = (ImageView) SelectPositionDialog
				.findViewById(R.id.CD_iv_dialogCEO);
		ImageView CD_iv_dialogCFO = (ImageView) SelectPositionDialog
				.findViewById(R.id.CD_iv_dialogCFO);
		ImageView CD_iv_dialogCOO = (ImageView) SelectPositionDialog
				.findViewById(R.id.CD_iv_dialogCOO);
		ImageView CD_iv_dialogCTO = (ImageView) SelectPositionDialog
				.findViewById(R.id.CD_iv_dialogCTO);
		ImageView CD_iv_dialogCIO = (ImageView) SelectPositionDialog
				.findViewById(R.id.CD_iv_dialogCIO);

		// For each held position, the matching row gets its alternate image and is made
		// unclickable; type codes outside 1–5 are ignored.
		if (sololist != null && sololist.size() > 0) {
			for (int i = 0; i < sololist.size(); i++) {
				String type = sololist.get(i).getType();
				if ("1".equals(type)) {
					CD_iv_dialogCEO.setImageResource(R.drawable.ceo);
					CD_dialogCEO.setClickable(false);
				} else if ("2".equals(type)) {
					CD_iv_dialogCTO.setImageResource(R.drawable.cto);
					CD_dialogCTO.setClickable(false);
				} else if ("3".equals(type)) {
					CD_iv_dialogCIO.setImageResource(R.drawable.cio);
					CD_dialogCIO.setClickable(false);
				} else if ("4".equals(type)) {
					CD_iv_dialogCOO.setImageResource(R.drawable.coo);
					CD_dialogCOO.setClickable(false);
				} else if ("5".equals(type)) {
					CD_iv_dialogCFO.setImageResource(R.drawable.cfo);
					CD_dialogCFO.setClickable(false);
				}
			}
		}

		CD_dialogCEO.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position_type = "1";
				position = "CEO";
				AE_et_position.setText(position);
				SelectPositionDialog.dismiss();
			}
		});

		CD_dialogCFO.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position_type = "5";
				position = "CFO";
				AE_et_position.setText(position);
				SelectPositionDialog.dismiss();
			}
		});
		CD_dialogCOO.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position_type = "4";
				position = "COO";
				AE_et_position.setText(position);
				SelectPositionDialog.dismiss();
			}
		});
		CD_dialogCTO.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position_type = "2";
				position = "CTO";
				AE_et_position.setText(position);
				SelectPositionDialog.dismiss();
			}
		});
		CD_dialogCIO.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position_type = "3";
				position = "CIO";
				AE_et_position.setText(position);
				SelectPositionDialog.dismiss();
			}
		});

		// setOnClickListener makes a view clickable again, so this second pass after the listeners
		// are attached is what keeps held rows disabled. Without it, a sololist entry with type
		// "5" would still let CFO be picked.
		if (sololist != null && sololist.size() > 0) {
			for (int i = 0; i < sololist.size(); i++) {
				String type = sololist.get(i).getType();
				if ("1".equals(type)) {
					CD_iv_dialogCEO.setImageResource(R.drawable.ceo);
					CD_dialogCEO.setClickable(false);
				} else if ("2".equals(type)) {
					CD_iv_dialogCTO.setImageResource(R.drawable.cto);
					CD_dialogCTO.setClickable(false);
				} else if ("3".equals(type)) {
					CD_iv_dialogCIO.setImageResource(R.drawable.cio);
					CD_dialogCIO.setClickable(false);
				} else if ("4".equals(type)) {
					CD_iv_dialogCOO.setImageResource(R.drawable.coo);
					CD_dialogCOO.setClickable(false);
				} else if ("5".equals(type)) {
					CD_iv_dialogCFO.setImageResource(R.drawable.cfo);
					CD_dialogCFO.setClickable(false);
				}
			}
		}
		SelectPositionDialog.show();
	}

	/***
	 * 展示职位选择框showPopups
	 * 
	 */
	private void showPopups() {
		// Inflates the popup, shows it at the bottom and dims the activity window to 0.7 alpha. It
		// then routes the three rows to this activity's onClick, which identifies them by view id.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.popw_selectposition, null);
		window = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);// 设置点击屏幕其它地方弹出框消失
		// A non-null background lets the focusable popup close on outside taps or Back.
		window.setBackgroundDrawable(new BitmapDrawable(null, ""));// 设置PopupWindow弹出窗体的背景
		window.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		aE_ll_core = (LinearLayout) layout.findViewById(R.id.AE_ll_core);
		aE_ll_custom = (LinearLayout) layout.findViewById(R.id.AE_ll_custom);
		AE_ll_canlce = (TextView) layout.findViewById(R.id.AE_ll_canlce);

		aE_ll_core.setOnClickListener(this);
		aE_ll_custom.setOnClickListener(this);
		AE_ll_canlce.setOnClickListener(this);

		// 为窗口设置dismiss事件监听器
		window.setOnDismissListener(new poponDismissListener());
	}

	/**
	 * poponDismiss监听类
	 * 
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	/**
	 * Does nothing if the popup is absent or already hidden. dismiss also fires
	 * poponDismissListener, so alpha is restored on both paths.
	 */
	private void dismissPopupWindow() {
		if (window != null && window.isShowing()) {
			window.dismiss();
			window = null;
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; the request code 1 is ignored. Only 100 with non-null
		// data updates the department id and label.
		switch (resultCode) {
		case 100:
			if (data != null) {
				department_id = data.getStringExtra("departid");
				String strname = data.getStringExtra("departname");
				AE_et_department.setText(strname);
			}
			break;
		}
	}

}
