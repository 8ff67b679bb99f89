/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: the chat server and the
 * device's chat store in one SQLite database under the app's files dir (easemob.db, opened by
 * EMChat.init), so it outlives an app restart like a server. It holds the accounts, contacts,
 * blacklists, friend requests, contact events and messages, each message once per owner (the
 * sender's copy and the addressee's). What is addressed to a user waits there until that user is
 * logged in on this device and the app is inited (EMChat.setAppInited), then it is delivered on
 * the main thread: a text message by the ordered new-message broadcast, a command message by the
 * ordered command broadcast, a contact event to the contact listener (once one is set).
 */
package com.easemob.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.easemob.EMCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMServer {
	private static EMServer server;
	final Context context;
	final SharedPreferences session;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final SQLiteDatabase db;
	boolean appInited;
	private boolean delivering;

	private EMServer(Context context) {
		this.context = context;
		session = context.getSharedPreferences("easemob", Context.MODE_PRIVATE);
		db = SQLiteDatabase.openOrCreateDatabase(new File(context.getFilesDir(), "easemob.db"), null);
		db.execSQL("create table if not exists account(name text primary key, pwd text, nick text)");
		db.execSQL("create table if not exists contact(owner text, name text, primary key(owner, name))");
		db.execSQL("create table if not exists black(owner text, name text, both_ways integer, primary key(owner, name))");
		db.execSQL("create table if not exists request(sender text, receiver text, reason text, primary key(sender, receiver))");
		db.execSQL("create table if not exists event(id integer primary key autoincrement, owner text, kind text, peer text, reason text)");
		db.execSQL("create table if not exists msg(id integer primary key autoincrement, owner text, msgid text, peer text,"
				+ " data text, unread integer, delivered integer, unique(owner, msgid))");
	}

	static void open(Context context) {
		if (server != null) {
			server.db.close();
		}
		server = new EMServer(context);
	}

	static EMServer get() {
		return server;
	}

	/**
	 * The server sending as one of its accounts (a system account such as "10005"), as the real
	 * server's REST call does: set the sender with setFrom and the addressee with setReceipt. The
	 * message waits for its addressee like any other. For the backend replacement.
	 */
	public static void send(EMMessage message) {
		server.store(message);
		server.deliver();
	}

	/** Creates the account on its first login, checks its password after that. */
	synchronized boolean checkAccount(String name, String pwd) {
		String stored = one("select pwd from account where name=?", name);
		if (stored == null) {
			db.execSQL("insert into account(name, pwd) values(?, ?)", new Object[] { name, pwd });
		}
		return stored == null || stored.equals(pwd);
	}

	synchronized void setNick(String name, String nick) {
		db.execSQL("update account set nick=? where name=?", new Object[] { nick, name });
	}

	synchronized List<String> names(String table, String owner) {
		return column("select name from " + table + " where owner=? order by name", owner);
	}

	synchronized void request(String from, String to, String reason) {
		db.execSQL("insert or replace into request values(?, ?, ?)", new Object[] { from, to, reason });
		event(to, "invited", from, reason);
	}

	/** Answers the request from one user to another; false when there is none. */
	synchronized boolean answer(String from, String to, boolean accept) {
		if (db.delete("request", "sender=? and receiver=?", new String[] { from, to }) == 0) {
			return false;
		}
		if (accept) {
			db.execSQL("insert or ignore into contact values(?, ?)", new Object[] { from, to });
			db.execSQL("insert or ignore into contact values(?, ?)", new Object[] { to, from });
			event(from, "agreed", to, null);
			event(from, "added", to, null);
			event(to, "added", from, null);
		} else {
			event(from, "refused", to, null);
		}
		return true;
	}

	synchronized void unlink(String owner, String name) {
		db.delete("contact", "(owner=? and name=?) or (owner=? and name=?)", new String[] { owner, name, name, owner });
		event(name, "deleted", owner, null);
	}

	synchronized void block(String owner, String name, boolean both) {
		db.execSQL("insert or replace into black values(?, ?, ?)", new Object[] { owner, name, both ? 1 : 0 });
	}

	/** True when the addressee blacklisted the sender, or the sender blacklisted both ways. */
	synchronized boolean blocked(String from, String to) {
		return one("select 1 from black where (owner=? and name=?) or (owner=? and name=? and both_ways=1)", to, from, from, to) != null;
	}

	private void event(String owner, String kind, String peer, String reason) {
		db.execSQL("insert into event(owner, kind, peer, reason) values(?, ?, ?, ?)", new Object[] { owner, kind, peer, reason });
	}

	/** Keeps the owner's copy of a message of the conversation with peer (read, delivered). */
	synchronized void keep(String owner, String peer, EMMessage m) {
		insert(owner, peer, m, 0, 1);
	}

	/** Stores the addressee's copy of a message, to be delivered. */
	synchronized void store(EMMessage m) {
		insert(m.getTo(), m.getFrom(), m, 1, 0);
	}

	private void insert(String owner, String peer, EMMessage m, int unread, int delivered) {
		ContentValues v = new ContentValues();
		v.put("owner", owner);
		v.put("msgid", m.getMsgId());
		v.put("peer", peer);
		v.put("data", m.toJson().toString());
		v.put("unread", unread);
		v.put("delivered", delivered);
		db.insertWithOnConflict("msg", null, v, SQLiteDatabase.CONFLICT_IGNORE);
	}

	synchronized void remove(String owner, String msgId) {
		db.delete("msg", "owner=? and msgid=?", new String[] { owner, msgId });
	}

	synchronized void removeConversation(String owner, String peer) {
		db.delete("msg", "owner=? and peer=? and delivered=1", new String[] { owner, peer });
	}

	synchronized void markRead(String owner, String peer) {
		db.execSQL("update msg set unread=0 where owner=? and peer=? and delivered=1", new Object[] { owner, peer });
	}

	synchronized List<EMMessage> messages(String owner, String peer) {
		List<EMMessage> list = new ArrayList<EMMessage>();
		for (String[] row : rows("select data, unread from msg where owner=? and peer=? and delivered=1 order by id", owner, peer)) {
			list.add(EMMessage.fromJson(row[0], owner, row[1].equals("1")));
		}
		return list;
	}

	synchronized List<String> peers(String owner) {
		return column("select distinct peer from msg where owner=? and delivered=1", owner);
	}

	synchronized String peerOf(String owner, String msgId) {
		return one("select peer from msg where owner=? and msgid=? and delivered=1", owner, msgId);
	}

	private List<String> column(String sql, String... args) {
		List<String> list = new ArrayList<String>();
		for (String[] row : rows(sql, args)) {
			list.add(row[0]);
		}
		return list;
	}

	private String one(String sql, String... args) {
		List<String> list = column(sql, args);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Calls back on the main thread, after the caller's own code, as the real SDK answers later. */
	void reply(final EMCallBack callback, final int code, final String message) {
		if (callback != null) {
			main.post(new Runnable() {
				public void run() {
					if (code == 0) {
						callback.onSuccess();
					} else {
						callback.onError(code, message);
					}
				}
			});
		}
	}

	void post(Runnable r) {
		main.post(r);
	}

	/** Delivers, on the main thread, what waits for the logged-in user. */
	void deliver() {
		main.post(new Runnable() {
			public void run() {
				deliverNow();
			}
		});
	}

	/**
	 * One message at a time: the next goes when the main thread is idle again, so every receiver
	 * had the broadcast of this one, aborted or not; then the contact events.
	 */
	private synchronized void deliverNow() {
		EMChatManager chat = EMChatManager.getInstance();
		String me = chat.getCurrentUser();
		if (me == null || !appInited || delivering) {
			return;
		}
		for (String[] row : rows("select id, peer, data from msg where owner=? and delivered=0 order by id limit 1", me)) {
			EMMessage m = EMMessage.fromJson(row[2], me, true);
			Intent intent;
			if (m.getType() == EMMessage.Type.CMD) {
				// command messages are not kept in conversations
				db.delete("msg", "id=?", new String[] { row[0] });
				intent = new Intent(chat.getCmdMessageBroadcastAction()).putExtra("message", m);
			} else {
				db.execSQL("update msg set delivered=1 where id=?", new Object[] { row[0] });
				chat.received(row[1], m);
				intent = new Intent(chat.getNewMessageBroadcastAction()).putExtra("from", m.getFrom())
						.putExtra("type", m.getType().ordinal());
			}
			delivering = true;
			context.sendOrderedBroadcast(intent.putExtra("msgid", m.getMsgId()), null);
			Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
				public boolean queueIdle() {
					delivering = false;
					deliverNow();
					return false;
				}
			});
			return;
		}
		EMContactListener l = EMContactManager.getInstance().listener;
		if (l == null) {
			return;
		}
		for (String[] row : rows("select id, kind, peer, reason from event where owner=? order by id", me)) {
			db.delete("event", "id=?", new String[] { row[0] });
			if (row[1].equals("invited")) {
				l.onContactInvited(row[2], row[3]);
			} else if (row[1].equals("agreed")) {
				l.onContactAgreed(row[2]);
			} else if (row[1].equals("refused")) {
				l.onContactRefused(row[2]);
			} else if (row[1].equals("added")) {
				l.onContactAdded(Collections.singletonList(row[2]));
			} else {
				l.onContactDeleted(Collections.singletonList(row[2]));
			}
		}
	}

	private List<String[]> rows(String sql, String... args) {
		List<String[]> list = new ArrayList<String[]>();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			String[] row = new String[c.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = c.getString(i);
			}
			list.add(row);
		}
		c.close();
		return list;
	}
}
