/*
 * Shows one news article in a bridged WVJBWebView and connects the native bottom bar to the page
 * through named JSON handlers. The article fields come from the launching intent in
 * setContentView(Bundle). initViews binds the views that initData and initListeners then use.
 * Comments ("comment"), like state ("check"), paging ("commentMore") and scrolling
 * ("scrollToComment") are requests sent to the page, while "like" is a request the page sends
 * back, which gets the stored token and user id added. Sharing opens a bottom popup whose entries
 * call ShareSDK platforms. A successful share reaches the UI through the Handler field as message
 * 100.
 */
package com.welnotra.cn.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.widget.webview.WVJBChromeClient;
import com.welnotra.cn.ui.widget.webview.WVJBWebView;
import com.welnotra.cn.ui.widget.webview.WVJBWebViewClient;
import com.welnotra.cn.university.GloableoKey;
import com.welnotra.cn.utils.DialogView;
import com.welnotra.cn.utils.HtmlService;
import com.welnotra.cn.utils.Share;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class newsDetailsAct extends BaseActivity implements View.OnClickListener,
        PlatformActionListener {
    /**
     * The view and string fields are filled once by the setup methods and read by the click,
     * scroll and bridge callbacks; the w-prefixed strings all come from intent extras.
     */
    private ImageView ImgShare, imgShow;
    private WVJBWebView news_wv;
    private String wblikes, wbid, wblink, wbTitle, wbintroduc, imgurl,
            wbComment;
    private WebSettings webSet;
    private TextView ImgComment, ImgZAmbia;
    private EditText edContext;
    /**
     * token and userid are read from Share in initData, and code holds the last status string
     * returned by the page's "check" handler.
     */
    private String token, userid, code;
    private LinearLayout linearSend;
    private RelativeLayout newsDeteils_rlayout, xlistview_footer_content,
            newsDateils_RelaBottom;
    private TextView newsDeteils_published;
    private LinearLayout newDetails_Fullscreen;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // The Bundle passed in is forwarded to the base class before the layout is inflated, so
        // every later findViewById call depends on this method having run first.
        super.setContentView(savedInstanceState);
        setContentView(R.layout.layout_news_datails);
        Intent intent = getIntent();
        wblikes = intent.getStringExtra("likes");
        wbid = intent.getStringExtra("id");
        wblink = intent.getStringExtra("link");
        wbTitle = intent.getStringExtra("title");
        wbintroduc = intent.getStringExtra("introduc");
        imgurl = intent.getStringExtra("imgurl");
        wbComment = intent.getStringExtra("comment");
        // TextUtils.isEmpty is true for both a null and a zero-length extra, so a missing image
        // falls back to a fixed default upload image that the share entries can still send.
        if (TextUtils.isEmpty(imgurl) || imgurl.length() == 0) {
            imgurl = "http://api.newsapp.example/data/upload/solo/default.png";
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        news_wv = (WVJBWebView) findViewById(R.id.newDetails_Webview);
        ImgComment = (TextView) findViewById(R.id.newsDeteils_img_comment);
        ImgZAmbia = (TextView) findViewById(R.id.newsDeteils_zan);
        ImgShare = (ImageView) findViewById(R.id.newsDeteils_share);
        imgShow = (ImageView) findViewById(R.id.newsDeteils_EdShow);
        edContext = (EditText) findViewById(R.id.newsDeteils_EdText);
        linearSend = (LinearLayout) findViewById(R.id.newsDateils_linearSend);
        newsDeteils_published = (TextView) findViewById(R.id.newsDeteils_published);
        xlistview_footer_content = (RelativeLayout) findViewById(R.id.xlistview_footer_content);
        newsDateils_RelaBottom = (RelativeLayout) findViewById(R.id.newsDateils_RelaBottom);
        newDetails_Fullscreen = (LinearLayout) findViewById(R.id.newDetails_Fullscreen);
        // The HtmlService fetches of the article link run on a plain background thread so that
        // network work stays off the main thread; any exception is printed and the screen still
        // loads normally.
        new Thread() {

            @Override
            public void run() {
                try {
                    HtmlService.getHtml(wblink);
                    HtmlService.getHtml(wblink);
                    HtmlService.getHtml(wblink);
                    HtmlService.getHtml(wblink);
                    HtmlService.getHtml(wblink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void initData() {
        super.initData();
        setMSCtitle("详情");
        ImgComment.setText(wbComment);
        // Loading is posted to the WebView's queue so it runs after the view is attached; the
        // loading dialog opened here is closed in CustomWebViewClient.onPageFinished.
        if (!TextUtils.isEmpty(wblink)) {
            news_wv.post(new Runnable() {
                @Override
                public void run() {
                    news_wv.loadUrl(wblink);
                    DialogView.getInstance().dialogshow(newsDetailsAct.this);
                }
            });
        }
        // JavaScript and DOM storage are enabled because the bridge handlers used below run as
        // script inside the page.
        news_wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        news_wv.getSettings().setJavaScriptEnabled(true);
        news_wv.getSettings().setAppCacheEnabled(false);
        news_wv.getSettings().setDomStorageEnabled(true);
        news_wv.getSettings().setDatabaseEnabled(true);
        // These login values are read once here, so the comment button keeps using them until the
        // activity is created again.
        token = Share.getString(this, GloableoKey.token);
        userid = Share.getString(this, GloableoKey.UserID);
        // Both clients wrap the same WVJBWebView, which the bridge base classes take as their
        // constructor argument.
        news_wv.setWebViewClient(new CustomWebViewClient(news_wv));
        news_wv.setWebChromeClient(new CustomWebChromeClient(news_wv));
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        newsDeteils_published.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input bar is hidden and the normal bottom bar is shown before any check, so
                // even a rejected send closes the editor.
                linearSend.setFocusable(true);
                linearSend.setFocusableInTouchMode(true);
                linearSend.setVisibility(View.GONE);
                newsDateils_RelaBottom.setVisibility(View.VISIBLE);
                final String comment = edContext.getText().toString().trim();
                JSONObject jsonObject = new JSONObject();
                // An empty token means no user is logged in; the toast says so and nothing is sent
                // to the page.
                if (!TextUtils.isEmpty(token)) {
                    // If the loaded page's host differs from the article link's host, the send
                    // quietly stops and the text stays in the field.
                    if (!isTrustedPage()) {
                        return;
                    }
                    try {
                        jsonObject.put("token", token);
                        jsonObject.put("user", userid);
                        jsonObject.put("text", comment);
                        // The page gets {token, user, text} and replies with a JSON object whose
                        // "message" is shown as a toast, whether or not its "code" is "1".
                        news_wv.callHandler("comment", jsonObject,
                                new WVJBWebView.WVJBResponseCallback() {
                                    @Override
                                    public void callback(Object data) {
                                        JSONObject nject = (JSONObject) data;
                                        String messge = nject
                                                .optString("message");
                                        String code1 = nject.optString("code");
                                        if (code1.equals("1")) {
                                            toast(messge);
                                        } else {
                                            toast(messge);
                                        }
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast("尚未登录请登录");
                }
            }
        });

        news_wv.setOnCustomScroolChangeListener(new WVJBWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Content height is multiplied by the scale so it is in the same screen pixels as
                // the view height plus scroll offset.
                float webcontent = news_wv.getContentHeight()
                        * news_wv.getScale();
                float webnow = news_wv.getHeight() + news_wv.getScrollY();
                Log.i("setOnCustomScroolChangeListener", "webcontent="
                        + webcontent + ":webnow=" + webnow);
                float scaleheight = news_wv.getContentHeight()
                        * news_wv.getScale();
                // near the bottom of the page: ask the page for more comments
                if (scaleheight - webnow < 10) {
                    xlistview_footer_content.setVisibility(View.VISIBLE);
                    JSONObject njct = new JSONObject();
                    news_wv.callHandler("commentMore", njct,
                            new WVJBWebView.WVJBResponseCallback() {
                                @Override
                                public void callback(Object data) {
                                    // The footer is hidden as soon as the page replies, and a
                                    // failure toast appears only when a non-empty code other than
                                    // "1" comes back.
                                    xlistview_footer_content
                                            .setVisibility(View.GONE);
                                    JSONObject nject = (JSONObject) data;
                                    String code = nject.optString("code");
                                    if (!TextUtils.isEmpty(code)) {
                                        if (!code.equals("1")) {
                                            toast("加载失败");
                                        }
                                    }
                                }
                            });
                } else {
                    xlistview_footer_content.setVisibility(View.GONE);
                }

                news_wv.getScaleY();
            }
        });
        // JSONException from put is swallowed here, so the "check" request is still sent with
        // whatever fields were added.
        JSONObject njct = new JSONObject();
        try {
            njct.put("token", token);
            njct.put("user", userid);
        } catch (Exception e) {
        }
        // The page reports the user's like state: "1" colours the like text red, "3" grey, and "2"
        // or any other code leaves the colour unchanged.
        news_wv.callHandler("check", njct, new WVJBWebView.WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                JSONObject nject = (JSONObject) data;
                code = nject.optString("code");
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("1")) {
                        ImgZAmbia.setTextColor(getResources().getColor(
                                R.color.red));
                    } else if (code.equals("2")) {

                    } else if (code.equals("3")) {
                        ImgZAmbia.setTextColor(getResources().getColor(
                                R.color.text_huise));
                    }
                }
            }
        });
        // The page starts a like through this handler. The native side adds token and user to the
        // page's own JSON object and passes it back through the callback. When not logged in, or
        // on a foreign host, the callback is never answered.
        news_wv.registerHandler("like", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                try {
                    if (!isTrustedPage()) {
                        return;
                    }
                    // The login values are read fresh on each request rather than taken from the
                    // fields, so a login made after initData is seen here.
                    String token = Share.getString(newsDetailsAct.this,
                            GloableoKey.token);
                    String userid = Share.getString(newsDetailsAct.this,
                            GloableoKey.UserID);
                    if (TextUtils.isEmpty(token)) {
                        toast("尚未登录请登录");
                    } else {
                        JSONObject njct = (JSONObject) data;
                        njct.put("token", token);
                        njct.put("user", userid);
                        callback.callback(njct);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean istT = false;
        // While any view holds focus, a touch on the activity hides the keyboard and returns the
        // hide result without passing the event to the base class.
        if (this.getCurrentFocus() != null) {
            // 点击空白位置 隐藏软键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
           return istT=mInputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        }else{
            istT = super.onTouchEvent(event);
        }
        return istT;
    }

    /**
     * Checks that the loaded page shares its host with the article link, ignoring letter case. It
     * returns false when the WebView has no URL yet, when the link is null, or when the link has
     * no host.
     */
    private boolean isTrustedPage() {
        String current = news_wv.getUrl();
        if (current == null || wblink == null) {
            return false;
        }
        String host = Uri.parse(wblink).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    protected void initListeners() {
        super.initListeners();
        imgShow.setOnClickListener(this);
        ImgComment.setOnClickListener(this);
        ImgShare.setOnClickListener(this);
    }

    /**
     * 监听点击
     */
    public void onClick(View v) {
        // The ShareSDK is initialised on every click, before any share case reaches
        // ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        Share.getString(this, GloableoKey.token);
        Share.getString(this, GloableoKey.UserID);
        edContext.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        switch (v.getId()) {
        case R.id.data_parent:
            dismissCameraPop();
            break;
        case R.id.newsDeteils_share:
            showPopups();
            break;
        // The comment counter only asks the page to scroll to its comment section; the empty
        // callback ignores the reply.
        case R.id.newsDeteils_img_comment:
            news_wv.callHandler("scrollToComment", jsonObject,
                    new WVJBWebView.WVJBResponseCallback() {

                        @Override
                        public void callback(Object data) {
                        }
                    });
            break;
        // Opening the editor shows the input bar and gives the EditText focus before toggling the
        // keyboard, so the typed text goes into that field.
        case R.id.newsDeteils_EdShow:
            linearSend.setVisibility(View.VISIBLE);
            edContext.setFocusable(true);
            edContext.setFocusableInTouchMode(true);
            edContext.requestFocus();
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            break;
        case R.id.pop_linQQ:
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(wbTitle);
            // Each share entry sends wblink with "&h=1" appended as the link that opens the
            // article.
            sp.setTitleUrl(wblink + "&h=1"); // 标题的超链接
            sp.setText(wbintroduc);
            sp.setImageUrl(imgurl);
            sp.setSite("校园资讯");
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this); // 设置分享事件回调
            qq.share(sp);
            break;
        case R.id.pop_linWeChat:
            dismissCameraPop();
            Platform.ShareParams wechat = new Platform.ShareParams();
            wechat.setTitle(wbTitle);
            wechat.setText(wbintroduc);
            wechat.setImageUrl(imgurl);
            wechat.setUrl(wblink + "&h=1");
            // The WeChat and Moments entries set share type 4 and also pass the title, intro text
            // and image URL.
            wechat.setShareType(4);
            Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
            weixin.setPlatformActionListener(this); // 设置分享事件回调
            weixin.share(wechat);
            break;
        case R.id.pop_linWeChatFriends:
            dismissCameraPop();
            Platform.ShareParams wechatMoments = new Platform.ShareParams();
            wechatMoments.setTitle(wbTitle);
            wechatMoments.setText(wbintroduc);
            wechatMoments.setUrl(wblink + "&h=1");
            wechatMoments.setImageUrl(imgurl);
            wechatMoments.setShareType(4);
            Platform weixinf = ShareSDK.getPlatform(this, WechatMoments.NAME);
            weixinf.setPlatformActionListener(this); // 设置分享事件回调
            weixinf.share(wechatMoments);
            break;
        case R.id.pop_linSinaWeibo:
            dismissCameraPop();
            Platform.ShareParams sinaweibo = new Platform.ShareParams();
            // The Weibo entry sends only text: the title, a space and the same appended link.
            sinaweibo.setText(wbTitle + " " + wblink + "&h=1");
            Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
            weibo.setPlatformActionListener(this);
            weibo.share(sinaweibo);
            break;
        case R.id.pop_lin_canlce:
            dismissCameraPop();
            break;
        }
    }

    private PopupWindow window;// 弹窗
    /**
     * Share results are turned into a toast through this Handler, which runs on the thread that
     * created the activity; only message 100, sent by onComplete, is handled.
     */
    Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                toast("分享成功");
            }
        }
    };

    /**
     * Each call inflates a new popup and replaces the window field. The activity window is dimmed
     * to 0.7 alpha, and the dismiss listener sets it back to 1.
     */
    private void showPopups() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.popwindowpassion, null);
        window = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable(null, "")); // 设置菜单透明
        window.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.7f;
        this.getWindow().setAttributes(lp);
        // 分享条目
        LinearLayout linQQ = (LinearLayout) layout.findViewById(R.id.pop_linQQ);
        linQQ.setVisibility(View.VISIBLE);
        linQQ.setOnClickListener(this);
        View linWeChat = layout.findViewById(R.id.pop_linWeChat);
        linWeChat.setOnClickListener(this);
        View linWeChatFriends = layout
                .findViewById(R.id.pop_linWeChatFriends);
        linWeChatFriends.setOnClickListener(this);
        View linSinaWeibo = layout
                .findViewById(R.id.pop_linSinaWeibo);
        linSinaWeibo.setOnClickListener(this);
        View lin_canlce = layout.findViewById(R.id.pop_lin_canlce);
        lin_canlce.setOnClickListener(this);
        window.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Resets the window alpha however the popup is closed, including outside touches that skip
     * dismissCameraPop.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {// 取消弹窗

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams params = newsDetailsAct.this.getWindow()
                    .getAttributes();
            params.alpha = 1f;
            newsDetailsAct.this.getWindow().setAttributes(params);
        }
    }

    /**
     * Does nothing unless a popup is showing. After dismissing it, the field is cleared and alpha
     * is restored, the same reset the dismiss listener performs.
     */
    private void dismissCameraPop() {
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
            WindowManager.LayoutParams params = this.getWindow()
                    .getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open input bar and consumes the key. Otherwise it pauses the
        // WebView and finishes, then still passes the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linearSend.getVisibility() != View.GONE) {
                linearSend.setVisibility(View.GONE);
                return true;
            }
            news_wv.onPause();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the WebView with the activity keeps page activity in step with the
        // activity's lifecycle.
        news_wv.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        news_wv.onResume();
    }

    public  static long lastRefreshTime;
    public class CustomWebViewClient extends WVJBWebViewClient {

        public CustomWebViewClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the loading dialog opened when the load was posted in initData.
            DialogView.getInstance().dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Link handling is left entirely to the bridge client.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }



    /**
     * Only forwards progress updates to the bridge chrome client.
     */
    class CustomWebChromeClient extends WVJBChromeClient {
        public CustomWebChromeClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * A cancelled or failed share gives no feedback; only onComplete leads to a toast.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        // The success toast is sent as message 100 through the Handler field rather than shown
        // directly from this callback.
        Message msg = new Message();
        msg.what = 100;
        Handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
    }
}
