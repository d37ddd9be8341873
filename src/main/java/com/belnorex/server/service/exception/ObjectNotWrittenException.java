/*
 * Reports a failed write operation. The server and file being written are kept in the inherited
 * getServerInfo and getFile state, which this class exposes as the source server and source file.
 * getParametersArray turns them into two ready-to-insert strings for the template's placeholders.
 * The second constructor adds a nested VaultException after the code and template are set.
 */
package com.belnorex.server.service.exception;

import com.belnorex.FileException;
import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;

public class ObjectNotWrittenException extends FileException {
	
	/**
	 * Message template whose two placeholders take the host text and the path text built by
	 * getParametersArray.
	 */
	public static final long serialVersionUID = 300090000000001L;
	
	public static final String OBJECT_NOT_WRITTEN_CODE = "dmdoc00116";
	public static final String OBJECT_NOT_WRITTEN_STRING = "The write operation %s %s has failed.";

	/**
	 * This constructor is used to throw exception without any parameters
	 * @param reason
	 */	
	public ObjectNotWrittenException(String reason) {
        super(reason,null,OBJECT_NOT_WRITTEN_CODE,OBJECT_NOT_WRITTEN_STRING);
	}
	
	/**
	 * This constructor is used to throw exception with nested exception and reason
	 * @param reason
	 */	
    public ObjectNotWrittenException(VaultException ex, String reason) {
        // The reason-only constructor must run first to set the code and template. The cause is
        // attached afterwards.
        this(reason);
        setNextException(ex);
    }
    /**
     * Source-named accessor over the inherited file, so callers use the same naming as the copy
     * and move exceptions.
     */
    public VaultFile getSourceFile() {
        return getFile();
    }
    public void setSourceFile(VaultFile sourceFile) {
        setFile(sourceFile);
    }

    /**
     * Builds the host text in slot 0 and the path text in slot 1. Each slot is an empty string
     * when its data is absent.
     */
    public String[] getParametersArray() {
        String[] parameters = new String[2];
        // Requires both the server and its host name. For example, host "srv1" with port 8080
        // yields " on srv1 - port 8080".
        if (getSourceServerInfo() != null && getSourceServerInfo().getHostName() != null) {
            parameters[0] = new StringBuffer(" on ").append(getSourceServerInfo().getHostName()).append(" - port ").append(getSourceServerInfo().getPort()).toString();
        } else {
            parameters[0] = "";
        }

        // Wraps the path in parentheses with a leading space. For example, "/d/f.txt" becomes "
        // (/d/f.txt)".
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
