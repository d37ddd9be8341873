package com.belnorex.util;

/**
 * This is an interface for the actual log implementation to be used with the VaultLog class.
 * The implementation must handle thread synchronization
 */
public interface LogImplementationIfc
{
	/**
	 * Receives already formatted lines and must be safe to call from several threads.
	 */
	public void logMessage(String message);
}
