/*
 * Signals that writing a file failed, passing the reason, a null second argument, the fixed code
 * and its two-placeholder template to FileException.
 */
package com.belnorex.server.service.exception;

import com.belnorex.FileException;

public class WriteErrorException extends FileException {
	
	public static final long serialVersionUID = 300110000000001L;
	
	public static final String WRITE_ERROR_CODE = "dmdoc00118";
    public static final String WRITE_ERROR_STRING = "Writing the specified file %s %s has failed.";

	public WriteErrorException(String reason) {
        super(reason,null,WRITE_ERROR_CODE,WRITE_ERROR_STRING);
	}

}
