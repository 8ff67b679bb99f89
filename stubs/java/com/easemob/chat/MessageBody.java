/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: the body of a message
 * (a text or a command action).
 */
package com.easemob.chat;

public abstract class MessageBody {
	abstract String content();
}
