package com.belnorex;

/**
 * Locking operations management class.
 */

public class LockManager implements FileLockable {

    /**
     * Unlocks an object.
     * @param vaultFile <code>VaultFile</code> keeping the locked node
     * @param subject reference to the <code>Object</code> from which the locking was made.
     * @return always <code>false</code>.
     */
    public boolean unlockFile(final VaultFile vaultFile, final Object subject) {
        // Unlock is never reported as successful, so callers that check the result must treat
        // every unlock as failed.
        return false;
    }
    
    /**
     * Unlocks all the objects being locked from the given connection number.
     * Does nothing.
     * @param connectionNumber unique connection identifyer, from which the objects were locked.
     */
    public void unlockAll(int connectionNumber) {
        
    }
    
    /**
     * Unlocks all locked objects. Does nothing.
     */
    public void unlockAll() {
    }
    
    /**
     * Tries to lock a file.
     * @param lockedFile file that is tried to be locked.
     * @param subject reference to the <code>Object</code> from which the locking should be made.
     * @return always <code>false</code>.
     */
    public boolean tryLockFile(final VaultFile lockedFile, final Object subject) {
        // Locking never succeeds here, unlike VaultConnectionContextImpl, which always grants the
        // lock.
        return false;
    }
}
