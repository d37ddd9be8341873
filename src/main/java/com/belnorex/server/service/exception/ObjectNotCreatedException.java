/*
 * Reports a failed create operation. It takes either a reason alone or a reason plus a nested
 * VaultException, and passes the fixed code and message template to FileException.
 */
package com.belnorex.server.service.exception;

import com.belnorex.FileException;
import com.belnorex.VaultException;

public class ObjectNotCreatedException extends FileException {
	
	public static final long serialVersionUID = 300040000000001L;
	
	public static final String OBJECT_NOT_CREATED_CODE = "dmdoc00111";
    public static final String OBJECT_NOT_CREATED_STRING = "The create operation %s %s has failed.";

	public ObjectNotCreatedException(String reason) {
        super(reason,null,OBJECT_NOT_CREATED_CODE,OBJECT_NOT_CREATED_STRING);
	}
    public ObjectNotCreatedException(VaultException ex, String reason) {
        // Sets the code and template through the reason-only constructor, then attaches the cause
        // with setNextException.
        this(reason);
        setNextException(ex);
    }

}
