/*
 * Writes a file received from the client in packets, as a transaction that can be undone.
 * beginTransaction locks the target, moves an existing file to a trash name or deletes it, and
 * streams the packets into a temp file (transaction mode) or straight into the target.
 * prepareCommit moves the temp file into place, commitTransaction unlocks, and rollbackTransaction
 * uses the recorded stage to reverse the steps already done. Failures surface as
 * ObjectNotWrittenException wrapping the specific cause.
 */
package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.server.service.exception.ObjectExistsException;
import com.belnorex.server.service.exception.ObjectNotDeletedException;
import com.belnorex.server.service.exception.ObjectNotExistsException;
import com.belnorex.server.service.exception.ObjectNotWrittenException;
import com.belnorex.server.service.exception.WriteErrorException;
import com.belnorex.util.EndObject;
import com.belnorex.util.VaultLog;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WriteService extends OneFileService {

    public static final long serialVersionUID = 400160000000001L;

    /**
     * True only when beginTransaction renamed an existing file to its trash name; rollback
     * restores the file only then, because a deleted file cannot be brought back.
     */
    private boolean sourceFileMoved;

    /**
     * innerException may be null, as it is when a rename or delete simply returns false.
     */
    public ObjectNotDeletedException createObjectNotDeletedException(VaultException innerException) {
        ObjectNotDeletedException ode = new ObjectNotDeletedException(innerException, null);
        ode.setFile(getFile());
        ode.setServerInfo(getServerInfo());
        return ode;
    }

    public void beginTransaction() throws VaultException {

        VaultFile fileToUse = null;
        FileOutputStream fos = null;

        // Reset on each call so that a rollback restores only a trash file made by this attempt.
        sourceFileMoved = false;
        boolean deleteDestinationFileDueToError = false;
        try {

            if (!getFile().getArea().exists()) { // test if Area exists
                throw createObjectNotWrittenException(createObjectNotExistsException(getFile().getArea()));
            }

            if (getFile().exists()) {
                if (this.isReplaceAllowed()) {
                    tryLockFile(getFile());
                    // Stage 1: the file is locked, so a rollback from here on must unlock it.
                    setStageInService(1);
                    if (this.getTransactionMode()) {
                        VaultFile trashFile = getTrashFileName(getFile());
                        try {
                            createParentDirectory(trashFile);
                        } catch (VaultException ve) {
                            throw createObjectNotWrittenException(createObjectNotDeletedException(ve));
                        }
                        // In transaction mode the old file is kept under its trash name rather
                        // than deleted, so a rollback can put it back.
                        sourceFileMoved = getFile().renameTo(trashFile);
                        if (!sourceFileMoved) {
                            throw createObjectNotWrittenException(createObjectNotDeletedException(null));
                        }
                        setStageInService(2);
                    } else {
                        boolean deleted = getFile().delete();
                        if (!deleted) {
                            throw createObjectNotWrittenException(createObjectNotDeletedException(null));
                        }
                        setStageInService(2);
                    }
                } else {
                    throw createObjectNotWrittenException(createObjectExistsException());
                }
            } else { // file does not exists
                tryLockFile(getFile());
                setStageInService(1);
            }

            /////////////////////////////////////////
            boolean makeDirs = true;
            // Transaction mode writes to a temp name and always creates missing parent directories
            // for it; otherwise the target itself is written and directories are made only if
            // allowed.
            if (this.getTransactionMode()) {
                fileToUse = getTempFileName(getFile());
            } else {
                fileToUse = getFile();
                makeDirs = isMakeDirsAllowed();
            }

            try {
                createParentDirectory(fileToUse, makeDirs);
            } catch (VaultException ve) {
                throw createObjectNotWrittenException(ve);
            }
            /////////////////////////////////////////

            Object obj = null;
            byte[] packet = null;
            // The file buffer is the socket packet size scaled by the access ratio, truncated to
            // int; a packet size of 8192 and a ratio of 2.0 give a 16384-byte buffer.
            int filePacketSize = (int) (getPacketSize() * getFileSocketAccessRatio());
            int packetNum = 1;
            fos = new FileOutputStream(fileToUse.getFile());
            BufferedOutputStream bufOut = new BufferedOutputStream(fos, filePacketSize);
            while (true) {
                obj = getVaultInputStream().readObject();
                if (obj instanceof byte[]) {
                    packet = (byte[])obj;
                    VaultLog.debug("WriteService.beginTransaction", VaultLog.DEBUG, "packetNum=" + (packetNum++) + " (" + packet.length + " bytes)");
                    bufOut.write(packet, 0, packet.length);

                    // Yields after each packet so other threads get a turn during a long upload.
                    Thread.yield();

                } else if (obj instanceof VaultException) {
                    VaultLog.debug("WriteService", VaultLog.DEBUG, "Got a "+obj+" from client");
                    deleteDestinationFileDueToError = true;
                    throw createObjectNotWrittenException(null);
                } else if (obj instanceof EndObject) {
                    setClientEndObjectArrived(true);
                    VaultLog.debug("WriteService", VaultLog.DEBUG, obj.toString());
                    // Only fos is closed in finally, so without this flush the last buffered bytes
                    // would never reach the file.
                    bufOut.flush();
                    break;
                } // end if
            } // end while
            // Stage 3 means the data sits in the temp file awaiting prepareCommit; stage 4 means
            // it is already at the final name.
            if (this.getTransactionMode()) {
                setStageInService(3);
            } else {
                setStageInService(4);
            }
        } catch (IOException ioe) {
            VaultLog.log(ioe);
            deleteDestinationFileDueToError = true;
            WriteErrorException e1 = new WriteErrorException(null);
            e1.setCoreException(ioe);
            e1.setFile(getFile());
            throw createObjectNotWrittenException(e1);
        }
        finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
            if (deleteDestinationFileDueToError) {
                fileToUse.delete();
            }
        }
    }

    public void rollbackTransaction() throws VaultException {
        // Cases have no break, so each stage undoes its own step and then all earlier ones: stage
        // 4 renames the written file back to the temp name, stages 3 and 2 restore a trashed
        // original, and every stage ends by unlocking. After a plain delete, sourceFileMoved is
        // false and nothing is restored.
        switch (getStageInService()) {
            case 4:
                VaultFile tempFile = getTempFileName(getFile());
                getFile().renameTo(tempFile);

            case 2:

            case 3:
                if (sourceFileMoved) {
                    VaultFile trashFile = getTrashFileName(getFile());
                    trashFile.renameTo(getFile());
                }

            case 1 :
                unlockFile(getFile());
        } // end switch
    }

    public ObjectNotWrittenException createObjectNotWrittenException(VaultException innerException) {
            ObjectNotWrittenException onw = new ObjectNotWrittenException(innerException, null);
            onw.setFile(getFile());
            onw.setServerInfo(getServerInfo());
            return onw;
    }

    public ObjectExistsException createObjectExistsException() {
        ObjectExistsException oee = new ObjectExistsException(null);
        oee.setFile(getFile());
        oee.setServerInfo(getServerInfo());
        return oee;
    }

    /**
     * Only transaction mode has a temp file to move, so otherwise this returns at once; a failed
     * rename leaves the stage at 3, so a rollback still restores any trashed original and unlocks.
     */
    public void prepareCommit() throws VaultException {
        if (!getTransactionMode()) {
            return;
        }
        VaultFile tempFile = getTempFileName(getFile());
        try {
            createParentDirectory(getFile(), isMakeDirsAllowed());
        } catch (VaultException ve) {
            throw createObjectNotWrittenException(ve);
        }
        boolean moved = tempFile.renameTo(getFile());
        if (moved) {
            setStageInService(4);
        } else {
            throw createObjectNotWrittenException(null);
        }
    }

    public ObjectNotExistsException createObjectNotExistsException(VaultFile innerFile) {
        ObjectNotExistsException one = new ObjectNotExistsException(null);
        one.setFile(innerFile);
        one.setServerInfo(getServerInfo());
        return one;
    }

    /**
     * Only releases the lock; the written data and any trash file are left as they are.
     */
    public void commitTransaction() throws VaultException {
        unlockFile(getFile());
    }

}
