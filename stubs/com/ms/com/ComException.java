/*
 * Stand-in for the COM bridge's ComException (com.ms.com), which these machines do not have.
 */
package com.ms.com;

public class ComException extends RuntimeException {
	public ComException(String message) {
		super(message);
	}
}
