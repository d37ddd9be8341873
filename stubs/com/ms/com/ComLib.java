/*
 * Stand-in for the COM bridge's ComLib (com.ms.com), which these machines do not have.
 * There are no COM reference counts here; release only ends a stand-in connection's requests.
 */
package com.ms.com;

public class ComLib {
	public static void release(Object comObject) {
		if (comObject instanceof baanautomationserver10.CBaanConnection)
			((baanautomationserver10.CBaanConnection) comObject).disconnect();
	}
}
