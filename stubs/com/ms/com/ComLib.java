/*
 * Stand-in for the COM bridge's ComLib (com.ms.com), which these machines do not have.
 * There are no COM reference counts here, so release has nothing to free; the programs end a
 * stand-in connection's requests through ConnectionPointCookie.disconnect.
 */
package com.ms.com;

public class ComLib {
	public static void release(Object comObject) {
	}
}
