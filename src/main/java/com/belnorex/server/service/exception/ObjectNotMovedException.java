package com.belnorex.server.service.exception;

import com.belnorex.FileException;
import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;

/**
 * Exception class to handle scenario when object could not be moved
 */


public class ObjectNotMovedException extends FileException {
	
	public static final long serialVersionUID = 300070000000001L;
	
	public static final String OBJECT_NOT_MOVED_CODE = "dmdoc00114";
    public static final String OBJECT_NOT_MOVED_STRING = "The move operation %s %s to %s %s has failed.";

    /** Destination server info */
    private VaultServerInfo destinationServerInfo;
	
    /** Destination file */
	private VaultFile destinationFile;
	
	public void setDestinationFile(VaultFile destinationFile) {
        this.destinationFile = destinationFile;
    }

	/**
	 * This constructor is used to throw exception without any parameters
	 * @param reason
	 */	
	public ObjectNotMovedException(String reason) {
        super(reason,null,OBJECT_NOT_MOVED_CODE,OBJECT_NOT_MOVED_STRING);
	}
	
	/**
	 * This constructor is used to throw exception with nested exception and reason
	 * @param reason
	 */	
    public ObjectNotMovedException(VaultException ex, String reason) {
        this(reason);
        setNextException(ex);
    }
    
    /**
     * Getter for source file
     * @return
     */
    public VaultFile getSourceFile() {
        return getFile();
    }
    
    /**
     * Setter for source file
     * @param sourceFile
     */
    public void setSourceFile(VaultFile sourceFile) {
        setFile(sourceFile);
    }

    /**
     * Getter for destination server info
     * @return
     */
    public VaultServerInfo getDestinationServerInfo() {
        return destinationServerInfo;
    }

    /**
     * Setter for destination server info
     * @param destinationServerInfo
     */
    public void setDestinationServerInfo(VaultServerInfo destinationServerInfo) {
        this.destinationServerInfo = destinationServerInfo;
    }

    public String getExceptionContents(){
        String tempToStr = super.getExceptionContents();
        
        String[] extraParamsArray = getParametersArray();
        // Unlike the copy class, the slots here are already in template order (source host, source
        // path, destination host, destination path), so index 2 is the host and index 3 is the
        // path.
        String extraParamsStr = new StringBuffer(" (DestinationHostName: ").append(extraParamsArray[2]).append(", DestinationFileName: ").append(extraParamsArray[3]).append(")").toString();
        tempToStr = new StringBuffer(tempToStr).append(extraParamsStr).toString();
        
        return tempToStr;
    }

    /**
     * Returns the source host, source path, destination host and destination path
     * used to fill in the message.
     * @return
     */
    public String[] getParametersArray() {
        // Always returns four non-null strings: slots 0 and 1 describe the source, slots 2 and 3
        // the destination, and each is empty when its value is missing.
        String[] parameters = new String[4];
        if (getSourceServerInfo() != null && getSourceServerInfo().getHostName() != null) {
            // The host and port are joined with " port ", for example "srv1 port 8080"; a null
            // host name leaves the whole slot empty even if a port is set.
            parameters[0] = new StringBuffer().append(getSourceServerInfo().getHostName()).append(" port ").append(getSourceServerInfo().getPort()).toString();
        } else {
            parameters[0] = "";
        }
        if (getSourceFile() != null && getSourceFile().getPath() != null) {
            parameters[1] = getSourceFile().getPath();
        } else {
            parameters[1] = "";
        }

        if (getDestinationServerInfo() != null && getDestinationServerInfo().getHostName() != null) {
            // The destination host is built the same way as the source, so the two halves of the
            // message read alike.
            parameters[2] = new StringBuffer().append(getDestinationServerInfo().getHostName()).append(" port ").append(getDestinationServerInfo().getPort()).toString();
        } else {
            parameters[2] = "";
        }
        if (getDestinationFile() != null && getDestinationFile().getPath() != null) {
        	// The destination path is taken from this class's own field, not the base class file,
        	// which holds the source.
        	parameters[3] = getDestinationFile().getPath();
        } else {
        	parameters[3] = "";
        }
        return parameters;
    }

    public VaultServerInfo getSourceServerInfo() {
        return getServerInfo();
    }

    public void setSourceServerInfo(VaultServerInfo sourceServerInfo) {
        setServerInfo(sourceServerInfo);
    }

    public VaultFile getDestinationFile() {
        return destinationFile;
    }
}
