package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.server.service.exception.ObjectExistsException;
import com.belnorex.server.service.exception.ObjectNotDeletedException;
import com.belnorex.server.service.exception.ObjectNotExistsException;
import com.belnorex.server.service.exception.ObjectNotMovedException;

/**
 * A move service moves one existing file/directory to another file name, (on the same vault)
 * with a given properties (transactional, replace if exist, etc).<p>
 * A move service - to run successfully - needs a source file in the vault.
 *
 * When running in transaction mode, the following steps are taken:
 * <pre>
 *   1. Begin Transaction:
 *           make sure: source file exists - else throw an ObjectNotMovedException exception
 *           lock the source file for exclusive access - else throw an ObjectNotMovedException exception
 *           make sure: destination area exists - if no - throw an ObjectNotMovedException exception
 *           if replace flag off - destination file should not exist - else throw an ObjectNotMovedException exception
 *           lock the destination file for exclusive access - else throw an ObjectNotMovedException exception
 *           MOVE the source file to the tempfile - If fails - throw an ObjectNotMovedException exception
 *   2. Commit: RENAME the tempfile to the destination file, release locks.
 *      If fails to write tempfile to destination - throw ObjectNotMovedException
 *   3. Rollback: move the temp file back to its original file name, release locks.
 * </pre>
 *
 * In non-transaction mode we do the following:
 * <pre>
 *   1. Begin Transaction:
 *           make sure: source file exists - else throw an ObjectNotMovedException exception
 *           lock the source file for exclusive access - else - if an exception occured, throw an ObjectNotMovedException exception
 *           if destination file exists, and replace flag off - throw an ObjectNotMovedException exception
 *           lock the destination file for exclusive access - else - if an exception occured, throw an ObjectNotMovedException exception
 *           Move the source file to the destination file - If fails - throw an ObjectNotMovedException exception
 *   2. Commit: release the locks on the files. 
 *   3. Rollback: Move the destination file to the source file name.
 *                release the locks on the files.
 * </pre>
 */
public class MoveService extends TwoFilesService
{
	public static final long serialVersionUID = 400070000000001L;

	boolean destinationFileMoved;

	/**
	 * Creates a new MoveService
	 */
	public MoveService()
	{
	}

	/**
	 * Creates an ObjectNotDeletedException exception with
	 * a given inner exception. It will set into the ObjectNotDeletedException,
	 * the following resources:
	 * <pre>
	 *    File
	 *    VaultServerInfo
	 * </pre>
	 *
	 * @param innerException An exception to be wrapped by the ObjectNotDeletedException.
	 */
	public ObjectNotDeletedException createObjectNotDeletedException(VaultException innerException)
	{
		ObjectNotDeletedException ode = new ObjectNotDeletedException(innerException, null);
		ode.setFile(getDestinationFile());
		ode.setServerInfo(getServerInfo());
		return ode;
	}

	/**
	 * Begins a Transaction. <p>
	 * Transaction mode steps:
	 * <pre>
	 *    1. Loc source - makes sure the source file is locked
	 *    2. Check for destination file existance - if not exists - create the path for it and write to destination file
	 *    3. If exists - lock the destination file so others wont use it while we are overwrting it
	 *    4. Move it to trash file
	 *    5. Move the source file to the temp file
	 * </pre>
	 * Else (non-transaction mode)
	 * <pre>
	 *    2. check if destination area exists
	 *    3. Make the path for the destination file if it does not already exist
     *    4. Lock the destination file so others wont use it while we are overwrting it
	 *    5. Move the source file to the destination file
	 * </pre>
	 * <p>
	 * Exceptions:
	 * <pre>
	 * ObjectNotMovedException
	 * </pre>
	 */
	public void beginTransaction() throws VaultException
	{
		// This is reset for each request so that rollback restores the trash file only if this
		// request moved it there.
		destinationFileMoved = false ;
		if (getSourceFile().exists())
		{
			// If source file == destination file. Do nothing.
			if (getDestinationFile().getFile().equals(getSourceFile().getFile()))
			{
				// No lock is taken and the stage stays 0, so commit's unlock calls still run and
				// fail. This reaches the client as ObjectAlreadyLockedException.
				return;
			}

         	// Lock the source file.
			tryLockFile(getSourceFile());
			setStageInService(1);                                                           // Source file locked

			// Make sure the destination area exists
			if (!getDestinationFile().getArea().exists())
			{
				// The source lock is held (stage 1), so rollback releases it.
				ObjectNotMovedException one = createObjectNotMovedException(createObjectNotExistsException(getDestinationFile().getArea()));
				throw one ;
			}

            if (getDestinationFile().exists())
            {
                if (!isReplaceAllowed())
                {
					ObjectNotMovedException one = createObjectNotMovedException(createObjectExistsException());
					throw one;
				}

				// file will be moved to the trash file
				tryLockFile(getDestinationFile());
				setStageInService(2);                                                       // Destination file locked

				if (getTransactionMode())
				{
					// move to trash
					VaultFile trashFile = getTrashFileName(getDestinationFile());
					try
					{
						createParentDirectory(trashFile) ;
					}
					catch (VaultException ve)
					{
						ObjectNotMovedException one = createObjectNotMovedException(createObjectNotDeletedException(ve));
						throw one;
					}

					// The old destination goes to trash rather than being deleted, so that
					// rollback stage 3 can put it back.
					destinationFileMoved = getDestinationFile().renameTo(trashFile);
					if (destinationFileMoved)
					{
						setStageInService(3);
					}
					else
					{
						ObjectNotMovedException one = createObjectNotMovedException(createObjectNotDeletedException(null));
						throw one;
					}
				}
				else
				{
					// non-transaction mode
					boolean deleted = getDestinationFile().delete();
					if (deleted)
					{
						setStageInService(3);
					}
					else
					{
						ObjectNotMovedException one = createObjectNotMovedException(createObjectNotDeletedException(null));
						throw one;
					}
				}
			}
            else
            {
				// Lock the destination file . No need for replace, just for writing at the destination
				tryLockFile(getDestinationFile());
				setStageInService(2);                                                       // Destination file locked
            }

            // File name to write to
            VaultFile fileToUse = null;
            // In transaction mode the temp directory path is always created. The makeDirs flag
            // applies only to the real destination, here or in prepareCommit.
            boolean makeDirs = true;
			if (getTransactionMode())
			{
				// write to temp file
				fileToUse = getTempFileName(getDestinationFile());
			}
			else
			{
				// write to main file
				fileToUse = getDestinationFile();
				makeDirs = isMakeDirsAllowed();
			}

			// Create destination path if needed
			try
			{
				createParentDirectory(fileToUse, makeDirs);
			}
			catch (VaultException ve)
			{
				ObjectNotMovedException one = createObjectNotMovedException(ve);
				throw one;
			}

			// move the source file to the file to write to
			boolean moved = getSourceFile().renameTo(fileToUse);
			if (moved)
			{
				if (getTransactionMode())
				{
					// Stage 4 means the source is at the temp name. Stage 5 means it is at the
					// final destination, either now or after prepareCommit.
					setStageInService(4);
				}
				else
				{
					setStageInService(5);
				}
			}
			else
			{
				ObjectNotMovedException one = createObjectNotMovedException(null);
				throw one;
			}
		}
		else
		{
			ObjectNotMovedException omd = createObjectNotMovedException(createObjectNotExistsException(getSourceFile()));
			throw omd;
		}
	}

	/**
	 * Rollback a request:
	 * <pre>
	 * 	  1. move tempfile to the original name
     *    2. unlock the files.
	 * </pre>
	 * <p>
	 * Exceptions:
	 * <pre>
	 * none
	 * </pre>
	 */
	public void rollbackTransaction() throws VaultException
	{
		VaultFile tempFile = null;
		switch (getStageInService())
		{
			// The cases fall through from stage 5 down to 1, undoing steps in the reverse of the
			// order they were done. The results of the renames are ignored.
			case 5:
			{
				// Stage 5 means: the moved file is at the destination file name,
				// so move it back to the transaction file first
				tempFile = getTempFileName(getDestinationFile()) ;
				getDestinationFile().renameTo(tempFile) ;
			}
			case 4:
			{
				// Stage 4 means: We moved the source file to the transaction file(.temp directory)
				if (tempFile == null)
				{
					tempFile = getTempFileName(getDestinationFile());
				}
				tempFile.renameTo(getSourceFile());
            }
			// Stage 3 alone does nothing in non-transaction mode, because the deleted destination
			// was not moved and so destinationFileMoved stays false.
			case 3:
			{
				// Stage 3 means: we moved the destination file to the trash file name.
				if (destinationFileMoved)
				{
					VaultFile trashFile = getTrashFileName(getDestinationFile()) ;
					trashFile.renameTo(getDestinationFile());
				}
			}
			// At stage 2 and above the destination lock is held.
			case 2:
			{
				// Stage 2 means: we locked the destination file.
				unlockFile(getDestinationFile());
			}
			case 1:
			{
				unlockFile(getSourceFile());
			}
		}
	}

	/**
	 * Creates an ObjectExistsException.
	 */
	public ObjectExistsException createObjectExistsException()
	{
		ObjectExistsException oee = new ObjectExistsException(null);
		oee.setFile(getDestinationFile());
		oee.setServerInfo(getServerInfo());
		return oee;
	}

	/**
	 * In transaction mode, rename temp file to destination file.
	 *
	 * Exceptions:
	 * <pre>
	 * ObjectNotMovedException
	 * </pre>
	 */
	public void prepareCommit() throws VaultException
	{
		// Stage 0: source and destination are the same file, and nothing was moved.
		if (!getTransactionMode() || getStageInService() == 0)
		{
			return;
		}

		VaultFile tempFile = getTempFileName(getDestinationFile());
		try
		{
			createParentDirectory(getDestinationFile(), isMakeDirsAllowed());
		}
		catch (VaultException ve)
		{
			ObjectNotMovedException one = createObjectNotMovedException(ve);
			throw one ;
		}

		// This is the step that makes the move visible. If it fails, the stage stays 4, so
		// rollback moves the temp file back to the source.
		boolean moved = tempFile.renameTo(getDestinationFile());
		if (moved)
		{
			setStageInService(5);
		}
		else
		{
			ObjectNotMovedException one = createObjectNotMovedException(null);
			throw one;
		}
	}

	/**
	 * Creates an ObjectNotMovedException exception with
	 * a given inner exception. It will set into the ObjectNotMovedException,
	 * the following resources:
	 * <pre>
	 *    VaultFile - SourceFile
	 *    VaultServerInfo - Source Server Info
	 *    VaultFile - Destination File
	 *    VaultServerInfo - Destination Server Info
	 * </pre>
	 *
	 * @param innerException An exception to be wrapped by the ObjectNotMovedException.
	 */
	public ObjectNotMovedException createObjectNotMovedException(VaultException innerException)
	{
		ObjectNotMovedException ome = new ObjectNotMovedException(innerException, null);
		ome.setSourceFile(getSourceFile());
		ome.setSourceServerInfo(getServerInfo());
		ome.setDestinationFile(getDestinationFile());
		ome.setDestinationServerInfo(getServerInfo());
		return (ome);
	}

	 /**
	 * Creates an ObjectNotExistsException exception for
	 * a given file. It will set into the ObjectNotExistsException,
	 * the following resources:
	 * <pre>
	 *    File
	 *    VaultServerInfo
	 * </pre>
	 *
	 * @param innerFile The file that does not exist.
	 */
	public ObjectNotExistsException createObjectNotExistsException(VaultFile innerFile)
	{
		ObjectNotExistsException one = new ObjectNotExistsException(null);
		one.setFile(innerFile);
		one.setServerInfo(getServerInfo());
		return one;
	}

	/**
	 * Unlock the destination file. Then - unlock the source file.
	 */
	public void commitTransaction() throws VaultException
	{
		// Locks are released in the reverse of the order they were taken.
		unlockFile(getDestinationFile());
		unlockFile(getSourceFile());
	}
}
