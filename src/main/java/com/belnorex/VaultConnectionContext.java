package com.belnorex;

import com.belnorex.genser.ConnectionContext;

/**
 * This interface specifies functions, implemented by objects that can be used by
 * all active objects in the system.<br> 
 */
public interface VaultConnectionContext extends ConnectionContext, FileLockable, Propertyable {

	/**
	 * Gets ratio between File and Socket server access.
	 * @return ratio between File and Socket server access.
	 */
	public double getFileSocketAccessRatio();
	
	/**
	 * Gets "Transaction mode" property.
	 * @return transaction mode.
	 */
	public Boolean getTransactionMode();
	
	/**
	 * Gets the directory used to save vault service content temporarily.
	 * @return directory for temporary saving of service content.
	 */
	public VaultFile getTemporaryDir();
	
	/**
	 * Gets the server info of the connection.
	 * @return connection's server info.
	 */
	public VaultServerInfo getServerInfo();
	
	/**
	 * Gets the Trash directory.
	 * @return trash directory.
	 */
	public VaultFile getTrashDir();
	
	/**
	 * Gets the preferred packet size.
	 * @return packet size.
	 */
	public int getPacketSize();
}
