package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.server.service.exception.ObjectNotDeletedException;
import com.belnorex.server.service.exception.ObjectNotExistsException;

/**
 * A delete service deletes one existing file/directory in the vault.<p>
 * A delete service - to run successfully - needs an existing file in the vault.
 *
 * When running in transaction mode, the following steps are taken:
 * <pre>
 *   1. Begin Transaction:
 *           make sure: file exists - else throw an ObjectNotExistsException exception
 *           lock the file for exclusive access - else throw an ObjectAlreadyLockedException exception
 *           MOVE the file to the trashfile - If fails - throw an ObjectNotDeletedException exception
 *   2. Commit: release the file lock.
 *   3. Rollback: move the trash file back to its original file name, release the file lock.
 * </pre>
 *
 * In non-transaction mode we do:
 * <pre>
 *   1. Begin Transaction:
 *           make sure: file exists - else throw an ObjectNotExistsException exception
 *           lock the file for exclusive access - else throw an ObjectAlreadyLockedException exception
 *           DELETE the requested file - If fails - throw an ObjectNotDeletedException exception
 *   2. Commit: release the file lock.
 *   3. Rollback: release the file lock.
 * </pre>
 */
public class DeleteService extends OneFileService
{
	public static final long serialVersionUID = 400040000000001L;

	private boolean deleteTreeAllowed;
	private boolean fileMoved;

	/**
	 * Creates a new DeleteService
	 */
	public DeleteService()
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
		ode.setFile(getFile());
		ode.setServerInfo(getServerInfo());
		return ode;
	}

	/**
	 * Begins a Transaction. <p>
	 * Steps:
	 * <pre>
	 *    1. Make sure 'file exists' in the process parameters . Throw <B>ObjectNotExistsException</b> if not.
	 *    2. Make sure server can lock the file. Throw <B>ObjectAlreadyLockedException</b> if somebody locked it before.
	 *    3. If the file we want to delete is actually a directory and it is not empty,
	 *       and we don't have permission to delete its tree, throw <B>ObjectNotDeletedException</b>.
	 *    4. Check for transaction mode. If transaction - rename the file to its trash file name.
	 *       Else (non-transaction) - Delete the file.
	 * </pre>
	 * <p>
	 * Transaction mode : Make sure: the file exists - else throw an ObjectNotExistsException exception
	 *                    lock the file for exclusive access - else throw an ObjectAlreadyLockedException exception
	 *                    MOVE the file to the trashfile - If fails - throw an ObjectNotDeletedException exception
	 * Non-Transaction mode : Make sure: the file exists - else throw an ObjectNotExistsException exception
	 *                    lock the file for exclusive access - else throw an ObjectAlreadyLockedException exception
	 *                    DELETE the requested file - If fails - throw an ObjectNotDeletedException exception
	 * <p>
	 * Exceptions:
	 * <pre>
	 * ObjectNotExistsException
	 * ObjectAlreadyLockedException
	 * ObjectNotDeletedException
	 * </pre>
	 */
	public void beginTransaction() throws VaultException
	{
		// Starts false so that a rollback after a non-transaction delete never tries to restore a
		// trash file. Only a successful rename in transaction mode sets it true.
		fileMoved = false;

		if (getFile().exists())
		{
			tryLockFile(getFile());
			// Stage 1 means the lock is held, so rollback has to release it even if a later step
			// throws.
			setStageInService(1);														// LOCKED

			// make sure that if the file is a directory, we will allow deleting its content
			if (getFile().isDirectory() && !isDeleteTreeAllowed())
			{
				// A non-empty directory may only be deleted when deleting its tree is allowed
				if (getFile().list().length != 0)
				{
					// The lock is already held at this point. The serve loop unlocks it through
					// rollback at stage 1.
					throw createObjectNotDeletedException(null);
				}
			}

			if (getTransactionMode())
			{
				VaultFile trashFile = getTrashFileName(getFile());
				try
				{
					// The trash file keeps only the name of the file. Two deleted files that share
					// a name in different directories end up at the same trash path.
					createParentDirectory(trashFile);
				}
				catch (VaultException ve)
				{
					throw createObjectNotDeletedException(ve);
				}

				// The file is moved, not deleted, so that a rollback can rename it back from the
				// trash directory.
				fileMoved = getFile().renameTo(trashFile);
				if (fileMoved)
				{
					// Stage 2 tells rollback there is a file to restore (in transaction mode)
					// before it unlocks.
					setStageInService(2);
				}
				else
				{
					ObjectNotDeletedException one = createObjectNotDeletedException(null);
					throw one;
				}
			}
			else
			{
				// Delete non empty directory
				if (getFile().isDirectory() && isDeleteTreeAllowed())
				{
					// emptyDirectory removes the contents but leaves the directory itself. The
					// delete below then removes the now empty directory.
					emptyDirectory(getFile().getFile()) ;
				}

				boolean deleted = getFile().delete();
				if (deleted)
				{
					setStageInService(2);
				}
				else
				{
					ObjectNotDeletedException one = createObjectNotDeletedException(null);
					throw one;
				}
			}
		}
		else
		{
			// A missing file is reported as an ObjectNotDeletedException that wraps an
			// ObjectNotExistsException. No lock was taken and the stage stays 0, so rollback does
			// nothing.
			ObjectNotDeletedException ode = createObjectNotDeletedException(createObjectNotExistsException(getFile()));
			throw ode;
		}
	}

	/**
	 * Rollback a request. Performs a rollback on the VaultException already set.<p>
	 * Steps:
	 * <pre>
	 *    1. In Non-Transaction mode - no step to take
	 *    2. In Transaction mode - move the trash file to the original file name
	 * 	  3. Unlock the original file.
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
			// Case 2 falls through into case 1 on purpose, so the restore always comes before the
			// unlock.
			case 2 :
			{
				if (fileMoved)
				{
					VaultFile trashFile = getTrashFileName(getFile());
					// The result of the rename is ignored. Rollback still goes on to unlock even
					// if the restore fails.
					trashFile.renameTo(getFile());
				}
			}
			case 1:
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
		// In both modes nothing is left to prepare, because all the work happens in
		// beginTransaction.
		if (!getTransactionMode())
		{
			return;
		}
	}

	/**
	 * If this flag is set to true, delete will allow for non-empty directories deletion
	 */
	public void setDeleteTreeAllowed(boolean flag)
	{
		this.deleteTreeAllowed = flag;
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
	 * If this flag is true, delete will allow for non-empty directories deletion
	 */
	public boolean isDeleteTreeAllowed()
	{
		return (deleteTreeAllowed);
	}

	/**
	 * Unlock the file.
	 */
	public void commitTransaction() throws VaultException
	{
		// The file is already gone or in the trash, so committing only has to release the lock.
		unlockFile(getFile());
	}
}
