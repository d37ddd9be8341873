package com.belnorex;

/**
 * InvalidPathException occurres when a path given is not valid, e.g. it
 * cannot be resolved or points outside of its area.
 */
public class InvalidPathException extends VaultException {

    public static final long serialVersionUID = 700030000000001L;

    /**
     * error code of this exception.
     */
    public final static String INVALID_PATH_CODE = "dmdoc00102";
    
    /**
     * Contains %s twice. To be replaced by the path, which name or atributes caused problems.
     */
    public final static String INVALID_PATH_STRING = 
                    "An invalid path of file or directory %s %s has been used.";

    /**
     * InvalidPathException constructor.
     * @param reason - error message explanation
     */
    public InvalidPathException(String reason) {
        // The baanState is null; INVALID_PATH_STRING keeps its %s slots unfilled here.
        super(reason, null, INVALID_PATH_CODE, INVALID_PATH_STRING);
    }
}
