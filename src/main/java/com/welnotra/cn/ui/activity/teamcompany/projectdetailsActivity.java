/*
 * Shows the details of one project, fetched by the id passed in the intent. initViews binds the
 * views and sets up an image loader with a fallback logo. initData posts the id and the stored
 * token to the project-info endpoint, fills the header from the JSON reply and appends five titled
 * sections built from the projectlayout template. The link and pdf strings saved from that reply
 * are shared with the two click listeners. These run them through getCompleteUrl and open the
 * result with an ACTION_VIEW intent.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.bean.projects;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.ui.widget.RoundImageView;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class projectdetailsActivity extends BaseActivity {
	private TextView message_title;
	/**
	 * Created in initViews. It must exist before the success callback calls display on it.
	 */
	private BitmapUtils bitmapUtils;
	private ImageView project_im_type;
	private RoundImageView project_imgIcon;
	private TextView project_body;
	private TextView project_name;
	private TextView project_meneny;
	private RelativeLayout project_link;
	private RelativeLayout project_pdf;
	/**
	 * link and pdf are set by the success callback and stay null until it runs. A tap before then
	 * passes null to getCompleteUrl, which returns "", so nothing opens. Each tap overwrites the
	 * field with the extracted URL.
	 */
	private String link;
	private String pdf;
	private LinearLayout project_ll_introduce;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_project);
	}
	@Override
	protected void initViews() {
		super.initViews();
		message_title=(TextView) findViewById(R.id.message_title);
		project_im_type=(ImageView) findViewById(R.id.project_im_type);
		project_imgIcon=(RoundImageView) findViewById(R.id.project_imgIcon);
		project_body=(TextView) findViewById(R.id.project_body);
		project_name=(TextView) findViewById(R.id.project_name);
		project_meneny=(TextView) findViewById(R.id.project_meneny);
		project_link=(RelativeLayout) findViewById(R.id.project_link);
		project_pdf=(RelativeLayout) findViewById(R.id.project_pdf);
		message_title.setText("项目详情");
		project_ll_introduce=(LinearLayout) findViewById(R.id.project_ll_introduce);
		
		// RGB_565 uses two bytes per pixel and has no alpha channel.
		bitmapUtils = new BitmapUtils(getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.solo_logo);//加在时的默认图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.solo_logo);//加在失败时的默认的图片
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);//图片质量（主要是色彩）
	}
	@Override
	protected void initData() {
		super.initData();
		String id=getIntent().getStringExtra("id");
		
		HttpUtils http=new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String ,String> maps=new HashMap<String, String>();
		maps.put("project",id);
		maps.put("token",Share.getString(getApplicationContext(), GloableoKey.token));
		
		RequestParams params=myRequest.MyRequestParams(getApplicationContext(), maps,"1");
		DialogView.getInstance().dialogshow(this);
		http.send(HttpRequest.HttpMethod.POST,AppConfig.APP_soloprojectinfo,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String strtrim = myRequest.sideTrim(responseInfo.result, "\0");
				try {
					infoEnterData enterData=JsonUtil.getJsonUtil(strtrim,getApplicationContext());
					String code = enterData.getCode();
					// An empty code, or one containing "-", builds nothing and shows no message.
					// Only the dialog is closed after the try block.
					if(!TextUtils.isEmpty(code)){
			  			if(!code.contains("-")){
							
							String data = enterData.getData();
							
							// new JSONObject throws JSONException if data is not a JSON object.
							// optString returns "" for a missing key, so the fields read here do
							// not come back null for absent keys.
							JSONObject object=new JSONObject(data);
							projects projects=new projects();
							projects.setProjectid(object.optString("project"));
							projects.setLogo(object.optString("logo"));
							projects.setName(object.optString("name"));
							projects.setDesc(object.optString("prodesc"));
							projects.setMoney(object.optString("money"));
							projects.setStage(object.optString("stage"));
							link = object.optString("link");
							projects.setLink(object.optString("link"));
							projects.setAdvantage(object.optString("advantage"));
							projects.setClient(object.optString("client"));
							projects.setFuture(object.optString("future"));
							projects.setLikepro(object.optString("likepro"));
							projects.setOther(object.optString("other"));
							projects.setImage(object.optString("image"));
							projects.setPdf(object.optString("pdf"));
							pdf = object.optString("pdf");
							
							// Stages "1" to "6" map to six badge drawables. Any other value,
							// including "" from a missing key, leaves the badge as it was.
							String stage = projects.getStage();
							if(stage.equals("1")){
								project_im_type.setBackgroundResource(R.drawable.icon_angel);
							}else if(stage.equals("2")){
								project_im_type.setBackgroundResource(R.drawable.icon_pre);
							}else if(stage.equals("3")){
								project_im_type.setBackgroundResource(R.drawable.icon_a);
							}else if(stage.equals("4")){
								project_im_type.setBackgroundResource(R.drawable.icon_b);
							}else if(stage.equals("5")){
								project_im_type.setBackgroundResource(R.drawable.icon_c);
							}else if(stage.equals("6")){
								project_im_type.setBackgroundResource(R.drawable.icon_d);
							}
							
							bitmapUtils.display(project_imgIcon, projects.getLogo());
							project_name.setText(projects.getName());
							project_body.setText(projects.getDesc());
							// The amount is shown with a unit suffix appended, so "50" displays as
							// 50 followed by that suffix.
							project_meneny.setText(projects.getMoney()+"万元");
							
							// Each section inflates its own copy of projectlayout, because a view
							// can have only one parent. It then sets an icon, a title string and
							// one project field as the body.
							View view=View.inflate(getApplicationContext(), R.layout.projectlayout, null);
							ImageView projectlayout_cion = (ImageView) view.findViewById(R.id.projectlayout_cion);
							TextView projectlayout_body = (TextView) view.findViewById(R.id.projectlayout_body);
							TextView projectlayout_title = (TextView) view.findViewById(R.id.projectlayout_title);
							projectlayout_cion.setBackgroundResource(R.drawable.projectproduct);
							projectlayout_title.setText(R.string.introduce);
							projectlayout_body.setText(projects.getAdvantage());
							
							View views=View.inflate(getApplicationContext(), R.layout.projectlayout, null);
							ImageView projectlayout_cions = (ImageView) views.findViewById(R.id.projectlayout_cion);
							TextView projectlayout_bodys = (TextView) views.findViewById(R.id.projectlayout_body);
							TextView projectlayout_titls = (TextView) views.findViewById(R.id.projectlayout_title);
							projectlayout_cions.setBackgroundResource(R.drawable.projectuser);
							projectlayout_titls.setText(R.string.projectuser);
							projectlayout_bodys.setText(projects.getClient());
							
							View viewss=View.inflate(getApplicationContext(), R.layout.projectlayout, null);
							ImageView projectlayout_cionss = (ImageView) viewss.findViewById(R.id.projectlayout_cion);
							TextView projectlayout_bodyss = (TextView) viewss.findViewById(R.id.projectlayout_body);
							TextView projectlayout_titles = (TextView) viewss.findViewById(R.id.projectlayout_title);
							projectlayout_cionss.setBackgroundResource(R.drawable.projectsimilar);
							projectlayout_titles.setText(R.string.similar);
							projectlayout_bodyss.setText(projects.getLikepro());
							
							View viewssss=View.inflate(getApplicationContext(), R.layout.projectlayout, null);
							ImageView projectlayout_cionssss = (ImageView) viewssss.findViewById(R.id.projectlayout_cion);
							TextView projectlayout_bodysss = (TextView) viewssss.findViewById(R.id.projectlayout_body);
							TextView projectlayout_titlesss = (TextView) viewssss.findViewById(R.id.projectlayout_title);
							projectlayout_cionssss.setBackgroundResource(R.drawable.projectfuture);
							projectlayout_titlesss.setText(R.string.productplan);
							projectlayout_bodysss.setText(projects.getFuture());
							
							View viewsssss=View.inflate(getApplicationContext(), R.layout.projectlayout, null);
							ImageView projectlayout_cionsssss = (ImageView) viewsssss.findViewById(R.id.projectlayout_cion);
							TextView projectlayout_bodyssss = (TextView) viewsssss.findViewById(R.id.projectlayout_body);
							TextView projectlayout_titlessss = (TextView) viewsssss.findViewById(R.id.projectlayout_title);
							projectlayout_cionsssss.setBackgroundResource(R.drawable.projectother);
							projectlayout_titlessss.setText(R.string.other);
							projectlayout_bodyssss.setText(projects.getOther());
							
							
							
							
							// The add order differs from the build order. The plan section goes in
							// before the similar-projects section, so the screen shows introduce,
							// users, plan, similar and other.
							project_ll_introduce.addView(view);
							project_ll_introduce.addView(views);
							project_ll_introduce.addView(viewssss);
							project_ll_introduce.addView(viewss);
							project_ll_introduce.addView(viewsssss);
							
							
							
							
						}
			  			
			  		}
				}catch(JSONException e){
					// This path closes the dialog here, and the dismiss after the try block runs
					// again. Every non-exception success path is closed by that later call alone.
					DialogView.getInstance().dismiss();
					e.printStackTrace();
				}
				
				DialogView.getInstance().dismiss();
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DialogView.getInstance().dismiss();
			}
		});
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		project_link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				link = getCompleteUrl(link);
				if(!TextUtils.isEmpty(link)){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Any non-empty match has at least a dot and two letters, so taking the first
					// three characters stays in range. Only a leading "www" gets a scheme added,
					// and a result that already starts with a scheme is parsed unchanged.
					String str = link.substring(0, 3);
					if(str.contains("www")){
						intent.setData(Uri.parse("http://"+link));
					}else{
						intent.setData(Uri.parse(link));
					}
					
					startActivity(intent);
					// Only the link opens with the right-to-left slide animation. The pdf tap uses
					// the default transition.
					overridePendingTransition(R.anim.layout_r2l_in, R.anim.layout_r2l_out);
				}
			}
		});
		project_pdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The pdf path goes through the same extraction and scheme handling as the link,
				// then is opened by whatever app handles the URL.
				pdf = getCompleteUrl(pdf);
				if(!TextUtils.isEmpty(pdf)){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String str = pdf.substring(0, 3);
					if(str.contains("www")){
						intent.setData(Uri.parse("http://"+pdf));
					}else{
						intent.setData(Uri.parse(pdf));
					}
					
					startActivity(intent);
				}
			}
		});
		
	}
	/****
	 * 获取完整的网址
	 */
	public String getCompleteUrl(String str){
		// Returns the first substring of str that the pattern finds, or "" when str is null or
		// nothing matches. Both of those cases throw inside the try, and the exception is
		// swallowed.
		String src="";
		try {
			// The optional prefix is one of the listed schemes or "www". It is followed by the
			// shortest run of characters that are neither CJK nor whitespace, then a dot and a
			// run of two or more letters, then any further such characters.
			String reg = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.([a-zA-Z]{2,})[^\u4e00-\u9fa5\\s]*"; 
			Pattern pat = Pattern.compile(reg);
			Matcher mat = pat.matcher(str);
			// The result of find is not checked. After a failed find, group throws
			// IllegalStateException, and the empty catch turns that into "".
			mat.find();
			String url = mat.group(0);
			src=url;
		} catch (Exception e) {

		}
		return src;
	}
}
