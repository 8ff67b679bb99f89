package com.welnotra.cn.ui.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * WebView with a JavaScript bridge (WebViewJavascriptBridge): the app and the page call each other's
 * named handlers with JSON data and get answers through callbacks. Messages to the page wait until
 * the bridge is injected when the page has loaded (WVJBWebViewClient).
 */
@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
public class WVJBWebView extends WebView {
	public interface WVJBResponseCallback {
		void callback(Object data);
	}

	public interface WVJBHandler {
		void request(Object data, WVJBResponseCallback callback);
	}

	public interface ScrollInterface {
		void onSChanged(int l, int t, int oldl, int oldt);
	}

	/** The page side, injected into each loaded page. */
	static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0;"
			+ "window.WebViewJavascriptBridge={registerHandler:function(a,f){h[a]=f},"
			+ "callHandler:function(a,d,f){var m={handlerName:a,data:d};if(f){m.callbackId='js_'+(++n);c[m.callbackId]=f}WVJBInterface.send(JSON.stringify(m))},"
			+ "_handleMessageFromJava:function(m){if(m.responseId){var f=c[m.responseId];delete c[m.responseId];if(f)f(m.responseData);return}"
			+ "var g=h[m.handlerName];if(g)g(m.data,function(r){if(m.callbackId)WVJBInterface.send(JSON.stringify({responseId:m.callbackId,responseData:r}))})}};"
			+ "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'))})();";
	private final Map<String, WVJBHandler> handlers = new HashMap<String, WVJBHandler>();
	private final Map<String, WVJBResponseCallback> callbacks = new HashMap<String, WVJBResponseCallback>();
	private List<JSONObject> waiting = new ArrayList<JSONObject>();
	private long uniqueId;
	private ScrollInterface scrollInterface;

	public WVJBWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void send(final String message) {
				post(new Runnable() {
					public void run() {
						receive(message);
					}
				});
			}
		}, "WVJBInterface");
	}

	public void registerHandler(String name, WVJBHandler handler) {
		handlers.put(name, handler);
	}

	public void callHandler(String name, JSONObject data, WVJBResponseCallback callback) {
		try {
			JSONObject message = new JSONObject().put("handlerName", name).put("data", data);
			if (callback != null) {
				String id = "java_" + (++uniqueId);
				callbacks.put(id, callback);
				message.put("callbackId", id);
			}
			dispatch(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
		this.scrollInterface = scrollInterface;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollInterface != null) {
			scrollInterface.onSChanged(l, t, oldl, oldt);
		}
	}

	/** Called when a page starts loading: messages wait until its bridge is injected. */
	void queueUntilInjected() {
		if (waiting == null) {
			waiting = new ArrayList<JSONObject>();
		}
	}

	/** Called when a page has loaded: injects the bridge and sends what waited for it. */
	void injectBridge() {
		evaluateJavascript(BRIDGE_JS, null);
		List<JSONObject> queued = waiting;
		waiting = null;
		if (queued != null) {
			for (JSONObject message : queued) {
				dispatch(message);
			}
		}
	}

	private void dispatch(JSONObject message) {
		if (waiting != null) {
			waiting.add(message);
		} else {
			evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + message + ");", null);
		}
	}

	/** A message from the page: an answer to one of our calls, or a call of one of our handlers. */
	private void receive(String text) {
		try {
			final JSONObject message = new JSONObject(text);
			if (message.has("responseId")) {
				WVJBResponseCallback callback = callbacks.remove(message.getString("responseId"));
				if (callback != null) {
					callback.callback(message.opt("responseData"));
				}
				return;
			}
			WVJBHandler handler = handlers.get(message.optString("handlerName"));
			if (handler != null) {
				handler.request(message.opt("data"), new WVJBResponseCallback() {
					public void callback(Object data) {
						if (message.has("callbackId")) {
							try {
								dispatch(new JSONObject().put("responseId", message.getString("callbackId")).put("responseData", data));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
