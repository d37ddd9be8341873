package com.belnorex.genser;

import com.belnorex.util.VaultLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class Connection extends Thread {
	Server server;		
	Socket clientSocket;	
	Service service;		
	Object id;
	Object userData;

	public String getClientAddress() {
		return clientSocket.getInetAddress().getHostAddress();
	}

	public Object getID() {
		return id;
	}

	public void setID(Object id) {
		this.id = id;
	}

	public Connection(Server s, Socket c, Service ser) {
		super("Server.Connection:"
				+ c.getInetAddress().getHostAddress() + ":"
				+ c.getPort());
		server = s;
		clientSocket = c;

		service = ser.newInstance();
		setID(s.getConnectionManager().createConnectionID());
		service.setConnectionContext(s.createConnectionContext(this));
	}

	public int getConnectionPort() {
		return clientSocket.getLocalPort();
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public void run() {
		try {
			InputStream in = clientSocket.getInputStream();
			OutputStream out = clientSocket.getOutputStream();

			service.serve(in, out);

		} catch (IOException e) {
			VaultLog.log("genser.Connection.run",
					4,
					e.toString());
		} finally {
			server.endConnection(this);
		}
	}
}
