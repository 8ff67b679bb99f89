/*
 * Shows one task loaded by its id from the solotask endpoint and lets a logged-in company holder
 * bid, appeal, open the agreement, confirm delivery or phone the contact, depending on the task's
 * status. requset fills every view from the reply and stores the status fields that onClick later
 * reads to choose a flow: str_sState, strShow, strState, strPhone and strBill. Each action goes
 * through a dialog whose confirm button comes back to onClick, which then calls requestHttp with a
 * type code from 1 to 4. A reply code of 1014 updates the status views in place. onActivityResult
 * applies the result of the agreement screen the same way, so the screen changes without a reload.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.welnotra.cn.bean.TaskDateilsBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.activity.LoginActivity;
import com.welnotra.cn.ui.activity.money.AgreementInfoActivity;
import com.welnotra.cn.ui.adapter.TaskDateilsAdapter;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.NoScrollListview;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;
import com.welnotra.cn.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and for the buttons inside every dialog it builds,
 * so all clicks meet in one switch on the view id.
 */
public class TaskDetailsAct extends BaseActivity implements View.OnClickListener {
	private TextView tvCompany, tvPay, tvDate, TD_TvStandard, taskDetails_tasklabel, taskDetails_tvState;
	private TextView tdTvMoney, tdTvMyMoney;
	private TextView dialog_tvTitle, taskDetails_tvType;
	private NoScrollListview listview;
	private TaskDateilsAdapter taskDateilsAdapter;
	private List<TaskDateilsBean> list;
	/**
	 * Bidder rows parsed from the reply's bidding array and handed to the list adapter.
	 */
	private List<TaskDateilsBean> list2;
	/**
	 * Task id from the launching intent's taskid extra. It is sent as id when loading, and as task
	 * with every action request and to the agreement screen.
	 */
	private String taskid;
	/**
	 * Agreement title and text from a type 2 reply, shown by showView3.
	 */
	private String strTitle, strInfo;
	/**
	 * dialog holds the text-entry dialog, dialog2 the bid-success dialog, dialog3 the agreement
	 * dialog and dialog4 the confirm dialog. Each showView call replaces its field with a new
	 * instance, and the confirm handlers dismiss it and set it to null.
	 */
	private Dialog dialog, dialog2, dialog3, dialog4;
	/**
	 * Input field of the dialog most recently built by showView; the dialog_bidTVsure handler
	 * reads it after dismissing that dialog.
	 */
	private EditText editText;
	/**
	 * Last text entered in the input dialog. It is also passed along with the type 4 request, but
	 * requestHttp only sends it for types 1 and 3.
	 */
	private String strContent;
	/**
	 * Request code for the agreement screen. onActivityResult matches it as the literal 900, so
	 * both must change together.
	 */
	private int INTENTZ_BACK = 900;
	/**
	 * strState is the numeric task state, consulted only when s_state is outside 2..7. strPhone is
	 * dialled by the call dialog. strBill is the raw JSON array text of payment rows, kept so the
	 * list can be rebuilt when toggled.
	 */
	private String strState, strPhone, strBill;
	private TaskDetailsAct mContext;
	private LinearLayout taskDateils_LinContent, taskDateils_LinEvaluate, taskDetails_ll_Agreement, taskDetails_linbtn;
	private LinearLayout taskDateils_Lin_open, taskDateils_Lin_addlist, taskDetails_ll_delegate, TD_linState;
	private TextView taskDateils_tvbtsub, taskDateils_tv_colse, TD_TvbtnPhone, taskDateils_TvStartContent;
	private RelativeLayout taskDetails_rela_type, taskDetails_ll_Detailed, taskDetails_rela_state;
	private ImageView taskDetails_delegate, taskDateils_imgStart;
	private String level, Type, Title;
	/**
	 * Row count of the last parsed bill array; it decides whether the show-more toggle is visible.
	 */
	private int billCount;
	/**
	 * Read from Share when the activity is created; strPositiontype must be "1" for the submit
	 * button to act.
	 */
	private String strSolograde, strPositiontype, strApprove;
	/**
	 * str_sState is the task's s_state from the server and is the key that picks what the submit
	 * button and status panels show. onActivityResult and the type 4 reply overwrite it locally.
	 */
	private String strStar, strEvaluation, str_sState;
	/**
	 * True while the bill list is expanded; flipped on each tap of the toggle.
	 */
	private boolean isopen;
	/**
	 * 1 when dialog4 asks to confirm delivery, 2 when it offers to dial; the exit_Tvsure handler
	 * branches on it.
	 */
	private int isCall;
	/**
	 * Server show flag. A blank value becomes "1", which makes a fresh bid start by fetching the
	 * agreement text.
	 */
	private String strShow;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_task_details);
		mContext = this;
		// The extras must be read before requset, because requset sends taskid.
		taskid = getIntent().getStringExtra("taskid");
		Title = getIntent().getStringExtra("title");
		Type = getIntent().getStringExtra("type");
		strSolograde = Share.getString(this, GloableoKey.solograde);
		strApprove = Share.getString(this, GloableoKey.approve);
		strPositiontype = Share.getString(this, GloableoKey.positiontype);
		// The reply writes into views bound in initViews, so those must be bound before it
		// arrives.
		requset();
	}

	@Override
	public void onClick(View v) {
		Drawable drawable, drawable2;
		int id = v.getId();
		switch (id) {
		case R.id.taskDateils_tvbtsub:
			// STATE "yes" marks a logged-in user; anyone else is sent to the login screen.
			if ("yes".equals(Share.getString(mContext, GloableoKey.STATE))) {
				String soloID = Share.getString(mContext, GloableoKey.Solo);
				// A stored solo id is required; without one, a toast asks the user to create a
				// company first.
				if (!TextUtils.isEmpty(soloID)) {
					// Only position type "1" may act; any other type gets a toast.
					if ("1".equals(strPositiontype)) {
						// For s_state 2 through 7, no bid dialog opens here. The chain below
						// handles 2, 3 and 5, so a tap in state 4, 6 or 7 has no effect.
						if ("2".equals(str_sState) || "3".equals(str_sState) || "4".equals(str_sState)
								|| "5".equals(str_sState) || "6".equals(str_sState) || "7".equals(str_sState)) {
						} else if ("1".equals(strShow)) {
							// Default path when s_state is not in 2..7 and show is "1": fetch the
							// agreement (type 2), whose dialog then leads to the bid input.
							// Example: s_state "" and show "" give strShow "1", so this request
							// runs.
							requestHttp(AppConfig.APP_Agreement, strContent, 2);
						} else {
							// Any other show value skips the agreement and opens the bid input
							// directly.
							showView(1);
						}
						// This chain runs after the one above. Because 2, 3 and 5 fall in the
						// range the first chain skips, only one of the two chains acts on any tap.
						if ("2".equals(str_sState)) {
							taskDateils_tvbtsub.setText("我要申诉");
							// showView(2) relabels the input dialog for an appeal. Its confirm
							// sends type 3 because s_state is still "2".
							showView(2);
						} else if ("3".equals(str_sState)) {
							taskDateils_tvbtsub.setText("签订协议");
							Intent Intent1 = new Intent(mContext, AgreementInfoActivity.class);
							Intent1.putExtra("task", taskid);
							// The agreement screen's outcome comes back to onActivityResult under
							// code 900.
							startActivityForResult(Intent1, INTENTZ_BACK);
							mContext.overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
						} else if ("5".equals(str_sState)) {
							taskDateils_tvbtsub.setText("已完成  交工");
							// Asks the user to confirm delivery and sets isCall to 1, so the
							// confirm sends type 4.
							showView4(1);
						} else if ("7".equals(str_sState)) {
						}
					} else {
						toast("只有公司CEO才能操作");
					}
				} else {
					toast("请先创建SOLO公司后在竞标！");
				}
			} else {
				gotoActivity(LoginActivity.class);
			}
			break;
		case R.id.TD_TvbtnPhone:
			// Opens the dial dialog with isCall 2. The button is enabled only for s_state 2..7,
			// after a successful bid, or after a rejected agreement.
			showView4(2);
			break;
		case R.id.taskDetails_ll_Agreement: // $协议
			startActivity(new Intent(mContext, AgreementInfoActivity.class).putExtra("task", taskid));
			mContext.overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.taskDateils_Lin_open:
			// Bounds must be set because setCompoundDrawables draws each drawable at its existing
			// bounds.
			drawable = getResources().getDrawable(R.drawable.img_viewopen);
			drawable2 = getResources().getDrawable(R.drawable.img_viewcolse);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
			if (!isopen) {
				// The rows are cleared first because addviewDetailed only appends.
				taskDateils_Lin_addlist.removeAllViews();
				taskDateils_tv_colse.setText("收起");
				taskDateils_tv_colse.setCompoundDrawables(null, null, drawable2, null);
				// The count argument differs (6 here, 1 below), but addviewDetailed replaces it
				// with the array length, so both branches render the same rows. Only the label and
				// the arrow change.
				addviewDetailed(strBill, 6);
				isopen = true;
			} else {
				taskDateils_Lin_addlist.removeAllViews();
				taskDateils_tv_colse.setText("显示更多");
				taskDateils_tv_colse.setCompoundDrawables(null, null, drawable, null);
				addviewDetailed(strBill, 1);
				isopen = false;
			}
			break;
		case R.id.dialog_bidTVsure:
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			// editText still refers to the dismissed dialog's field, so its text is readable after
			// dismiss.
			strContent = editText.getText().toString().trim();
			// The same input dialog serves both flows: s_state "2" makes it an appeal (type 3),
			// and anything else makes it a bid (type 1).
			if ("2".equals(str_sState)) {
				requestHttp(AppConfig.APP_Appeal, strContent, 3);
			} else {
				requestHttp(AppConfig.APP_Bidding, strContent, 1);
			}
			break;
		case R.id.dialog_bid_amtTVsure:
			if (dialog3 != null) {
				dialog3.dismiss();
				dialog3 = null;
			}
			// Confirming the agreement text leads on to the bid input dialog.
			showView(1);
			break;
		case R.id.exit_Tvsure:
			if (dialog4 != null) {
				dialog4.dismiss();
				dialog4 = null;
			}
			// isCall 1 sends the delivery request (type 4).
			if (isCall == 1) {
				requestHttp(AppConfig.APP_Complete, strContent, 4);
			} else {
				// Otherwise it dials strPhone directly with ACTION_CALL, which needs the
				// CALL_PHONE permission.
				Intent in2 = new Intent();
				in2.setAction(Intent.ACTION_CALL);
				in2.setData(Uri.parse("tel:" + strPhone));
				startActivity(in2);
			}
			break;
		case R.id.exit_TvCanner:
			if (dialog4 != null) {
				dialog4.dismiss();
				dialog4 = null;
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 900 is INTENTZ_BACK, used when the submit button starts the agreement screen. The
		// agreement row starts that screen without a result, so that path never returns here.
		case 900:
			if (data != null) {
				String back = data.getStringExtra("state");
				// "y" moves the task to s_state 5 and shows the same panels and label that requset
				// sets for 5, so the next tap asks to confirm delivery.
				if ("y".equals(back)) {
					str_sState = "5";
					taskDetails_ll_Detailed.setVisibility(View.VISIBLE);
					taskDateils_Lin_addlist.setVisibility(View.VISIBLE);
					taskDetails_ll_Agreement.setVisibility(View.VISIBLE);
					taskDetails_linbtn.setVisibility(View.VISIBLE);
					taskDateils_tvbtsub.setText("已完成  交工");
				} else if ("n".equals(back)) {
					str_sState = "6";
					taskDetails_rela_state.setVisibility(View.VISIBLE);
					taskDetails_rela_type.setVisibility(View.VISIBLE);
					taskDetails_tvState.setText("已竞标");
					taskDetails_tvType.setText("竞标情况：等待企业委托");
					TD_TvbtnPhone.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_app));
					TD_TvbtnPhone.setEnabled(true);
				}
			}
			break;
		}
	}

	/**
	 * Parses bill as a JSON array of objects with time and money fields and appends one
	 * item_datailed row per entry. Callers must clear taskDateils_Lin_addlist first when
	 * rebuilding.
	 */
	private void addviewDetailed(final String bill, int k) {
		try {
			JSONArray arry = new JSONArray(bill);
			billCount = arry.length();
			// Five rows or fewer need no toggle, so it is hidden.
			if (billCount <= 5) {
				k = billCount;
				taskDateils_Lin_open.setVisibility(View.GONE);
				taskDateils_Lin_addlist.setVisibility(View.VISIBLE);
			} else if (billCount > 5) {
				// Both branches set k to the full length, so the k passed in never limits the
				// rows. Example: 8 entries with k 1 give k 8, a visible toggle and 8 rows.
				if (k <= 5) {
					k = billCount;
				} else if (k > 5) {
					k = billCount;
				}
				taskDateils_Lin_open.setVisibility(View.VISIBLE);
				taskDateils_Lin_addlist.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < k; i++) {
				JSONObject jsonob = arry.getJSONObject(i);
				View view = View.inflate(this, R.layout.item_datailed, null);
				TextView tvDate = (TextView) view.findViewById(R.id.item_datailedTvdate);
				TextView tvMoney = (TextView) view.findViewById(R.id.item_datailedTvMoney);
				String time = jsonob.optString("time");
				// Entries without a time show an empty date.
				if (!TextUtils.isEmpty(time)) {
					String date = TimeUtils.getTime(time);
					tvDate.setText(date);
				} else {
					tvDate.setText("");
				}
				tvMoney.setText(jsonob.optString("money"));
				taskDateils_Lin_addlist.addView(view);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the task by POSTing token, id and solo to APP_solotask, then applies the reply to
	 * every view. The progress dialog stays up until either callback dismisses it.
	 */
	private void requset() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		DialogView.getInstance().dialogshow(this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("id", taskid);
		maps.put("solo", Share.getString(getApplicationContext(), GloableoKey.Solo));
		RequestParams params = myRequest.MyRequestParams(this, maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_solotask, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String trtrim = myRequest.sideTrim(responseInfo.result, "\0");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(trtrim, getApplicationContext());
					String code = enterData.getCode();
					if (!TextUtils.isEmpty(code)) {
						// 504 is this endpoint's success code. Any other non-empty code is shown
						// as a toast; an empty code leaves the screen unfilled with no message.
						if (code.equals("504")) {
							list = new ArrayList<TaskDateilsBean>();
							list2 = new ArrayList<TaskDateilsBean>();
							String strdate = enterData.getData(); // $总数据
							if (!TextUtils.isEmpty(strdate)) {
								JSONObject obj = new JSONObject(strdate);
								tvCompany.setText(obj.optString("company"));
								tvPay.setText(obj.optString("pay") + "元");
								tvDate.setText(obj.optString("date"));
								TD_TvStandard.setText(Html.fromHtml(obj.optString("describe")));
								taskDetails_tasklabel.setText(obj.optString("label"));
								String standard = obj.optString("standard");
								level = obj.optString("level"); // $委托等级
								// Level "1" to "7" picks the matching authentication icon; a blank
								// or any other value hides the delegate row.
								if (TextUtils.isEmpty(level)) {
									taskDetails_ll_delegate.setVisibility(View.GONE);
								} else {
									if ("1".equals(level)) {
										taskDetails_delegate.setImageResource(R.drawable.icon_authentication1);
									} else if ("2".equals(level)) {
										taskDetails_delegate.setImageResource(R.drawable.icon_authentication2);
									} else if ("3".equals(level)) {
										taskDetails_delegate.setImageResource(R.drawable.icon_authentication3);
									} else if ("4".equals(level)) {
										taskDetails_delegate.setImageResource(R.drawable.icon_authentication4);
									} else if ("5".equals(level)) {
										taskDetails_delegate.setImageResource(R.drawable.icon_authentication5);
									} else if ("6".equals(level)) {
										taskDetails_delegate.setImageResource(R.drawable.icon_authentication6);
									} else if ("7".equals(level)) {
										taskDetails_delegate.setImageResource(R.drawable.icon_authentication7);
									} else {
										taskDetails_ll_delegate.setVisibility(View.GONE);
									}
								}
								String bidding = obj.optString("bidding");
								strStar = obj.optString("star"); // $评价星
								strEvaluation = obj.optString("evaluation"); // $评论
								// The evaluation row shows only when both star and comment are
								// present. A star value outside 1..5 leaves the image unchanged.
								if (!TextUtils.isEmpty(strStar) && !TextUtils.isEmpty(strEvaluation)) {
									taskDateils_LinEvaluate.setVisibility(View.VISIBLE);
									taskDateils_TvStartContent.setText(strEvaluation);
									if ("1".equals(strStar)) {
										taskDateils_imgStart.setImageResource(R.drawable.icon_star1);
									} else if ("2".equals(strStar)) {
										taskDateils_imgStart.setImageResource(R.drawable.icon_star2);
									} else if ("3".equals(strStar)) {
										taskDateils_imgStart.setImageResource(R.drawable.icon_star3);
									} else if ("4".equals(strStar)) {
										taskDateils_imgStart.setImageResource(R.drawable.icon_star4);
									} else if ("5".equals(strStar)) {
										taskDateils_imgStart.setImageResource(R.drawable.icon_star5);
									}
								} else {
									taskDateils_LinEvaluate.setVisibility(View.GONE);
								}
								strState = obj.optString("state");
								strPhone = obj.optString("phone"); // $电话号码
								str_sState = obj.optString("s_state");
								strShow = obj.optString("show");
								// A blank show value is treated as "1", the agreement-first bid
								// path in onClick.
								if (TextUtils.isEmpty(strShow)) {
									strShow = "1";
								}
								// s_state 2..7 means the user is already engaged with the task.
								// The phone button is enabled, and each state chooses its panels
								// and submit label.
								if ("2".equals(str_sState) || "3".equals(str_sState) || "4".equals(str_sState)
										|| "5".equals(str_sState) || "6".equals(str_sState) || "7".equals(str_sState)) {
									TD_TvbtnPhone.setBackgroundDrawable(
											getResources().getDrawable(R.drawable.rounded_app));
									TD_TvbtnPhone.setEnabled(true);

									// States 4 and 6 hide the submit bar and the agreement row; 6
									// also shows the waiting-for-delegation status.
									if ("4".equals(str_sState) || "6".equals(str_sState)) {
										if ("6".equals(str_sState)) {
											taskDetails_rela_state.setVisibility(View.VISIBLE);
											taskDetails_rela_type.setVisibility(View.VISIBLE);
											taskDetails_tvState.setText("已竞标");
											taskDetails_tvType.setText("竞标情况：等待企业委托");
										}
										taskDetails_linbtn.setVisibility(View.GONE);
										taskDetails_ll_Agreement.setVisibility(View.GONE);
									} else if ("2".equals(str_sState)) {
										taskDetails_ll_Detailed.setVisibility(View.VISIBLE);
										taskDateils_Lin_addlist.setVisibility(View.VISIBLE);
										taskDetails_linbtn.setVisibility(View.VISIBLE);
										taskDateils_tvbtsub.setText("我要申诉");
										taskDetails_ll_Agreement.setVisibility(View.VISIBLE);
									} else if ("3".equals(str_sState)) {
										taskDetails_ll_Agreement.setVisibility(View.VISIBLE);
										taskDetails_linbtn.setVisibility(View.VISIBLE);
										taskDateils_tvbtsub.setText("签订协议");

									} else if ("5".equals(str_sState)) {
										taskDetails_ll_Detailed.setVisibility(View.VISIBLE);
										taskDateils_Lin_addlist.setVisibility(View.VISIBLE);
										taskDetails_ll_Agreement.setVisibility(View.VISIBLE);
										taskDetails_linbtn.setVisibility(View.VISIBLE);
										taskDateils_tvbtsub.setText("已完成  交工");
									} else if ("7".equals(str_sState)) {
										taskDetails_linbtn.setVisibility(View.GONE);
										taskDetails_ll_Agreement.setVisibility(View.VISIBLE);
										taskDetails_rela_state.setVisibility(View.VISIBLE);
										taskDetails_rela_type.setVisibility(View.VISIBLE);
										taskDetails_tvState.setText("已交工");
										taskDetails_tvType.setText("交工情况：等待雇主验收");
									} else {
										taskDetails_linbtn.setVisibility(View.GONE);
									}
								} else {
									// Not engaged: the agreement row is hidden, the phone button
									// is grey and disabled, and the numeric state decides whether
									// a bid is still possible.
									taskDetails_ll_Agreement.setVisibility(View.GONE);
									TD_TvbtnPhone.setBackgroundDrawable(
											getResources().getDrawable(R.drawable.rounded_huise));
									TD_TvbtnPhone.setEnabled(false);
									int tate = Integer.parseInt(strState);
									taskDetails_linbtn.setVisibility(View.VISIBLE);
									// state must be integer text for parseInt. Example: "3" shows
									// the bid label, while "4" or higher shows the unavailable
									// label and greys out and disables the submit button.
									if (tate < 4) {
										taskDateils_tvbtsub.setText("我要竞标");
									} else {
										taskDateils_tvbtsub.setText("暂不可接");
										taskDateils_tvbtsub.setBackgroundDrawable(
												getResources().getDrawable(R.drawable.rounded_huise));
										taskDateils_tvbtsub.setEnabled(false);
									}
								}
								strBill = obj.optString("bill");
								// A blank fu value shows 0.00.
								if (TextUtils.isEmpty(obj.optString("fu"))) {
									tdTvMyMoney.setText("0.00");
								} else {
									tdTvMyMoney.setText(obj.optString("fu"));
								}
								tdTvMoney.setText(obj.optString("pay"));
								// The bill list starts collapsed by passing 1; the toggle handler
								// clears and rebuilds it later.
								if (!TextUtils.isEmpty(strBill)) {
									taskDetails_ll_Detailed.setVisibility(View.VISIBLE);
									addviewDetailed(strBill, 1);
								} else {
									taskDetails_ll_Detailed.setVisibility(View.GONE);
								}
								// The blank check uses the string form, then the field is read
								// again as an array. Anything that is not an array of objects is
								// skipped silently, and rows added before the failure stay.
								if (!TextUtils.isEmpty(standard)) {
									try {
										JSONArray arry = obj.getJSONArray("standard");
										for (int i = 0; i < arry.length(); i++) {
											JSONObject jsonob = arry.getJSONObject(i);
											TaskDateilsBean bean = new TaskDateilsBean();
											View view = View.inflate(TaskDetailsAct.this, R.layout.layout_include,
													null);
											TextView st = (TextView) view.findViewById(R.id.tv_st);
											TextView bl = (TextView) view.findViewById(R.id.tv_bl);
											st.setText(jsonob.optString("st"));
											bl.setText(jsonob.optString("bl"));
											// Rows are appended without clearing; in this file
											// requset runs once, from setContentView.
											taskDateils_LinContent.addView(view);
										}
									} catch (Exception e) {
									}
								}
								// Parsing failures here are swallowed too, leaving list2 with
								// whatever entries were read before the failure.
								if (!TextUtils.isEmpty(bidding)) {
									try {
										JSONArray bid = obj.getJSONArray("bidding");
										for (int i = 0; i < bid.length(); i++) {
											JSONObject jsonobj = bid.getJSONObject(i);
											TaskDateilsBean ts = new TaskDateilsBean();
											ts.setImage(jsonobj.optString("image")); // $icon
											ts.setSolo(jsonobj.optString("solo"));
											ts.setTime(jsonobj.optString("time")); // $时间
											list2.add(ts);
										}
									} catch (Exception e) {
									}
								}
								// The adapter is built even when bidding is blank, so the list
								// then shows no rows.
								taskDateilsAdapter = new TaskDateilsAdapter(TaskDetailsAct.this, list2);
								listview.setAdapter(taskDateilsAdapter);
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
			public void onFailure(HttpException error, String message) {
				DialogView.getInstance().dismiss();
			}
		});
	}

	/**
	 * Posts one task action to path with token, solo and task. type selects how a 1014 reply
	 * updates the screen: 1 is a bid, 2 the agreement text, 3 an appeal and 4 delivery.
	 */
	private void requestHttp(String path, String str, final int type) {
		Map<String, String> map = new HashMap<>();
		map.put("token", Share.getString(mContext, GloableoKey.token));
		map.put("solo", Share.getString(mContext, GloableoKey.Solo));
		map.put("task", taskid);
		// only bidding (1) and appeal (3) send the entered text
		if (type == 1 || type == 3) {
			map.put("info", str);
		}
		DialogView.getInstance().dialogshow(mContext);
		RequestParams params = myRequest.MyRequestParams(mContext, map, "1");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				DialogView.getInstance().dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DialogView.getInstance().dismiss();
				String result = myRequest.sideTrim(responseInfo.result, "\0");
				try {
					infoEnterData enterData = JsonUtil.getJsonUtil(result, mContext);
					String code = enterData.getCode();
					String data = enterData.getData();
					// 1014 is the success code for all four actions; any other code is shown as a
					// toast.
					if ("1014".equals(code)) {
						// A successful bid switches to the waiting-for-delegation status, enables
						// the phone button, shows the success dialog and hides the submit bar.
						// This matches what requset shows for s_state 6, but str_sState is not
						// changed.
						if (type == 1) {
							taskDetails_rela_state.setVisibility(View.VISIBLE);
							taskDetails_rela_type.setVisibility(View.VISIBLE);
							taskDetails_tvState.setText("已竞标");
							taskDetails_tvType.setText("竞标情况：等待企业委托");
							TD_TvbtnPhone.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_app));
							TD_TvbtnPhone.setEnabled(true);
							showView2();
							taskDetails_linbtn.setVisibility(View.GONE);
						} else if (type == 2) {
							// Blank data shows no dialog, so the bid flow stops here.
							if (!TextUtils.isEmpty(data)) {
								JSONObject obj = new JSONObject(data);
								strTitle = obj.optString("title");
								strInfo = obj.optString("info");
								showView3();
							}
						} else if (type == 3) {
							toast(enterData.getMessage());
						} else if (type == 4) {
							toast(enterData.getMessage());
							// A local s_state of 7 makes later submit taps do nothing; the submit
							// bar itself stays visible.
							str_sState = "7";
							taskDetails_rela_state.setVisibility(View.VISIBLE);
							taskDetails_rela_type.setVisibility(View.VISIBLE);
							taskDetails_tvState.setText("已交工");
							taskDetails_tvType.setText("交工情况：已交工，等待雇主验收");
						}
					} else {
						toast(enterData.getMessage());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle(Title);
		// The agreement row is bound here rather than in initViews. The other views used below
		// must already have been bound by initViews.
		taskDetails_ll_Agreement = (LinearLayout) findViewById(R.id.taskDetails_ll_Agreement);
		taskDateils_Lin_open.setOnClickListener(this);
		taskDateils_tvbtsub.setOnClickListener(this);
		taskDetails_ll_Agreement.setOnClickListener(this);
		TD_TvbtnPhone.setOnClickListener(this);
		String soloType = Share.getString(getApplicationContext(), GloableoKey.solotype);
		String positionType = Share.getString(getApplicationContext(), GloableoKey.positiontype);
		// The type extra selects which stored role field decides whether TD_linState shows. Type 1
		// checks position type 1..5, type 2 checks solo type 1..3, and type 3 always shows it.
		// Other values leave the visibility as the layout sets it.
		if ("1".equals(Type)) {
			if ("1".equals(positionType) || "2".equals(positionType) || "3".equals(positionType)
					|| "4".equals(positionType) || "5".equals(positionType)) {
				TD_linState.setVisibility(View.VISIBLE);
			} else {
				TD_linState.setVisibility(View.GONE);
			}
		} else if ("2".equals(Type)) {
			if ("1".equals(soloType) || "2".equals(soloType) || "3".equals(soloType)) {
				TD_linState.setVisibility(View.VISIBLE);
			} else {
				TD_linState.setVisibility(View.GONE);
			}
		} else if ("3".equals(Type)) {
			TD_linState.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initViews() {
		// Binds the views that the reply and click handlers write to. It must run before initData
		// and before the load reply arrives.
		super.initViews();
		listview = (NoScrollListview) findViewById(R.id.taskDetails_lsitview);
		tvCompany = (TextView) findViewById(R.id.TD_TvCompany);
		tvPay = (TextView) findViewById(R.id.taskDetails_tvPay);
		tvDate = (TextView) findViewById(R.id.TD_TvDate);
		TD_TvStandard = (TextView) findViewById(R.id.TD_TvStandard);
		taskDetails_delegate = (ImageView) findViewById(R.id.taskDetails_delegate);
		taskDateils_imgStart = (ImageView) findViewById(R.id.taskDateils_imgStart);
		taskDateils_LinContent = (LinearLayout) findViewById(R.id.taskDateils_LinContent);
		taskDateils_Lin_addlist = (LinearLayout) findViewById(R.id.taskDateils_Lin_addlist);
		TD_linState = (LinearLayout) findViewById(R.id.TD_linState);
		taskDetails_ll_delegate = (LinearLayout) findViewById(R.id.taskDetails_ll_delegate);
		taskDetails_linbtn = (LinearLayout) findViewById(R.id.taskDetails_linbtn);
		taskDateils_Lin_open = (LinearLayout) findViewById(R.id.taskDateils_Lin_open);
		taskDateils_LinEvaluate = (LinearLayout) findViewById(R.id.taskDateils_LinEvaluate);
		taskDetails_rela_state = (RelativeLayout) findViewById(R.id.taskDetails_rela_state);
		taskDetails_rela_type = (RelativeLayout) findViewById(R.id.taskDetails_rela_type);
		taskDetails_ll_Detailed = (RelativeLayout) findViewById(R.id.taskDetails_ll_Detailed);
		taskDetails_tasklabel = (TextView) findViewById(R.id.taskDetails_tasklabel);
		taskDetails_tvState = (TextView) findViewById(R.id.taskDetails_tvState);
		taskDetails_tvType = (TextView) findViewById(R.id.taskDetails_tvType);
		taskDateils_tv_colse = (TextView) findViewById(R.id.taskDateils_tv_colse);
		taskDateils_tvbtsub = (TextView) findViewById(R.id.taskDateils_tvbtsub);
		tdTvMoney = (TextView) findViewById(R.id.tdTvMoney);
		tdTvMyMoney = (TextView) findViewById(R.id.tdTvMyMoney);
		TD_TvbtnPhone = (TextView) findViewById(R.id.TD_TvbtnPhone);
		taskDateils_TvStartContent = (TextView) findViewById(R.id.taskDateils_TvStartContent);
	}

	/**
	 * Builds a new input dialog and points editText at its field. i 2 relabels it for an appeal;
	 * any other value keeps the layout's bid title. Its confirm button returns to onClick.
	 */
	private void showView(int i) {
		dialog = new Dialog(mContext, R.style.myDialog);
		dialog.setContentView(R.layout.dialog_bid);
		dialog_tvTitle = (TextView) dialog.findViewById(R.id.dialog_bidTvTityle);
		if (i == 2) {
			dialog_tvTitle.setText("申诉");
			dialog_tvTitle.setHint("请输入申诉内容");
		}
		editText = (EditText) dialog.findViewById(R.id.dialog_bidEditText);
		dialog.findViewById(R.id.dialog_bidTVsure).setOnClickListener(this);
		dialog.show();
	}

	/**
	 * The dialog is only shown; no listener is attached to it here.
	 */
	private void showView2() {
		dialog2 = new Dialog(mContext, R.style.myDialog);
		dialog2.setContentView(R.layout.dialog_bid_success);
		dialog2.show();
	}

	private void showView3() {
		dialog3 = new Dialog(mContext, R.style.myDialog);
		dialog3.setContentView(R.layout.dialog_bid_agreement);
		// Its confirm button leads, through onClick, to the bid input dialog.
		dialog3.findViewById(R.id.dialog_bid_amtTVsure).setOnClickListener(this);
		((TextView) dialog3.findViewById(R.id.dialog_bid_amtTvTitle)).setText(strTitle);
		((TextView) dialog3.findViewById(R.id.dialog_bid_amtTvContent)).setText(strInfo);
		dialog3.show();
	}

	/**
	 * Sets isCall before showing the dialog, so the shared confirm handler knows whether k asked
	 * to confirm delivery (1) or to dial (any other value).
	 */
	private void showView4(int k) {
		dialog4 = new Dialog(mContext, R.style.myDialog);
		dialog4.setContentView(R.layout.dialog_exitlogin);
		dialog4.findViewById(R.id.exit_Tvsure).setOnClickListener(this);
		dialog4.findViewById(R.id.exit_TvCanner).setOnClickListener(this);
		if (k == 1) {
			isCall = 1;
			((TextView) dialog4.findViewById(R.id.exit_TvTitle)).setText("是否确认交工？");
		} else {
			((TextView) dialog4.findViewById(R.id.exit_TvTitle)).setText("拨号:" + strPhone);
			isCall = 2;
		}
		dialog4.show();
	}
}
