package com.belnorex.client;

import com.belnorex.VaultConnectionContext;
import com.belnorex.VaultConnectionContextImpl;
import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.VaultFileInfo;
import com.belnorex.VaultServerInfo;
import com.belnorex.server.service.CopyService;
import com.belnorex.server.service.CreateDirService;
import com.belnorex.server.service.DeleteService;
import com.belnorex.server.service.FileInfoService;
import com.belnorex.server.service.FileNamesService;
import com.belnorex.server.service.MoveService;
import com.belnorex.server.service.NOPService;
import com.belnorex.server.service.OneFileService;
import com.belnorex.server.service.ReadService;
import com.belnorex.server.service.TwoFilesService;
import com.belnorex.server.service.WriteService;
import com.belnorex.server.service.exception.ObjectNotCopiedException;
import com.belnorex.server.service.exception.ObjectNotCreatedException;
import com.belnorex.server.service.exception.ObjectNotDeletedException;
import com.belnorex.server.service.exception.ObjectNotMovedException;
import com.belnorex.server.service.exception.ObjectNotReadException;
import com.belnorex.util.FileLog;
import com.belnorex.util.VaultLog;
import com.belnorex.util.VaultProperties;

import java.io.File;
import java.io.IOException;

  /**
   * VaultClient represents the central class for using the Client API to interact with the VaultFile 
   * system.  Using the methods of this class, missions can be accomplished within the client application.
   */
  public class VaultClient implements VaultClientIfc
  {
    /**
     * The client defaults are installed once when the class loads, before any constructor reads
     * properties such as Log.minimumLevel.
     */
    static
    {
        VaultClientProperties.setDefaults();
    }

    /**
     * Channels and services are kept as fields instead of locals so that moveFile can reuse the
     * channels that copyFile leaves open; one instance therefore cannot run two operations at
     * once.
     */
    protected ConnectionManager connectionManager;
    private int                 socketTimeout;
    protected Channel           srcChannel;
    protected Channel           destChannel;
    private OneFileService      oneFileSrcService;
    private OneFileService      oneFileDestService;
    private TwoFilesService     twoFilesService;
    private Object              objFromSrc                = null;
    private Object              objFromDest               = null;

  /**
   * The constructor takes no arguments.
   */
    public VaultClient()
    {
        // The log level is set before the log file is opened, so that the messages which follow
        // are filtered at the configured level.
        VaultLog.setMinSeverityLevel
                (VaultLog.getSeverityLevelValue(VaultProperties.getInstance().getProperty("Log.minimumLevel")));
        try
        {
            // Failing to open the log file does not stop construction; a message is printed and
            // the client keeps going.
            VaultLog.setLogImplementation(new FileLog("log\\Client.log",false));
        }
        catch(Exception e)
        {
            System.out.println("Error while creating the Log file");
        }
        VaultLog.debug("VaultClient",VaultLog.DEBUG,"Starting");
        connectionManager=new ConnectionManager(this);
        try
        {
            // A failure while applying properties is logged at severity 5 and construction still
            // completes.
            applyProperties();
        }
        catch(Exception e)
        {
            VaultLog.log("VaultClient",VaultLog.CRITICAL,"Error while applying the Properties");
        }
    }

  /**
   * Creates a new file at the specified location.
   * @param sourceFile A VaultFile instance which represents the object that will be created.
   * @param sourceServerInfo VaultServerInfo instance which gives details about the location where the file should be created.
   * @param replace boolean which indicates whether an existing file should be replaced.
   * @param makeDirs boolean which indicates whether non-existant dirs in the path should be created.
   * @exception VaultClientException
   */
    public void createFile(VaultFile sourceFile,VaultServerInfo sourceServerInfo,boolean replace,boolean makeDirs) throws VaultClientException
    {
        try
        {
            srcChannel=connectionManager.getChannel(sourceServerInfo);
            oneFileSrcService=new WriteService();
            oneFileSrcService.setFile(sourceFile);
            oneFileSrcService.setReplaceAllowed(replace);
            oneFileSrcService.setMakeDirsAllowed(makeDirs);
            srcChannel.writeService(oneFileSrcService);
            // endSession(false) closes the protocol exchange on the channel; closing the channel
            // itself happens in finally.
            srcChannel.endSession(false);
        }
        catch(VaultException ve)
        {
            throw new VaultClientException(ve,null);
        }
        catch(IOException ioe)
        {
            ObjectNotCreatedException oce=new ObjectNotCreatedException(null);
            oce.setCoreException(ioe);
            oce.setFile(sourceFile);
            oce.setServerInfo(sourceServerInfo);
            throw new VaultClientException(oce,null);
        }
        catch(Exception e)
        {
            ObjectNotCreatedException oce=new ObjectNotCreatedException(null);
            oce.setCoreException(e);
            oce.setFile(sourceFile);
            oce.setServerInfo(sourceServerInfo);
            throw new VaultClientException(oce,null);
        }
        finally
        {
            // The channel is released and all the fields are cleared even when the operation
            // failed, so the next call begins from a clean state.
            connectionManager.closeChannel(srcChannel);
            cleanup();
        }
    }


  /**
   * Creates a new directory at the specified location.
   * @param sourceFile A VaultFile instance which represents the directory that will be created.
   * @param sourceServerInfo VaultServerInfo instance which gives details about the location where the directory should be created.
   * @param makeDirs boolean which indicates whether non-existant dirs in the path should be created.
   * @exception VaultClientException
   */
    public void createDir(VaultFile sourceFile,VaultServerInfo sourceServerInfo,boolean makeDirs) throws VaultClientException
    {
        try
        {
            srcChannel=connectionManager.getChannel(sourceServerInfo);
            oneFileSrcService=new CreateDirService();
            oneFileSrcService.setFile(sourceFile);
            oneFileSrcService.setMakeDirsAllowed(makeDirs);
            srcChannel.writeService(oneFileSrcService);
            srcChannel.endSession(false);
        }
        catch(VaultException ve)
        {
            throw new VaultClientException(ve,null);
        }
        catch(IOException ioe)
        {
            ObjectNotCreatedException oce=new ObjectNotCreatedException(null);
            oce.setCoreException(ioe);
            oce.setFile(sourceFile);
            oce.setServerInfo(sourceServerInfo);
            throw new VaultClientException(oce,null);
        }
        catch(Exception e)
        {
            ObjectNotCreatedException oce=new ObjectNotCreatedException(null);
            oce.setCoreException(e);
            oce.setFile(sourceFile);
            oce.setServerInfo(sourceServerInfo);
            throw new VaultClientException(oce,null);
        }
        finally
        {
            connectionManager.closeChannel(srcChannel);
            cleanup();
        }
    }

  /**
   * Returns the complete file structure of a specified directory. 
   * The file structure contains all subdirectories (recursively) and all files.
   * @param sourceFile
   * @param sourceServerInfo
   * @return Vault file info indicating the directory structure starting at the location VaultFile indicates.
   * @exception VaultClientException
   */
    public VaultFileInfo getFileNames(VaultFile sourceFile,VaultServerInfo sourceServerInfo) throws VaultClientException
    {
        VaultFileInfo fileNames=null;

        try
        {
            srcChannel=connectionManager.getChannel(sourceServerInfo);
            oneFileSrcService=new FileNamesService();
            oneFileSrcService.setFile(sourceFile);
            srcChannel.writeService(oneFileSrcService);
            // The server sends back one VaultFileInfo object, which holds the whole tree below the
            // directory.
            fileNames=(VaultFileInfo)srcChannel.readObject();
            srcChannel.endSession(false);
        }
        catch(VaultException ve)
        {
            throw new VaultClientException(ve,null);
        }
        catch(IOException ioe)
        {
            ObjectNotReadException ore=new ObjectNotReadException(null);
            ore.setCoreException(ioe);
            ore.setFile(sourceFile);
            ore.setServerInfo(sourceServerInfo);
            throw new VaultClientException(ore,null);
        }
        catch(Exception e)
        {
            ObjectNotReadException ore=new ObjectNotReadException(null);
            ore.setCoreException(e);
            ore.setFile(sourceFile);
            ore.setServerInfo(sourceServerInfo);
            throw new VaultClientException(ore,null);
        }
        finally
        {
            connectionManager.closeChannel(srcChannel);
            cleanup();
        }

        return fileNames;
    }

  /**
   * Copies a file from a source to a destination.
   * @param sourceFile The file to copied from.
   * @param sourceServerInfo The location of the source file.
   * @param destinationFile The location of the destination file.
   * @param destinationServerInfo The file server where the destination file is located.
   * @param replace A boolean which indicates whether any existing file should be replaced.
   * @param makeDirs A boolean which indicates Whether non-existant dirs in the path should be created.
   * @exception VaultClientException
   */
    public void copyFile(
        VaultFile sourceFile,
        VaultServerInfo sourceServerInfo,
        VaultFile destinationFile,
        VaultServerInfo destinationServerInfo,
        boolean replace,
        boolean makeDirs) 
        throws VaultClientException
    {
      copyFile(sourceFile,sourceServerInfo,destinationFile,
               destinationServerInfo,replace,makeDirs,false);
    }

  /**
   * Copies a file from a source to a destination.
   * @param sourceFile The file to copied from.
   * @param sourceServerInfo The location of the source file.
   * @param destinationFile The location of the destination file.
   * @param destinationServerInfo The file server where the destination file is located.
   * @param replace A boolean which indicates whether any existing file should be replaced.
   * @param makeDirs A boolean which indicates Whether non-existant dirs in the path should be created.
   * @param multipleServices The boolean which signals if more than one service request is going to be executed.
   * In a chain of services, the channels are kept open for the next service.
   * @exception VaultClientException
   */
    private void copyFile(
        VaultFile sourceFile,
        VaultServerInfo sourceServerInfo,
        VaultFile destinationFile,
        VaultServerInfo destinationServerInfo,
        boolean replace,
        boolean makeDirs,
        boolean multipleServices)
        throws VaultClientException
    {
        int                    packetNum;

        if (destinationServerInfo != null){
            boolean readSuccessful=false;
            boolean writeSuccessful=true;
            boolean connectionsEstablished=false;

            try{
                // get the source and destination channels
                srcChannel=connectionManager.getChannel(sourceServerInfo);
                destChannel=connectionManager.getChannel(destinationServerInfo);
                connectionsEstablished=true;

                // perform the initial reading from the source
                oneFileSrcService=new ReadService(!multipleServices);
                oneFileSrcService.setFile(sourceFile);
                srcChannel.writeService(oneFileSrcService);

                // perform the initial writing to the destination
                oneFileDestService=new WriteService();
                oneFileDestService.setFile(destinationFile);
                oneFileDestService.setReplaceAllowed(replace);
                oneFileDestService.setMakeDirsAllowed(makeDirs);
                destChannel.writeService(oneFileDestService);

                //pass all the consecutive packets across
                packetNum=1;
                readSuccessful=false;
                // The first packet is read before the loop so that hasMoreData reflects whether a
                // further packet follows it; each pass writes the packet already held and then
                // reads the next one.
                objFromSrc=srcChannel.readObject(false);
                readSuccessful=true;
                while(srcChannel.hasMoreData())
                {
                    VaultLog.debug("VaultClient.copyFile",VaultLog.DEBUG,"packetNum="+(packetNum++));
                    // The readSuccessful and writeSuccessful flags record which side was being
                    // used when an exception left the loop, so the IOException handler can tell
                    // which channel to force closed.
                    writeSuccessful=false;
                    destChannel.writeObject(objFromSrc);
                    writeSuccessful=true;
                    readSuccessful=false;
                    objFromSrc=srcChannel.readObject(false);
                    readSuccessful=true;
                }

                //let's not forget to flush the outputstream
                destChannel.getVaultOutputStream().flush();

                //ok, done, let's send the closure exchange
                destChannel.endSession(false);
                // The source session ends only after the destination has flushed and closed its
                // own session, so a destination failure is still caught while the source can be
                // told about it.
                srcChannel.endSession(true);
            }
            catch(ChannelReadException cre)
            {
                // A read failure on the source is forwarded to the destination as an exception
                // object, so the destination can end its write session rather than wait for more
                // packets.
                try{destChannel.writeException(cre.getNextException());
                    destChannel.forceEndSession(false);
                }
                catch(IOException ioe){}
                try{srcChannel.forceEndSession(false);}
                catch(IOException ioe){}
                ObjectNotCopiedException oce=new ObjectNotCopiedException(cre.getNextException(),null);
                oce.setSourceFile(sourceFile);
                oce.setSourceServerInfo(sourceServerInfo);
                oce.setDestinationFile(destinationFile);
                oce.setDestinationServerInfo(destinationServerInfo);
                throw new VaultClientException(oce,null);
            }
            catch(ChannelWriteException cwe)
            {
                // A write failure on the destination is sent back to the source, so the source
                // stops streaming, and then both sessions are forced shut.
                try{srcChannel.writeException(cwe.getNextException());
                    srcChannel.forceEndSession(false);
                }
                catch(IOException ioe){}
                try{destChannel.forceEndSession(false);}
                catch(IOException ioe){}
                ObjectNotCopiedException oce=new ObjectNotCopiedException(cwe.getNextException(),null);
                oce.setSourceFile(sourceFile);
                oce.setSourceServerInfo(sourceServerInfo);
                oce.setDestinationFile(destinationFile);
                oce.setDestinationServerInfo(destinationServerInfo);
                throw new VaultClientException(oce,null);
            }
            catch(VaultException ve)
            {
                // The destination refused at its end of session, after the source had sent its
                // EndObject; the source still waits for the client's EndObject.
                try{srcChannel.forceEndSession(true);}
                catch(IOException ioe){}
                ObjectNotCopiedException oce=new ObjectNotCopiedException(ve,null);
                oce.setSourceFile(sourceFile);
                oce.setSourceServerInfo(sourceServerInfo);
                oce.setDestinationFile(destinationFile);
                oce.setDestinationServerInfo(destinationServerInfo);
                throw new VaultClientException(oce,null);
            }
            catch(IOException ioe)
            {
                // When the IOException came while opening channels, the source may already be open
                // with no service sent; a NOPService gives it a request to answer before the
                // forced end.
                if (!connectionsEstablished)
                {
                  // we didn't cause the exception, but which side died?
                  try{if (srcChannel!=null)
                      {
                        srcChannel.writeService(new NOPService());
                        srcChannel.forceEndSession(false);
                      }
                  }
                  catch(IOException ioe2){}
                }
                else if (readSuccessful)
                {
                    //force a closure, we received all the stuff,
                    //so the destination socket should be fine
                    try{if (srcChannel!=null) srcChannel.forceEndSession(false);}
                    catch(IOException ioe2){}
                }
                else
                {
                    //the destination is probably the one in error
                    try{if (destChannel!=null) destChannel.forceEndSession(false);}
                    catch(IOException ioe2){}
                }
                ObjectNotCopiedException oce=new ObjectNotCopiedException(null);
                oce.setCoreException(ioe);
                oce.setSourceFile(sourceFile);
                oce.setSourceServerInfo(sourceServerInfo);
                oce.setDestinationFile(destinationFile);
                oce.setDestinationServerInfo(destinationServerInfo);
                throw new VaultClientException(oce,null);
            }
            catch(Exception e)
            {
                ObjectNotCopiedException oce=new ObjectNotCopiedException(null);
                oce.setCoreException(e);
                oce.setSourceFile(sourceFile);
                oce.setSourceServerInfo(sourceServerInfo);
                oce.setDestinationFile(destinationFile);
                oce.setDestinationServerInfo(destinationServerInfo);
                throw new VaultClientException(oce,null);
            }
            finally
            {
                // With multipleServices set, the caller (moveFile) takes over both channels:
                // nothing is closed or cleared here, so srcChannel is still available for the
                // delete that follows.
                if (!multipleServices)
                {
                    connectionManager.closeChannel(srcChannel);
                    connectionManager.closeChannel(destChannel);
                    cleanup();
                }
            }
        }
        else
        {
            // With no destination server, the copy is done entirely by the source server through
            // one CopyService request, and no data passes through the client.
            try
            {
                srcChannel=connectionManager.getChannel(sourceServerInfo);
                twoFilesService=new CopyService();
                twoFilesService.setSourceFile(sourceFile);
                twoFilesService.setDestinationFile(destinationFile);
                twoFilesService.setReplaceAllowed(replace);
                twoFilesService.setMakeDirsAllowed(makeDirs);
                srcChannel.writeService(twoFilesService);
                srcChannel.endSession(false);
            }
            catch(VaultException ve)
            {
                throw new VaultClientException(ve,null);
            }
            catch(IOException ioe)
            {
                ObjectNotCopiedException oce=new ObjectNotCopiedException(null);
                oce.setCoreException(ioe);
                oce.setSourceFile(sourceFile);
                oce.setSourceServerInfo(sourceServerInfo);
                oce.setDestinationFile(destinationFile);
                // In this branch both files live on the source server, so sourceServerInfo is also
                // recorded as the destination location.
                oce.setDestinationServerInfo(sourceServerInfo);
                throw new VaultClientException(oce,null);
            }
            catch(Exception e)
            {
                ObjectNotCopiedException oce=new ObjectNotCopiedException(null);
                oce.setCoreException(e);
                oce.setSourceFile(sourceFile);
                oce.setSourceServerInfo(sourceServerInfo);
                oce.setDestinationFile(destinationFile);
                oce.setDestinationServerInfo(sourceServerInfo);
                throw new VaultClientException(oce,null);
            }
            finally
            {
                connectionManager.closeChannel(srcChannel);
                cleanup();
            }
        }
    }


  /**
   * Moves a file from a source to a destination.
   * @param sourceFile The file to be moved.
   * @param sourceServerInfo The source server where the file to be moved is located.
   * @param destinationFile The location of the destination file.
   * @param destinationServerInfo The file server where the destination file is located.
   * @param replace A boolean which indicates whether any existing file should be replaced.
   * @param makeDirs A boolean which indicates Whether non-existant dirs in the path should be created.
   * @exception VaultClientException
   */
    public void moveFile(
        VaultFile sourceFile,
        VaultServerInfo sourceServerInfo,
        VaultFile destinationFile,
        VaultServerInfo destinationServerInfo,
        boolean replace,
        boolean makeDirs)
        throws VaultClientException
    {
        if (destinationServerInfo != null){

            try{
                //the following call keeps the source channel open,
                //so the file can be deleted over it afterwards
                copyFile(sourceFile,sourceServerInfo,destinationFile,
                         destinationServerInfo,replace,makeDirs,true);
            }
            catch(VaultClientException vce)
            {
                // On a failed copy the source channel is still open because multipleServices was
                // true; a NOP followed by a forced end closes its session before the channel is
                // released.
                try
                {
                    if (srcChannel!=null)
                    {
                        srcChannel.writeService(new NOPService());
                        srcChannel.forceEndSession(false);
                    }
                }
                catch(IOException ioe){}
                connectionManager.closeChannel(srcChannel);
                throw vce;
            }
            finally
            {
                // The destination channel is always released here, whether or not the copy
                // succeeded, because the inner copy kept it open.
                connectionManager.closeChannel(destChannel);
            }
            // The delete runs over the source channel that the copy left open, which avoids a
            // second connection; deleteTree is false, so only a single file is removed.
            deleteFile(sourceFile,sourceServerInfo,false,true);
        }
        else
        {
            try
            {
                srcChannel=connectionManager.getChannel(sourceServerInfo);
                twoFilesService=new MoveService();
                twoFilesService.setSourceFile(sourceFile);
                twoFilesService.setDestinationFile(destinationFile);
                twoFilesService.setReplaceAllowed(replace);
                twoFilesService.setMakeDirsAllowed(makeDirs);
                srcChannel.writeService(twoFilesService);
                srcChannel.endSession(false);
            }
            catch(VaultException ve)
            {
                throw new VaultClientException(ve,null);
            }
            catch(IOException ioe)
            {
                ObjectNotMovedException ome=new ObjectNotMovedException(null);
                ome.setCoreException(ioe);
                ome.setSourceFile(sourceFile);
                ome.setSourceServerInfo(sourceServerInfo);
                ome.setDestinationFile(destinationFile);
                ome.setDestinationServerInfo(sourceServerInfo);
                throw new VaultClientException(ome,null);
            }
            catch(Exception e)
            {
                ObjectNotMovedException ome=new ObjectNotMovedException(null);
                ome.setCoreException(e);
                ome.setSourceFile(sourceFile);
                ome.setSourceServerInfo(sourceServerInfo);
                ome.setDestinationFile(destinationFile);
                ome.setDestinationServerInfo(sourceServerInfo);
                throw new VaultClientException(ome,null);
            }
            finally
            {
                connectionManager.closeChannel(srcChannel);
                cleanup();
            }
        }
    }

  /**
   * Deletes a file.
   * @param sourceFile the file to be deleted.
   * @param sourceServerInfo details of the location of the file that should be deleted.
   * @param deleteTree boolean which indicates whether the entire directory structure should be deleted.
   * @exception VaultClientException
   */
    public void deleteFile(VaultFile sourceFile,VaultServerInfo sourceServerInfo,boolean deleteTree) throws VaultClientException
    {
        deleteFile(sourceFile,sourceServerInfo,deleteTree,false);
    }

  /**
   * Deletes a file.
   * @param sourceFile the file to be deleted.
   * @param sourceServerInfo details of the location of the file that should be deleted.
   * @param deleteTree boolean which indicates whether the entire directory structure should be deleted.
   * @param useExistingChannel boolean which indicates that we should use the existing channel instead of getting one
   * @exception VaultClientException
   */
    private void deleteFile(VaultFile sourceFile,VaultServerInfo sourceServerInfo,boolean deleteTree,boolean useExistingChannel) throws VaultClientException
    {
        try
        {
            // When useExistingChannel is true, srcChannel must already hold an open channel from
            // an earlier service; it is closed and cleared in finally either way.
            if (! useExistingChannel)
                srcChannel=connectionManager.getChannel(sourceServerInfo);
            oneFileSrcService=new DeleteService();
            oneFileSrcService.setFile(sourceFile);
            ((DeleteService)oneFileSrcService).setDeleteTreeAllowed(deleteTree);
            srcChannel.writeService(oneFileSrcService);
            srcChannel.endSession(false);
        }
        catch(VaultException ve)
        {
            throw new VaultClientException(ve,null);
        }
        catch(IOException ioe)
        {
            ObjectNotDeletedException ode=new ObjectNotDeletedException(null);
            ode.setCoreException(ioe);
            ode.setFile(sourceFile);
            ode.setServerInfo(sourceServerInfo);
            throw new VaultClientException(ode,null);
        }
        catch(Exception e)
        {
            ObjectNotDeletedException ode=new ObjectNotDeletedException(null);
            ode.setCoreException(e);
            ode.setFile(sourceFile);
            ode.setServerInfo(sourceServerInfo);
            throw new VaultClientException(ode,null);
        }
        finally
        {
            connectionManager.closeChannel(srcChannel);
            cleanup();
        }
    }

  /**
   * Gets information about a file.
   * @param sourceFile The file from which file information is needed.
   * @param sourceServerInfo The location of the source file.
   * @return VaultFileInfo An instance containing information about the file.
   * @exception VaultClientException
   */
    public VaultFileInfo getFileInfo(VaultFile sourceFile,VaultServerInfo sourceServerInfo) throws VaultClientException
    {
        VaultFileInfo fileInfo=null;

        try
        {
            srcChannel=connectionManager.getChannel(sourceServerInfo);
            oneFileSrcService=new FileInfoService();
            oneFileSrcService.setFile(sourceFile);
            srcChannel.writeService(oneFileSrcService);
            fileInfo=(VaultFileInfo)srcChannel.readObject();
            srcChannel.endSession(false);
        }
        catch(VaultException ve)
        {
            throw new VaultClientException(ve,null);
        }
        catch(IOException ioe)
        {
            ObjectNotReadException ore=new ObjectNotReadException(null);
            ore.setCoreException(ioe);
            ore.setFile(sourceFile);
            ore.setServerInfo(sourceServerInfo);
            throw new VaultClientException(ore,null);
        }
        catch(Exception e)
        {
            ObjectNotReadException ore=new ObjectNotReadException(null);
            ore.setCoreException(e);
            ore.setFile(sourceFile);
            ore.setServerInfo(sourceServerInfo);
            throw new VaultClientException(ore,null);
        }
        finally
        {
            connectionManager.closeChannel(srcChannel);
            cleanup();
        }

        return fileInfo;
    }

  /**
   * Sets the information about a particular file. Currently does nothing.
   * @param sourceFile The file to be modified.
   * @param sourceServerInfo The location of the source file.
   * @param newInfo New values that information wills be set to.
   * @exception VaultClientException.
   */
    public void setFileInfo(VaultFile sourceFile, VaultServerInfo sourceServerInfo, VaultFileInfo newInfo) throws VaultClientException
    {
    }

 /**
  * Compares two files to determine whether they are identical.
  * @param sourceFile The first file.
  * @param sourceServerInfo The location of the first file.
  * @param destinationFile The second file.
  * @param destinationServerInfo The location of the second file.
  * @return always false; the comparison is not implemented.
  * @exception VaultClientException.
  */
    public boolean compareFiles(VaultFile sourceFile, VaultServerInfo sourceServerInfo, VaultFile destinationFile, VaultServerInfo destinationServerInfo) throws VaultClientException
    {
      return false;
    }

  /**
   * Creates a temporary directory that can be used when performing other VaultFile
   * operations.
   * @param baseDirectory A VaultFile instance which represents the location under which the temporary file has to be created.
   * @param sourceServerInfo VaultServerInfo instance which has details about the server where the temporary file is to be created.
   * @exception VaultClientException
   */
    public VaultFile createTempDir(VaultFile baseDirectory, VaultServerInfo sourceServerInfo) throws VaultClientException
    {
      // The directory name is "Dir" followed by a number from 0 up to 999999999; for example
      // 0.123456789 gives Dir123456789. Uniqueness is not checked, and because makeDirs is false
      // the base directory must already exist.
      int randomNum=(int)(Math.random()*1e9);
      String randomString="Dir"+randomNum;
      VaultFile randomDir=null;

      try
      {
        randomDir=new VaultFile(baseDirectory.getAreaAsString(),baseDirectory.getRelativePathAsString() + File.separator + randomString);
      }
      catch(VaultException ve)
      {
        throw new VaultClientException(ve,null);
      }

      createDir(randomDir,sourceServerInfo,false);

      return randomDir;
    }

    public void readEnterKey()
    {
        System.out.print("Press <Enter> to continue ");
        // Reads and throws away input up to and including the newline, or to the end of input.
        try
        {int c; while((c=System.in.read())!=(int)'\n' && c!=-1);}
        catch(Exception e)
        {e.printStackTrace();};
        System.out.println();
    }

  public void applyProperties() throws Exception
  {
    try
    {
      // The property value is in seconds and is stored in milliseconds: the default of 300 becomes
      // 300000.
      setSocketTimeout(Integer.parseInt(VaultProperties.getInstance().getProperty("Socket.timeout"))*1000);
    }
    catch(Exception e)
    {
    	VaultLog.log("VaultClient",VaultLog.CRITICAL,"Missing property in Properties file: Socket.timeout");
    }
  }

  public VaultConnectionContext getConnectionContext()
  {
    // Every call builds a new context that uses the shared VaultProperties instance.
    VaultConnectionContext context =
      new VaultConnectionContextImpl(null);
    context.setProperties(VaultProperties.getInstance());
    return context;
  }

  /**
   * Cleans up this object, to make sure it can be used again the next time without problems.
   */
    public void cleanup()
    {
        srcChannel          =null;
        destChannel         =null;
        oneFileSrcService   =null;
        oneFileDestService  =null;
        twoFilesService     =null;
        objFromSrc          =null;
        objFromDest         =null;
    }

    public void setSocketTimeout(int timeout)
    {
        socketTimeout=timeout;
    }

    /*
     *  For testing purposes
     */
    public static void main(String args[])
    {
        VaultClient c=new VaultClient();
        try{
            //test copy:
            //constructor for the input VaultFile instance:
            //(String relativeArea, String relativePath)
            String baseProject1 = "c:\\classes\\projects\\example\\com\\vault";
            String baseProject2 = "c:\\classes\\projects\\example\\com\\vault";

            VaultFile   sourceFile        =new VaultFile(baseProject1+"\\area\\src","file1.txt");
            VaultServerInfo sourceServer      =new VaultServerInfo("127.0.0.1",2002,null);

            //constructor for the output VaultFile instance:
            //(String relativeArea, String relativePath)
            VaultFile   destinationFile   =new VaultFile(baseProject2+"\\area\\dest","file1.txt");
            VaultServerInfo destinationServer =new VaultServerInfo("127.0.0.1",4002,null);

            //call the command
            c.copyFile(sourceFile,sourceServer,destinationFile,destinationServer,true,false);
        }
        catch(VaultException ve)
        {
            System.out.println("\n"+ve.getExceptionList());
        }
        catch(Exception e)
        {e.printStackTrace();}
    }

    public int getSocketTimeout()
    {
        return socketTimeout;
    }
}
