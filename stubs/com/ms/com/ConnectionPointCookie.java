/*
 * Stand-in for the COM bridge's event connection (com.ms.com), which these machines do not
 * have: it connects the sink to the stand-in automation server's connection, whose requests
 * then reach the sink.
 */
package com.ms.com;

import baanautomationserver10.CBaanConnection;

public class ConnectionPointCookie {
	private final CBaanConnection source;

	public ConnectionPointCookie(Object source, Object sink, Class eventInterface) {
		if (!eventInterface.isInstance(sink))
			throw new ComFailException("The sink does not implement " + eventInterface.getName());
		this.source = (CBaanConnection) source;
		this.source.connect((baanautomationserver10.__CBaanConnection) sink);
	}

	public void disconnect() {
		source.disconnect();
	}
}
