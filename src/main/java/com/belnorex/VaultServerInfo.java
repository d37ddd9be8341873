/*
 * Identifies a server by host name and port, with an optional certificate. An empty host name maps
 * to the local-machine entry, and equality and hashing ignore the certificate, so instances can
 * act as map keys.
 */
package com.belnorex;

import com.belnorex.security.VaultCertificate;

import java.io.Serializable;

public class VaultServerInfo implements Serializable {
	public static final long serialVersionUID = 700070000000001L;

	public static final String LOCALHOST_SERVER_NAME = "(local machine)";
	public static final int LOCALHOST_PORT_NUMBER = 0;
	public static final VaultServerInfo LOCALHOST = new VaultServerInfo(LOCALHOST_SERVER_NAME, LOCALHOST_PORT_NUMBER, null);

	private String hostName = null;
	private int port = -1;
	private VaultCertificate certificate = null;

	public String toString() {
		return getHostName() + "/" + getPort();
	}

	public VaultServerInfo(String hostName, int port, VaultCertificate certificate) {
		// An empty host name discards the given port and certificate, so new VaultServerInfo("",
		// 8080, c) equals LOCALHOST.
		if (hostName.equals("")) {
			this.hostName = LOCALHOST_SERVER_NAME;
			this.port = LOCALHOST_PORT_NUMBER;
			this.certificate = null;
		} else {
			this.hostName = hostName;
			this.port = port;
			this.certificate = certificate;
		}
	}

	public int hashCode() {
		// Port 7000 on host "db" hashes the string "db7000", built from the same two fields that
		// equals compares.
		return (hostName+port).hashCode();
	}

	public boolean equals(Object o) {
		return ((o != null) &&
				(o instanceof VaultServerInfo) &&
				( ((VaultServerInfo)o).hostName.equals(hostName) ) &&
				( ((VaultServerInfo)o).port == port ) );
	}

	public boolean isLocal() {
		return   (hostName == null) || hostName.equals (LOCALHOST_SERVER_NAME);
	}
		
	public int getPort() {
		return port;
	}

	public String getHostName() {
		return hostName;
	}
}
