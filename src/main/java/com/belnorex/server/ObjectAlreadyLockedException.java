/*
 * Signals that a file used in an operation is locked by another client, passing the caller's
 * message, a fixed error code and a two-argument message template to the superclass.
 */
package com.belnorex.server;

import com.belnorex.FileException;

public class ObjectAlreadyLockedException extends FileException
{
    public static final String OBJECT_ALREADY_LOCKED_CODE = "dmdoc00107";
    public static final String OBJECT_ALREADY_LOCKED_STRING = "The file %s %s used in the operation is currently locked by another client.";
     public static final long serialVersionUID = 500010000000001L;

    public ObjectAlreadyLockedException(String message)
    {
      super(message, null, OBJECT_ALREADY_LOCKED_CODE, OBJECT_ALREADY_LOCKED_STRING);
    }
}
