/*
 * Opens one SQLite database per logged-in chat user, named after the current user plus "_demo.db".
 * It caches each helper by that name so InviteMessgeDao and UserDao share it. onCreate builds the
 * contacts table and the friend-request table when the file is first created, and closeDB closes
 * every cached helper and empties the cache.
 */
package com.welnotra.cn.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat user's own database (one per chat user: "<user>_demo.db"): the contacts table and the
 * friend requests (InviteMessgeDao).
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	/**
	 * Keyed by file name and touched only inside the synchronized static methods.
	 */
	private static final Map<String, DbOpenHelper> helpers = new HashMap<String, DbOpenHelper>();

	private DbOpenHelper(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	/** The helper of the logged-in chat user's database. */
	public static synchronized DbOpenHelper getInstance(Context context) {
		// The current user is read on every call, so after a user switch the next call gets that
		// user's file.
		String name = EMChatManager.getInstance().getCurrentUser() + "_demo.db";
		DbOpenHelper helper = helpers.get(name);
		if (helper == null) {
			// The application context is kept because the helper outlives any one screen in the
			// cache.
			helper = new DbOpenHelper(context.getApplicationContext(), name);
			helpers.put(name, helper);
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key, which lets UserDao's replace overwrite a contact with the
		// same name.
		db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (" + UserDao.COLUMN_NAME_NICK + " TEXT, "
				+ UserDao.COLUMN_NAME_AVATAR + " TEXT, " + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY);");
		db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT,"
				+ " groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, time INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Closes every open chat database (on logout). */
	public static synchronized void closeDB() {
		for (DbOpenHelper helper : helpers.values()) {
			helper.close();
		}
		// After clearing, the next getInstance call creates a new helper.
		helpers.clear();
	}
}
