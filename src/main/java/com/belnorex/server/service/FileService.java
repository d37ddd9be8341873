package com.belnorex.server.service;

import com.belnorex.Transactionable;
import com.belnorex.VaultConnectionContext;
import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.VaultInputStream;
import com.belnorex.VaultOutputStream;
import com.belnorex.VaultServerInfo;
import com.belnorex.server.ObjectAlreadyLockedException;
import com.belnorex.server.service.exception.CreateErrorException;
import com.belnorex.server.service.exception.ObjectNotExistsException;
import com.belnorex.util.Utils;
import com.belnorex.util.VaultLog;

import java.io.File;
import java.io.IOException;

/**
 * A file service is a base class for all services which deal with files.<p>
 * FileService contains common parameters for a file service, such as vault
 * input and output streams, and flag for 'create missing directories'.
 * It also contains common functions for all file services, such as create
 * an parent directory, unlock a file, get server info, readEnterKey, etc.<p>
 * <p>
 * FileService implements the Transactionable interface, so that ervery file service
 * should be <code>transactionable</code>. It means that each file service has to
 * implement three simple steps or a transaction: begin, prepareCommit, commit (or rollback).<p>
 * FileService does not implement the three functions of Transactionable. It left
 * for its sub classes, according to their specific demands.
 *
 * <p>
 * FileService also holds a vault reperesentation of a socket, or and IO.
 *   VaultInputStream - the stream at which the service gets its parameters from.
 *   VaultOutputStream - the stream at which the service put its answer on.
 * <p>
 * For further information about standard and prototocol definitions,
 * Please see the following interfaces:
 *   Transactionable - each service is a transaction - wheather commit or rollback.
 *   Servable - each server which cah be served by VaultServer
 *
 * <p>   <b> FILE SERVICE PROTOCOL</b><p>
 * Every file service implements the following steps:
 * <ol>
 * <li>Wait for a StartObject. (see VaultBaseService)</li>
 * <li>Write a StartObject (see VaultBaseService)</li>
 * <li>call beginTransaction</li>
 * <li>call prepareCommit</li>
 * <li>call commitTransaction</li>
 * <li>If an Exception was thrown - write it to the output stream and rollback the previous command.</li>
 * <li>Write an EndObject. (see VaultBaseService)</li>
 * <li>Wait for an EndObject (see VaultBaseService)</li>
 * </ol>
 * </p>
 * <p>
 * @ref Transactionable for further information about each part of this transaction.<p>
 * @ref Servable for further information about serving properties.<p>
 * </p>
 */
public abstract class FileService extends VaultBaseService implements Transactionable
{
	public static final long serialVersionUID = 400060000000001L;

	/**
	 * This value is static, so it is read from the first connection context only and then shared
	 * by every service in the JVM. Check-then-set is not synchronized, but any race only repeats
	 * the same read.
	 */
	private transient static Boolean TRANSACTION_MODE = null;

	private boolean replaceAllowed;
	private boolean makeDirsAllowed;
 	private int stageInService;
	private VaultInputStream vaultInputStream;
	private VaultOutputStream vaultOutputStream;
	private boolean clientEndObjectArrived = false ;

	/**
	 * Begins a transaction.
	 */
	public abstract void beginTransaction() throws VaultException;

	/**
	 * Rolls back a transaction.
	 */
	public abstract void rollbackTransaction() throws VaultException;

	/**
	 * Prepares the commit of a transaction.
	 */
	public abstract void prepareCommit() throws VaultException;

	/**
	 * Commits a transaction.
	 */
	public abstract void commitTransaction() throws VaultException;

	/**
	 * Creates a new File Service.
	 */
	public FileService()
	{
		// A file service handles the whole request itself.
		setFinalService(true);
	}

	/**
	 * Get the VaultInputStream of the service. Writes objects to the service
	 * which received from the client.
	 */
	public VaultInputStream getVaultInputStream()
	{
		return (vaultInputStream);
	}

	/**
	 * Set the VaultInputStream of the service. Writes objects to the service
	 * which received from the client.
	 */
	public void setVaultInputStream(VaultInputStream vaultStream)
	{
		this.vaultInputStream = vaultStream;
	}

	/**
	 * Get the VaultOutputStream of the service. Writes object from the
	 * service to the client.
	 */
	public VaultOutputStream getVaultOutputStream()
	{
		return (vaultOutputStream);
	}

	/**
	 * Set the VaultOutputStream of the service. Writes object from the
	 * service to the client.
	 */
	public void setVaultOutputStream(VaultOutputStream vaultStream)
	{
		this.vaultOutputStream = vaultStream;
	}
	
    /**
     * Used by VaultServer to notify the service that client already sent the EndObject.
     * If set, the service will not wait for the client's EndObject after writing its own.<p>
     * This function is Not a part of a FileService Protocol, just a service for the
     * communication act between VaultServer and its FileService.
     *
     * @param endObjectArrived If true, FileService will not wait for the client's EndObject
     */
	public void setClientEndObjectArrived(boolean endObjectArrived)
	{
		this.clientEndObjectArrived = endObjectArrived;
	}

	/**
	 * Unlock a file, and throw exception if file was not locked before.
	 *
	 * @ref VaultConnectionContext For further details on locking.<p>
	 *
	 * @param file A FileHandler of the file to unlock
	 *
	 * Exceptions:
	 * <pre>
	 *    ObjectAlreadyLockedException
	 * </pre>
	 */
	public void unlockFile(VaultFile file) throws ObjectAlreadyLockedException
	{
		// The connection context is passed back so the lock table can check that the caller is the
		// owner of the lock.
		boolean locked = ((VaultConnectionContext)getConnectionContext()).
		                 unlockFile(file, getConnectionContext());
		// A false result means this connection did not hold the lock. It is reported with the same
		// exception type as a failed lock.
		if (!locked)
		{
		    ObjectAlreadyLockedException e1 = new ObjectAlreadyLockedException(null);
		    e1.setFile(file);
			throw (e1);
		}
	}

	/**
	 * Return the transaction mode. If the server runs in transaction mode, we
	 * write the files before renaming them to the destination file.<p>
	 * In non-transaction mode - all file IO operations work on the file itself.
	 */
	public boolean getTransactionMode()
	{
		if (TRANSACTION_MODE == null)
		{
			TRANSACTION_MODE  = ((VaultConnectionContext)getConnectionContext()).getTransactionMode();
		}
		return (TRANSACTION_MODE.booleanValue());
	}
    
    /**
     * Returns the ratio between file operation and communication packet size, at the
     * current connection.
     *
     * @ref VaultConnectionContext
     */
    public double getFileSocketAccessRatio()
    {
        return (((VaultConnectionContext)getConnectionContext()).getFileSocketAccessRatio());
    }

	/**
	 * Given the destination file, find a temporary file name for it;
	 */
	public VaultFile getTempFileName(VaultFile file) throws VaultException
	{
		// The temp file keeps only the name, so the temp path of a destination is always the temp
		// directory plus its base name. Rollback and prepareCommit rebuild this same path to find
		// the file again.
		return (new VaultFile(((VaultConnectionContext)getConnectionContext()).
		                       getTemporaryDir().getPath(), file.getName()));
	}

	/**
	 * Given the destination file, find a trash file name for it;
	 */
	public VaultFile getTrashFileName(VaultFile file) throws VaultException
	{
		// Like the temp name, this is derived only from the file name, so beginTransaction and
		// rollback agree on the path without storing it.
		return (new VaultFile(((VaultConnectionContext)getConnectionContext()).
		                       getTrashDir().getPath(), file.getName()));
	}

	/**
	 * If set to true, when we try to create a file, and its destination already exists,
	 * we will overwrite it. Else (false) - we will notify on existance.
	 */
	public void setReplaceAllowed(boolean flag)
	{
		replaceAllowed = flag;
	}

	/**
	 * If set to true, when we try to create a file,
	 * and its full path does not exist - we will create its dirs.
	 */
	public void setMakeDirsAllowed(boolean flag)
	{
		makeDirsAllowed = flag;
	}

	/**
	 * THis function writes a "Press <Enter> to continue ..." message out
	 * of the system. This is helpful for debugging, when e.g.- we want to wait for an
	 * <Enter>, while one side of the connection is awaiting for commands on
	 * its vault stream.
	 */
	public void readEnterKey()
	{
		System.out.print("Press <Enter> to continue ");
		try
		{
			// This blocks until a newline is read, or the end of the stream.
			int c;
			while ((c = System.in.read()) != '\n' && c != -1)
			{
			}
		}
   			catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println();
	}

	/**
	 * If set to true, when we try to create a file, and its destination directory
	 * does not exists, we will create its destination directory.
	 */
	public boolean isMakeDirsAllowed()
	{
		return (makeDirsAllowed);
	}

	/**
	 * If set to false, don't overwrite the destination file
	 */
	public boolean isReplaceAllowed()
	{
		return (replaceAllowed);
	}

	/**
	 * Get the current size of a data packet transferred on the communication
	 * channel. This value is dependent on the current connection.
	 */
	public int getPacketSize()
	{
		return (((VaultConnectionContext)getConnectionContext()).getPacketSize());
	}

	/**
	 * Get server info. This object has all information about the server.
	 */
	public VaultServerInfo getServerInfo()
	{
		return (((VaultConnectionContext)getConnectionContext()).getServerInfo());
	}

	/**
	 * Returns true if the client's EndObject has already arrived.
	 */
	public boolean hasClientEndObjectArrived()
	{
		return (clientEndObjectArrived);
	}

	/**
	 * Lock a file. if aother service has tried locking it - throw exception
	 *
	 * @ref VaultConnectionContext For further details on locking.<p>
	 *
	 * @param file A FileHandler of the file to lock
	 *
	 * Exception:
	 * <pre>
	 *    ObjectAlreadyLockedException
	 * </pre>
	 */
	public void tryLockFile(VaultFile file) throws ObjectAlreadyLockedException
	{
		boolean locked = ((VaultConnectionContext)getConnectionContext()).
		                 tryLockFile(file, getConnectionContext());
		// A false result means another holder has the lock. Nothing is held here, so callers
		// should not count this file as locked.
		if (!locked)
		{
		    ObjectAlreadyLockedException e1 = new ObjectAlreadyLockedException(null);
		    e1.setFile(file);
			throw (e1);
		}
	}

	/**
	 * During the begin, prepareCommit, commit or rollback phases, the stage of computation
	 * is saved for proper exception handling. For example, if an Exception occured after
	 * writing some bytes on the output stream, we should inform the client about this
	 * Exception, delete the file that our service started writing on, etc.<p>
	 * For more details, refer to the documentation of begin, prepareCommit, commit and rollback.<p>
	 * This function is supplied for when each step should reset its stage counter.
	 */
	public int getStageInService()
	{
		// Subclasses number their stages upward. Their rollbacks use switch fall-through, so a
		// higher stage undoes everything that the lower stages did.
		return (stageInService);
	}

	/**
	 * Set the stage of this service, for suppurting begin, prepareCommit, commit or rollback.
	 * Different stages may result in different Exceptions, that the service needs to write to
	 * the VaultOutput stream.
	 *
	 * @ref getStageInService For furthur details.
	 */
	public void setStageInService(int stage)
	{
		this.stageInService = stage;
	}

	/**
	 * If the parent directory of this file does not exist, create it.
	 *
	 * Exceptions thrown:
	 * <pre>
	 *    CreateErrorException
	 *    ObjectNotExistsException
	 * </pre>
	 */
	public void createParentDirectory(VaultFile file) throws VaultException
	{
		// This always allows creating directories. It is used for the trash and temp paths, which
		// are not bound by the makeDirsAllowed flag.
		createParentDirectory(file, true);
	}

	/**
	 * If the parent directory of a file does not exist, create it. If makedirs not allowed,
	 * or it fails to create it, throw an exception.
	 *
	 * Exceptions thrown:
	 * <pre>
	 *    CreateErrorException
	 *    ObjectNotExistsException
	 * </pre>
	 */
	public void createParentDirectory(VaultFile file, boolean makeDirsAllowed) throws VaultException
	{
		VaultFile parentDir = file.getParentDir();
		if (!parentDir.exists())
		{
			if (!makeDirsAllowed)
			{
				ObjectNotExistsException e1 = new ObjectNotExistsException(null);
				e1.setFile(parentDir);
				throw (e1);
			}

			// mkdirs() also returns false when another process creates the directory between the
			// exists check and this call, so the directory is looked at once more.
			boolean created = parentDir.mkdirs();
			if (!created && !parentDir.exists())
			{
				CreateErrorException e1 = new CreateErrorException(null);
				e1.setFile(parentDir);
				throw (e1);
			}
		}
	}

	/**
	 * Empty the contents of a directory.
	 *
	 * INPUT
	 *    file - full path of a Directory
	 */
	public void emptyDirectory(File file)
	{
        if (file.isDirectory())
       	{
            // list() returns null if the directory cannot be read, and the loop would then throw a
            // NullPointerException.
            String[] fileNames = file.list();
            File currentFile = null;
            boolean deleted = false;
            // Results of delete are kept but never checked, so files that cannot be deleted are
            // left behind silently.
            for (int i = 0; i < fileNames.length; i++)
            {
                currentFile = new File(file + File.separator + fileNames[i]);
                if (currentFile.isDirectory())
                {
                    // Contents are cleared first because File.delete only removes empty
                    // directories.
                    emptyDirectory(currentFile);
                    deleted =  currentFile.delete();
                }
                else
                {
                    deleted = currentFile.delete();
                }
            }
        }
	}

	 /**
	  * VaultServer will call this function in order to communicate with current FileService.
	  * This function is responsible for all communication with the client. I.e- it is also
	  * responsible to call THE PROTOCOL calls (see FileService).<p>
	  * Other than THE PROTOCOL calls, no more communication is allowed with the client. Except
	  * Exceptions that are written on the out stream.<p>
	  *
	  * @param in VaultInputStream A VaultInputStream through which the FileService can read parmeters
	  * @param out VaultOutputStream A VaultOutputStream through which the FileService can write
	  *
	  * End conditions:
	  * <pre>
	  * It should call all THE PROTOCOL functions, and process their exeptions accordingly.
	  *    1. call beginTransaction
	  *    2. call prepareCommit
	  *    3. call commitTransaction
	  * It should always write an EndObject on the OutPutStream.
	  * Then, if the ClientEndObject was NOT yet already arrived, it should wait for one.
	  * </pre>
	  */
	 public void serve(VaultInputStream in, VaultOutputStream out) throws IOException
	 {
	 	VaultLog.debug("FileService.serve", VaultLog.DEBUG, "*** begin");
		setVaultInputStream(in);
		setVaultOutputStream(out);

		// The start object has to be exchanged before any transaction call, because the services
		// write their replies to out.
		Utils.waitForStartObject(in);
		out.writeStart(); 				// This one enables sending/receiving info through socket
		
		try
		{
			// The stage is reset so that rollback after an early failure in beginTransaction
			// undoes nothing.
			setStageInService(0);
			
			VaultLog.debug("FileService.serve", VaultLog.DEBUG, "*** beginTransaction start");
			beginTransaction();
			VaultLog.debug("FileService.serve", VaultLog.DEBUG, "*** beginTransaction end");
			
			VaultLog.debug("FileService.serve", VaultLog.DEBUG, "*** prepareCommit start");
			prepareCommit();
			VaultLog.debug("FileService.serve", VaultLog.DEBUG, "*** prepareCommit end");
			
			VaultLog.debug("FileService.serve", VaultLog.DEBUG, "*** commitTransaction start");
			commitTransaction();
			VaultLog.debug("FileService.serve", VaultLog.DEBUG, "*** commitTransaction end");
		}
		catch (VaultException ve)
		{
			VaultLog.debug("FileService.serve", VaultLog.DEBUG, "sending " + ve.getClass().getName());
			// The exception is sent to the client before rollback, so rollback errors cannot
			// change the reply. Those errors are logged, and rollback runs even if the send fails.
			try
			{
				out.writeObject(ve);
				VaultLog.debug("FileService.serve", VaultLog.DEBUG, "Exception sent");
			}
			finally
			{
				try
				{
					rollbackTransaction();
				}
				catch (VaultException ve2)
				{
					VaultLog.log(ve2);
				}
			}
		}
		finally
		{
			// Very important to ensure that after a request (success/failure),
			// the returning packet will have only one EndObject in it's content
			VaultLog.debug("FileService.serve", VaultLog.DEBUG, "Writing EndObject");
			// The end object is written exactly once, whether the request succeeded or failed.
			out.writeEnd();

			// If the client did not sent the EndObject already, we should receive it now.
			// On the way - if BaseExceptions come - see them.
			if (!hasClientEndObjectArrived())
			{
				try
				{
					// The client's end object is consumed even after a failure, so the stream
					// stays in step for the next request.
					Utils.waitForEndObject(in);
				}
				catch (VaultException be)
				{
					VaultLog.log(be);
				}
			}

			// in transaction mode - empty the trash and temporary dirs
            if (getTransactionMode())
            {
				// The trash and temp directories are cleared after every request in transaction
				// mode. Nothing in them lasts beyond one request.
				emptyDirectory(((VaultConnectionContext)getConnectionContext()).getTrashDir().getArea().getFile());
				emptyDirectory(((VaultConnectionContext)getConnectionContext()).getTemporaryDir().getArea().getFile());
            }
			VaultLog.debug("FileService.serve", VaultLog.DEBUG, "*** end");
		}
	 }
}
