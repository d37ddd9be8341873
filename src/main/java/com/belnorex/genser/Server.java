package com.belnorex.genser;

import com.belnorex.util.VaultLog;

import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;

/**
 * Socket based server that runs services on ports.
 * 
 *         - Calling addService() with a port that is already in use throws an
 *         IllegalArgumentException.
 *  
 */

public class Server implements ConnectionContext {
	private ConnectionManager connectionManager; 
	Hashtable services; 
	private ThreadGroup threadGroup; 
	private int serverSocketTimeout; 
	private int socketTimeout; 

	public Connection createConnection(Server s, Socket c,
			Service ser) {
		return new Connection(s, c, ser);
	}

	public ConnectionManager createConnectionManager(
			ThreadGroup group, int max) {
		return new ConnectionManager(this, group, max);
	}

	public void startService(Service service) {
		
	}

	synchronized void addConnection(Socket c, Service ser) {
		connectionManager.addConnection(c, ser);
	}

	public Server(int maxConnections) {
		VaultLog.log("genser.Server",
				2,
				"Starting");
		threadGroup = new ThreadGroup("Server");
		setConnectionManager(createConnectionManager(
				threadGroup, maxConnections));
		connectionManager.start();
		services = new Hashtable(); 
	}

	public void handleMaxConnectionsReached(Socket c) {
		
	}

	public ConnectionContext createConnectionContext(Connection con) {
		return this;
	}

	
	public void endService(Service service) {
		
	}

	/**
	 * Stops a service on a port. If there is no service active on the port,
	 * this request is ignored.
	 *  
	 * @param port
	 *            the port the service is running on.
	 */
	public void removeService(int port) {
		Integer key = new Integer(port);
		Listener listener = (Listener) services.get(key);
		if (listener == null)
			return; // No such service

		listener.pleaseStop();
		services.remove(key);
		VaultLog.log("genser.Server",
				2,
				"Stopping service "
						+ listener.service.getClass()
								.getName() + " on port "
						+ port);
	}

	/**
	 * Sets the value of the SO_TIMEOUT (blocking time) when doing server
	 * socket operations.
	 * 
	 * @param timeout
	 *            the socket timeout in milliseconds.
	 *  
	 * @see getServerSocketTimeout
	 */
	public void setServerSocketTimeout(int timeout) {
		this.serverSocketTimeout = timeout;
	}

	/**
	 * Starts the server.
	 */
	public static void main(String a[]) {
		try {
			if (a.length < 2)
				throw new IllegalArgumentException(
						"Must start at least\tone service");
			Server s = new Server(10); 
			s.setServerSocketTimeout(5 * 60 * 1000); 
			s.setSocketTimeout(5 * 60 * 1000); 

			s.readArgs(a);
		} catch (Exception e) {
			System.err.println("Server: " + e);
			System.err
					.println("Usage: java Server [-maxcon <number>]"
							+ " [-control <password> <port>] [<servicename> <port>] ...");
			System.exit(1);
		}
	}

	public int getServerSocketTimeout() {
		return serverSocketTimeout;
	}

	public void setSocketTimeout(int timeout) {
		this.socketTimeout = timeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public void addService(Service service, int port)
			throws IOException {
		Integer key = new Integer(port);
		Listener listener = (Listener) services.get(key);
		if (listener != null)
			throw new IllegalArgumentException("Port "
					+ port + "\talready\tin use.");

		listener = new Listener(this, threadGroup, port,
				service); 
		services.put(key, listener); 
		VaultLog.log("genser.Server",
				2,
				"Starting service "
						+ service.getClass().getName()
						+ " on port " + port);
		listener.start(); 
	}

	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	public void setConnectionManager(ConnectionManager con) {
		connectionManager = con;
	}

	/**
	 * Sets the maximun number of simultanious connections to the server.
	 *  
	 * @param max
	 *            the max number of connections to the server.
	 */
	public void setMaxConnections(int max) {
		connectionManager.setMaxConnections(max);
	}

	/**
	 * Returns the maximun number of simultanious connections to the server.
	 */
	public int getMaxConnections() {
		return connectionManager.getMaxConnections();
	}

	public void readArgs(String a[]) throws Exception {
		for (int i = 0; i < a.length;) {
			if (a[i].equals("-control")) {
				i++;
				String pass = a[i++];
				int port = Integer.parseInt(a[i++]);
				addService(new ControlService(
						this, pass), port); 

			} else if (a[i].equals("-maxcon")) {
				i++;
				String max = a[i++];
				setMaxConnections(Integer.parseInt(max)); 
			} else {
				String classname = a[i++];
				Class c = Class.forName(classname);
				Service ser = (Service) c.newInstance(); 
				int port = Integer.parseInt(a[i++]);
				addService(ser, port); 
			}

		}

	}

	/**
	 * Removes the connection from the connection manager. Called when a
	 * connection has ended to notify the server.
	 *  
	 * @param con
	 *            the connection to end
	 */
	public synchronized void endConnection(Connection con) {
		connectionManager.endConnection(con);
	}

}
