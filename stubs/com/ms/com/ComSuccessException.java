/*
 * Stand-in for the COM bridge's ComSuccessException (com.ms.com): a COM call that succeeded
 * with a status other than S_OK.
 */
package com.ms.com;

public class ComSuccessException extends ComException {
	public ComSuccessException(String message) {
		super(message);
	}
}
