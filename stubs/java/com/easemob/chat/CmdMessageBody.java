/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: a command message's
 * body, its action.
 */
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}

	String content() {
		return action;
	}
}
