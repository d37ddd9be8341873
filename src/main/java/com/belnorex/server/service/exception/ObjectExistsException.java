/*
 * Signals that a file or directory already exists at the target location, passing the reason, a
 * null second argument, the fixed code and its message template to FileException.
 */
package com.belnorex.server.service.exception;

import com.belnorex.FileException;

public class ObjectExistsException extends FileException {
	
	public static final long serialVersionUID = 300020000000001L;
	
	public static final String OBJECT_EXISTS_CODE = "dmdoc00109";
    public static final String OBJECT_EXISTS_STRING = "A file or directory %s %s already exists in the specified location.";

	public ObjectExistsException(String reason) {
        super(reason,null,OBJECT_EXISTS_CODE,OBJECT_EXISTS_STRING);
	}

}
