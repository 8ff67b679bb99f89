/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: a text message's body.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	String content() {
		return message;
	}
}
