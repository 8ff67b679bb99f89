package com.welnotra.cn.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChatManager;
import com.welnotra.cn.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知表: the logged-in chat user's friend requests and answers, newest first.
 */
public class InviteMessgeDao {
	public static final String TABLE_NAME = "new_friends_msgs";
	private SQLiteOpenHelper helper;

	public InviteMessgeDao(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "invite_msgs.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table " + TABLE_NAME + " (id integer primary key autoincrement, owner text,"
						+ " username text, groupid text, groupname text, reason text, status integer, time integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	private String owner() {
		return String.valueOf(EMChatManager.getInstance().getCurrentUser());
	}

	/** 保存message */
	public synchronized void saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("owner", owner());
		values.put("username", message.getFrom());
		values.put("groupid", message.getGroupId());
		values.put("groupname", message.getGroupName());
		values.put("reason", message.getReason());
		values.put("status", message.getStatus().ordinal());
		values.put("time", message.getTime());
		helper.getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	/** 获取messges */
	public synchronized List<InviteMessage> getMessagesList() {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		Cursor cursor = helper.getReadableDatabase().rawQuery("select username, groupid, groupname, reason, status, time from "
				+ TABLE_NAME + " where owner = ? order by id desc", new String[] { owner() });
		while (cursor.moveToNext()) {
			InviteMessage msg = new InviteMessage();
			msg.setFrom(cursor.getString(0));
			msg.setGroupId(cursor.getString(1));
			msg.setGroupName(cursor.getString(2));
			msg.setReason(cursor.getString(3));
			msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(4)]);
			msg.setTime(cursor.getLong(5));
			msgs.add(msg);
		}
		cursor.close();
		return msgs;
	}

	public synchronized void deleteMessage(String from) {
		helper.getWritableDatabase().delete(TABLE_NAME, "owner = ? and username = ?", new String[] { owner(), from });
	}
}
