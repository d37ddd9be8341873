/*
 * Reports a failed delete operation. It takes either a reason alone or a reason plus a nested
 * VaultException, and passes the fixed code and message template to FileException.
 */
package com.belnorex.server.service.exception;

import com.belnorex.FileException;
import com.belnorex.VaultException;

public class ObjectNotDeletedException extends FileException {
	
	public static final long serialVersionUID = 300050000000001L;
	
	public static final String OBJECT_NOT_DELETED_CODE = "dmdoc00112";
    public static final String OBJECT_NOT_DELETED_STRING = "The delete operation %s %s has failed.";

	public ObjectNotDeletedException(String reason) {
        super(reason,null,OBJECT_NOT_DELETED_CODE,OBJECT_NOT_DELETED_STRING);
	}
    public ObjectNotDeletedException(VaultException ex, String reason) {
        // Delegates first so that the code and template are in place, then links the underlying
        // VaultException as the next exception.
        this(reason);
        setNextException(ex);
    }
}
