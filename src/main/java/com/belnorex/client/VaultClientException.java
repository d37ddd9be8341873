package com.belnorex.client;

import com.belnorex.VaultException;

public class VaultClientException extends VaultException {

    public final static String VAULT_CLIENT_CODE    = "dmdoc00104";

    public final static String VAULT_CLIENT_STRING     = "Some exception has occured in the client.";



    /**

     * Constructor for the VaultClientException object

     *

     * @param messageString

     */

    public VaultClientException(String messageString) {

        // Every client exception carries the same fixed code and generic text; the specific detail
        // goes in the message and the chained exception.
        super(messageString,null, VAULT_CLIENT_CODE, VAULT_CLIENT_STRING);

    }





    /**

     * Constructor for the VaultClientException object

     *

     * @param exception

     * @param messageString

     */

    public VaultClientException(VaultException exception, String messageString) {

        this(messageString);

        // The server-side exception is chained behind this one and can be reached through the
        // exception list.
        setNextException(exception);

    }





}
