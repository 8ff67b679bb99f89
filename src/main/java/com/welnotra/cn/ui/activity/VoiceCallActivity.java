/*
 * Runs a one-to-one voice call screen through the EMChatManager singleton. onCreate reads the
 * peer's name from the "username" extra and wires the hang-up button. It then registers this
 * activity as the call state listener. It places an outgoing call through makeCall only when
 * "isComingCall" is absent or false. Each state callback updates the status text, and
 * DISCONNNECTED closes the screen. onDestroy unregisters the listener and ends the call whichever
 * way the screen closes.
 */
package com.welnotra.cn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.welnotra.cn.R;

/**
 * 语音通话: calls the "username" extra (unless "isComingCall"), shows the call's state and hangs
 * up; the screen closes when the call ends.
 */
public class VoiceCallActivity extends Activity implements EMCallStateChangeListener {
	protected String username;
	protected TextView callStateTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call);
		username = getIntent().getStringExtra("username");
		((TextView) findViewById(R.id.tv_nick)).setText(username);
		callStateTextView = (TextView) findViewById(R.id.tv_call_state);
		findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EMChatManager.getInstance().endCall();
			}
		});
		// Registered before makeCall, so the first state changes of an outgoing call already reach
		// onCallStateChanged.
		EMChatManager.getInstance().addVoiceCallStateChangeListener(this);
		if (!getIntent().getBooleanExtra("isComingCall", false)) {
			try {
				makeCall();
			} catch (EMServiceNotReadyException e) {
				Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Uses the username field set in onCreate, so it must not run before that assignment.
	 */
	protected void makeCall() throws EMServiceNotReadyException {
		EMChatManager.getInstance().makeVoiceCall(username);
	}

	public void onCallStateChanged(CallState callState, CallError error) {
		switch (callState) {
		case CONNECTING:
			callStateTextView.setText(R.string.Are_connected_to_each_other);
			break;
		case CONNECTED:
			callStateTextView.setText(R.string.waiting_for_answer);
			break;
		case ACCEPTED:
			callStateTextView.setText(R.string.In_the_call);
			break;
		// Ending is the only state that closes the screen; any other state is ignored by the
		// default branch.
		case DISCONNNECTED:
			callStateTextView.setText(R.string.The_call_has_ended);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EMChatManager.getInstance().removeCallStateChangeListener(this);
		EMChatManager.getInstance().endCall();
		super.onDestroy();
	}
}
