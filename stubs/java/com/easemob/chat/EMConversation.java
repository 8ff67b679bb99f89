/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: the logged-in user's
 * conversation with one other user, kept in memory and in the stand-in's store (EMServer).
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat
	}

	private final String username;
	private final EMConversationType type;
	private final List<EMMessage> messages;

	EMConversation(String username, EMConversationType type, List<EMMessage> messages) {
		this.username = username;
		this.type = type;
		this.messages = messages;
	}

	public String getUserName() {
		return username;
	}

	public EMConversationType getType() {
		return type;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getMessage(int position) {
		return messages.get(position);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	synchronized EMMessage getMessage(String msgId) {
		for (EMMessage m : messages) {
			if (m.getMsgId().equals(msgId)) {
				return m;
			}
		}
		return null;
	}

	public synchronized int getUnreadMsgCount() {
		int n = 0;
		for (EMMessage m : messages) {
			if (m.isUnread()) {
				n++;
			}
		}
		return n;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage m : messages) {
			m.setUnread(false);
		}
		EMServer.get().markRead(EMChatManager.getInstance().getCurrentUser(), username);
	}

	/** Adds a message to the conversation and the store (a sent message the app shows). */
	public synchronized void addMessage(EMMessage message) {
		if (getMessage(message.getMsgId()) == null) {
			messages.add(message);
		}
		EMServer.get().keep(EMChatManager.getInstance().getCurrentUser(), username, message);
	}

	public synchronized void removeMessage(String msgId) {
		messages.remove(getMessage(msgId));
		EMServer.get().remove(EMChatManager.getInstance().getCurrentUser(), msgId);
	}

	synchronized void appendReceived(EMMessage message) {
		if (getMessage(message.getMsgId()) == null) {
			messages.add(message);
		}
	}

	synchronized void clear() {
		messages.clear();
	}
}
