/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: the logged-in user's
 * contacts, friend requests and blacklist, kept in the stand-in's store (EMServer). Events for a
 * user (a request, its answer, a contact added or deleted) go to the contact listener when that
 * user is logged in.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.List;

public class EMContactManager {
	static EMContactManager instance = new EMContactManager();
	EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
		EMServer.get().deliver();
	}

	public List<String> getContactUserNames() throws EaseMobException {
		return EMServer.get().names("contact", me());
	}

	/** Sends a friend request, which waits for its addressee's answer. */
	public void addContact(String toAddUsername, String reason) throws EaseMobException {
		EMServer.get().request(me(), toAddUsername, reason);
		EMServer.get().deliver();
	}

	/** Ends the contact on both sides. */
	public void deleteContact(String username) throws EaseMobException {
		EMServer.get().unlink(me(), username);
		EMServer.get().deliver();
	}

	/** Stops messages from the user; both also stops those to him. */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		EMServer.get().block(me(), username, both);
	}

	private String me() throws EaseMobException {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null) {
			throw new EaseMobException("not logged in");
		}
		return me;
	}
}
