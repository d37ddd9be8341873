/*
 * Stand-in for the COM bridge's ComFailException (com.ms.com): a failed COM call.
 */
package com.ms.com;

public class ComFailException extends ComException {
	public ComFailException(String message) {
		super(message);
	}
}
