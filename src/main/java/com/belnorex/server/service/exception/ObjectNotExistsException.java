/*
 * Reports that a file or directory is missing. The server and file are stored through the
 * inherited getServerInfo and getFile accessors, which are exposed here under source names.
 * getParametersArray formats them into the two message slots.
 */
package com.belnorex.server.service.exception;

import com.belnorex.FileException;
import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;

public class ObjectNotExistsException extends FileException {
	
	public static final long serialVersionUID = 300060000000001L;
	
	public static final String OBJECT_NOT_EXISTS_CODE = "dmdoc00113";
    public static final String OBJECT_NOT_EXISTS_STRING = "The specified file or directory %s %s does not exist.";

	public ObjectNotExistsException(String reason) {
        super(reason,null,OBJECT_NOT_EXISTS_CODE,OBJECT_NOT_EXISTS_STRING);
	}
    /**
     * Chains to the reason-only constructor, then records the causing VaultException.
     */
    public ObjectNotExistsException(VaultException ex, String reason) {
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
     * Each slot carries its own leading separator, so an empty slot adds no stray words. For
     * example, host "srv1" on port 21 with path "/a/b" gives " on srv1 - port 21" and " (/a/b)".
     */
    public String[] getParametersArray() {
        String[] parameters = new String[2];
        // Falls back to an empty string when the server or its host name is null, so the array
        // never holds null.
        if (getSourceServerInfo() != null && getSourceServerInfo().getHostName() != null) {
            parameters[0] = new StringBuffer(" on ").append(getSourceServerInfo().getHostName()).append(" - port ").append(getSourceServerInfo().getPort()).toString();
        } else {
            parameters[0] = "";
        }

        if (getSourceFile() != null && getSourceFile().getPath() != null) {
            parameters[1] = new StringBuffer(" (").append(getSourceFile().getPath()).append(")").toString();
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
