/*
 * Stores friend requests and answers as rows of new_friends_msgs through the current user's
 * DbOpenHelper. saveMessage inserts one row, getMessagesList reads every row back newest first by
 * the autoincrement id, and deleteMessage drops all rows from one user.
 */
package com.welnotra.cn.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnotra.cn.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知表 in the chat user's database: friend requests and answers, newest first.
 */
public class InviteMessgeDao {
	public static final String TABLE_NAME = "new_friends_msgs";
	private DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** 保存message */
	public void saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("username", message.getFrom());
		values.put("groupid", message.getGroupId());
		values.put("groupname", message.getGroupName());
		values.put("reason", message.getReason());
		// The status is stored as its enum ordinal, so reordering InviteMesageStatus constants
		// changes what saved rows mean.
		values.put("status", message.getStatus().ordinal());
		values.put("time", message.getTime());
		dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	/** 获取messges */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select username, groupid, groupname, reason, status, time from " + TABLE_NAME + " order by id desc", null);
		while (cursor.moveToNext()) {
			InviteMessage msg = new InviteMessage();
			msg.setFrom(cursor.getString(0));
			msg.setGroupId(cursor.getString(1));
			msg.setGroupName(cursor.getString(2));
			msg.setReason(cursor.getString(3));
			// Turns the stored ordinal back into the enum, e.g. 1 becomes BEAGREED.
			msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(4)]);
			msg.setTime(cursor.getLong(5));
			msgs.add(msg);
		}
		cursor.close();
		return msgs;
	}

	public void deleteMessage(String from) {
		// DemoHXSDKHelper calls this before saving a new message from the same user, keeping one
		// row per user.
		dbHelper.getWritableDatabase().delete(TABLE_NAME, "username = ?", new String[] { from });
	}
}
