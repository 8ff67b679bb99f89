/*
 * Reads and writes the contacts table of the logged-in chat user's database, whose column names
 * these constants give and DbOpenHelper creates. saveContactList rewrites the whole table,
 * getContactList loads it into a map keyed by username, and deleteContact removes one row.
 */
package com.welnotra.cn.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnotra.cn.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in chat user's contacts in its database.
 */
public class UserDao {
	/**
	 * DbOpenHelper creates the table under this name, and its onUpgrade does nothing, so existing
	 * files keep the name they were created with.
	 */
	public static final String TABLE_NAME = "uers";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_AVATAR = "avatar";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** Replaces the stored contacts with the list. */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Every stored row is deleted first, so contacts absent from the list are gone afterwards;
		// an empty list leaves the table empty.
		db.delete(TABLE_NAME, null, null);
		for (User user : contactList) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_ID, user.getUsername());
			values.put(COLUMN_NAME_NICK, user.getNick());
			values.put(COLUMN_NAME_AVATAR, user.getAvatar());
			// replace keys on the username primary key, so a username repeated in the list keeps
			// only its last entry.
			db.replace(TABLE_NAME, null, values);
		}
	}

	/** The stored contacts by username. */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_NAME, null);
		while (cursor.moveToNext()) {
			// Columns are looked up by name because select * returns them in table order.
			User user = new User(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
			user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
			user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR)));
			// Usernames are unique by primary key, so no entry is overwritten here.
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}

	public void deleteContact(String username) {
		dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[] { username });
	}
}
