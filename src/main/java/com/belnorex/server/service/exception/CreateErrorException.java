/*
 * Signals a failed file or directory creation by handing the caller's reason, a null second
 * argument, the fixed code and a two-placeholder message template to FileException.
 */
package com.belnorex.server.service.exception;

import com.belnorex.FileException;

public class CreateErrorException extends FileException {
	
	public static final long serialVersionUID = 300010000000001L;
	
	public static final String CREATE_ERROR_CODE = "dmdoc00108";
    public static final String CREATE_ERROR_STRING = "Creation of file or directory %s %s has failed.";

	public CreateErrorException(String reason) {
        super(reason,null,CREATE_ERROR_CODE,CREATE_ERROR_STRING);
	}

}
