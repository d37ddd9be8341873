package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultFileInfo;
import com.belnorex.server.service.exception.ObjectNotReadException;
import com.belnorex.server.service.exception.ReadErrorException;
import com.belnorex.util.VaultLog;

import java.io.File;
import java.io.IOException;

/**
 * A filenames service returns a VaultFileInfo object with the requested parameters:
 * <pre>
 * 	FileInfo.fileNames
 * </pre>
 *
 * For further information see <code>OneFileService</code>,
 * <code>FileService</code> and <code>VaultBaseService</code>
 */
public class FileNamesService extends OneFileService
{
	public static final long serialVersionUID = 400050000000001L;

	/**
	 * Create a new FileNamesService
	 */
	public FileNamesService()
	{
	}

	/**
	 * Writes a VaultFileInfo to the output stream, holding the names of the files
	 * (not directories) under this directory.<p>
	 * Steps:
	 * <pre>
	 * 	  1. Lock the file.
	 *    2. Creates a string of the file/s name/s, under this directory.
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
			
			if (getFile().isDirectory())
			{
				tryLockFile(getFile());
				setStageInService(1);
                                
                                // java.io.File is used here because the listing and isDirectory
                                // checks work on plain paths.
                                File dir = new File(getFile().getPath());
				String fileNamesString = "";  //The String of file names
				String storeFileName = "";    //The string to store each file name 
				File dircheck;
				String[] s; 
			
				// list() gives the names in no guaranteed order, so the joined string has no fixed
				// order.
				s = dir.list(); //returns all the file names in the directory as an array of strings
				
				for (int i = 0; i < s.length; i++) //go through the files in the array list
				{
					storeFileName = s[i];
					dircheck = new File(getFile().getPath(), storeFileName);
					
					//only adds if the filename does not represent a directory
					if(!dircheck.isDirectory())
					{
						// This compares references, not contents. It still works because the
						// variable is either the same "" literal or a newly built string.
						if(fileNamesString != "")
						{
							// Example: files a.txt and b.txt under a subdirectory sub give
							// "a.txt/b.txt", and sub is skipped. A name that contains "/" cannot
							// be told apart when the string is split.
							fileNamesString = fileNamesString + "/" + s[i];
							//we will use the "/" as a separator of the file names
						}
						else
						{
							fileNamesString = s[i];			
						}
					}
				}
				// Only a directory gets file names set. For a missing path or a plain file the
				// info object goes out without them.
				fileInfo.setFileNames(fileNamesString);	
			}

			getVaultOutputStream().writeObject(fileInfo);
			
			// Stage 2 marks the reply as written. Rollback unlocks for stage 1 or 2.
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
			case 2:
			{
				// This unlock is reached only when the lock was taken, that is when the stage is
				// nonzero.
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
