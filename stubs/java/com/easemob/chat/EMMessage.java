/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: a chat message (text or
 * command) with string attributes. It travels as JSON in the stand-in's store and in the command
 * broadcast (Parcelable, extra "message").
 */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A message survives a parcel only as its JSON plus an owner and an unread flag: writeToParcel
 * gives the sender as owner when sent and the addressee otherwise, and fromJson rebuilds it with
 * status SUCCESS and Direct.SEND only when the sender equals that owner, so attributes, time and
 * id return but any other status is lost.
 */
public class EMMessage implements Parcelable {
	public enum Type {
		TXT, CMD
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, INPROGRESS, SUCCESS, FAIL
	}

	public Direct direct = Direct.SEND;
	public Status status = Status.CREATE;
	private String msgId = UUID.randomUUID().toString();
	private String from, to;
	private Type type;
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;
	private JSONObject attributes = new JSONObject();
	private long msgTime = System.currentTimeMillis();
	private boolean unread;

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage();
		message.type = type;
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setAttribute(String name, String value) {
		try {
			attributes.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getStringAttribute(String name, String defaultValue) {
		return attributes.optString(name, defaultValue);
	}

	/** Sets the addressee. */
	public void setReceipt(String to) {
		this.to = to;
	}

	/** Sets the sender: a server sending as a system account (see EMServer.send). */
	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public boolean isUnread() {
		return unread;
	}

	void setUnread(boolean unread) {
		this.unread = unread;
	}

	JSONObject toJson() {
		try {
			return new JSONObject().put("id", msgId).put("from", from).put("to", to).put("type", type.name())
					.put("body", body == null ? null : body.content()).put("attrs", attributes).put("time", msgTime);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A message of the store, as its owner sees it. */
	static EMMessage fromJson(String json, String owner, boolean unread) {
		try {
			JSONObject o = new JSONObject(json);
			EMMessage m = new EMMessage();
			m.msgId = o.getString("id");
			m.from = o.optString("from", null);
			m.to = o.optString("to", null);
			m.type = Type.valueOf(o.getString("type"));
			String content = o.optString("body", null);
			if (content != null) {
				m.body = m.type == Type.CMD ? new CmdMessageBody(content) : new TextMessageBody(content);
			}
			m.attributes = o.getJSONObject("attrs");
			m.msgTime = o.getLong("time");
			m.direct = m.from != null && m.from.equals(owner) ? Direct.SEND : Direct.RECEIVE;
			m.status = Status.SUCCESS;
			m.unread = unread;
			return m;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(toJson().toString());
		dest.writeString(direct == Direct.SEND ? from : to);
		dest.writeInt(unread ? 1 : 0);
	}

	public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
		public EMMessage createFromParcel(Parcel source) {
			return fromJson(source.readString(), source.readString(), source.readInt() == 1);
		}

		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}
