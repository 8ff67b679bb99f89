/*
 * Shows a web page named by the launching intent in a progress web view and lets the user share it
 * to QQ, WeChat or WeChat Moments through ShareSDK. setContentView reads the intent extras,
 * initViews loads the url, and initData puts a share button in the title bar that opens a popup at
 * the bottom. The popup dims the window to 0.7 alpha, and closing it restores full alpha. Taps on
 * popup rows reach onClick, which builds share parameters from weburl and note; the share result
 * callbacks are empty.
 */
package com.welnotra.cn.ui.activity.news;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.widget.ProgressWebView;

import java.util.HashMap;

public class messageShareAct extends BaseActivity implements View.OnClickListener,PlatformActionListener {
	
	//初始Webview
	private ProgressWebView job_web;
	private PopupWindow window;
	
	private String weburl;

	private String type;
	
	private String text;
	
	//分享描述
	private String note;

	/**
	 * The extras url, type, text and note fill the fields; a missing extra leaves its field null.
	 */
	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.lyout_message_share);
		
		weburl = getIntent().getStringExtra("url");
		type = getIntent().getStringExtra("type");
		text = getIntent().getStringExtra("text");
		note = getIntent().getStringExtra("note");

	}

	@Override
	protected void initViews() {
		super.initViews();
		
		job_web = (ProgressWebView) findViewById(R.id.msg_webview);
		// JavaScript and DOM storage are enabled before the page is loaded.
		job_web.getSettings().setJavaScriptEnabled(true);
		job_web.getSettings().setDomStorageEnabled(true);
		job_web.loadUrl(weburl);
		// Downloads started by the page are handed to another app through ACTION_VIEW instead of
		// being fetched by the web view.
		job_web.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				// Only http and https download links are passed to an external viewer; other
				// schemes are ignored.
				if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					messageShareAct.this.startActivity(new Intent(
							Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		        
		// The client below keeps link navigation inside this view.
		job_web.setWebViewClient(new HelloWebViewClient());       
		
	}

	@Override
	protected void initData() {
		super.initData();

		setMSCtitle("SOLO");
		
		// 点了之后出现弹出框
		View.OnClickListener onclick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopups();
			}
		};
		
		// The share icon in the title bar opens a new popup on each tap.
		setMSCReImton(R.drawable.img_share, onclick);
	}
	
	/***
	 * 弹出分享窗口
	 */
	private void showPopups() {	

		RelativeLayout layout_POP_window = null;
		// Inflated without a parent because the popup window hosts it.
		layout_POP_window = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popwindowpassion, null);	

    	// Full width with wrapped height. It is stored in window so dismissCameraPop can close it.
    	window = new PopupWindow(layout_POP_window, LayoutParams.MATCH_PARENT, 
    			LayoutParams.WRAP_CONTENT);
    	// Focusable, so the popup receives key events such as back.
    	window.setFocusable(true);
    	window.setBackgroundDrawable(new BitmapDrawable(null,""));
    	
    	// Anchored to the bottom edge of the activity window with no offset.
    	window.showAtLocation(layout_POP_window, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams params1 = getWindow().getAttributes();
		// Dims the whole activity window while the popup is visible; the dismiss listener and
		// dismissCameraPop set alpha back to 1.
		params1.alpha = 0.7f;
		getWindow().setAttributes(params1);
		
		LinearLayout Pop_linQQ = (LinearLayout) layout_POP_window.findViewById(R.id.pop_linQQ);
		// The QQ row is forced visible before its click listener is set.
		Pop_linQQ.setVisibility(View.VISIBLE);	
		Pop_linQQ.setOnClickListener(this);

		View Pop_linWeChat = layout_POP_window.findViewById(R.id.pop_linWeChat);
		Pop_linWeChat.setOnClickListener(this);
		
		View Pop_linWeChatFriends = layout_POP_window.findViewById(R.id.pop_linWeChatFriends);
		Pop_linWeChatFriends.setOnClickListener(this);
		
		View Pop_linCancel = layout_POP_window.findViewById(R.id.pop_lin_canlce);
		Pop_linCancel.setOnClickListener(this);
		
		// Restores alpha on any dismissal, including ones that do not go through dismissCameraPop,
		// such as a tap outside.
		window.setOnDismissListener(new poponDismissListener());
		
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			android.view.WindowManager.LayoutParams params = getWindow()
					.getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}
	
	/**
	 * 关闭分享弹窗并恢复背景透明度
	 */
	private void dismissCameraPop() {
		// Does nothing when there is no popup or it is already closed. Setting window to null
		// afterwards makes a second call a no-op.
		if (window != null && window.isShowing()) {
			window.dismiss();
			window = null;

			android.view.WindowManager.LayoutParams params = getWindow()
					.getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
			
		}
	}

	@Override
	public void onClick(View v) {
		
		// ShareSDK is initialised on every click, before any platform is fetched.
		ShareSDK.initSDK(this);
		
		switch (v.getId()) {
		case R.id.data_parent:
			dismissCameraPop();
			
			break;
			
		case R.id.pop_linQQ:
			// QQ gets a title link, note as text, an image link and a site name; this branch does
			// not dismiss the popup.
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle("全国高校鸟巢赠票福利");
			// The link is weburl with "/share/1" appended, e.g. "a/b" becomes "a/b/share/1".
			sp.setTitleUrl(weburl + "/share/1"); // 标题的超链接
			sp.setText(note);
			sp.setImageUrl("http://api.sample.example/data/upload/default.png");
			sp.setSite("全国高校");
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this);          
			qq.share(sp);
			
			break;
			
		case R.id.pop_linWeChat:
			dismissCameraPop();
			
			Platform.ShareParams wechat = new Platform.ShareParams();
			wechat.setTitle("全国高校鸟巢赠票福利");
			wechat.setText(note);
			wechat.setImageUrl("http://api.sample.example/data/upload/default.png");
			wechat.setUrl(weburl + "/share/1");
			// SHARE_WEBPAGE makes WeChat send a link card built from the title, text, image and
			// url.
			wechat.setShareType(Platform.SHARE_WEBPAGE);
			Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
			weixin.setPlatformActionListener(this);
			weixin.share(wechat);
			
			break;
			
		case R.id.pop_linWeChatFriends:
			
			dismissCameraPop();
			
			Platform.ShareParams wechatMoments = new Platform.ShareParams();
			wechatMoments.setTitle("全国高校鸟巢赠票福利");
			wechatMoments.setText(note);
			wechatMoments.setUrl(weburl + "/share/1");
			wechatMoments.setImageUrl("http://api.sample.example/data/upload/default.png");
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
			Platform weixinf = ShareSDK.getPlatform(this, WechatMoments.NAME);
			weixinf.setPlatformActionListener(this);
			weixinf.share(wechatMoments);
			
			break;

		case R.id.pop_lin_canlce:
			
			dismissCameraPop();
			
			break;

		default:
			break;
		}

	}

	/**
	 * Share results arrive in these three callbacks but are not acted on.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}
	
	
	// Web视图
	private class HelloWebViewClient extends WebViewClient {
		/**
		 * Loading the url into the same view and returning true keeps navigation inside the
		 * activity instead of opening a browser.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
}
