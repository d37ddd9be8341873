/*
 * Abstract file service that carries a source and a destination VaultFile for operations that
 * involve two files; subclasses reach both through the plain accessors below, and neither field is
 * checked for null here.
 */
package com.belnorex.server.service;

import com.belnorex.VaultFile;

public abstract class TwoFilesService extends FileService {


    public static final long serialVersionUID = 400110000000001L;

    private VaultFile sourceFile;
    private VaultFile destinationFile;

    public VaultFile getSourceFile() {
        return sourceFile;
    }
    
    public void setSourceFile(VaultFile sourceFile) {
        this.sourceFile = sourceFile;
    }
    
    public VaultFile getDestinationFile() {
        return destinationFile;
    }
    
    public void setDestinationFile(VaultFile destinationFile) {
        this.destinationFile = destinationFile;
    }


}
