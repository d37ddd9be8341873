/*
 * Opens channels to servers and records each one in a table keyed by server info, so closing a
 * channel also drops its entry. getChannel builds a piped in-process channel for the local server,
 * and otherwise a remote channel given the client's socket timeout. A second request for the same
 * server replaces the earlier table entry.
 */
package com.belnorex.client;

import com.belnorex.VaultServerInfo;
import com.belnorex.util.VaultLog;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Hashtable;

public class ConnectionManager {
	private Hashtable connections;
	private VaultClient client;
	
	public void closeChannel(Channel channel) {
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException e) {
				/* ignore exception on close */
			} finally {
				// This runs in finally, so the entry is removed even when close fails; the key
				// matches by host and port.
				removeConnection(channel.getServerInfo());
				VaultLog.log("ConnectionManager", VaultLog.NOTICE, "Connection to " + channel.getServerInfo().getHostName() + ":" + channel.getServerInfo().getPort() + " closed.");
			}
		}
	}
	
	public ConnectionManager(VaultClient client) {
		this.client = client;
		connections = new Hashtable();
	}

	public synchronized Channel getChannel(VaultServerInfo serverInfo) throws UnknownHostException, IOException {
		Channel channel = null;
		if (serverInfo.isLocal()) {
			channel = new LocalChannel(client.getConnectionContext(), serverInfo);
		} else {
			channel = new RemoteChannel(serverInfo);
			((RemoteChannel)channel).setSoTimeout(client.getSocketTimeout());
		}
		connections.put(serverInfo, channel);
		VaultLog.log("ConnectionManager", VaultLog.NOTICE, "Connected to " + serverInfo.getHostName() + ":" + serverInfo.getPort());
		return channel;
	}
	
	public void removeConnection(VaultServerInfo serverInfo) {
		connections.remove(serverInfo);
	}
}
