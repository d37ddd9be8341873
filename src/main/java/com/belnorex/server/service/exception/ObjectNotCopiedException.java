/*
 * Reports a failed copy between two servers. The source server and source file are stored through
 * the superclass's getServerInfo/setServerInfo and getFile/setFile, and the destination pair is
 * stored in this class's own fields. getParametersArray turns all four into strings, using an
 * empty string for anything missing. getExceptionContents appends the destination host and path to
 * the superclass text. Callers must set the source and destination before the exception is
 * printed, or those slots come out empty.
 */
package com.belnorex.server.service.exception;

import com.belnorex.FileException;
import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;

/**
 * @exception ObjectNotCopiedException
 * Exception class to handle a scenario when object could not be copied
 */


public class ObjectNotCopiedException extends FileException {
	
	public static final long serialVersionUID = 300030000000001L;
	
	public static final String OBJECT_NOT_COPIED_CODE = "dmdoc00110";
    public static final String OBJECT_NOT_COPIED_STRING = "The copy operation of %s from %s to %s on %s has failed.";

    /**
     * Holds the destination side, since the inherited server and file accessors are used for the
     * source.
     */
    private VaultServerInfo destinationServerInfo;
	private VaultFile destinationFile;
	
	public void setDestinationFile(VaultFile destinationFile) {
        this.destinationFile = destinationFile;
    }

	public ObjectNotCopiedException(String reason) {
        super(reason,null,OBJECT_NOT_COPIED_CODE,OBJECT_NOT_COPIED_STRING);
	}
    /**
     * Chains to the single-argument constructor so that the code and template are set first, then
     * attaches the caused VaultException.
     */
    public ObjectNotCopiedException(VaultException ex, String reason) {
        this(reason);
        setNextException(ex);
    }

    public VaultFile getSourceFile() {
        return getFile();
    }

    public void setSourceFile(VaultFile sourceFile) {
        setFile(sourceFile);
    }

    public VaultServerInfo getDestinationServerInfo() {
        return destinationServerInfo;
    }

    public void setDestinationServerInfo(VaultServerInfo destinationServerInfo) {
        this.destinationServerInfo = destinationServerInfo;
    }

    /**
     * Reads the destination values from getParametersArray rather than from the fields, so a
     * missing host or path shows as an empty string instead of "null".
     */
    public String getExceptionContents(){
        String tempToStr = super.getExceptionContents();
        
        String[] extraParamsArray = getParametersArray();
        // index 3 holds the destination host, index 2 the destination path
        String extraParamsStr = new StringBuffer(" (DestinationHostName: ").append(extraParamsArray[3]).append(", DestinationFileName: ").append(extraParamsArray[2]).append(")").toString();
        tempToStr = new StringBuffer(tempToStr).append(extraParamsStr).toString();
        
        return tempToStr;
    }

    /**
     * Returns four strings, never null, in the order of the template's placeholders: source path,
     * source host, destination path, destination host.
     */
    public String[] getParametersArray() {
        String[] parameters = new String[4];
        // A server contributes text only if it has a host name. For example, host "srv1" with port
        // 8080 becomes "srv1, port - 8080".
        if (getSourceServerInfo() != null && getSourceServerInfo().getHostName() != null) {
            parameters[1] = new StringBuffer().append(getSourceServerInfo().getHostName()).append(", port - ").append(getSourceServerInfo().getPort()).toString();
        } else {
            parameters[1] = "";
        }
        if (getSourceFile() != null && getSourceFile().getPath() != null) {
            parameters[0] = getSourceFile().getPath();
        } else {
            parameters[0] = "";
        }

        if (getDestinationServerInfo() != null && getDestinationServerInfo().getHostName() != null) {
            parameters[3] = new StringBuffer().append(getDestinationServerInfo().getHostName()).append(", port - ").append(getDestinationServerInfo().getPort()).toString();
        } else {
            parameters[3] = "";
        }
        if (getDestinationFile() != null && getDestinationFile().getPath() != null) {
        	parameters[2] = getDestinationFile().getPath();
        } else {
        	parameters[2] = "";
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
