package com.belnorex;

import com.belnorex.genser.Connection;
import com.belnorex.genser.Service;
import com.belnorex.util.VaultLog;
import com.belnorex.util.VaultProperties;

import java.net.InetAddress;

/**
 * This concrete class of VaultConnectionContext implements the functions of
 * this interface.
 * The class is designed as pull-model, meaning that all the relevant data
 * varaibles are initialized only if needed(like tempDir is needed).
 * The values of the relevant variables are obtained from the properties.
 * Until then they are null or -1.
 */
public class VaultConnectionContextImpl implements VaultConnectionContext {

	/** Temporary directory */	
	private VaultFile tempDir;
	
	/** Trash directory. */
	private VaultFile trashDir;
	
	/** preferred (optimal) packet size, that fits best. */
	private int preferredPacketSize = -1;
	
	/** Ratio between File and Socket server packet transfer (speeds). */
	private double fileSocketAccessRatio = -1;
	
	/** ConnectionContext properties */
	private VaultProperties properties;
	
	/** Port number of the server.*/
	private int connectionPort = 0;
	
	/** Server info of the current session. */
	private VaultServerInfo serverInfo;
	
	/**
     * Constructor from a connection. Without a connection the local host
     * server info is used.
     */
    public VaultConnectionContextImpl(Connection con) {
        // With a connection, the server info is built lazily by getServerInfo from the local
        // address and this port.
        if (con != null)
        	connectionPort = con.getConnectionPort();
        else
        	serverInfo = VaultServerInfo.LOCALHOST;
    }
    
	/*
     * Start up the start of a service. Does nothing.
     * @params Service the service object, that always should implement the requested service interface.
	 */
	public void startService(Service service) {
	}
	/**
	 * Gets ratio between File and Socket server access.
	 * @return ratio between File and Socket server access.
	 */
	public double getFileSocketAccessRatio() {
		// -1 marks "not loaded yet"; if parsing fails it stays -1, so the property is read and the
		// failure logged again on every call.
		if (fileSocketAccessRatio == -1) {
			try {
				fileSocketAccessRatio = (new Double
							(getProperties().getProperty ("FileSocketAccessRatio.preferred")))
								.doubleValue();
			}
			catch (Exception e) {
				VaultLog.log("VaultConnectionContextImpl", VaultLog.CRITICAL, 
					"Missing property in Properties file: " + "FileSocketAccessRatio.preferred");
			}
		}
		return fileSocketAccessRatio;
	}
	
	/**
	 * Gets "Transaction mode" property.
	 * @return transaction mode.
	 */
	public Boolean getTransactionMode() {
		// This is read on every call, with no caching, so changes to the properties take effect at
		// once.
		String transactionMode = getProperties().getProperty ("Service.transactionMode");
		if (transactionMode == null) {
			VaultLog.log ("VaultConnectionContextImpl", 4, 
					"Missing property in Properties file: " + "Service.transactionMode");
		}
		// A missing or unrecognised value gives Boolean.FALSE, because the Boolean string
		// constructor is true only for "true" in any letter case.
		return new Boolean (transactionMode);
	}
    
    /** Ends a service. Does nothing. */
    public void endService(Service service) {
    } 
    
    /**
     * Returns the server info of the connection.
     * @return connection's server info.
     */
    public VaultServerInfo getServerInfo() {
    	if (serverInfo == null) {
    		String localHostString = "N/A";
    		try {
				// If the address lookup fails, the host becomes "N/A" and is cached with the rest
				// of the server info.
				localHostString = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
				VaultLog.log(e);
			}
    		serverInfo = new VaultServerInfo(localHostString, connectionPort ,null);
    	}
    	return serverInfo;    	
    }

	/**
	 * Unlocks an object.
	 * @param vaultFile <code>VaultFile</code> keeping the locked node
	 * @param subject reference to the <code>Object</code> from which the locking was made.
	 * @return always <code>true</code>.
	 */
	public boolean unlockFile(final VaultFile vaultFile, final Object subject) {
		// Always grants, so this context performs no real locking.
		return true;
	}
	/**
	 * Tries to lock an object.
	 * @param vaultFile <code>VaultFile</code> which is attempted to be locked.
	 * @param subject reference to the <code>Object</code> from which the locking should be made.
	 * @return always <code>true</code>.
	 */
	public boolean tryLockFile(final VaultFile vaultFile, final Object subject) {
		return true;
	}
	
	/**
	 * Gets the directory used to save vault node content temporarily.
	 * @return directory for temporary saving of node content.
	 */
	public VaultFile getTemporaryDir() {
		if (tempDir == null) {
			try {
				// A missing property gives a null path, and the exception it causes is caught;
				// tempDir then stays null and is retried on the next call.
				tempDir = new VaultFile(getProperties().getProperty("Directory.root.temp"));
			}
			catch (Exception e) {
				VaultLog.log("VaultConnectionContextImpl", VaultLog.CRITICAL, 
							 "Missing property in Properties file: " + "Directory.root.temp");
			}
		}
		return tempDir;
	}
	
	/**
	 * Gets the Trash directory.
	 * @return trash directory.
	 */
	public VaultFile getTrashDir() {
		if (trashDir == null) {
			try {
				// As with the temporary directory, a failure leaves trashDir null, so callers must
				// expect null.
				trashDir = new VaultFile(getProperties().getProperty("Directory.root.trash"));
			}
			catch (Exception e) {
				VaultLog.log("VaultConnectionContextImpl", VaultLog.CRITICAL, 
							 "Missing property in Properties file: " + "Directory.root.trash");
			}
		}
		return trashDir;
	}

	/* (non-Javadoc)
	 * @see com.belnorex.Propertyable#setProperties()
	 */
	public void setProperties(VaultProperties properties) {
		this.properties = properties;
	}

	/* (non-Javadoc)
	 * @see com.belnorex.Propertyable#getProperties()
	 */
	public VaultProperties getProperties() {
		return properties;
	}
	
	/**
	 * Gets the preferred packet size from the properties.
	 * @return the packet size that fits best.
	 */
	public int getPacketSize() {
		if (preferredPacketSize == -1) {
			try {
				// A failure leaves the -1 marker in place, and -1 is returned to the caller as the
				// packet size.
				preferredPacketSize = Integer.parseInt
								(getProperties().getProperty ("Packet.preferredSize"));
			}
			catch (Exception e) {
				VaultLog.log("VaultConnectionContextImpl", VaultLog.CRITICAL, 
					"Missing property in Properties file: " + "Packet.preferredSize");
			}
		}
		return preferredPacketSize;
	}
	
}
