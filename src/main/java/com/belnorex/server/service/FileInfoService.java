package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultFileInfo;
import com.belnorex.server.service.exception.ObjectNotReadException;
import com.belnorex.server.service.exception.ReadErrorException;
import com.belnorex.util.VaultLog;

import java.io.IOException;

/**
 * A fileinfo service returns a VaultFileInfo object with the following requested parameters:
 * <pre>
 * 	FileInfo.exists
 * </pre>
 *
 * For further information see <code>OneFileService</code>,
 * <code>FileService</code> and <code>VaultBaseService</code>
 */
public class FileInfoService extends OneFileService
{
	public static final long serialVersionUID = 400050000000001L;

	/**
	 * Create a new FileInfoService
	 */
	public FileInfoService()
	{
	}

	/**
	 * Writes a VaultFileInfo to the output stream, telling whether the file exists.<p>
	 * Steps:
	 * <pre>
	 * 	  1. If the file exists - lock it.
	 *    2. Write the file info to the output stream.
	 * </pre>
	 * <p>
	 * Exceptions:
	 * <pre>
	 * ObjectNotReadException
	 * </pre>
	 */
	public void beginTransaction() throws VaultException
	{
		try
		{
			VaultFileInfo fileInfo =  new VaultFileInfo();
			// Only an existing file is locked. For a missing file the stage stays 0 and commit
			// still calls unlockFile, which throws when no lock is held.
			if (getFile().exists())
			{
				tryLockFile(getFile());
				setStageInService(1);

				fileInfo.setExists(true);
			}
			else
			{
				fileInfo.setExists(false);
			}
			// A write failure after the lock surfaces as an IOException. It is wrapped below, and
			// rollback unlocks at stage 1.
			getVaultOutputStream().writeObject(fileInfo);
			setStageInService(2);
		}
		catch (IOException ioe)
		{
			VaultLog.log(ioe);
			ReadErrorException e1 = new ReadErrorException(null);
			e1.setCoreException(ioe);
			e1.setFile(getFile());

			ObjectNotReadException e2 = new ObjectNotReadException(e1, null);
			e2.setFile(getFile());
			throw e2;
		}
	}

	/**
	 * Rollback a request.<p>
	 * Steps:
	 * <pre>
	 * 	  1. Unlock the file.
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
			// Both stages hold the same single lock, so rollback does the same thing for each.
			case 2:
			{
				unlockFile(getFile());
			}
		}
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
	 * Unlock the file.
	 */
	public void commitTransaction() throws VaultException
	{
		unlockFile(getFile());
	}
}
