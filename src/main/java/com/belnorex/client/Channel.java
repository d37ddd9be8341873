package com.belnorex.client;

import com.belnorex.VaultException;
import com.belnorex.VaultInputStream;
import com.belnorex.VaultOutputStream;
import com.belnorex.VaultServerInfo;
import com.belnorex.server.service.VaultService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A session runs writeService, then reads and writes, then endSession. hasMoreData turns false
 * once the peer's end marker is read.
 */
public interface Channel {
	/**
     * Closes the channel.
     *
     * @exception IOException  if an I/O error occurs
     */
    public void close() throws IOException;

    /**
     * Returns an input stream to receive data from the remote host.
     *
     * @return a <code>InputStream</code> to receive data from the
     * remote host
     * @exception IOException  if an I/O error occurs
     */
    public InputStream getInputStream() throws IOException;

    /**
     * Returns the vault input stream associated with this channel.
     *
     * @return the vault input stream
     * @exception IOException  if an I/O error occurs
     */
	public VaultInputStream getVaultInputStream() throws IOException;

    /**
     * Returns an output stream to send data to the remote host.
     *
     * @return a <code>OutputStream</code> to send data to the
     * remote host
     * @exception IOException  if an I/O error occurs
     */
    public OutputStream getOutputStream() throws IOException;

    /**
     * Returns the vault output stream associated with this channel.
     *
     * @return the vault output stream
     * @exception IOException  if an I/O error occurs
     */
	public VaultOutputStream getVaultOutputStream() throws IOException;

	/**
     * Reads and returns one object from the input stream.
     *
     * @return the next object on the stream
     * @exception IOException  if an I/O error occurs
     */
    public Object readObject() throws IOException, ChannelReadException;

    /**
     * With false, compressed data comes back as an undecoded CompressedPacket.
     */
    public Object readObject(boolean decompressData) throws IOException, ChannelReadException;

    /**
     * The peer reading this sees a ChannelReadException from readObject.
     */
    public void writeException(VaultException e) throws IOException;
    
    /**
     * Writes an object to the output stream.
     *
     * @param service        The object to send via the output stream
     * @exception IOException  if an I/O error occurs
     */
    public void writeObject(Object service) throws IOException, ChannelWriteException;

	/**
     * Sends a start object to the server and waits for a start object back.
     */
    public void startSession() throws IOException;

    /**
     * False after an end marker is read, and true again once a new service is written.
     */
    public boolean hasMoreData();

	public VaultServerInfo getServerInfo();

	/**
	 * ConnectionManager registers and removes channels by this value.
	 */
	public void setServerInfo(VaultServerInfo serverInfo);

	/**
	 * Sends the VaultService over the wire and then starts a session.
	 */
	public void writeService(VaultService vaultService) throws IOException;

	/**
	 * Sends the End Object to the server and reads from the input stream.
     * @param endObjectArrived If true,
     * it is assumed that the end object has already arrived.
	 */
	public void endSession(boolean endObjectArrived) throws IOException, VaultException;

	/**
	 * Performs <code>endSession()</code> and ignores any exception thrown.
     * @param endObjectArrived If true,
     * it is assumed that the end object has already arrived.
	 */
	public void forceEndSession(boolean endObjectArrived) throws IOException;
}
