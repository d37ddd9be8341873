/*
 * Client exception for an invalid argument; the second constructor also passes an underlying
 * VaultException to the parent.
 */
package com.belnorex.client;

import com.belnorex.VaultException;

public class IllegalClientArgumentException extends VaultClientException {
    public IllegalClientArgumentException(String message) {
        super(message);
    }
    
    public IllegalClientArgumentException(VaultException exception, String message) {
        super(exception, message);
    }
}
