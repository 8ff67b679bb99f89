/*
 * Shows one school's profile page. On create it posts the school id from the intent, then parses
 * the first record of the JSON reply into text views, a header image, a panorama WebView and three
 * lists: teachers, students and scenery pictures. Tapping a section row then toggles a panel built
 * from that parsed state. The network callback and the click listener share state only through
 * fields, so a tap before the reply arrives sees empty lists and null strings. The panorama and
 * intro taps hand url or infos to other activities.
 */
package com.welnotra.cn.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welnotra.cn.R;
import com.welnotra.cn.bean.SchoolPicEntity;
import com.welnotra.cn.bean.StudentEntity;
import com.welnotra.cn.bean.TeacherEntity;
import com.welnotra.cn.ui.adapter.YouXiuJiaoShiAdapter;
import com.welnotra.cn.ui.adapter.YouXiuXueShengAdapter;
import com.welnotra.cn.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class XueXiaoZhanShiActivity extends Activity {

	/**
	 * Section header rows, each registered with the one shared click listener, which switches on
	 * the view id.
	 */
	private RelativeLayout rl_tesezhuanye, rl_xuefenjiangxuejin,
			rl_xuexiaofenghuang, rl_youxiubiyesheng, rl_youxiujiaoshi,
			rl_xuexiaoshequ, rl_jiuyelv;

	private BitmapUtils bitmapUtils;
	private int schoolId;
	private TextView tv_title, tv_address, tv_jianjie, tv_tesezhuanye,
			tv_xuefenjiangxuejin, tv_jiuyelvs, tv_titles, bt_quanjing;
	private ImageView iv_titlepic;
	private MyGridView gv_yuoxiuxuesheng, gv_youxiujiaoshi;
	private WebView webview;
	private ScrollView scrollView;
	private LinearLayout ll_xuexiaofenghuang;
	/**
	 * Filled from the reply and empty until then, which is what the listener's empty-list checks
	 * rely on.
	 */
	private List<SchoolPicEntity> schoolPic = new ArrayList<SchoolPicEntity>();
	private List<TeacherEntity> teacherList = new ArrayList<TeacherEntity>();
	private List<StudentEntity> studentlist = new ArrayList<StudentEntity>();
	private String specialty;
	private String fee;
	/**
	 * Screen size in pixels, read in onCreate before setupView uses it to size the WebView.
	 */
	private int width, height;
	/**
	 * Panorama address built in GetInfos; it is null until then and is passed as it stands to the
	 * panorama activity.
	 */
	private String url;

	/**
	 * Static, so one client is shared by every instance of this activity.
	 */
	public static AsyncHttpClient client = new AsyncHttpClient();
	String title;
	String infos;
	String titlepic;
	String jobs;
	String schoolPics;

	/**
	 * Turns a message code into a short toast; the listener sends 2 when the teacher list is empty
	 * and 3 when there are no scenery pictures.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				Toast.makeText(XueXiaoZhanShiActivity.this, "此学校优秀毕业生待统计",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(XueXiaoZhanShiActivity.this, "此学校优秀教师待统计",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(XueXiaoZhanShiActivity.this, "此学校风光待统计",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Order matters here: the metrics must be read before setupView sizes the WebView, and the
	 * views must be bound before the request so GetInfos can fill them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuexiaozhanshi);
		Intent intent = getIntent();
		// Defaults to 0 when the starter sends no schoolId, and 0 is then still posted as the
		// college id.
		schoolId = intent.getIntExtra("schoolId", 0);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）
		setupView();
		addListener();
		RequestParams params = new RequestParams();
		// The id is sent as its decimal string; for example 42 becomes "42".
		params.add("collegeid", new StringBuilder().append(schoolId).toString());
		client.post("http://www.campus.example/xiaoyuan/e/xuexiao/xuexiao/index.php", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						GetInfos(responseBody);
					}

					// A failed request only shows a toast; the layout stays empty and the fields
					// keep their initial values.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						Toast.makeText(XueXiaoZhanShiActivity.this, "您的网络有问题",
								Toast.LENGTH_SHORT).show();

					}
				});
	}

	/**
	 * Reads only the first element of the data array. An empty array or any missing key throws
	 * JSONException, which is caught below, so every field after the failing key stays unset.
	 */
	private void GetInfos(byte[] responseBody) {

		String parseString = new String(responseBody);

		try {
			JSONObject jsonObject = new JSONObject(parseString);
			// getString returns the array's text, which is then parsed a second time into a
			// JSONArray.
			String data = jsonObject.getString("data");
			JSONArray array = new JSONArray(data);
			JSONObject object = array.getJSONObject(0);
			String heading = object.getString("heading");
			String pitch = object.getString("pitch2");
			String id = object.getString("jid");
			// heading, pitch2 and jid are inserted as returned into the a, h and c query
			// parameters.
			url = "http://www.campus.example/detu/cc.html?a=" + heading + "&h="
					+ pitch + "&c=" + id;
			title = object.getString("title");
			tv_title.setText(title);
			tv_titles.setText(title);
			String address = object.getString("address");
			tv_address.setText(address);
			fee = object.getString("fee");
			String stuTeas = object.getString("stuTeas");
			// org.json's getString turns a JSON null into the text "null", so this test skips a
			// section the server left null.
			if (!stuTeas.equals("null")) {
				GetTeacherStudent(stuTeas);
			}
			infos = object.getString("infos");
			tv_jianjie.setText(infos);
			jobs = object.getString("job");
			specialty = object.getString("specialty");
			titlepic = object.getString("titlepic");
			// bitmapUtils is created before schoolPic is filled, so whenever schoolPic is
			// non-empty the scenery click can use it.
			bitmapUtils = new BitmapUtils(this);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(iv_titlepic, titlepic);
			schoolPics = object.getString("schoolPics");
			if (!schoolPics.equals("null")) {
				schoolPic = getSchoolPic(schoolPics);
			}
			// Settings are applied before loadUrl, so the first load already uses them.
			initWebView();
			webview.loadUrl(url);
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			webview.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						scrollView.requestDisallowInterceptTouchEvent(false);
					} else {

						scrollView.requestDisallowInterceptTouchEvent(true);
					}
					return false;
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Enables JavaScript, zoom, wide viewport and DOM, database and app-cache storage for the
	 * panorama page.
	 */
	private void initWebView() {
		// WebSettings获取android WebView的设置，而WebSettings可以进行对微件较细力度的调节和控制。
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.supportMultipleWindows();
		settings.setAllowFileAccess(true);// 可以读取文件缓存

		// 启动图片自动加载
		settings.setLoadsImagesAutomatically(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级

		// This second setCacheMode call replaces the earlier one, so LOAD_DEFAULT is the mode in
		// effect.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true); // H5(APPCache)/Storage.
		settings.setDatabaseEnabled(true);
		String dir = getFilesDir().getAbsolutePath() + "university"; // 数据库路径
		settings.setDatabasePath(dir);
		settings.setAppCachePath(dir);
		settings.setAppCacheEnabled(true);
	}

	/**
	 * Splits the mixed array by pictype: "1" goes to teacherList and any other value to
	 * studentlist. Entries are appended to the existing lists.
	 */
	private void GetTeacherStudent(String stuTeas) throws JSONException {
		JSONArray array = new JSONArray(stuTeas);
		for (int i = 0; i < array.length(); i++) {
			JSONObject ooo = array.getJSONObject(i);
			if (ooo.getString("pictype").equals("1")) {
				TeacherEntity entity = new TeacherEntity();
				entity.setId(ooo.getString("id"));
				entity.settitle(ooo.getString("title"));
				entity.setTitlepic(ooo.getString("titlepic"));
				teacherList.add(entity);
			} else {
				StudentEntity entity = new StudentEntity();
				entity.setId(ooo.getString("id"));
				entity.settitle(ooo.getString("title"));
				entity.setTitlepic(ooo.getString("titlepic"));
				studentlist.add(entity);
			}
		}
	}

	/**
	 * Builds and returns a new list, which the caller assigns over schoolPic.
	 */
	private List<SchoolPicEntity> getSchoolPic(String schoolPics)
			throws JSONException {
		JSONArray schoolary = new JSONArray(schoolPics);
		List<SchoolPicEntity> SchoolPiclist = new ArrayList<SchoolPicEntity>();
		for (int i = 0; i < schoolary.length(); i++) {
			JSONObject oo = schoolary.getJSONObject(i);
			SchoolPicEntity schoolPicEntity = new SchoolPicEntity();
			schoolPicEntity.setId(oo.getString("id"));
			schoolPicEntity.setPictype(oo.getString("pictype"));
			schoolPicEntity.setTitlepic(oo.getString("titlepic"));
			SchoolPiclist.add(schoolPicEntity);
		}
		return SchoolPiclist;
	}

	/**
	 * One handler for every section row. Each case toggles its panel between GONE and VISIBLE,
	 * filling it from fields set by GetInfos.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_tesezhuanye:
				if (tv_tesezhuanye.getVisibility() == View.GONE) {
					tv_tesezhuanye.setVisibility(View.VISIBLE);
					// The text is set each time the panel opens, so it shows whatever specialty
					// holds at that moment, which is null before the reply.
					tv_tesezhuanye.setText(specialty);
				} else {

					tv_tesezhuanye.setVisibility(View.GONE);
				}
				break;
			case R.id.rl_xuefenjiangxuejin:
				if (tv_xuefenjiangxuejin.getVisibility() == View.GONE) {
					tv_xuefenjiangxuejin.setVisibility(View.VISIBLE);
					tv_xuefenjiangxuejin.setText(fee);
				} else {

					tv_xuefenjiangxuejin.setVisibility(View.GONE);
				}
				break;
			case R.id.rl_youxiubiyesheng:

				if (rl_jiuyelv.getVisibility() == View.GONE) {
					rl_jiuyelv.setVisibility(View.VISIBLE);
					// An empty student list leaves the grid without an adapter, but the panel
					// still opens to show the jobs text.
					if (studentlist.size() != 0) {
						YouXiuXueShengAdapter adapter = new YouXiuXueShengAdapter(
								XueXiaoZhanShiActivity.this, studentlist);
						gv_yuoxiuxuesheng.setAdapter(adapter);
					}
					tv_jiuyelvs.setText(jobs);
				} else {
					rl_jiuyelv.setVisibility(View.GONE);

				}
				break;
			case R.id.rl_xuexiaofenghuang:

				// With no pictures only a toast is shown and the strip is never toggled.
				if (schoolPic.size() == 0) {
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				} else {
					if (ll_xuexiaofenghuang.getVisibility() == View.GONE) {
						ll_xuexiaofenghuang.setVisibility(View.VISIBLE);
						ll_xuexiaofenghuang.setGravity(Gravity.CENTER_HORIZONTAL);
						// ImageViews are added only for pictures not already in the strip, so
						// repeated toggling reuses the existing views.
						for (int i = ll_xuexiaofenghuang.getChildCount(); i < schoolPic.size(); i++) {
							// For example, with 5 pictures and 3 children already present, views
							// are added for indices 3 and 4 only.
							SchoolPicEntity entity = schoolPic.get(i);
							ImageView iv = new ImageView(
									XueXiaoZhanShiActivity.this);
							iv.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							iv.setPadding(10, 10, 10, 10);
							bitmapUtils.display(iv, entity.getTitlepic());
							ll_xuexiaofenghuang.addView(iv);
						}
					} else {
						ll_xuexiaofenghuang.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.rl_youxiujiaoshi:

				if (teacherList.size() == 0) {

					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				} else {

					if (gv_youxiujiaoshi.getVisibility() == View.GONE) {
						gv_youxiujiaoshi.setVisibility(View.VISIBLE);
						// A new adapter is created each time the grid opens, so it reflects the
						// teacher list at that moment.
						YouXiuJiaoShiAdapter adapter = new YouXiuJiaoShiAdapter(
								XueXiaoZhanShiActivity.this, teacherList);
						gv_youxiujiaoshi.setAdapter(adapter);
					} else {
						gv_youxiujiaoshi.setVisibility(View.GONE);

					}
				}
				break;

			case R.id.bt_quanjing:

				Intent intent1 = new Intent(XueXiaoZhanShiActivity.this,
						quanjingActivity.class);
				intent1.putExtra("url", url);
				startActivity(intent1);
				break;

			// Registered as a click target, but its case takes no action.
			case R.id.rl_xuexiaoshequ:
				break;

			// Hands the full intro text to the detail activity.
			case R.id.tv_jianjie:
				Intent intent = new Intent(XueXiaoZhanShiActivity.this,
						XueXiaoJianJieActivity.class);
				intent.putExtra("infos", infos);
				startActivity(intent);
				break;

			}

		}
	};

	private void setupView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		rl_tesezhuanye = (RelativeLayout) findViewById(R.id.rl_tesezhuanye);
		rl_xuefenjiangxuejin = (RelativeLayout) findViewById(R.id.rl_xuefenjiangxuejin);
		rl_xuexiaofenghuang = (RelativeLayout) findViewById(R.id.rl_xuexiaofenghuang);
		rl_youxiubiyesheng = (RelativeLayout) findViewById(R.id.rl_youxiubiyesheng);
		rl_youxiujiaoshi = (RelativeLayout) findViewById(R.id.rl_youxiujiaoshi);
		rl_xuexiaoshequ = (RelativeLayout) findViewById(R.id.rl_xuexiaoshequ);
		rl_jiuyelv = (RelativeLayout) findViewById(R.id.rl_jiuyelv);
		ll_xuexiaofenghuang = (LinearLayout) findViewById(R.id.ll_xuexiaofenghuang);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_titles = (TextView) findViewById(R.id.tv_titles);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_jianjie = (TextView) findViewById(R.id.tv_jianjie);
		tv_tesezhuanye = (TextView) findViewById(R.id.tv_tesezhuanye);
		tv_xuefenjiangxuejin = (TextView) findViewById(R.id.tv_xuefenjiangxuejin);
		tv_jiuyelvs = (TextView) findViewById(R.id.tv_jiuyelvs);
		iv_titlepic = (ImageView) findViewById(R.id.iv_titlepic);
		gv_yuoxiuxuesheng = (MyGridView) findViewById(R.id.gv_yuoxiuxuesheng);
		gv_youxiujiaoshi = (MyGridView) findViewById(R.id.gv_youxiujiaoshi);
		webview = (WebView) findViewById(R.id.webview);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) webview
				.getLayoutParams();
		// The division comes first: a 1920-pixel-high screen gives 1920 / 5 = 384, then times 2 =
		// 768.
		linearParams.height = height / 5 * 2;
		linearParams.width = width;
		webview.setLayoutParams(linearParams);
		bt_quanjing = (TextView) findViewById(R.id.bt_quanjing);
	}

	private void addListener() {
		rl_tesezhuanye.setOnClickListener(listener);
		rl_xuefenjiangxuejin.setOnClickListener(listener);
		rl_xuexiaofenghuang.setOnClickListener(listener);
		rl_youxiubiyesheng.setOnClickListener(listener);
		rl_youxiujiaoshi.setOnClickListener(listener);
		tv_jianjie.setOnClickListener(listener);
		rl_xuexiaoshequ.setOnClickListener(listener);
		bt_quanjing.setOnClickListener(listener);
		// rl_jiuyelv has no case in the listener, so its clicks have no effect.
		rl_jiuyelv.setOnClickListener(listener);
	}

	/**
	 * Public with a single View argument, the form a layout's onClick attribute can call.
	 */
	public void back(View view) {
		finish();
	}

}
