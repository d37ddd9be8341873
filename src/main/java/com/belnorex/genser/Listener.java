package com.belnorex.genser;

import com.belnorex.util.VaultLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;

public class Listener extends Thread {
	Server server; 
	ServerSocket listen_socket; 
	int port; 
	Service service; 
	boolean stop = false; 

	public Listener(Server server, ThreadGroup group, int port,
			Service service) throws IOException {
		super(
				group,
				"Listener:" + port);

		this.listen_socket = new ServerSocket(port);
		this.listen_socket.setSoTimeout(server
				.getServerSocketTimeout());
		this.port = port;
		this.service = service; 
		this.server = server; 

	}

	public void pleaseStop() {
		stop = true;
		this.interrupt();
		try {
			listen_socket.close(); // ends a blocked accept and frees the port
		} catch (IOException e) {
		}
	}

	public void run() {
		while (true) {
			try {
				if (stop)
					break;
				Socket client_socket = listen_socket.accept();
				client_socket.setSoTimeout(server
						.getSocketTimeout());
				server.addConnection(client_socket, service); 
			} catch (InterruptedIOException e) { 
			} catch (IOException e) { 
				if (!stop)
					VaultLog.log("genser.Listener.run",
							4,
							e.toString());
			}
		}
	}
}
