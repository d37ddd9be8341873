/*
 * Copies a source file to a destination as a staged transaction. beginTransaction checks both
 * ends, locks the source and then the destination, and clears an existing destination by moving it
 * to a trash name in transaction mode or deleting it otherwise. It then copies the bytes to a temp
 * name in transaction mode, or straight to the destination otherwise. The stage number records
 * progress: 1 source locked, 2 destination locked, 3 old destination gone, 4 copy at the temp
 * name, 5 copy at the destination. prepareCommit moves the temp copy into place,
 * rollbackTransaction undoes steps from the recorded stage backwards, and commitTransaction only
 * releases the locks.
 */
package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.server.service.exception.ObjectExistsException;
import com.belnorex.server.service.exception.ObjectNotCopiedException;
import com.belnorex.server.service.exception.ObjectNotDeletedException;
import com.belnorex.server.service.exception.ObjectNotExistsException;
import com.belnorex.util.VaultLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CopyService extends TwoFilesService
{
  public static final long serialVersionUID = 400020000000001L;

  /**
   * True only when an existing destination was renamed to its trash name during this transaction.
   * It is reset at the start of beginTransaction and read by rollback to put the original back.
   */
  boolean destinationFileMoved;

  public ObjectNotDeletedException createObjectNotDeletedException()
  {
    ObjectNotDeletedException ode = new ObjectNotDeletedException(null);

    ode.setFile(getDestinationFile());
    ode.setServerInfo(getServerInfo());
    return ode;

  }

  public void beginTransaction() throws com.belnorex.VaultException
  {
      VaultFile fileToUse = null;
      FileInputStream fis = null;
      FileOutputStream fos = null;
      destinationFileMoved = false;
      // Set only on an IOException during the copy, so the finally block removes the partial file.
      boolean deleteDestinationFileDueToError = false;
      try
      {
        //check if the source file exists
        if (!getSourceFile().exists())
          throw createObjectNotCopiedException(createObjectNotExistsException(getSourceFile()));

        //if source and the destination file is the same
        if (getDestinationFile().getFile().equals(getSourceFile().getFile()))
          return;

        // The source is locked before anything changes, and stage 1 tells rollback to unlock it.
        tryLockFile(getSourceFile());
        setStageInService(1);
        //check that the destination area exists
        if (!getDestinationFile().getArea().exists())
           throw createObjectNotCopiedException(createObjectNotExistsException(getDestinationFile().getArea()));

        //if the destination file exists, throw an exception unless overwriting is allowed;
        //otherwise move it to the trash (transaction mode) or delete it
        if (getDestinationFile().exists())
        {
          // Failing here leaves stage 1, so rollback only unlocks the source.
          if (!isReplaceAllowed())
            throw createObjectNotCopiedException(createObjectExistsException());
          else
          {
            tryLockFile(getDestinationFile());
            setStageInService(2);

            if(getTransactionMode())
            {
              VaultFile newFile = getTrashFileName(getDestinationFile());

                try
                {
                  createParentDirectory(newFile);
                }
                catch (VaultException ve)
                {
                  throw createObjectNotCopiedException(ve);
                }

              // Stage 3 means the old destination is no longer at its path. The rename result also
              // tells rollback whether there is a trashed copy to restore.
              destinationFileMoved = getDestinationFile().renameTo(newFile);
              if (destinationFileMoved)
              {
                setStageInService(3);
              }
              else
                throw createObjectNotCopiedException(createObjectNotDeletedException());
            }
            else
            {
              // Without transaction mode the old destination is deleted outright, and
              // destinationFileMoved stays false, so rollback has nothing to restore.
              boolean deleted = getDestinationFile().delete();
              if (deleted)
                setStageInService(3);
              else
                throw createObjectNotCopiedException(createObjectNotDeletedException());
            }
          }
        }
        else
        {
          tryLockFile(getDestinationFile());
          setStageInService(2);
        }


        // The temp location may always create missing parent directories, while a direct copy
        // obeys isMakeDirsAllowed.
        boolean makeDirs = true;
        if (getTransactionMode())
        {
          fileToUse = getTempFileName(getDestinationFile());
        }
        else
        {
          fileToUse = getDestinationFile();
          makeDirs = isMakeDirsAllowed();
        }

        try
        {
          createParentDirectory(fileToUse, makeDirs);
        }
        catch (VaultException ve)
        {
          throw createObjectNotCopiedException(ve);
        }



        //COPY THE FILE HERE
        byte[] packet = new byte[getPacketSize()];
        fis = new FileInputStream(getSourceFile().getFile());
        fos = new FileOutputStream(fileToUse.getFile());

        // Only the bytes actually read are written, so a 10-byte file with 4-byte packets writes
        // 4, 4 and 2, then stops when read returns -1.
        int numOfBytesRead = fis.read(packet);
        while (numOfBytesRead != -1)
        {
          fos.write(packet, 0, numOfBytesRead);
          numOfBytesRead = fis.read(packet);
        }

        // Stage 4 leaves the copy at the temp name for prepareCommit; stage 5 means it is already
        // at the destination.
        if(getTransactionMode())
          setStageInService(4);
        else
          setStageInService(5);

      }
      catch (FileNotFoundException fe)
      {
        VaultLog.log(fe);
        // Both FileInputStream and FileOutputStream throw FileNotFoundException; the source is
        // opened first, so an open source means the file to write could not be opened.
        if (fis != null)
        {
          ObjectNotCopiedException ncce = createObjectNotCopiedException(null);
          ncce.setCoreException(fe);
          throw ncce;
        }
        throw createObjectNotCopiedException(createObjectNotExistsException(getSourceFile()));
      }
      catch (IOException ioe)
      {
        VaultLog.log(ioe);
        deleteDestinationFileDueToError = true;
        ObjectNotCopiedException ncce = createObjectNotCopiedException(null);
        ncce.setCoreException(ioe);
        throw ncce;
      }
      finally
      {
        // Failures while closing are ignored so that the exception from the copy is the one that
        // propagates.
        try
        {
          if (fis != null)
            fis.close();

          if (fos != null)
            fos.close();
        }
        catch(Exception e)
        {
        }

        // fileToUse is set by now, because an IOException can only come after the streams were
        // opened, and they are opened only after fileToUse is chosen.
        if (deleteDestinationFileDueToError)
          fileToUse.delete();
      }
  }

  public void rollbackTransaction() throws com.belnorex.VaultException
  {
    // each stage undoes its own step and falls through to the earlier ones
    switch(getStageInService())
    {
      // Moves the new copy back to the temp name, which frees the destination path for the restore
      // below.
      case 5:
      {
        VaultFile file = getTempFileName(getDestinationFile());
        getDestinationFile().renameTo(file);
      }

      case 3:
      case 4:
      {
        // Restores the original destination from its trash name if it was moved there.
        if (destinationFileMoved)
        {
          VaultFile file = getTrashFileName(getDestinationFile());
          file.renameTo(getDestinationFile());
        }
      }

      // Stages 2 and above also hold the destination lock.
      case 2:
      {
        unlockFile(getDestinationFile());
      }

      case 1:
      {
        unlockFile(getSourceFile());
        break;
      }

      default:
        break;
    }
  }

  /**
   * The same server info is set for both source and destination, since the copy happens on this
   * server.
   */
  public ObjectNotCopiedException createObjectNotCopiedException(VaultException innerException)
  {
    ObjectNotCopiedException ecp = new ObjectNotCopiedException(innerException, null);

    ecp.setSourceFile(getSourceFile());
    ecp.setSourceServerInfo(getServerInfo());
    ecp.setDestinationFile(getDestinationFile());
    ecp.setDestinationServerInfo(getServerInfo());
    return ecp;
  }

  public ObjectExistsException createObjectExistsException()
  {
    ObjectExistsException oee = new ObjectExistsException(null);

    oee.setFile(getDestinationFile());
    oee.setServerInfo(getServerInfo());
    return oee;

  }

  public void prepareCommit() throws com.belnorex.VaultException
  {
    // Stage 0: source and destination are the same file, and nothing was copied.
    if(!getTransactionMode() || getStageInService() == 0)
      return;

    // Without transaction mode the copy is already at the destination, so only transaction mode
    // reaches this rename.
    VaultFile fileToUse = getTempFileName(getDestinationFile());

    try
    {
      createParentDirectory(getDestinationFile(), isMakeDirsAllowed());
    }
    catch (VaultException ve)
    {
      throw createObjectNotCopiedException(ve);
    }

    // Stage 5 lets rollback move the file back to its temp name.
    boolean success = fileToUse.renameTo(getDestinationFile());
    if (success)
      setStageInService(5);
    else
      throw createObjectNotCopiedException(null);
  }

  public ObjectNotExistsException createObjectNotExistsException(VaultFile innerFile)
  {
    ObjectNotExistsException one = new ObjectNotExistsException(null);

    one.setFile(innerFile);
    one.setServerInfo(getServerInfo());
    return one;

  }

  /**
   * The file changes stand as they are, and the locks are released, destination first and then
   * source.
   */
  public void commitTransaction() throws com.belnorex.VaultException
  {
    unlockFile(getDestinationFile());

    unlockFile(getSourceFile());
  }

}
