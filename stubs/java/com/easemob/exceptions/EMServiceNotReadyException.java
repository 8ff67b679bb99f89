/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: thrown when a call is
 * made while no user is logged in or another call is going on.
 */
package com.easemob.exceptions;

public class EMServiceNotReadyException extends EaseMobException {
	public EMServiceNotReadyException(String message) {
		super(message);
	}
}
