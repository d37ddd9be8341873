/*
 * Creates a directory as a staged transaction. beginTransaction checks that the area exists and
 * the target does not, locks the target, and makes the directory at a temp name in transaction
 * mode or at the final path otherwise. Stages: 1 target locked, 2 directory made at the temp name,
 * 3 directory at the final path. prepareCommit renames the temp directory into place,
 * rollbackTransaction moves a finished directory aside and unlocks, and commitTransaction only
 * unlocks.
 */
package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.server.service.exception.CreateErrorException;
import com.belnorex.server.service.exception.ObjectExistsException;
import com.belnorex.server.service.exception.ObjectNotCreatedException;
import com.belnorex.server.service.exception.ObjectNotExistsException;

public class CreateDirService extends OneFileService
{
    public static final long serialVersionUID = 400030000000001L;

    public CreateDirService()
    {
    }

    public CreateErrorException createCreateErrorException()
    {
      CreateErrorException cee = new CreateErrorException(null);

      cee.setFile(getFile());
      cee.setServerInfo(getServerInfo());
      return cee;

    }

    public void beginTransaction() throws VaultException
    {
       //check that the area exists
       if (!getFile().getArea().exists())
          throw createObjectNotCreatedException(createObjectNotExistsException(getFile().getArea()));

       // Both checks run before the lock is taken, so a failure here leaves no lock for rollback
       // to release.
       if (getFile().exists())
         throw createObjectNotCreatedException(createObjectExistsException());

       tryLockFile(getFile());
       setStageInService(1);
       VaultFile fileToUse = null;

       // The temp location may always create missing parents, while a direct create obeys
       // isMakeDirsAllowed.
       boolean makeDirs = true;
       if (getTransactionMode())
       {
         fileToUse = getTempFileName(getFile());
       }
       else
       {
         fileToUse = getFile();
         makeDirs = isMakeDirsAllowed();
       }

      try
      {
              createParentDirectory(fileToUse, makeDirs);
      }
      catch (VaultException ve)
      {
        throw createObjectNotCreatedException(ve);
      }


       // create the actual directory (for non transaction it will remain as it is, for transaction
       // it will stay in the temp dir and will be moved into the proper location on commit) and record
       // the stage in service
       boolean success = fileToUse.mkdir();

       if (success)
       {
         if(getTransactionMode())
           setStageInService(2);
         else
           setStageInService(3);
       }
       else //throw an exception if not successful
         throw createObjectNotCreatedException(createCreateErrorException());
    }

    public void rollbackTransaction() throws VaultException
    {
      VaultFile file = null;

      // Stage 3 moves the directory back to its temp name and falls through to the unlock shared
      // by stages 1 and 2.
      switch(getStageInService())
      {
        //if created - move it out to the temp location and continue
        case 3:
        {
          file = getTempFileName(getFile());
          getFile().renameTo(file);
        }

        //if locked - unlock
        case 1:
        case 2:
        {
          unlockFile(getFile());
          break;
        }

        default:
          break;
      }
    }

    public ObjectNotCreatedException createObjectNotCreatedException(VaultException innerException)
    {
      ObjectNotCreatedException oce = new ObjectNotCreatedException(innerException, null);
      oce.setFile(getFile());
      oce.setServerInfo(getServerInfo());
      return oce;

    }

      public ObjectExistsException createObjectExistsException()
    {
      ObjectExistsException oee = new ObjectExistsException(null);

      oee.setFile(getFile());
      oee.setServerInfo(getServerInfo());
      return oee;

    }

    public void prepareCommit() throws VaultException
    {
      // Without transaction mode the directory was already made at its final path in
      // beginTransaction.
      if(!getTransactionMode())
        return;

      VaultFile fileToUse = getTempFileName(getFile());

      try
      {
        createParentDirectory(getFile(), isMakeDirsAllowed());
      }
      catch (VaultException ve)
      {
        throw createObjectNotCreatedException(ve);
      }

      // Stage 3 lets rollback move the directory back to its temp name.
      boolean success = fileToUse.renameTo(getFile());
      if (success)
        setStageInService(3);
      else
        throw createObjectNotCreatedException(null);

    }

    public ObjectNotExistsException createObjectNotExistsException(VaultFile innerFile)
    {
      ObjectNotExistsException one = new ObjectNotExistsException(null);

      one.setFile(innerFile);
      one.setServerInfo(getServerInfo());
      return one;

    }

/**
 * The new directory stays where it is, and only the lock on it is released.
 */
public void commitTransaction() throws VaultException
{
    unlockFile(getFile());
}

}
