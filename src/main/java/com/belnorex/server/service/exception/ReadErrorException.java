/*
 * Signals that reading a file or its properties failed, passing the reason, a null second
 * argument, the fixed code and its template to FileException.
 */
package com.belnorex.server.service.exception;

import com.belnorex.FileException;

public class ReadErrorException extends FileException {
	
	public static final long serialVersionUID = 300100000000001L;
	public static final String READ_ERROR_CODE = "dmdoc00117";
    public static final String READ_ERROR_STRING = "Reading the specified file (or its properties) %s %s has failed.";

	public ReadErrorException(String reason) {
        super(reason,null,READ_ERROR_CODE,READ_ERROR_STRING);
	}
}
