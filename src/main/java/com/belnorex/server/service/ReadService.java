package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultOutputStream;
import com.belnorex.server.service.exception.ObjectNotExistsException;
import com.belnorex.server.service.exception.ObjectNotReadException;
import com.belnorex.server.service.exception.ReadErrorException;
import com.belnorex.util.VaultLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A read service reads one existing file, and writes it to the vault output
 * stream, as packets, according to the connection's protocol packet size.<p>
 *
 * For furthre information about Vault access files, see VaultBaseService and
 * FileService.
 *
 * A Read service operates as follows:
 *   1. Get the socket packet size of the current connection (VaultConnectionContext)
 *   2. Lock the file
 *   3. for each packet fill the packet data from the file, then write it to the vault stream.
 *   (4.) Commit: release the lock.
 *   (5.) Rollback: release lock, the Exception is written to the output stream.
 */
public class ReadService extends OneFileService
{
	public static final long serialVersionUID = 400100000000001L;

	/**
	 * Create a new ReadService
	 */
	public ReadService()
	{
	}

	/**
	 * Create a new ReadService with final service flag
	 */
	public ReadService(boolean finalService)
	{
		// With false, this read runs as one step of a larger service instead of handling the
		// request by itself.
		setFinalService(finalService);
	}

	/**
	 * Begins a Transaction. <p>
	 * Steps:
	 * <pre>
	 *    1. Make sure the file exists, and lock it
	 *    2. Read the file in chunks of (packet size * file socket access ratio) bytes
	 *    3. Write each chunk to the output stream in packets of at most packet size bytes
	 *    4. Stop if the client sent an exception
	 * </pre>
	 * <p>
	 * Exceptions:
	 * <pre>
	 * ObjectNotReadException
	 * </pre>
	 */
	public void beginTransaction() throws VaultException
	{
		FileInputStream fis = null ;
		try
		{
			if (getFile().exists())
			{
				tryLockFile(getFile()) ;
				setStageInService(1);

				int packetSize = getPacketSize() ;							// Packet size - for this connection

		        // get file packet size - same as the network packet size, but by access ratio
				int filePacketSize = (int) (packetSize * getFileSocketAccessRatio()) ;
				// Example: a packet size of 1024 and a ratio of 4.0 give a 4096 byte buffer, which
				// goes out as four packets of 1024. A ratio below 1 makes the buffer smaller than
				// one packet.
				byte[] filePacket = new byte[filePacketSize] ;

				int numOfBytesRead ;										// num of bytes read from the file
				int numOfBytesWritten ;										// num of bytes written to the output stream
				int numOfBytesLeftToWrite ;									// num of bytes left to write to output stream - after potential packet out

				// open the file input stream
				fis = new FileInputStream(getFile().getFile()); 			// Open a read stream to the source file

				numOfBytesRead = fis.read(filePacket) ;
				Object obj = null ;
				VaultOutputStream vaultOutputStream = getVaultOutputStream();
				// read returns -1 only at end of file. An empty file sends no packets and only
				// flushes.
				while (numOfBytesRead != -1)
				{
					// Exception can be thrown also from the client
					if (getVaultInputStream().available() != 0)
					{
						obj = getVaultInputStream().readObject();
						if (obj instanceof VaultException)
						{
							// An exception sent by the client
							VaultLog.debug("ReadService", VaultLog.DEBUG, "Got a " + obj + " from client");
							ObjectNotReadException onre = createObjectNotReadException(null);
							throw (onre);
						}
					}

					// Write to VaultOutputStream
					numOfBytesWritten = 0 ;
					while (numOfBytesWritten < numOfBytesRead)
					{
						numOfBytesLeftToWrite = numOfBytesRead - numOfBytesWritten ;
						// A remainder shorter than one packet is sent as a short packet. Example:
						// 2500 bytes with a 1024 packet size go out as 1024, 1024 and 452.
						if (numOfBytesLeftToWrite < packetSize)
						{
							// write from numWritten to the end
							vaultOutputStream.writePacket(filePacket, numOfBytesWritten, numOfBytesLeftToWrite);
							numOfBytesWritten = numOfBytesWritten + numOfBytesLeftToWrite ;

						} else
						{
							// write the full packet from numWritten and continue
							vaultOutputStream.writePacket(filePacket, numOfBytesWritten,packetSize);
							numOfBytesWritten = numOfBytesWritten + packetSize ;
						}
                        // Yielding between packets lets other connection threads run during a
                        // large read.
                        Thread.yield();
					}

					// read the next packet
					numOfBytesRead=fis.read(filePacket) ;
				}
				getVaultOutputStream().flush();

				// we're done with not-client writing
				setStageInService(2);
			}
			else
			{
				ObjectNotReadException ofe = createObjectNotReadException(createObjectNotExistsException());
				throw (ofe) ;
			}
		}
		catch (FileNotFoundException fe)
		{
			VaultLog.log(fe);
			// The file can vanish between the exists check and the open, and that case is reported
			// as not existing.
			ObjectNotReadException ofe = createObjectNotReadException(createObjectNotExistsException());
			throw (ofe) ;
		}
		catch (IOException ioe)
		{
			VaultLog.log(ioe);
			ReadErrorException e1 = new ReadErrorException(null);
			e1.setCoreException(ioe);
			e1.setFile(getFile());
			ObjectNotReadException ofe = createObjectNotReadException(e1);
			throw (ofe) ;
		}
		finally
		{
			try
			{
				// The stream is closed on every path. Close errors are ignored, so they cannot
				// hide the original exception.
				if (fis != null)
				{
					fis.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Rollback a request:
	 * <pre>
	 *    1. unlock file.
	 * </pre>
	 * <p>
	 * Exceptions:
	 * <pre>
	 * none
	 * </pre>
	 */
	public void rollbackTransaction() throws VaultException
	{
		switch (getStageInService())
		{
			case 1:
			case 2:
			{
				unlockFile(getFile());
			}
		}
	}

	/**
	 * Creates an ObjectNotReadException exception with
	 * a given inner exception. It will set into the ObjectNotReadException,
	 * the following resources:
	 * <pre>
	 *    File
	 *    VaultServerInfo
	 * </pre>
	 *
	 * @param innerException An exception to be wrapped by the ObjectNotReadException.
	 * 			              May be null.
	 */
	public ObjectNotReadException createObjectNotReadException(VaultException innerException)
	{
		ObjectNotReadException onr = new ObjectNotReadException(innerException, null);
		onr.setFile(getFile());
		onr.setServerInfo(getServerInfo());
		return onr;
	}

	/**
	 * Does nothing.
	 */
	public void prepareCommit() throws VaultException
	{
		if (!getTransactionMode())
		{
			return;
		}
	}

	/**
	 * Creates an ObjectNotExistsException exception.
	 * It will set into the ObjectNotExistsException,
	 * the following resources:
	 * <pre>
	 *    File
	 *    VaultServerInfo
	 * </pre>
	 */
	public ObjectNotExistsException createObjectNotExistsException()
	{
		ObjectNotExistsException one = new ObjectNotExistsException(null);
		one.setFile(getFile());
		one.setServerInfo(getServerInfo());
		return one;
	}

	/**
	 * Unlock the file
	 */
	public void commitTransaction() throws VaultException
	{
		// unlock the source file
		unlockFile(getFile());
	}
}
