/*
 * Declares the file operations a client runs against vault servers, each taking a file plus the
 * server that holds it and reporting failures as VaultClientException; VaultClient implements it.
 */
package com.belnorex.client;

import com.belnorex.VaultFile;
import com.belnorex.VaultFileInfo;
import com.belnorex.VaultServerInfo;

public interface VaultClientIfc {



    public void createFile(VaultFile sourceFile,VaultServerInfo sourceServerInfo,boolean replace,boolean makeDirs) throws VaultClientException;



    public void createDir(VaultFile sourceFile,VaultServerInfo sourceServerInfo,boolean makeDirs) throws VaultClientException;



    public void deleteFile(VaultFile sourceFile,VaultServerInfo sourceServerInfo,boolean deleteTree) throws VaultClientException;



    public VaultFileInfo getFileInfo(VaultFile sourceFile,VaultServerInfo sourceServerInfo) throws VaultClientException;



    public boolean compareFiles(VaultFile sourceFile, VaultServerInfo sourceServerInfo, VaultFile destinationFile, VaultServerInfo destinationServerInfo) throws VaultClientException;



    public void setFileInfo(VaultFile sourceFile, VaultServerInfo sourceServerInfo, VaultFileInfo newInfo) throws VaultClientException;



    /**
     * VaultClient names the new directory "Dir" plus a random number under baseDirectory and does
     * not create missing parents.
     */
    public VaultFile createTempDir(VaultFile baseDirectory, VaultServerInfo sourceServerInfo) throws VaultClientException;



    /**
     * A null destinationServerInfo makes VaultClient send one copy request to the source server;
     * otherwise packets stream from source to destination.
     */
    public void copyFile(VaultFile sourceFile, VaultServerInfo sourceServerInfo, VaultFile destinationFile, VaultServerInfo destinationServerInfo, boolean replace, boolean makeDirs) throws VaultClientException;



    /**
     * Between two servers, VaultClient copies first, then deletes the source over the still-open
     * source channel.
     */
    public void moveFile(VaultFile sourceFile, VaultServerInfo sourceServerInfo, VaultFile destinationFile, VaultServerInfo destinationServerInfo, boolean replace, boolean makeDirs) throws VaultClientException;

}
