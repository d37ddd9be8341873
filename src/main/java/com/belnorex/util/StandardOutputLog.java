package com.belnorex.util;

/**
 * This class implements the LogImplementationIfc interface, using "System.out" as its log.
 *
 * @see VaultLog
 */
public class StandardOutputLog implements LogImplementationIfc
{
	/**
	 * Writes the specified message to "System.out".<br>
	 * Synchronization is used here so that output from different threads does not overwrite itself.
	 */
	public final synchronized void logMessage(String message)
	{
		System.out.println(message);
	}

}
