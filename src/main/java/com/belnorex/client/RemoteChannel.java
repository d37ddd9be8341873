/*
 * A channel that runs over a TCP socket. The constructor connects to the server's host and port
 * and keeps the socket's raw streams. It then has the base class build its vault output and input
 * streams. Closing runs the base close first, then closes the socket.
 */
package com.belnorex.client;

import com.belnorex.VaultServerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class RemoteChannel extends BaseChannel

{
	protected Socket socket;
	InputStream inputStream;
	OutputStream outputStream;

	@Override
	public void close() throws IOException {
		super.close();
		socket.close();
	}

	public void setSoTimeout(int timeout) throws SocketException {
		socket.setSoTimeout(timeout);
	}

	public InputStream getInputStream() throws IOException {
		return inputStream;
	}

	public RemoteChannel(final VaultServerInfo serverInfo)
			throws UnknownHostException, IOException
	{
		super(serverInfo);
        // The connection is opened immediately, so an unreachable host fails construction with an
        // IOException.
        socket = new Socket(serverInfo.getHostName(), serverInfo.getPort());
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
        createVaultOutputStream();
        createVaultInputStream();
	}

	public OutputStream getOutputStream() throws IOException
	{
		return outputStream;
	}
}
