/*
 * Shows one team's description and member list, and lets a signed-in user from the same school
 * apply for an open position. initData reads the team id and cid from the intent and decides
 * whether the join button is visible. It then starts network(), which posts to APP_TEAMINFO; on
 * code "318" getText() renders one row per member and records each member's position in lists.
 * Pressing the join button builds a MyMusicDialog, which reads lists at construction to mark taken
 * positions and wire free ones to applywork.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welnotra.cn.bean.TeamGroup;
import com.welnotra.cn.bean.TeamdetailsBean;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonTeamUtil;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ApplyjoinActivity extends BaseActivity {
	/**
	 * Assigned to each new activity in setContentView and not cleared in this class, so it refers
	 * to the most recently created instance.
	 */
	public static ApplyjoinActivity instance = null;
	private Button applyjoin_bt_room;
	private TextView applyjoin_tv_body;
	private LinearLayout applyjoin_ll_member;

	private TeamdetailsBean teamdetails;
	private BitmapUtils bitmapUtils;

	private String id, type;
	/**
	 * Takes the getIm value of the member whose captain flag is "1".
	 */
	private String im;

	private String cid;
	/**
	 * Positions of the members rendered by getText, in row order; MyMusicDialog checks it with
	 * contains to decide which positions are taken. It is only appended to here, so a second
	 * render repeats entries without changing those checks.
	 */
	List<String> lists;

	/**
	 * The join dialog currently open; its click handlers dismiss it through this field rather than
	 * through the dialog itself.
	 */
	private MyMusicDialog dialogCEO;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_applyjoin);
		instance = this;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setMSCtitle(R.string.jointeam);
		applyjoin_tv_body = (TextView) findViewById(R.id.applyjoin_tv_body);
		applyjoin_ll_member = (LinearLayout) findViewById(R.id.applyjoin_ll_member);
		applyjoin_bt_room = (Button) findViewById(R.id.applyjoin_bt_room);
		// Avatars show touxianghh while loading and when loading fails; RGB_565 stores 2 bytes per
		// pixel instead of the 4 used by ARGB_8888.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	protected void initData() {
		super.initData();
		lists = new ArrayList<String>();
		id = getIntent().getStringExtra("id");
		cid = getIntent().getStringExtra("cid");
		// The button is shown only when STATE is "yes" and the intent's cid equals the stored
		// UserSchoolID, e.g. STATE "yes", cid "12", UserSchoolID "12" gives visible; any other
		// STATE hides it whatever cid is.
		if ("yes".equals(Share.getString(getApplicationContext(),
				GloableoKey.STATE))) {
			if (cid.equals(Share.getString(this, GloableoKey.UserSchoolID))) {
				applyjoin_bt_room.setVisibility(View.VISIBLE);
			} else {
				applyjoin_bt_room.setVisibility(View.GONE);
			}
		} else {
			applyjoin_bt_room.setVisibility(View.GONE);
		}
		// The request is asynchronous, so lists stays empty until the response arrives; a dialog
		// opened before then treats every position as free.
		network();
		applyjoin_bt_room.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String teamid = Share.getString(getApplicationContext(),
						GloableoKey.TeamID);
				// A user whose stored TeamID matches this team only gets a toast; otherwise a new
				// dialog is built on every press, so it reflects lists at that moment.
				if (id.equals(teamid)) {
					toast("你已经是团队成员， 不需要再加入！");
				} else {
					dialogCEO = new MyMusicDialog(ApplyjoinActivity.this,
							R.style.myDialogTheme);
					if (!dialogCEO.isShowing()) {
						dialogCEO.show();
					}
				}
			}

		});
	}

	/***
	 * 获取团队详情
	 **/
	public void network() {
		HttpUtils http = new HttpUtils();
		// Sets the response cache expiry for this HttpUtils to 5000 ms.
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token",
				Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("team", id);
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_TEAMINFO, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String strtrim = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									strtrim, getApplicationContext());
							String code = enterData.getCode();
							// Code "318" carries the team in getData and triggers rendering;
							// "-318" shows the server message; an empty or other code does
							// nothing, and a parse error is only printed.
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("318")) {
									String strdata = enterData.getData();
									teamdetails = JsonTeamUtil
											.getInstacneTeamDetails(strdata);
									getText();
								} else if (code.equals("-318")) {
									toast(enterData.getMessage());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
	}

	@SuppressLint("InflateParams")
	private void getText() {
		// Clears earlier rows so a repeated response does not stack duplicate member views.
		applyjoin_ll_member.removeAllViews();
		applyjoin_tv_body.setText(teamdetails.getDescs());
		// Persists the team's getIm value under TeamimID in shared storage.
		Share.putString(getApplicationContext(), GloableoKey.TeamimID,
				teamdetails.getIm());
		List<TeamGroup> listTGs = teamdetails.getListTGs();
		for (int i = 0; i < listTGs.size(); i++) {
			TeamGroup team = listTGs.get(i);
			LayoutInflater infalter = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent drops the layout_* attributes of the row's root, so
			// addView below gives the row the LinearLayout's default layout params.
			View layout = infalter.inflate(R.layout.layoutinfinter, null);
			ImageView layout_ci_avatar = (ImageView) layout
					.findViewById(R.id.layout_iv_avatar);
			bitmapUtils.display(layout_ci_avatar, team.getAvatar());
			TextView layout_itemName = (TextView) layout
					.findViewById(R.id.layout_itemName);
			layout_itemName.setText(team.getName());
			TextView layout_itemSum = (TextView) layout
					.findViewById(R.id.layout_itemSum);
			// Positions "1" to "5" label the row CEO, CTO, CIO, COO and CFO; any other value keeps
			// the layout's default text but is still added to lists.
			String position = team.getPosition();
			lists.add(position);
			if (position.equals("1")) {
				layout_itemSum.setText("CEO");
			} else if (position.equals("2")) {
				layout_itemSum.setText("CTO");
			} else if (position.equals("3")) {
				layout_itemSum.setText("CIO");
			} else if (position.equals("4")) {
				layout_itemSum.setText("COO");
			} else if (position.equals("5")) {
				layout_itemSum.setText("CFO");
			}
			TextView layout_initiate = (TextView) layout
					.findViewById(R.id.layout_initiate);
			String captain = team.getCaptain();
			// Captain "1" shows the layout_initiate marker and records that member's im, so with
			// several captains the last row wins; "0" hides it and any other value leaves the
			// default visibility.
			if (captain.equals("1")) {
				layout_initiate.setVisibility(View.VISIBLE);
				im = team.getIm();
			} else if (captain.equals("0")) {
				layout_initiate.setVisibility(View.GONE);
			}
			applyjoin_ll_member.addView(layout);
		}
	}

	/**
	 * Sends a join application for the given position ("1" to "5") to the team this screen was
	 * opened with.
	 */
	private void applywork(String position) {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token",
				Share.getString(getApplicationContext(), GloableoKey.token));
		maps.put("position", position);
		// Every application carries the same fixed note "你好".
		maps.put("note", "你好");
		maps.put("team", id);
		RequestParams params = myRequest.MyRequestParams(
				getApplicationContext(), maps, "1");
		http.send(HttpRequest.HttpMethod.POST, AppConfig.APP_TEAMAPPLY, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String strtirm = myRequest.sideTrim(
								responseInfo.result, "\0");
						try {
							infoEnterData enterData = JsonUtil.getJsonUtil(
									strtirm, getApplicationContext());
							String code = enterData.getCode();
							// Any non-empty code, including "360" and "-360", just toasts the
							// server message; an empty code shows nothing.
							if (!TextUtils.isEmpty(code)) {
								if (code.equals("360")) {
									toast(enterData.getMessage());
								} else if (code.equals("-360")) {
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

					}
				});
	}

	public void getdialog() {
		// A dialog built from mydialogteam that does not close on touches outside it.
		Dialog teamdialog = new Dialog(this, R.style.dialog);
		teamdialog.setCanceledOnTouchOutside(false);
		LayoutInflater infalter = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = infalter.inflate(R.layout.mydialogteam, null);
		ImageView view = (ImageView) layout.findViewById(R.id.team_im_create);
		ImageView view1 = (ImageView) layout.findViewById(R.id.team_im_join);
		teamdialog.setContentView(layout);
		teamdialog.show();
	}

	// Positions already taken show their icon; free positions can be applied for
	class MyMusicDialog extends Dialog {
		/**
		 * lists is read once here, so positions filled later are not reflected until a new dialog
		 * is built. Taken positions get their icon swapped and no click listener, so tapping them
		 * does nothing. The handlers use the outer dialogCEO field, which is assigned once this
		 * constructor returns and so is set before any click can arrive.
		 */
		public MyMusicDialog(final Context context, int theme) {
			super(context, theme);
			setContentView(R.layout.dialog_ceo);
			View CD_dialogCEO = findViewById(R.id.CD_dialogCEO);
			View CD_dialogCTO = findViewById(R.id.CD_dialogCTO);
			View CD_dialogCIO = findViewById(R.id.CD_dialogCIO);
			View CD_dialogCOO = findViewById(R.id.CD_dialogCOO);
			View CD_dialogCFO = findViewById(R.id.CD_dialogCFO);

			// E.g. lists ["1","3"] makes CEO and CIO show the ceo and cio drawables and stay
			// inert, while CTO, COO and CFO remain tappable.
			boolean lean01 = lists.contains("1");
			if (lean01) {
				Drawable drawable = getResources().getDrawable(R.drawable.ceo);
				((ImageView) findViewById(R.id.CD_iv_dialogCEO)).setImageDrawable(drawable);
			} else {
				CD_dialogCEO.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The dialog closes at once; the application result arrives later as a
						// toast from applywork.
						dialogCEO.dismiss();
						applywork("1");
					}
				});
			}

			boolean lean02 = lists.contains("2");
			if (lean02) {
				Drawable drawable = getResources().getDrawable(R.drawable.cto);
				((ImageView) findViewById(R.id.CD_iv_dialogCTO)).setImageDrawable(drawable);
			} else {
				CD_dialogCTO.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogCEO.dismiss();
						applywork("2");
					}
				});
			}

			boolean lean03 = lists.contains("3");
			if (lean03) {
				Drawable drawable = getResources().getDrawable(R.drawable.cio);
				((ImageView) findViewById(R.id.CD_iv_dialogCIO)).setImageDrawable(drawable);
			} else {
				CD_dialogCIO.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogCEO.dismiss();
						applywork("3");
					}
				});
			}
			boolean lean04 = lists.contains("4");
			if (lean04) {
				Drawable drawable = getResources().getDrawable(R.drawable.coo);
				((ImageView) findViewById(R.id.CD_iv_dialogCOO)).setImageDrawable(drawable);
			} else {
				CD_dialogCOO.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogCEO.dismiss();
						applywork("4");
					}
				});
			}

			boolean lean05 = lists.contains("5");
			if (lean05) {
				Drawable drawable = getResources().getDrawable(R.drawable.cfo);
				((ImageView) findViewById(R.id.CD_iv_dialogCFO)).setImageDrawable(drawable);
			} else {
				CD_dialogCFO.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogCEO.dismiss();
						applywork("5");
					}
				});
			}
		}
	}
}
