/*
 * Runs the virtual-company certification screen, which has five role avatars (CEO, CTO, CIO, COO,
 * CFO), a member count and a share button. The solo id, name and position type are read from
 * stored values in setContentView, and initViews needs that position type to decide which role
 * rows stay visible. initData wires the clicks, builds the photo popup and calls NetworkData to
 * fill the avatars and count. Tapping an avatar stores its role in pos and opens the photo popup;
 * the camera or gallery result reaches onActivityResult, which turns it into a file path and
 * uploads it with Network. The share button opens a second popup that dims the window and shares
 * to WeChat friends or Moments through ShareSDK.
 */
package com.welnotra.cn.ui.activity.teamcompany;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.bean.infoEnterData;
import com.welnotra.cn.jsonparse.JsonUtil;
import com.welnotra.cn.ui.net.myRequest;
import com.welnotra.cn.university.AppConfig;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.Share;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟公司
 */
public class VirtualCorporationCertificationAct extends BaseActivity implements
		OnClickListener, PlatformActionListener {
	/**
	 * This activity itself, used as the Context for stored-value lookups, ShareSDK platform
	 * lookups and window attribute changes.
	 */
	private VirtualCorporationCertificationAct VC;
	private LinearLayout VCE_lin_state;
	private RelativeLayout VCE_rela_ceo;
	private RelativeLayout VCE_rela_cto;
	private RelativeLayout VCE_rela_cio;
	private RelativeLayout VCE_rela_coo;
	private RelativeLayout VCE_rela_cfo;
	private ImageView vCE_img_ceo;
	private ImageView vCE_img_cfo;
	private ImageView vCE_img_cio;
	private ImageView vCE_img_coo;
	private ImageView vCE_img_cto;
	private TextView vEC_tvNum;
	private String strSolo;
	private String strSoloName;
	/**
	 * Position type read from stored values; initViews reacts to "1" through "5" and treats
	 * anything else as no position.
	 */
	private String strPosiType;
	private TextView VCE_tvShare;
	/**
	 * Value of the server's "isshow" field, set by NetworkData; sharing is allowed only when it
	 * equals "1".
	 */
	private String strShow;
	private BitmapUtils bitmapUtils;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	protected static final int PICTURE = 101;
	protected static final int CAMERA = 102;
	/**
	 * Share popup; a new one is made by each showPopups call, and it is set to null by
	 * dismissCameraPop.
	 */
	private PopupWindow window;
	private LinearLayout ll_popup;
	/**
	 * Photo-source popup, built once in initPhotoView and shown again for every avatar tap.
	 */
	private PopupWindow pop;
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_virtual_corporation_ertification);
		VC = this;
		strSolo = Share.getString(VC,GloableoKey.Solo);
		strSoloName = Share.getString(VC, GloableoKey.soloname);
		strPosiType = Share.getString(VC, GloableoKey.positiontype);
	}

	@Override
	protected void initViews() {
		super.initViews();
		VCE_lin_state = (LinearLayout) findViewById(R.id.VCE_lin_state);
		VCE_rela_ceo = (RelativeLayout) findViewById(R.id.VEC_rela_ceo);
		VCE_rela_cto = (RelativeLayout) findViewById(R.id.VEC_rela_cto);
		VCE_rela_cio = (RelativeLayout) findViewById(R.id.VEC_rela_cio);
		VCE_rela_coo = (RelativeLayout) findViewById(R.id.VEC_rela_coo);
		VCE_rela_cfo = (RelativeLayout) findViewById(R.id.VEC_rela_cfo);
		vCE_img_ceo = (ImageView) findViewById(R.id.VCE_img_ceo);
		vCE_img_cfo = (ImageView) findViewById(R.id.VCE_img_cfo);
		vCE_img_coo = (ImageView) findViewById(R.id.VCE_img_coo);
		vCE_img_cto = (ImageView) findViewById(R.id.VCE_img_cto);
		vCE_img_cio = (ImageView) findViewById(R.id.VCE_img_cio);
		  vEC_tvNum = (TextView) findViewById(R.id.VEC_tvNum);
		 VCE_tvShare = (TextView) findViewById(R.id.VCE_tvShare);
		// Type "1" leaves the rows as the layout defines them, and "2" to "5" hide all five rows
		// and reveal only the matching one. For example, "3" shows just the CIO row, while an
		// empty or unknown value hides the whole state block.
		if(!TextUtils.isEmpty(strPosiType)){
			if("1".equals(strPosiType)){
			}else if("2".equals(strPosiType)){
				setState();
				VCE_rela_cto.setVisibility(View.VISIBLE);
			}else if("3".equals(strPosiType)){
				setState();
				VCE_rela_cio.setVisibility(View.VISIBLE);
			}else if("4".equals(strPosiType)){
				setState();
				VCE_rela_coo.setVisibility(View.VISIBLE);
			}else if("5".equals(strPosiType)){
				setState();
				VCE_rela_cfo.setVisibility(View.VISIBLE);
			}else{
				VCE_lin_state.setVisibility(View.GONE);
			}
		}else{
			VCE_lin_state.setVisibility(View.GONE);
		}
	}
	/**
	 * Hides all five role rows so that the caller can reveal exactly one afterwards.
	 */
	private void setState() {
		VCE_rela_ceo.setVisibility(View.GONE);
		VCE_rela_cto.setVisibility(View.GONE);
		VCE_rela_cio.setVisibility(View.GONE);
		VCE_rela_coo.setVisibility(View.GONE);
		VCE_rela_cfo.setVisibility(View.GONE);
	}
	@Override
	protected void initData() {
		super.initData();
		setMSCtitle("虚拟公司认证");
		vCE_img_ceo.setOnClickListener(this);
		vCE_img_cfo.setOnClickListener(this);
		vCE_img_coo.setOnClickListener(this);
		vCE_img_cto.setOnClickListener(this);
		vCE_img_cio.setOnClickListener(this);
		VCE_tvShare.setOnClickListener(this);
		// Avatars show the same placeholder while loading and on failure; RGB_565 uses 2 bytes per
		// pixel instead of the 4 of ARGB_8888.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.touxianghh);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Must run before any avatar can be tapped, because onClick shows pop and animates
		// ll_popup, which are both created here.
		initPhotoView();
		// 网络
		NetworkData();
	}
	/**
	 * Posts the stored solo id and updates the count, the share flag and the five avatars from the
	 * reply; a failed request leaves the screen unchanged.
	 */
	private void NetworkData() {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("solo", Share.getString(getApplicationContext(),
				GloableoKey.Solo));
		RequestParams params = myRequest
				.MyRequestParams(getApplicationContext(), maps, "1");
		http.send(HttpMethod.POST, AppConfig.APP_SOLOApproveinfo, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String strtrim = myRequest.sideTrim(responseInfo.result,
								"\0");
						infoEnterData enterData;
						try {
							enterData = JsonUtil.getJsonUtil(strtrim,
									getApplicationContext());
						String code = enterData.getCode();
						if(!TextUtils.isEmpty(code)){
							// Only reply code "1012" is applied, and any other code changes
							// nothing on screen.
							if(code.equals("1012")){
								String data = enterData.getData();
								JSONObject object = new JSONObject(data);
								// optString returns "" for a missing key, so both a missing and an
								// empty num show "0".
								if(TextUtils.isEmpty(object.optString("num"))){
									vEC_tvNum.setText("0");
								}else{
									vEC_tvNum.setText(object.optString("num"));
								}
								strShow = object.optString("isshow");
								String cfo = object.optString("CFO");
								// Each role image is loaded only when the server sent a non-empty
								// URL; otherwise the avatar keeps its current image or the
								// placeholder.
								if(!TextUtils.isEmpty(cfo)){
									bitmapUtils.display(vCE_img_cfo, cfo);
								}
								String cio = object.optString("CIO");
								if(!TextUtils.isEmpty(cio)){
									bitmapUtils.display(vCE_img_cio, cio);
								}
								String cto = object.optString("CTO");
								if(!TextUtils.isEmpty(cto)){
									bitmapUtils.display(vCE_img_cto, cto);
								}
								String coo = object.optString("COO");
								if(!TextUtils.isEmpty(coo)){
									bitmapUtils.display(vCE_img_coo, coo);
								}
								String ceo = object.optString("CEO");
								if(!TextUtils.isEmpty(ceo)){
									bitmapUtils.display(vCE_img_ceo, ceo);
								}
								
							}
						}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException exception, String msg) {
					}
				});
	}
	/**
	 * Uploads filePath as the "photo" part together with the role, behind a progress dialog that
	 * is closed on success, on failure and on a JSON error. The avatar redrawn on success is
	 * chosen from the pos field at callback time, not from the position argument.
	 */
	public void Network(String position, final String filePath) {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(5000);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("solo", Share.getString(getApplicationContext(),
				GloableoKey.Solo));
		maps.put("position", position);
		RequestParams params = myRequest.MyRequestParams(getApplicationContext(), maps, "1");
		params.addBodyParameter("photo",new File(filePath),"image/png");
		DialogView.getInstance().dialogshow(this);
		http.send(HttpMethod.POST, AppConfig.APP_SOLOApproveEdit, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DialogView.getInstance().dismiss();
						String strtrim = myRequest.sideTrim(responseInfo.result,
								"\0");
						infoEnterData enterData;
						try {
							enterData = JsonUtil.getJsonUtil(strtrim,
									getApplicationContext());
							String code = enterData.getCode();
							if (!TextUtils.isEmpty(code)) {
								// On "1010" the local file is displayed directly in the matching
								// avatar, without fetching the server copy again.
								if (code.equals("1010")) {
									toast(enterData.getMessage());
									if(pos.equals("CEO")){
										bitmapUtils.display(vCE_img_ceo, filePath);
									 }else if(pos.equals("CTO")){
								    	  bitmapUtils.display(vCE_img_cto, filePath);
									 }else if(pos.equals("CIO")){
										bitmapUtils.display(vCE_img_cio, filePath);
									 }else if(pos.equals("COO")){
										bitmapUtils.display(vCE_img_coo, filePath);
								 	 }else if(pos.equals("CFO")){
								  		bitmapUtils.display(vCE_img_cfo, filePath);
								 	}
								}else{
									toast(enterData.getMessage());
									
								}
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogView.getInstance().dismiss();
						}

					}
					@Override
					public void onFailure(HttpException exception, String msg) {
						DialogView.getInstance().dismiss();
					}
				});
	}
    /**
     * Builds the full-screen photo-source popup with camera, gallery and cancel buttons. A
     * background drawable is set so that the popup can be dismissed by outside touches and the
     * back key on older platform versions.
     */
    private void initPhotoView() {
		
		pop = new PopupWindow(this);

	    	View view = getLayoutInflater().inflate(R.layout.camara_pop, null);

	    	view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));

	    	ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

	    	ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.in_to_top));

	    	pop.setWidth(LayoutParams.FILL_PARENT);
	        
	    	pop.setHeight(LayoutParams.FILL_PARENT);

	    	pop.setBackgroundDrawable(new BitmapDrawable());

	    	pop.setFocusable(true);

	    	pop.setOutsideTouchable(true);

	    	pop.setContentView(view);

	    	pop.update();		
	        
	    	RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
	    	Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
	    	Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
	    	Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

	    	// Tapping the area around ll_popup closes the popup the same way the cancel button
	    	// does.
	    	parent.setOnClickListener(new OnClickListener() {

	    		public void onClick(View v) {

	    			pop.dismiss();

	                ll_popup.clearAnimation();   

	    		}
	    	});

	    	bt1.setOnClickListener(new OnClickListener() {

	    		public void onClick(View v) {

	    			pop.dismiss();

	    			ll_popup.clearAnimation();
	    			// No output Uri is given, so the camera returns only a small Bitmap in the
	    			// "data" extra, which onActivityResult saves itself.
	    			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					 
					 startActivityForResult(camera, CAMERA);

	    		}
	    	});

	    	bt2.setOnClickListener(new OnClickListener() {

	    		public void onClick(View v) {

	    			pop.dismiss();

	    			ll_popup.clearAnimation();

	    			Intent getAlbum;

	    			boolean isKitKatO;

	    			if (Build.VERSION.SDK_INT >= 19){
	    				isKitKatO = true;

	    			} else{
	    				isKitKatO = false;  
	    			}

	    			if(isKitKatO){
	    				getAlbum = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    			}else{
	    				getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
	    			}
	    			getAlbum.setType("image/*");
	    			startActivityForResult(getAlbum,PICTURE);

	    		}
	    	});
	    	bt3.setOnClickListener(new OnClickListener() {
	    		public void onClick(View v) {

	    			pop.dismiss();

	    			ll_popup.clearAnimation();

	    		}
	    	});

		}
	/**
	 * Only the request code and a non-null data Intent are tested, so a cancelled pick that
	 * returns null data does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String filePath =null;
		// When external storage is not mounted, the camera bitmap is neither saved nor uploaded.
		if (requestCode == CAMERA && data != null) {
			String sdState = Environment.getExternalStorageState();
			if (sdState.equals(Environment.MEDIA_MOUNTED)) {
				// The file name follows the pattern yyyyMMdd_hhmmss with .jpg added, using the
				// current calendar in the China locale.
				String name = DateFormat.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA)) + ".jpg";
				Bundle bundle = data.getExtras();
				Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
				FileOutputStream fout = null;
				File file = new File("/sdcard/pintu/");
				// Creates the target directory when it is missing; the result of mkdirs is not
				// checked.
				file.mkdirs();
				 filePath = file.getPath() + File.separator + name;
				try {
					fout = new FileOutputStream(filePath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fout != null) {
							fout.flush();
							fout.close();// 关闭流
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The upload sits in finally, so it runs after the stream is closed whether or
					// not writing the JPEG succeeded.
					Network(pos, filePath);
				}
				
			}
		} else if (requestCode == PICTURE && data != null) {
			Uri selectedImage = data.getData();
			String strimage = selectedImage.toString();
			if (strimage.contains("file://")) {
				 filePath = selectedImage.toString().replace("file://","");
			} else {
				// Other Uris are resolved through the MediaStore DATA column, taking the first row
				// of the query result.
				// No row or no data column means no picture to upload.
				String path = com.welnotra.cn.utils.BitmapUtils.galleryPath(this, selectedImage);
				if (path == null) {
					return;
				}
				 filePath = path;
			}	
			// Uploads under the role stored in pos when the avatar was tapped.
			Network(pos, filePath);
		}
	}
	 /**
	  * Role of the most recently tapped avatar ("CEO", "CTO", "CIO", "COO" or "CFO"), and ""
	  * before any tap. onActivityResult and the upload callback both read it.
	  */
	 String pos = "";
	@Override
	public void onCancel(Platform platform, int action) {
	}
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> hashMap) {
	}
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
	}
	/**
	 * Restores full window opacity whenever the share popup closes, including closes that do not
	 * go through dismissCameraPop.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha =1f;
			getWindow().setAttributes(params);
		}
	}
	/**
	 * Inflates a new share popup at the bottom of the screen, dims the activity to 70% opacity,
	 * and sends the friends and Moments taps to this class's onClick.
	 */
	private void showPopups() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
				VirtualCorporationCertificationAct.this).inflate(R.layout.popwindowpassion, null);
		window = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable(null, ""));
		window.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

		WindowManager.LayoutParams params = VirtualCorporationCertificationAct.this.getWindow().getAttributes();
		params.alpha = 0.7f;
		VirtualCorporationCertificationAct.this.getWindow().setAttributes(params);
		View linWeChat = layout.findViewById(R.id.pop_linWeChat);
		View linWeChatFriends = layout.findViewById(R.id.pop_linWeChatFriends);
		linWeChat.setOnClickListener(this);
		linWeChatFriends.setOnClickListener(this);
		window.setOnDismissListener(new poponDismissListener());
		
	}
	/**
	 * 关闭PopWindowFilter
	 */
	private void dismissCameraPop() {
		if (window != null && window.isShowing()) {
			window.dismiss();
			window = null;
			// Restores opacity here as well; the dismiss listener does the same, so the window
			// ends at alpha 1 either way.
			WindowManager.LayoutParams params = VC.getWindow().getAttributes();
			params.alpha = 1f;
			VC.getWindow().setAttributes(params);
		}
	}
	@Override
	public void onClick(View v) {
		// ShareSDK is initialised on every click, before the view id is checked.
		ShareSDK.initSDK(this);
		switch (v.getId()) {
		case R.id.VCE_tvShare:
			// Sharing needs the "isshow" flag from the last NetworkData reply to equal "1"; before
			// that reply arrives, strShow is null and only the toast appears.
			if(!TextUtils.isEmpty(strShow)&&"1".equals(strShow)){
				showPopups();
			}else{
				toast("公司成员在5人以上才能分享！");
			}
			break;
		case R.id.VCE_img_ceo:
			// Each avatar case slides the sheet in, shows the shared photo popup and records the
			// role. pos is set before any camera or gallery result can come back.
			ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.activity_translate_in));
			pop.showAtLocation(vCE_img_ceo, Gravity.BOTTOM, 0, 0);
			pos ="CEO";
			break;
		case R.id.VCE_img_cto:
			ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.activity_translate_in));
			pop.showAtLocation(vCE_img_cto, Gravity.BOTTOM, 0, 0);
			pos ="CTO";
			break;
		case R.id.VCE_img_cio:
			ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.activity_translate_in));
			pop.showAtLocation(vCE_img_cio, Gravity.BOTTOM, 0, 0);
			pos ="CIO";
			break;
		case R.id.VCE_img_coo:
			ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.activity_translate_in));
			pop.showAtLocation(vCE_img_coo, Gravity.BOTTOM, 0, 0);
			pos ="COO";
			break;
		case R.id.VCE_img_cfo:
			ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.activity_translate_in));
			pop.showAtLocation(vCE_img_cfo, Gravity.BOTTOM, 0, 0);
			pos ="CFO";
			break;
		case R.id.data_parent:
			dismissCameraPop();
			break;
		case R.id.pop_linWeChat://微信好友
			dismissCameraPop();
			ShareParams wechat = new ShareParams();
			wechat.setTitle("SOLO虚拟公司-"+strSoloName);
			wechat.setText("我们成立了虚拟公司，大家快来点赞支持帮助我们认证吧！");
			wechat.setImageUrl("http://api.campushub.example/data/upload/solo/default.png");
			// The shared link carries strSolo as its id, and the title includes strSoloName.
			wechat.setUrl("http://www.campushub.example/web.php/Wei/weixin?id="+strSolo);
			wechat.setShareType(4);
			Platform weixin = ShareSDK.getPlatform(VC, Wechat.NAME);
			weixin.setPlatformActionListener(this);
			weixin.share(wechat);
			break;
		case R.id.pop_linWeChatFriends://微信朋友圈
			dismissCameraPop();
			// Same content as the friends share, but sent to the Moments platform.
			ShareParams wechatMoments = new ShareParams();
			wechatMoments.setTitle("SOLO虚拟公司-"+strSoloName);
			wechatMoments.setText("我们成立了虚拟公司，大家快来点赞支持帮助我们认证吧！");
			wechatMoments.setUrl("http://www.campushub.example/web.php/Wei/weixin?id="+strSolo);
			wechatMoments.setImageUrl("http://api.campushub.example/data/upload/solo/default.png");
			wechatMoments.setShareType(4);
			Platform weixinf = ShareSDK.getPlatform(VC, WechatMoments.NAME);
			weixinf.setPlatformActionListener(this);
			weixinf.share(wechatMoments);
			break;
		// Cancel in the share popup only closes it and restores opacity.
		case R.id.pop_lin_canlce:
			dismissCameraPop();
			break;
		default:
			break;
		}
	}
}
