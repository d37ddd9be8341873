package com.belnorex.server.service.exception;

import com.belnorex.FileException;
import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;

/**
 * ObjectNotReadException
 * Exception class to handle scenario when object could not be read
 */


public class ObjectNotReadException extends FileException {
	
	public static final long serialVersionUID = 300080000000001L;
	
	public static final String OBJECT_NOT_READ_CODE = "dmdoc00115";
    public static final String OBJECT_NOT_READ_STRING = "The read operation %s %s has failed.";

	/**
	 * This constructor is used to throw exception without any parameters
	 * @param reason
	 */	
	public ObjectNotReadException(String reason) {
        super(reason,null,OBJECT_NOT_READ_CODE,OBJECT_NOT_READ_STRING);
	}
	
	/**
	 * This constructor is used to throw exception with nested exception and reason
	 * @param reason
	 */	
    public ObjectNotReadException(VaultException ex, String reason) {
        this(reason);
        setNextException(ex);
    }
    public VaultFile getSourceFile() {
        return getFile();
    }
    public void setSourceFile(VaultFile sourceFile) {
        setFile(sourceFile);
    }
    /**
     * Returns two slots for the two placeholders; each becomes an empty string when the server
     * info, host, file or path is null.
     */
    public String[] getParametersArray() {
        String[] parameters = new String[2];
        if (getSourceServerInfo() != null && getSourceServerInfo().getHostName() != null) {
            // An example result is " on srv1 - port 8080"; the leading space keeps the wording
            // intact when the slot is empty.
            parameters[0] = new StringBuffer(" on ").append(getSourceServerInfo().getHostName()).append(" - port ").append(getSourceServerInfo().getPort()).toString();
        } else {
            parameters[0] = "";
        }
        if (getSourceFile() != null && getSourceFile().getPath() != null) {
            // The path takes a " of " prefix, for example " of /a/b", unlike the parenthesised
            // form used for write and not-exists errors.
            parameters[1] = new StringBuffer(" of ").append(getSourceFile().getPath()).toString();
        } else {
            parameters[1] = "";
        }
        return parameters;
    }
    public VaultServerInfo getSourceServerInfo() {
        return getServerInfo();
    }
    public void setSourceServerInfo(VaultServerInfo sourceServerInfo) {
        setServerInfo(sourceServerInfo);
    }
}
