/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: contact events of the
 * logged-in user, set with EMContactManager.setContactListener; called on the main thread.
 */
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {
	void onContactAdded(List<String> usernameList);

	void onContactDeleted(List<String> usernameList);

	void onContactInvited(String username, String reason);

	void onContactAgreed(String username);

	void onContactRefused(String username);
}
