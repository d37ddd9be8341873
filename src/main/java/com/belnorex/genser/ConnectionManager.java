package com.belnorex.genser;

import com.belnorex.util.VaultLog;

import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/**
 * Keeps the connections of a Server and refuses new ones past the maximum.
 * Its thread logs the number of open connections each time one ends.
 */
public class ConnectionManager extends Thread {
	Server server;
	int maxConnections;
	Vector connections = new Vector();
	private int nextConnectionID = 0;

	public ConnectionManager(Server server, ThreadGroup group, int max) {
		super(group, "ConnectionManager");
		this.server = server;
		this.maxConnections = max;
		setDaemon(true);
	}

	/**
	 * Starts a connection for the socket, or refuses it when the maximum is reached.
	 */
	public synchronized void addConnection(Socket s, Service service) {
		// The size check and the add below hold the same lock, so two sockets arriving together
		// cannot both pass the limit. Lowering the maximum refuses only new sockets; open
		// connections keep running.
		if (connections.size() >= maxConnections) {
			VaultLog.log("genser.ConnectionManager", VaultLog.WARNING, "Connection refused from "
					+ s.getInetAddress().getHostAddress() + ": the maximum of "
					+ maxConnections + " connections is reached");
			// The server gets the socket before it is closed, so it can still write to the client.
			server.handleMaxConnectionsReached(s);
			try {
				s.close();
			} catch (IOException e) {
				VaultLog.log(e);
			}
			return;
		}
		Connection c = server.createConnection(server, s, service);
		connections.addElement(c);
		VaultLog.log("genser.ConnectionManager", VaultLog.NOTICE, "Connection " + c.getID()
				+ " from " + c.getClientAddress() + " on port " + c.getConnectionPort());
		c.start();
	}

	public synchronized void endConnection(Connection c) {
		connections.removeElement(c);
		VaultLog.log("genser.ConnectionManager", VaultLog.NOTICE, "Connection " + c.getID() + " ended");
		// Wakes run(), which logs the count once for each ended connection.
		notify();
	}

	public synchronized void setMaxConnections(int max) {
		maxConnections = max;
	}

	public synchronized int getMaxConnections() {
		return maxConnections;
	}

	public synchronized Object createConnectionID() {
		// Runs under the lock, so two callers never get the same ID. IDs start at 0 and are never
		// reused.
		return new Integer(nextConnectionID++);
	}

	public void run() {
		try {
			while (true) {
				synchronized (this) {
					wait();
					VaultLog.debug("genser.ConnectionManager", VaultLog.DEBUG, connections.size() + " connections open");
				}
			}
		} catch (InterruptedException e) {
		}
	}
}
