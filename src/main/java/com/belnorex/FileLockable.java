package com.belnorex;

/**
 * All the objects being locked via the file locking feature implement this interface.
 */
public interface FileLockable {
    
    /**
     * Unlocks an object.
     * @param vaultFile <code>VaultFile</code> keeping the locked node
     * @param subject reference to the <code>Object</code> from which the locking was made.
     * (Can be a string with the session's serviceID or the directory service object itself.)
     * @return <code>true</code> if unlocking succeeded, <code>false</code> otherwise.
     */
    public boolean unlockFile(VaultFile vaultFile, Object subject);
    
    /**
     * Tries to lock a file.
     * @param lockedFile file that is tried to be locked.
     * @param subject reference to the <code>Object</code> from which the locking should be made.
     * (Can be a string with the session's serviceID or the directory service object itself.)
     * @return <code>true</code> if locking succeeded, <code>false</code> otherwise.
     */
    public boolean tryLockFile(VaultFile lockedFile, Object subject);
}
