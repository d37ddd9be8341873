package com.belnorex.client;

import com.belnorex.VaultException;
import com.belnorex.VaultInputStream;
import com.belnorex.VaultOutputStream;
import com.belnorex.VaultServerInfo;
import com.belnorex.server.service.VaultService;
import com.belnorex.util.EndObject;
import com.belnorex.util.Utils;
import com.belnorex.util.VaultLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Subclasses supply the raw streams and must call createVaultOutputStream before
 * createVaultInputStream.
 */
public abstract class BaseChannel implements Channel {
    protected VaultInputStream vaultInputStream = null;
    protected VaultOutputStream vaultOutputStream = null;

	private VaultServerInfo serverInfo = null;

	private Object objFromInput;
	private boolean moreData = true;

	/**
	 * Closes the channel.
	 *
     */
    public void close() throws IOException {
		vaultInputStream.close();
		vaultOutputStream.close();
    }

    /**
     * Returns an input stream to receive data from the remote host.
     *
     * @return a <code>InputStream</code> to receive data from the
     * remote host
     * @exception IOException  if an I/O error occurs
     */
    public abstract InputStream getInputStream() throws IOException;

    /**
     * Returns the vault input stream associated with this channel.
     *
     * @return the vault input stream
     * @exception IOException  if an I/O error occurs
     */
	public VaultInputStream getVaultInputStream() throws IOException {
		return vaultInputStream;
	}

    /**
     * Creates a channel for the given server.
     * 
     * @param serverInfo
     *            the server this channel communicates with.
     * @exception IOException
     *                if an I/O error occurs
     */
    public BaseChannel(VaultServerInfo serverInfo) throws IOException {
    	this.serverInfo = serverInfo;
    }

    /**
     * Returns an output stream to send data to the remote host.
     *
     * @return a <code>OutputStream</code> to send data to the
     * remote host
     * @exception IOException  if an I/O error occurs
     */
    public abstract OutputStream getOutputStream() throws IOException;

    /**
     * Returns the vault output stream associated with this channel.
     *
     * @return the vault output stream
     * @exception IOException  if an I/O error occurs
     */
	public VaultOutputStream getVaultOutputStream() throws IOException {
		return vaultOutputStream;
	}

    protected void createVaultInputStream() throws IOException {
        // The ObjectInputStream constructor blocks until it reads the peer's stream header. The
        // peer must create and flush its output first.
        InputStream input = getInputStream();
        ObjectInputStream objectInput = new ObjectInputStream(input);

		vaultInputStream = new VaultInputStream(objectInput, input);
    }

	/**
     * Reads and returns one object from the input stream.
     * 
     * @return the next object on the stream
     * @exception IOException  if an I/O error occurs
     */
    public Object readObject() throws IOException, ChannelReadException {
		return readObject(true);
	}

	/**
	* Reads an object that has been previously written as a Vault
	* object from this channel.
	*
    * @param deCompressData a boolean indicating whether or not
    * the data received should be automatically decompressed.
    * If it is false and a compressed packet is received, a
    * {@link com.belnorex.util.CompressedPacket CompressedPacket}
    * containing compressed data will be returned.
    * @return the object read
    * @exception IOException if an I/O error occurs
    * 	during reading.
    * @exception ChannelReadException if an exception was read from the channel.
    */
    public Object readObject(boolean deCompressData) throws IOException, ChannelReadException {
		// An end marker clears moreData. An exception sent by the peer is rethrown wrapped in
		// ChannelReadException.
		objFromInput = vaultInputStream.readObject(deCompressData);

		if (objFromInput instanceof EndObject) {
			VaultLog.debug("BaseChannel.readObject", VaultLog.DEBUG, "Got EndObject");
			setMoreData(false);
			return objFromInput;
		} else if (objFromInput instanceof VaultException) {
			VaultLog.debug("BaseChannel.readObject", VaultLog.DEBUG, "Got " + objFromInput);
			throw new ChannelReadException((VaultException)objFromInput);
		} else {
			return objFromInput;
		}
	}

	public void writeException(VaultException e) throws IOException {
        vaultOutputStream.writeException(e);
    }

    /**
     * Writes an object to the output stream.
     * 
     * @param obj  the object to send via the output stream
     * @exception IOException  if an I/O error occurs
     * @exception ChannelWriteException if an exception was read from the channel.
     */
    public void writeObject(Object obj) throws IOException, ChannelWriteException {
    	// If bytes are waiting, one object is read before writing, and a peer exception aborts the
    	// write. Any other object read here is discarded.
    	if (vaultInputStream.available() != 0) {
			objFromInput = vaultInputStream.readObject();
			if (objFromInput instanceof VaultException) {
				VaultLog.debug("BaseChannel.writeObject", VaultLog.DEBUG, "Got " + objFromInput);
				throw new ChannelWriteException((VaultException)objFromInput);
			}
    	}
    	
    	vaultOutputStream.writeObject(obj);
    }

	/**
     * Sends a start object to the server and waits for a start object back.
     */
	public void startSession() throws IOException {
		vaultOutputStream.writeStart();
		// Blocks until the peer answers with its own start marker.
		Utils.waitForStartObject(vaultInputStream);
	}

	public boolean hasMoreData() {
		return moreData;
	}

	private void setMoreData(boolean moreData) {
		this.moreData = moreData;
	}

	protected void createVaultOutputStream() throws IOException {
        // The constructor writes the stream header. The flush below pushes it out so the peer's
        // ObjectInputStream constructor can return.
        ObjectOutputStream objectOutput = new ObjectOutputStream(getOutputStream());

		vaultOutputStream = new VaultOutputStream(objectOutput);
		vaultOutputStream.flush();
	}

	public VaultServerInfo getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(VaultServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	/**
	 * Sends the VaultService over the wire and then starts a session
	 * by exchanging Start Objects.
	 */
	public void writeService(VaultService vaultService) throws IOException {
		// Set before sending, so hasMoreData is true for the whole new session.
		setMoreData(true);
		vaultOutputStream.writeService(vaultService);
		startSession();
	}

	/**
	 * Sends the End Object to the server and, unless it has already
	 * arrived, reads from the input stream until an EndObject arrives.
	 */
	public void endSession(boolean endObjectArrived) throws IOException, VaultException {
		vaultOutputStream.writeEnd();
		// When true, the caller has already consumed the end marker, so waiting would block.
		if (!endObjectArrived) Utils.waitForEndObject(vaultInputStream);
	}

	/**
	 * Performs <code>endSession()</code> and ignores any exception thrown.
	 */
	public void forceEndSession(boolean endObjectArrived) {
		// Meant for cleanup paths, where a failed end handshake must not mask the original error.
		try {
			endSession(endObjectArrived);
		} catch (Exception e) {
			// Ignore any exceptions thrown, we are trying to cleanup.
		}
	}
}
