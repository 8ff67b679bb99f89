/*
 * Loads an entrepreneurship home screen and routes its taps. Setting the content reads the login
 * flag and posts the saved token to the index URL. The callback parses the star, company and
 * investment arrays into listStar, tags and listCompany and fills fixed view slots. Taps on those
 * slots, the tag cloud and the "more" links open detail or list screens from the parsed lists. The
 * apply link posts to a second URL when logged in, through the same request method, whose callback
 * tells the two replies apart by their code; the reply needs the views from initViews and the
 * image loader from initData already set.
 */
package com.welnotra.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.InfoData;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.TagCloudView;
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

/** @Description 创业之声
 * 
 */
public class WorkActivity extends BaseActivity implements View.OnClickListener,
		TagCloudView.OnTagClickListener {
	private TagCloudView work_tag_cloudview; // 自定义类添加的标签云
	/**
	 * Each tag is "co_id/co_name"; onTagClick splits it at the first "/" to recover both parts.
	 */
	private List<String> tags;
	private ImageView work_imgStar1, work_imgStar2, work_imgStar3,
			work_imgInvestorName1, work_imgInvestorName2, work_imgInvestorName3,
			work_imgInvestorName4; // 创业之星

	private TextView work_tvStarNme1, work_tvStarNme2, work_tvStarNme3; // 创业之星——名字
	private TextView work_tvCompanyName1, work_tvCompanyName2,
			work_tvCompanyName3; // 投资公司名字
	private TextView work_tvInvestorName1, work_tvInvestorName2,
			work_tvInvestorName3, work_tvInvestorName4; // 投资人名字
	private Context mContext;

	private String pathUrl; // 地址
	/**
	 * Login flag; only the value "yes" counts as logged in.
	 */
	private String STATE; // 登录标识

	/**
	 * Stars in the order received; indexes 0 to 2 match the three star slots and getContent.
	 */
	List<InfoData> listStar; // 创业之星
	/**
	 * Holds entries from the "investment" array (in_id, in_name, img), used by the four investor
	 * slots and getInvestor.
	 */
	List<InfoData> listCompany;
	/**
	 * The field has the same name as its class, so the class is written with its full name
	 * wherever it is constructed.
	 */
	private BitmapUtils BitmapUtils;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_work);

		// The login flag is read here and read again on each apply tap.
		STATE = Share.getString(mContext, GloableoKey.STATE);

		pathUrl = AppConfig.APP_VentureIndex;
		EditResume(pathUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_linearGoto:
			// Reading the flag again lets a login completed in LoginActivity take effect without
			// recreating this screen.
			STATE = Share.getString(mContext, GloableoKey.STATE);
			if ("yes".equals(STATE)) {
				pathUrl = AppConfig.APP_VentureIsVenture;
				EditResume(pathUrl);
			} else {
				Intent intent = new Intent(WorkActivity.this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.layout_b2t_in, R.anim.layout_b2t_out);
			}
			break;
		case R.id.work_LinAddVideo: // 创业之星点击更多
			// The same list screen serves stars with type "1" and investors with type "2".
			startActivity(new Intent(WorkActivity.this,EntrepreneurialStarAct.class).putExtra("type", "1"));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.work_imgStar1: // 创业之星点击
			getContent(0);
			break;
		case R.id.work_imgStar2: // 创业之星点击
			getContent(1);
			break;
		case R.id.work_imgStar3: // 创业之星点击
			getContent(2);
			break;
		case R.id.Work_LinTv_investment_company: // 投资公司点击更多
			startActivity(new Intent(mContext, CharityOrganizationActivity.class).putExtra("type", "2"));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.Work_LinTv_investor: // 投资人点击更多
			startActivity(new Intent(WorkActivity.this,EntrepreneurialStarAct.class).putExtra("type", "2"));
			  overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
			break;
		case R.id.work_linInvestor1: // 投资人点击
			getInvestor(0);
			break;
		case R.id.work_linInvestor2: // 投资人点击
			getInvestor(1);
			break;
		case R.id.work_linInvestor3: // 投资人点击
			getInvestor(2);
			break;
		case R.id.work_linInvestor4: // 投资人点击
			getInvestor(3);
			break;
		}
	}

	/** 请求创业之星一个人的详情信息 */
	private void getContent(int id) {
		// id is a slot index 0 to 2; a slot with no star (none loaded yet, or fewer than three)
		// opens nothing.
		if (listStar == null || id >= listStar.size()) {
			return;
		}
		// The "type" extra tells InvestorDetailActivity what "or_id" names: "4" for a star here,
		// "3" for an investor and "2" for a company tag.
		startActivity(new Intent(WorkActivity.this, InvestorDetailActivity.class)
				.putExtra("or_id", listStar.get(id).getStar_id())
				.putExtra("title", listStar.get(id).getStar_name())
				.putExtra("type", "4"));
		overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
	}

	/** 请求投资公司一个人的详情信息 */
	private void getInvestor(int id) {
		// id is a slot index 0 to 3 into listCompany; a slot with no investor opens nothing.
		if (listCompany == null || id >= listCompany.size()) {
			return;
		}
		startActivity(new Intent(WorkActivity.this, InvestorDetailActivity.class)
				.putExtra("or_id", listCompany.get(id).getIn_id())
				.putExtra("title", listCompany.get(id).getIn_name())
				.putExtra("type", "3"));
		 overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
	}

	/** 创业网站首页 */
	private void EditResume(String pathUrl) {
		// Used for both the index and the apply request; each call shows the progress dialog, and
		// both callback paths dismiss it.
		String url = pathUrl;// 请求路径
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", Share.getString(WorkActivity.this, GloableoKey.token));
		RequestParams params = myRequest.MyRequestParams(WorkActivity.this,
				maps, "1");
		DialogView.getInstance().dialogshow(WorkActivity.this);
		com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
		// Cached responses expire after 5 * 1000 = 5000 ms.
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> objectResponseInfo) {
						DialogView.getInstance().dismiss();
						String info = myRequest.sideTrim(objectResponseInfo.result, "\0");
						try {
							// JsonUtil yields a wrapper whose code selects the branch below and
							// whose data holds a JSON object string.
							infoEnterData result = JsonUtil.getJsonUtil(info, mContext);
							String Code = result.getCode();
							String Message = result.getMessage();
							String Data = result.getData();

							// An empty Data field skips every branch but the -413 and -420 messages.
							if (!TextUtils.isEmpty(Data) || "-413".equals(Code) || "-420".equals(Code)) {
								// 创业网站首页数据
								if ("413".equals(Code)) {
									// Malformed Data throws JSONException, caught below, leaving
									// every slot as it was.
									JSONObject josn = new JSONObject(Data);
									// optJSONArray returns null when a key is absent, which is
									// treated as an empty array.
									JSONArray start = josn.optJSONArray("star");
									JSONArray company = josn.optJSONArray("company");
									JSONArray investment = josn
											.optJSONArray("investment");
									if (start == null) {
										start = new JSONArray();
									}
									if (company == null) {
										company = new JSONArray();
									}
									if (investment == null) {
										investment = new JSONArray();
									}

									// Fewer than 3 stars leave the slots after them as they are.
									if (start.length() > 0) {
										// 判断创业之星数组
										listStar = new ArrayList<InfoData>();
										for (int i = 0; i < start.length(); i++) {
											// An element that is not an object throws here and
											// skips the rest, including the company and investment
											// arrays.
											JSONObject arryStart = start.getJSONObject(i);
											InfoData infoData = new InfoData();
											infoData.setStar_id(arryStart.optString("star_id"));
											infoData.setStar_name(arryStart.optString("star_name"));
											String star_occupation = arryStart.optString("star_occupation");
											infoData.setStar_occupation(star_occupation);
											String img = arryStart.optString("img");
											infoData.setImg(img);
											listStar.add(infoData);
										}
										// Loading and failure both show the same avatar; RGB_565
										// uses 2 bytes per pixel instead of the 4 of ARGB_8888.
										BitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh);
										BitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
										BitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
										// Index 0 exists because the array was non-empty.
										BitmapUtils.display(work_imgStar1, listStar.get(0).getImg());
										work_tvStarNme1.setText(listStar.get(0).getStar_name());
										if (listStar.size() > 1) {
											BitmapUtils.display(work_imgStar2, listStar.get(1).getImg());
											work_tvStarNme2.setText(listStar.get(1).getStar_name());
										}
										if (listStar.size() > 2) {
											BitmapUtils.display(work_imgStar3, listStar.get(2).getImg());
											work_tvStarNme3.setText(listStar.get(2).getStar_name());
										}
									}
									// An empty company array keeps the previous tags and cloud
									// contents.
									if (company.length() > 0) {
										tags = new ArrayList<String>();
										for (int i = 0; i < company.length(); i++) {
											JSONObject arryCompany = company.getJSONObject(i);

											// 赋值标签云
											tags.add(arryCompany.optString("co_id")
													+ "/"
													+ arryCompany.optString("co_name"));
										}
										work_tag_cloudview.setTags(tags);
									}
									if (investment.length() > 0) {
										// 判断投资人数组
										listCompany = new ArrayList<InfoData>();
										for (int i = 0; i < investment.length(); i++) {
											JSONObject arryCompany = investment.getJSONObject(i);

											InfoData infoData = new InfoData();
											infoData.setIn_id(arryCompany.optString("in_id"));
											infoData.setIn_name(arryCompany.optString("in_name"));
											infoData.setImg(arryCompany.optString("img"));

											listCompany.add(infoData);
										}

										// One investor per fixed slot; slots past the last
										// investor stay as they are.
										BitmapUtils.display(work_imgInvestorName1, listCompany.get(0).getImg());
										work_tvInvestorName1.setText(listCompany.get(0).getIn_name());
										if (listCompany.size() > 1) {
											BitmapUtils.display(work_imgInvestorName2, listCompany.get(1).getImg());
											work_tvInvestorName2.setText(listCompany.get(1).getIn_name());
										}
										if (listCompany.size() > 2) {
											BitmapUtils.display(work_imgInvestorName3, listCompany.get(2).getImg());
											work_tvInvestorName3.setText(listCompany.get(2).getIn_name());
										}
										if (listCompany.size() > 3) {
											BitmapUtils.display(work_imgInvestorName4, listCompany.get(3).getImg());
											work_tvInvestorName4.setText(listCompany.get(3).getIn_name());
										}
									}
								} else if ("-413".equals(Code)) {
									// 创业网站首页请求失败
									toast(Message);
								} else if ("420".equals(Code)) {
									// 进入创业网站
									JSONObject josn = new JSONObject(Data);
									String venture = josn.optString("venture");
									// "1" means already applied and "2" opens the fund
									// application; any other value does nothing.
									if ("1".equals(venture)) {
										toast("您已经申请过了，不能重复申请！");
									} else if ("2".equals(venture)) {
										gotoActivity(ApplyFundActivity.class);
									}
								} else if ("-420".equals(Code)) {
									// 进入创业网站失败
									toast(Message);
								}
							}
						} catch (JSONException e) {
							// Parsing stops at the first error; the dialog was already dismissed
							// at the start of onSuccess.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure only closes the dialog, with no message to the user.
						DialogView.getInstance().dismiss();
					}
				});
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.work_linearGoto).setOnClickListener(this);
		findViewById(R.id.work_LinAddVideo).setOnClickListener(this);

		findViewById(R.id.Work_LinTv_investment_company).setOnClickListener(
				this);
		findViewById(R.id.Work_LinTv_investor).setOnClickListener(this);

		// The star images are the click targets themselves, so onClick matches on their own ids.
		work_imgStar1.setOnClickListener(this);
		work_imgStar2.setOnClickListener(this);
		work_imgStar3.setOnClickListener(this);

		findViewById(R.id.work_linInvestor1).setOnClickListener(this);
		findViewById(R.id.work_linInvestor2).setOnClickListener(this);
		findViewById(R.id.work_linInvestor3).setOnClickListener(this);
		findViewById(R.id.work_linInvestor4).setOnClickListener(this);

		work_tag_cloudview.setOnClickListener(this);
		work_tag_cloudview.setOnTagClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle(R.string.work);

		// The image loader must exist before the index response arrives, since the callback
		// configures and uses it.
		BitmapUtils = new com.lidroid.xutils.BitmapUtils(mContext);
	}

	@Override
	protected void initViews() {
		super.initViews();
		//  创业网站首页
		// 标签
		work_tag_cloudview = (TagCloudView) findViewById(R.id.work_tag_cloudview);

		// 创业之星
		work_imgStar1 = (ImageView) findViewById(R.id.work_imgStar1);
		work_imgStar2 = (ImageView) findViewById(R.id.work_imgStar2);
		work_imgStar3 = (ImageView) findViewById(R.id.work_imgStar3);

		// 投资人
		work_imgInvestorName1 = (ImageView) findViewById(R.id.work_imgInvestorName1);
		work_imgInvestorName2 = (ImageView) findViewById(R.id.work_imgInvestorName2);
		work_imgInvestorName3 = (ImageView) findViewById(R.id.work_imgInvestorName3);
		work_imgInvestorName4 = (ImageView) findViewById(R.id.work_imgInvestorName4);

		// 创业之星
		work_tvStarNme1 = (TextView) findViewById(R.id.work_tvStarNme1);
		work_tvStarNme2 = (TextView) findViewById(R.id.work_tvStarNme2);
		work_tvStarNme3 = (TextView) findViewById(R.id.work_tvStarNme3);

		// 投资公司
		work_tvCompanyName1 = (TextView) findViewById(R.id.work_tvCompanyName1);
		work_tvCompanyName2 = (TextView) findViewById(R.id.work_tvCompanyName2);
		work_tvCompanyName3 = (TextView) findViewById(R.id.work_tvCompanyName3);

		// 投资人
		work_tvInvestorName1 = (TextView) findViewById(R.id.work_tvInvestorName1);
		work_tvInvestorName2 = (TextView) findViewById(R.id.work_tvInvestorName2);
		work_tvInvestorName3 = (TextView) findViewById(R.id.work_tvInvestorName3);
		work_tvInvestorName4 = (TextView) findViewById(R.id.work_tvInvestorName4);

	}

	/**
	 * 创业网站首页，标签云测试
	 */
	@Override
	public void onTagClick(int position) {
		// Position -1 only shows a test toast and opens nothing.
		if (position == -1) {
			Toast.makeText(getApplicationContext(), "测试", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Splitting "12/abc" finds "/" at 2, giving id "12" and name "abc"; a name containing
			// "/" keeps it, because only the first one splits.
			String tag = tags.get(position);
			int index = tag.indexOf("/");
			String id = tag.substring(0, index);
			String name = tag.substring(index + 1, tag.length());
			startActivity(new Intent(mContext, InvestorDetailActivity.class)
					.putExtra("or_id", id).putExtra("title", name)
					.putExtra("type", "2"));
			overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
		}

	}

}
