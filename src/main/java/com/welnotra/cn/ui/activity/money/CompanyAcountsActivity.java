/*
 * Shows a company account screen: on start it posts the stored solo and token values to the
 * wages-index address and writes the returned balance and turnover into two text views, and shows
 * the wage section only when the saved position type is "1". One click handler serves the screen's
 * rows and also the buttons inside two dialogs that are built on demand. The expense dialog
 * collects an item and an amount and posts them with the same credentials to the wages-expense
 * address. On a positive code that request refreshes the balance and opens a success dialog, whose
 * buttons either close it or open MyAcountActivity. Both requests show the shared DialogView
 * progress dialog and dismiss it in both the success and failure callbacks.
 */
package com.welnotra.cn.ui.activity.money;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see:企业-账户
 */
public class CompanyAcountsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * CA_tv_nowgo and CA_tv_later are first looked up in the activity layout, then replaced by the
	 * success dialog's buttons each time showSuccess runs.
	 */
	private TextView CA_btnSub, CA_tv_nowgo, CA_tv_later, CA_tv_money, CA_tv_allmoney;
	private RelativeLayout CA_rl_introduce, CA_rl_wage, CA_rl_withdrawals;
	private LinearLayout CA_ll_wages;
	/**
	 * Each dialog field is non-null only while its dialog is open, because the click handler
	 * dismisses the dialog and sets the field back to null.
	 */
	private Dialog successDialog,withdrawalsDialog;
	/**
	 * Set by showWithdrawals from the expense dialog's views; the confirm handler still reads them
	 * after it has dismissed that dialog.
	 */
	private EditText cA_et_withdrawals,cA_et_money;
	/**
	 * Trimmed copies of the two inputs; WithdrawalsData reads them to build its request, so they
	 * must be set before it is called.
	 */
	private String et_withdrawals,et_money;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_companyacounts);

	}

	@Override
	protected void initViews() {
		super.initViews();
		CA_btnSub = (TextView) findViewById(R.id.CA_btnSub);
		CA_tv_nowgo = (TextView) findViewById(R.id.CA_tv_nowgo);
		CA_tv_later = (TextView) findViewById(R.id.CA_tv_later);
		CA_tv_money = (TextView) findViewById(R.id.CA_tv_money);
		CA_tv_allmoney = (TextView) findViewById(R.id.CA_tv_allmoney);
		CA_rl_introduce = (RelativeLayout) findViewById(R.id.CA_rl_introduce);
		CA_rl_wage = (RelativeLayout) findViewById(R.id.CA_rl_wage);
		CA_rl_withdrawals = (RelativeLayout) findViewById(R.id.CA_rl_withdrawals);
		CA_ll_wages = (LinearLayout) findViewById(R.id.CA_ll_wages);

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		CA_btnSub.setOnClickListener(this);
		CA_rl_introduce.setOnClickListener(this);
		CA_rl_wage.setOnClickListener(this);
		CA_rl_withdrawals.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// The constant is on the left of equals, so a missing stored value returns false and hides
		// the wage section instead of throwing.
		if ("1".equals(Share.getString(this, GloableoKey.positiontype))) {
			CA_ll_wages.setVisibility(View.VISIBLE);
		} else {
			CA_ll_wages.setVisibility(View.GONE);
		}
		requetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.CA_btnSub:
			gotoActivity(BillActivity.class);
			break;
		case R.id.CA_rl_wage:
			gotoActivity(salaryActivity.class);
			break;
		case R.id.CA_rl_withdrawals:
			showWithdrawals();
			break;
		// These cases fire for the success dialog's buttons, because showSuccess registers this
		// activity as their listener; the dialog is closed before MyAcountActivity opens.
		case R.id.CA_tv_nowgo:
			if(successDialog!=null){
				successDialog.dismiss();
				successDialog=null;
			}
			gotoActivity(MyAcountActivity.class);
			break;
		case R.id.CA_tv_later:
			if(successDialog!=null){
				successDialog.dismiss();
				successDialog=null;
			}
			break;
		// Confirm button of the expense dialog: the dialog is closed before the inputs are
		// checked, so an empty field ends with a toast, and the form must be reopened from the
		// row.
		case R.id.CA_tv_Sure:
			if(withdrawalsDialog!=null){
				withdrawalsDialog.dismiss();
				withdrawalsDialog=null;
			}
			et_withdrawals=cA_et_withdrawals.getText().toString().trim();
			et_money=cA_et_money.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces counts as empty.
			if(TextUtils.isEmpty(et_withdrawals)){
				toast("请输入报销事项");
			}else if(TextUtils.isEmpty(et_money)){
				toast("请输入金额");
			}else{
				WithdrawalsData();
			}
			
			break;
		default:
			break;
		}
	}

	 /**
	  * Sets a 5000 ms HTTP cache expiry on this new HttpUtils instance only, then posts solo and
	  * token.
	  */
	 private void requetData(){
		 HttpUtils http=new HttpUtils();
			http.configCurrentHttpCacheExpiry(5000);
			DialogView.getInstance().dialogshow(CompanyAcountsActivity.this);
			Map<String, String> maps=new HashMap<String, String>();
			maps.put("solo", Share.getString(this, GloableoKey.Solo));
			maps.put("token", Share.getString(this, GloableoKey.token));
			RequestParams params = myRequest.MyRequestParams(CompanyAcountsActivity.this,maps,"1");
			http.send(HttpRequest.HttpMethod.POST,
					AppConfig.APP_Wagesindex, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							DialogView.getInstance().dismiss();
							String strtrim = myRequest.sideTrim(responseInfo.result, "\0");//去除提交过来的0字节
							infoEnterData enterData;
							try {
								enterData = JsonUtil.getJsonUtil(strtrim,
										CompanyAcountsActivity.this);
								String code = enterData.getCode();
								if (!TextUtils.isEmpty(code)) {
									// A positive numeric code counts as success; zero or a
									// negative code shows the server message, and an empty code
									// skips both branches.
									if (Integer.parseInt(code) > 0) {
										String data = enterData.getData();
										JSONObject object = new JSONObject(data);
										// optString gives an empty string for a missing key, so
										// {"turnover":"12.50"} shows 0.00 as the balance and 12.50
										// as the turnover.
										if(TextUtils.isEmpty(object.optString("balance"))){
											CA_tv_money.setText("0.00");
										}else{
											CA_tv_money.setText(object.optString("balance"));
										}
										if(TextUtils.isEmpty(object.optString("turnover"))){
											CA_tv_allmoney.setText("0.00");
										}else{
											CA_tv_allmoney.setText(object.optString("turnover"));
										}
										
										
									} else {
										toast(enterData.getMessage());
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(
								HttpException arg0, String arg1) {
							// On failure only the progress dialog is closed; the text views keep
							// their current values.
							DialogView.getInstance().dismiss();
							
						}
					});
	 }
	/**
	 * Posts the expense item and amount together with solo and token, and handles the reply the
	 * same way requetData does.
	 */
	private void WithdrawalsData(){
		HttpUtils http=new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		DialogView.getInstance().dialogshow(CompanyAcountsActivity.this);
		Map<String, String> maps=new HashMap<String, String>();
		maps.put("solo", Share.getString(this, GloableoKey.Solo));
		maps.put("token", Share.getString(this, GloableoKey.token));
		maps.put("info",et_withdrawals);
		maps.put("money",et_money);
		RequestParams params = myRequest.MyRequestParams(CompanyAcountsActivity.this,maps,"1");
		http.send(HttpRequest.HttpMethod.POST,
				AppConfig.APP_Wagesexpense, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String strtrim = myRequest.sideTrim(responseInfo.result, "\0");//去除提交过来的0字节
						infoEnterData enterData;
						try {
							enterData = JsonUtil.getJsonUtil(strtrim,
									CompanyAcountsActivity.this);
							String code = enterData.getCode();
							if (!TextUtils.isEmpty(code)) {
								if (Integer.parseInt(code) > 0) {
									String data = enterData.getData();
									JSONObject jsonObject = new JSONObject(data);
									// Only the balance is refreshed here; the turnover view keeps
									// the value from the start-up request.
									if(TextUtils.isEmpty(jsonObject.optString("balance"))){
										CA_tv_money.setText("0.00");
									}else{
										CA_tv_money.setText(jsonObject.optString("balance"));
									}
									showSuccess();
									
								} else {
									toast(enterData.getMessage());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(
							HttpException arg0, String arg1) {
						DialogView.getInstance().dismiss();
						
					}
				});
	}
	
	/**
	 * Builds a new dialog on every call and rebinds cA_et_withdrawals and cA_et_money to that
	 * dialog's own fields.
	 */
	private void showWithdrawals() {
		withdrawalsDialog = new Dialog(this, R.style.myDialog);
		withdrawalsDialog.setContentView(R.layout.dialog_withdrawals);
		cA_et_withdrawals = (EditText) withdrawalsDialog.findViewById(R.id.CA_et_withdrawals);
		cA_et_money = (EditText) withdrawalsDialog.findViewById(R.id.CA_et_money);
		TextView CA_tv_Sure=(TextView) withdrawalsDialog.findViewById(R.id.CA_tv_Sure);
		CA_tv_Sure.setOnClickListener(this);
		withdrawalsDialog.show();
	}
	
	
	/**
	 * Rebinding the two fields to this dialog's views makes their ids in onClick match taps inside
	 * it.
	 */
	private void showSuccess(){
		successDialog = new Dialog(this, R.style.myDialog);
        successDialog.setContentView(R.layout.dialog_with_success);
        CA_tv_nowgo = (TextView) successDialog.findViewById(R.id.CA_tv_nowgo);
        CA_tv_later = (TextView) successDialog.findViewById(R.id.CA_tv_later);
        CA_tv_nowgo.setOnClickListener(this);
        CA_tv_later.setOnClickListener(this);
        successDialog.show();
    }
}
