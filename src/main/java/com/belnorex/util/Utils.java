package com.belnorex.util;

import com.belnorex.VaultException;
import com.belnorex.VaultInputStream;

import java.io.IOException;

public class Utils
{

	/**
	 * Reads objects until an EndObject arrives, then throws the last
	 * VaultException received on the way, if any.
	 */
	public static void waitForEndObject(VaultInputStream vaultInputStream) throws IOException, VaultException
	{
		java.lang.Object gotObject = null;
		VaultException exceptionNodeToThrow = null;

		// Anything that is neither an exception nor an EndObject is discarded; a later exception
		// replaces an earlier one.
		while ((gotObject = vaultInputStream.readObject()) instanceof EndObject == false)
		{
			if (gotObject instanceof VaultException == true)
			{
				VaultLog.debug("Utils.waitForEndObject", VaultLog.DEBUG, "Got " + gotObject);
				exceptionNodeToThrow = (VaultException)gotObject;
			}
		}

		VaultLog.debug("Utils.waitForEndObject", VaultLog.DEBUG, "Got " + gotObject);

		if (exceptionNodeToThrow != null)
		{
			throw exceptionNodeToThrow;
		}
	}

	/**
	 * Reads and discards objects until a StartObject arrives.
	 */
	public static void waitForStartObject(VaultInputStream vaultInputStream) throws IOException
	{
		java.lang.Object gotObject = null;

		// Every object received before the StartObject is dropped.
		while ((gotObject = vaultInputStream.readObject()) instanceof StartObject == false)
		{
		}

		VaultLog.debug("Utils.waitForStartObject", VaultLog.DEBUG, "Got " + gotObject);

	}

}
