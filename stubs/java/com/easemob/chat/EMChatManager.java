/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: login and logout,
 * conversations and messages, friend-request answers and calls, kept in the stand-in's store
 * (EMServer). Callbacks and listeners are called on the main thread, after the call returns.
 * A call only rings and hangs up: no audio or video, its states go to the call state listeners.
 */
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.exceptions.EaseMobException;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	static EMChatManager instance = new EMChatManager(null);
	private String currentUser;
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private final List<EMCallStateChangeListener> callListeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
	private String callPeer;

	EMChatManager(String currentUser) {
		this.currentUser = currentUser;
	}

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Logs in; the account is created on its first login. */
	public void login(String username, String password, EMCallBack callback) {
		EMServer s = EMServer.get();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || !s.checkAccount(username, password)) {
			s.reply(callback, -1005, "invalid username or password");
			return;
		}
		currentUser = username;
		conversations.clear();
		s.session.edit().putString("user", username).commit();
		s.reply(callback, 0, null);
		s.deliver();
	}

	public void logout(EMCallBack callback) {
		logout(true, callback);
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		endCall();
		currentUser = null;
		conversations.clear();
		EMServer.get().session.edit().remove("user").commit();
		EMServer.get().reply(callback, 0, null);
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** Connected while a user is logged in. */
	public boolean isConnected() {
		return currentUser != null;
	}

	public boolean updateCurrentUserNick(String nick) {
		if (currentUser != null) {
			EMServer.get().setNick(currentUser, nick);
		}
		return currentUser != null;
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + EMServer.get().context.getPackageName();
	}

	public String getCmdMessageBroadcastAction() {
		return "easemob.cmdmsg." + EMServer.get().context.getPackageName();
	}

	/**
	 * Sends to message.getTo(): a text message is kept in the sender's conversation, and waits in
	 * the store until its addressee is logged in. Refused when either side's blacklist forbids it.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		EMServer s = EMServer.get();
		if (currentUser == null) {
			message.status = EMMessage.Status.FAIL;
			s.reply(callback, -1001, "not logged in");
			return;
		}
		message.setFrom(currentUser);
		message.direct = EMMessage.Direct.SEND;
		if (message.getType() == EMMessage.Type.TXT) {
			getConversation(message.getTo()).addMessage(message);
		}
		if (s.blocked(currentUser, message.getTo())) {
			message.status = EMMessage.Status.FAIL;
			s.reply(callback, 210, "blocked by the blacklist");
			return;
		}
		s.store(message);
		message.status = EMMessage.Status.SUCCESS;
		s.reply(callback, 0, null);
		s.deliver();
	}

	public EMConversation getConversation(String username) {
		return getConversationByType(username, EMConversation.EMConversationType.Chat);
	}

	public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
		EMConversation c = conversations.get(username);
		if (c == null) {
			c = new EMConversation(username, type, EMServer.get().messages(currentUser, username));
			conversations.put(username, c);
		}
		return c;
	}

	/** Every conversation of the logged-in user, by the other user's name. */
	public Hashtable<String, EMConversation> getAllConversations() {
		for (String peer : EMServer.get().peers(currentUser)) {
			getConversation(peer);
		}
		return conversations;
	}

	public void loadAllConversations() {
		getAllConversations();
	}

	public int getUnreadMsgsCount() {
		int n = 0;
		for (EMConversation c : getAllConversations().values()) {
			n += c.getUnreadMsgCount();
		}
		return n;
	}

	public boolean deleteConversation(String username) {
		conversations.remove(username);
		EMServer.get().removeConversation(currentUser, username);
		return true;
	}

	public EMMessage getMessage(String msgId) {
		String peer = EMServer.get().peerOf(currentUser, msgId);
		return peer == null ? null : getConversation(peer).getMessage(msgId);
	}

	/** A message delivered to the logged-in user joins its conversation if that is loaded. */
	void received(String peer, EMMessage message) {
		EMConversation c = conversations.get(peer);
		if (c != null) {
			c.appendReceived(message);
		}
	}

	public void acceptInvitation(String username) throws EaseMobException {
		answer(username, true);
	}

	public void refuseInvitation(String username) throws EaseMobException {
		answer(username, false);
	}

	private void answer(String username, boolean accept) throws EaseMobException {
		if (currentUser == null || !EMServer.get().answer(username, currentUser, accept)) {
			throw new EaseMobException("no friend request from " + username);
		}
		EMServer.get().deliver();
	}

	public void declineGroupApplication(String from, String groupId, String reason) throws EaseMobException {
		// nothing in this stand-in creates a group
		throw new EaseMobException("no group " + groupId);
	}

	public void addVoiceCallStateChangeListener(EMCallStateChangeListener listener) {
		callListeners.add(listener);
	}

	public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
		callListeners.remove(listener);
	}

	public void makeVoiceCall(String username) throws EMServiceNotReadyException {
		call(username);
	}

	public void makeVideoCall(String username) throws EMServiceNotReadyException {
		call(username);
	}

	/** Rings the other side: connecting, then connected (ringing) until endCall. */
	private synchronized void call(String username) throws EMServiceNotReadyException {
		if (currentUser == null || callPeer != null) {
			throw new EMServiceNotReadyException(currentUser == null ? "not logged in" : "a call is going on");
		}
		callPeer = username;
		callState(CallState.CONNECTING);
		// ACCEPTED is never reported here; the real SDK sends it when the other side answers.
		callState(CallState.CONNECTED);
	}

	public synchronized void endCall() {
		if (callPeer != null) {
			callPeer = null;
			callState(CallState.DISCONNNECTED);
		}
	}

	private void callState(final CallState state) {
		EMServer.get().post(new Runnable() {
			public void run() {
				for (EMCallStateChangeListener l : callListeners) {
					l.onCallStateChanged(state, CallError.ERROR_NONE);
				}
			}
		});
	}
}
