package com.belnorex.server.service;

import com.belnorex.VaultException;
import com.belnorex.VaultInputStream;
import com.belnorex.VaultOutputStream;
import com.belnorex.util.Utils;
import com.belnorex.util.VaultLog;

import java.io.IOException;

/**
 * NOP is a package that you can send to the server to load it.<P>
 * This package does nothing but return.
 */
public class NOPService extends VaultBaseService
{
	public static final long serialVersionUID = 400080000000001L;

	/**
	 * Create a NOP service
	 */
	public NOPService()
	{
		// NOP bypasses the transaction protocol and only exchanges the framing objects.
		setFinalService(true);
	}

	/**
	 * This service does nothing but exchange the start and end objects
	 */
	public void serve(VaultInputStream in, VaultOutputStream out) throws IOException
	{
		VaultLog.debug("NOPService.serve", VaultLog.DEBUG, "*** begin");

		Utils.waitForStartObject(in);
		out.writeStart(); 				// This one enables sending/receiving info through socket

		VaultLog.debug("NOPService.serve", VaultLog.DEBUG, "Writing EndObject");
		// Unlike FileService, this always waits for the client's end object and ignores the
		// clientEndObjectArrived flag.
		out.writeEnd();

		try
		{
			// An error while waiting is logged and not sent, because the end object has already
			// been written.
			Utils.waitForEndObject(in);
		}
		catch (VaultException be)
		{
			VaultLog.log(be);
		}

		VaultLog.debug("NOPService.serve", VaultLog.DEBUG, "*** end");
	 }
}
