/*
 * Shows a popup-style screen that offers a voice or video call to the user named by the "userId"
 * extra. Call buttons start the matching call screen only while the chat manager reports a
 * connection. Otherwise they show a not-connected toast.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.welnotra.cn.R;

public class ContactPersonInfoPopup extends Activity implements
		View.OnClickListener {
	private TextView btn_cancel, btn_vioce, btn_video;
	private String userId;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_contactperinfo_pop);
		btn_vioce = (TextView) findViewById(R.id.btn_vioce);
		btn_video = (TextView) findViewById(R.id.btn_video);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		// 点击窗口内容区域只做提示，点击窗口外部时由 onTouchEvent 关闭
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", 0)
						.show();
			}
		});
		btn_cancel.setOnClickListener(this);
		btn_vioce.setOnClickListener(this);
		btn_video.setOnClickListener(this);
	}

	/**
	 * Any touch the content views do not consume reaches the activity, which closes it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		String st1 = getResources().getString(R.string.not_connect_to_server);
		// The extra is read on each click, so a missing "userId" passes null as the call's
		// username.
		userId = getIntent().getStringExtra("userId");
		switch (v.getId()) {
		case R.id.btn_vioce:
			if (!EMChatManager.getInstance().isConnected()) {
				Toast.makeText(this, st1, 0).show();
			} else {
				startActivity(new Intent(ContactPersonInfoPopup.this,
						VoiceCallActivity.class).putExtra("username", userId)
						.putExtra("isComingCall", false));
				// The button is disabled here, but finish() runs right after for every branch.
				btn_vioce.setEnabled(false);
			}
			break;
		case R.id.btn_video:
			if (!EMChatManager.getInstance().isConnected()) {
				Toast.makeText(this, st1, 0).show();
			} else {
				startActivity(new Intent(ContactPersonInfoPopup.this,
						VideoCallActivity.class).putExtra("username", userId)
						.putExtra("isComingCall", false));
				btn_video.setEnabled(false);
			}

			break;
		default:
			break;
		}
		// Runs after every click, including cancel and the not-connected case, so the popup always
		// closes.
		finish();
	}

}
