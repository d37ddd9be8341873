package com.belnorex;

/**
 * IllegalFileNameException occurres when trying to use or create a file or directory
 * with the name that consists of non allowed characters.
 */
public class IllegalFileNameException extends VaultException {

    public static final long serialVersionUID = 700020000000001L;

    /**
     * error code of this exception.
     */
    public final static String ILLEGAL_FILE_NAME_CODE = "dmdoc00101";
    
    /**
     * Contains %s twice. To be replaced by the path, which name or atributes caused problems.
     */
    public final static String ILLEGAL_FILE_NAME_STRING = 
            "An illegal name of file or directory %s %s has been used.";

    /**
     * IllegalFileNameException constructor.
     * @param reason - error message explanation
     */
    public IllegalFileNameException(String reason) {
        // The baanState is null; ILLEGAL_FILE_NAME_STRING has two %s slots, matching the two
        // entries of getParametersArray.
        super(reason, null, ILLEGAL_FILE_NAME_CODE, ILLEGAL_FILE_NAME_STRING);
    }
}
