package com.belnorex.client;

import com.belnorex.VaultConnectionContext;
import com.belnorex.VaultServerInfo;
import com.belnorex.server.service.VaultCommandService;
import com.belnorex.util.VaultLog;
import com.belnorex.util.VaultProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * Client end of in-process pipes. The server side runs a VaultCommandService on its own thread.
 */
public class LocalChannel extends BaseChannel implements Runnable {
	protected PipedInputStream inClient = null;
	protected PipedOutputStream outClient = null;
	protected PipedInputStream inServer = null;
	protected PipedOutputStream outServer = null;

	private Thread thread;
	private VaultConnectionContext context;
	
	/**
	 * Closes the LocalChannel.
     *
     * @exception IOException  if an I/O error occurs
     */
	public void close() throws IOException {
		super.close();
	}

    /**
     * Returns an input stream to receive data from the local server.
     *
     * @return a <code>InputStream</code> to receive data from the
     * local server
     * @exception IOException  if an I/O error occurs
     */
    public InputStream getInputStream() throws IOException {
		return inClient;
	}

    /**
     * Creates a Channel that communicates through pipes with a
     * <code>VaultCommandService</code> running in a local thread.
     * 
     * @param context the connection context given to the local service.
     * @param serverInfo the server this channel communicates with.
     * @exception IOException if an I/O error occurs when creating the
     *            streams
     */

	public LocalChannel(VaultConnectionContext context, VaultServerInfo serverInfo) throws IOException {
		super(serverInfo);

        VaultLog.debug("LocalChannel.LocalChannel", VaultLog.DEBUG, "In theconstructor...");
		
		this.context = context;
		// Started only after the pipes exist, because run uses inServer and outServer.
		thread = new Thread(this, "LocalVaultChannel");
		
        int pipeBufferSize = 0;

	    try {
	      pipeBufferSize = Integer.parseInt(VaultProperties.getInstance().getProperty("Pipe.bufferSize"));
	    } catch (Exception e) {
	      VaultLog.log("LocalChannel", VaultLog.CRITICAL, "Missing property in Properties file: Pipe.bufferSize");
	    }

		int preferredPacketSize = 0;

	    try {
	      preferredPacketSize = Integer.parseInt(VaultProperties.getInstance().getProperty("Packet.preferredSize"));
	    } catch (Exception e) {
	      VaultLog.log("LocalChannel", VaultLog.CRITICAL, "Missing property in Properties file: Packet.preferredSize");
	    }

		// The buffer is at least one and a half packets. A packet size of 8192 and a smaller pipe
		// setting give 12288.
		pipeBufferSize = (int)Math.max(pipeBufferSize, 1.5 * preferredPacketSize);

		//Set up the piped streams linking the two locally-connected channels
		outClient = new PipedOutputStream();
		// The pipes are crossed: what the client writes to outClient the service reads from
		// inServer, and the service writes outServer, read as inClient.
		inServer = new VaultPipedInputStream(outClient, pipeBufferSize);
		outServer = new PipedOutputStream();
		inClient = new VaultPipedInputStream(outServer, pipeBufferSize);

        VaultLog.debug("LocalChannel.LocalChannel", VaultLog.DEBUG, "Staring the local VaultCommandService thread...");

		// Starts the VaultCommandService thread...
		thread.start();
		// Order matters. The client's header goes out first, then the input constructor waits for
		// the header written by the service thread started above.
		createVaultOutputStream();
		createVaultInputStream();
	}
	  
    /**
     * Returns an output stream to send data to the local server.
     * 
     * @return a <code>OutputStream</code> to send data to the
     *         local server
     * @exception IOException  if an I/O error occurs
     */
    public OutputStream getOutputStream() throws IOException {
		return outClient;
	}

 	/**
	* Creates and serves a <code>VaultCommandService</code> using the server ends of the pipes, inServer and outServer.
	*/
	public void run() {
		VaultCommandService commandService = new VaultCommandService();
		commandService.setConnectionContext(context);
		try {
			// An IOException is only logged, and the service thread then ends.
			commandService.serve(inServer, outServer);
		} catch (IOException e) {
			VaultLog.log("LocalChannel.run", VaultLog.ERROR, e.toString());
		}
	}
}
