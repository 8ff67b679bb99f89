/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: groups. Nothing in the
 * app creates a group, so there are none: nothing to load, no application to accept.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}

	public void acceptApplication(String from, String groupId) throws EaseMobException {
		throw new EaseMobException("no group " + groupId);
	}
}
